/*
 * Edits the settings kept in the private SharedPreferences file "wp_Conf". onCreate loads ten text
 * values into EditTexts and four yes/no flags into image checkboxes. Touch releases flip the flags
 * only in memory. The confirm button checks the input and, only if every check passes, writes all
 * flags and texts and returns to Changes. The close button and the back key return to Changes
 * without writing anything. Two labels also get the screen size and a digit string built from
 * Build field lengths appended to their layout text.
 */
package com.evrivo.jingling;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

public class Set extends Activity {
	EditText edittext1,edittext2,edittext3,edittext4,edittext5,edittext6,edittext7;
	EditText editTexty1,editTexty2,editTexty3;
	/**
	 * Each flag is read from preferences in onCreate and then flipped by its own touch listener.
	 * The confirm handler reads all four. Only the exact string "yes" counts as on, so the empty
	 * default on a first run means off.
	 */
	String isweixin, isgps,isqidong, isweb;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        // requestWindowFeature has to run before setContentView. Android throws if a window
        // feature is requested after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.set); 
        //首页地址
        SharedPreferences sharedPreferences = getSharedPreferences("wp_Conf", MODE_PRIVATE);
        // An absent key gives "", so on a first run every field starts empty.
        String shouyedizi = sharedPreferences.getString("firstaddr", "");
        edittext1 = (EditText)findViewById(R.id.editText1);
        edittext1.setText(shouyedizi);
        
		//本地地址
		String webdizi = sharedPreferences.getString("webaddr", "");
        // The stored "webaddr" goes to view editText3 and "nearbyaddr" goes to editText2. The
        // confirm handler reads them back through the same fields, so each value returns to the
        // key it came from.
        edittext2 = (EditText)findViewById(R.id.editText3);
        edittext2.setText(webdizi);	
        //本底地址
        String local = sharedPreferences.getString("nearbyaddr", "");
        edittext3 = (EditText)findViewById(R.id.editText2);
        edittext3.setText(local);
        //用户名
        String username = sharedPreferences.getString("username", "");
        edittext4 = (EditText)findViewById(R.id.editText4);
        edittext4.setText(username);
        //应用
        String app1 = sharedPreferences.getString("appaddrnow1", "");
        edittext5 = (EditText)findViewById(R.id.editText5);
        edittext5.setText(app1);
        String app2 = sharedPreferences.getString("appaddrnow2", "");
        edittext6 = (EditText)findViewById(R.id.editText6);
        edittext6.setText(app2);
        String app3 = sharedPreferences.getString("appaddrnow3", "");
        edittext7 = (EditText)findViewById(R.id.editText7);
        edittext7.setText(app3);
        //应用名称
        String name1 = sharedPreferences.getString("appname1", "");
        editTexty1 = (EditText)findViewById(R.id.editTexty1);
        editTexty1.setText(name1);
        String name2 = sharedPreferences.getString("appname2", "");
        editTexty2 = (EditText)findViewById(R.id.editTexty2);
        editTexty2.setText(name2);
        String name3 = sharedPreferences.getString("appname3", "");
        editTexty3 = (EditText)findViewById(R.id.editTexty3);
        editTexty3.setText(name3);
        
        //关闭
        ImageButton close = (ImageButton)findViewById(R.id.imageButton2);
        // The background is made fully transparent so that only the drawable set on the button
        // shows.
        close.getBackground().setAlpha(0);
         close.setOnTouchListener(new OnTouchListener() {
  		    @Override
  		    public boolean onTouch(View v, MotionEvent event) {
  		        if (event.getAction()==MotionEvent.ACTION_DOWN) {
  		           ((ImageButton) v).setImageDrawable(getResources().getDrawable(R.drawable.close)); 
       	        } else if (event.getAction()==MotionEvent.ACTION_UP){
       	        	((ImageButton) v).setImageDrawable(getResources().getDrawable(R.drawable.close)); 
           			// With FLAG_ACTIVITY_CLEAR_TOP, an existing Changes instance in the task is
           			// brought forward and the activities above it are removed. finish() then drops
           			// this screen, discarding any edits.
           			Intent intent = new Intent(Set.this,Changes.class);
           			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   							
           			startActivity(intent);					
           			Set.this.finish();
       	        }
			// Returning false leaves the event unconsumed, so the button's own touch handling
			// still runs.
			return false;
  		 }
        });                
        
        //微信
        final ImageButton weixin = (ImageButton)findViewById(R.id.imageButton1);
       
        isweixin = sharedPreferences.getString("isweixin", "");
        if(isweixin.equals("yes")){
        	weixin.setImageDrawable(getResources().getDrawable(R.drawable.box2));
		}
		else{
			weixin.setImageDrawable(getResources().getDrawable(R.drawable.box1));
		}
        weixin.getBackground().setAlpha(0);
        weixin.setOnTouchListener(new OnTouchListener() {
  		    @Override
  		    public boolean onTouch(View v, MotionEvent event) {
  		        // Pressing always shows box1. On release the image follows the new flag value.
  		        if (event.getAction()==MotionEvent.ACTION_DOWN) {
       	        	((ImageButton) v).setImageDrawable(getResources().getDrawable(R.drawable.box1)); 
       	        } else if (event.getAction()==MotionEvent.ACTION_UP){
       	                       	        
       	        	// Example: a stored "yes" turns into box1 and "no" on release. A stored "" or
       	        	// "no" turns into box2 and "yes".
       	        	if(isweixin.equals("yes")){
      	            		((ImageButton) v).setImageDrawable(getResources().getDrawable(R.drawable.box1)); 
      	            		isweixin = "no";
      	        	}
      	        	else{
      	        			((ImageButton) v).setImageDrawable(getResources().getDrawable(R.drawable.box2)); 
      	        			isweixin = "yes";
      	        	};
       	        }
			return false;
  		 }
        });   
   
        //gps
        final ImageButton gps = (ImageButton)findViewById(R.id.imageButton3);

        // The gps box reacts only to ACTION_UP, so it shows no pressed image.
        isgps = sharedPreferences.getString("isgps", "");
        if(isgps.equals("yes")){
        	gps.setImageDrawable(getResources().getDrawable(R.drawable.box2));
		}
		else{
			gps.setImageDrawable(getResources().getDrawable(R.drawable.box1));
		}
        gps.getBackground().setAlpha(0);
        gps.setOnTouchListener(new OnTouchListener() {
  		    @Override
  		   public boolean onTouch(View v, MotionEvent event) {
  		        if (event.getAction()==MotionEvent.ACTION_UP){
       	        	if(isgps.equals("yes")){
       	        		((ImageButton) v).setImageDrawable(getResources().getDrawable(R.drawable.box1)); 
      	            		isgps = "no";
      	        	}
      	        	else{
      	        			((ImageButton) v).setImageDrawable(getResources().getDrawable(R.drawable.box2)); 
      	        			isgps = "yes";
      	        	};
       	        }
			return false;
  		 }
        });           
        //自动启动
        final ImageButton zidong = (ImageButton)findViewById(R.id.imageButton4);
        // The preference key "autorun" is held in the field isqidong.
        isqidong = sharedPreferences.getString("autorun", "");
        if(isqidong.equals("yes")){
        	zidong.setImageDrawable(getResources().getDrawable(R.drawable.box2));
		}
		else{
			zidong.setImageDrawable(getResources().getDrawable(R.drawable.box1));
		}
        zidong.getBackground().setAlpha(0);
        zidong.setOnTouchListener(new OnTouchListener() {
  		    @Override
  		   public boolean onTouch(View v, MotionEvent event) {
  		        if (event.getAction()==MotionEvent.ACTION_UP){
       	        	if(isqidong.equals("yes")){
       	        		((ImageButton) v).setImageDrawable(getResources().getDrawable(R.drawable.box1)); 
      	            		isqidong = "no";
      	        	}
      	        	else{
      	        			((ImageButton) v).setImageDrawable(getResources().getDrawable(R.drawable.box2)); 
      	        			isqidong = "yes";
      	        	};
       	        }
			return false;
  		 }
        });           
        //默认首页
        final ImageButton shouye = (ImageButton)findViewById(R.id.imageButton5);
        // isweb decides whether the confirm handler insists on a first address.
        isweb = sharedPreferences.getString("isweb", "");
        if(isweb.equals("yes")){
        	shouye.setImageDrawable(getResources().getDrawable(R.drawable.box2));
		}
		else{
			shouye.setImageDrawable(getResources().getDrawable(R.drawable.box1));
		}
        shouye.getBackground().setAlpha(0);
        shouye.setOnTouchListener(new OnTouchListener() {
  		    @Override
  		   public boolean onTouch(View v, MotionEvent event) {
  		        if (event.getAction()==MotionEvent.ACTION_UP){
       	        	if(isweb.equals("yes")){
       	        		((ImageButton) v).setImageDrawable(getResources().getDrawable(R.drawable.box1)); 
      	            		isweb = "no";
      	        	}
      	        	else{
      	        			((ImageButton) v).setImageDrawable(getResources().getDrawable(R.drawable.box2)); 
      	        			isweb = "yes";
      	        	};
       	        }
			return false;
  		 }
        });            

        //确定
        final ImageButton queding = (ImageButton)findViewById(R.id.imageButton6);
        queding.getBackground().setAlpha(0);
        queding.setOnTouchListener(new OnTouchListener() {
  		    @Override
  		   public boolean onTouch(View v, MotionEvent event) {
  		        // A press shows queding and a release shows quedingq. All validation and saving
  		        // happen on release.
  		        if (event.getAction()==MotionEvent.ACTION_DOWN) {
      	           ((ImageButton) v).setImageDrawable(getResources().getDrawable(R.drawable.queding));
       	        } else if (event.getAction()==MotionEvent.ACTION_UP){
       	        	((ImageButton) v).setImageDrawable(getResources().getDrawable(R.drawable.quedingq)); 
       	        	
       	        	// The fields are read at release time, so whatever is typed at that moment is
       	        	// what gets checked and saved.
       	        	String firstaddr = edittext1.getText().toString();
       	        	String webaddr = edittext2.getText().toString();
       	        	String nearbyaddr = edittext3.getText().toString();
       	        	String username = edittext4.getText().toString();
       	        	String app1 = edittext5.getText().toString();
       	        	String app2 = edittext6.getText().toString();
       	        	String app3 = edittext7.getText().toString();
       	        	String name1 = editTexty1.getText().toString();
       	        	String name2 = editTexty2.getText().toString();
       	        	String name3 = editTexty3.getText().toString();
       	        	
       	        	//判断网址是否为空
       	        	if(isweb.equals("yes")&&firstaddr.length()<1){
       	        		if(firstaddr.length()==0){
       	        			edittext1.requestFocus();
       	        		}
       	        		else{
       	        			edittext1.setSelection(firstaddr.length());
       	        		};
       	        		alertFoo("网址不能为空，请重新输入！");
       	        	}else if(username.length()==0){
   	        			edittext4.requestFocus();
   	        			alertFoo("用户名不能为空，请输入用户名！");

       	        	}else if(app1.length()!=0&&app1.length()<5){
       	        			edittext5.setSelection(app1.length());
       	        			alertFoo("应用对应的网址长度有误，请输入正确的网址！");
       	        	}else if(app2.length()!=0&&app2.length()<5){
       	        			edittext6.setSelection(app2.length());
       	        			alertFoo("应用对应的网址长度有误，请输入正确的网址！");
       	        	}else if(app3.length()!=0&&app3.length()<5){
    	        			edittext7.setSelection(app3.length());
    	        			alertFoo("应用对应的网址长度有误，请输入正确的网址！");
       	        	}
       	        	else{
	       	        	if(name1.length()==0){ name1 = "";}
	       	        	if(name2.length()==0){ name2 = "";}
	       	        	if(name3.length()==0){ name3 = "";}
	       	        	//把所有的状态写到文件
	       	        	isshouyeFoo(isweb);
	       	        	isweixinFoo(isweixin);
	       	        	isgpsFoo(isgps);
	       	        	iszidongFoo(isqidong);
	       	        	// This editor collects all text values and writes them in one commit
	       	        	// before the screen is replaced.
	       	        	SharedPreferences sharedPreferences = getSharedPreferences("wp_Conf", MODE_PRIVATE); 
			            SharedPreferences.Editor editor = sharedPreferences.edit();
				        editor.putString("firstaddr", firstaddr);
				        editor.putString("webaddr", webaddr);
				        editor.putString("nearbyaddr", nearbyaddr);
				        editor.putString("username", username);
				        editor.putString("appaddrnow1", app1);
				        editor.putString("appaddrnow2", app2);
				        editor.putString("appaddrnow3", app3);
				        // The appaddrN keys receive the same values as appaddrnowN.
				        editor.putString("appaddr1", app1);
				        editor.putString("appaddr2", app2);
				        editor.putString("appaddr3", app3);				        
				        editor.putString("appname1", name1);
				        editor.putString("appname2", name2);
				        editor.putString("appname3", name3);
				        editor.commit();
						// After saving, control goes back to Changes the same way the close button
						// does.
						Intent intent = new Intent(Set.this,Changes.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   							
							startActivity(intent);					
							Set.this.finish();		
       	        	}
       	        }
			return false;
  		 }
        });       
        
        //手机信息
        
	      	DisplayMetrics dm = new DisplayMetrics();
	        // 取得窗口属性  
	        getWindowManager().getDefaultDisplay().getMetrics(dm);  
	        //窗口高度  
	        int screenHeight= dm.heightPixels;  
	        //窗口的宽度  
	        int screenWidth= dm.widthPixels; 
	        // Appends five spaces and "height*width" in pixels to the label's existing text.
	        // Example: "label     1920*1080" on a 1080x1920 portrait screen.
	        TextView mtextView = (TextView)findViewById(R.id.textView10);
	      	String tempstr = mtextView.getText().toString();
    	    mtextView.setText(tempstr+"     "+screenHeight+"*"+screenWidth);
    	    
    	    //设备编号
	      	TextView serialtextView = (TextView)findViewById(R.id.textView11);
	      	String tempserial = serialtextView.getText().toString();	      	
	      	// The label keeps its layout text, with the digit string appended after it.
	      	serialtextView.setText(tempserial+getMyDeviceSerial());    	
	      	
    }
	 
	//获取设备序列号
	private String getDeviceSerial() {     
		 // The left operand is a String, so each length%10 is appended as one decimal digit rather
		 // than added up. The result is "35" followed by 13 digits, 15 characters in all. Example:
		 // BRAND "google" has length 6 and gives "6"; a field of length 12 gives "2".
		 return "35" + 
	    Build.BOARD.length()%10+ Build.BRAND.length()%10 + Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 + Build.DISPLAY.length()%10 + Build.HOST.length()%10 + Build.ID.length()%10 + Build.MANUFACTURER.length()%10 + Build.MODEL.length()%10 + Build.PRODUCT.length()%10
	 + Build.TAGS.length()%10 + Build.TYPE.length()%10 + Build.USER.length()%10 ;
	}
	/**
	 * The string built by getDeviceSerial holds only digits, so the ':' removal leaves it unchanged.
	 */
	private String getMyDeviceSerial(){
		return getDeviceSerial().replace(":","");
	}

	 //gps
   public void isgpsFoo(String value){
   		// Writes only "isgps". onCreate reads it back on the next visit to decide which box image
   		// to show.
   		SharedPreferences sharedPreferences = this.getSharedPreferences("wp_Conf", MODE_PRIVATE); 
   		
    	SharedPreferences.Editor editor = sharedPreferences.edit();
    	
		editor.putString("isgps", value);
		editor.commit();
        	
    	}
   //自动启动
   public void iszidongFoo(String value){
   		// Writes the "autorun" key, which onCreate loads into isqidong.
   		SharedPreferences sharedPreferences = this.getSharedPreferences("wp_Conf", MODE_PRIVATE); 
   		
    	SharedPreferences.Editor editor = sharedPreferences.edit();
    	
		editor.putString("autorun", value);
		editor.commit();
        	
    	}
   //首页
   public void isshouyeFoo(String value){
       	// Writes "isweb". That value controls the first-address check on later saves.
       	SharedPreferences sharedPreferences = this.getSharedPreferences("wp_Conf", MODE_PRIVATE); 
       		
        	SharedPreferences.Editor editor = sharedPreferences.edit();
        	
    		editor.putString("isweb", value);
    		editor.commit();
            	
        	}
   //微信
   public void isweixinFoo(String value){
   		// Writes "isweixin" with its own editor and a synchronous commit, like the other flag
   		// helpers.
   		SharedPreferences sharedPreferences = this.getSharedPreferences("wp_Conf", MODE_PRIVATE); 
        	
        	SharedPreferences.Editor editor = sharedPreferences.edit();        	
    		editor.putString("isweixin", value);
    		editor.commit();
            	
        	}

	   //返回监听  
	   @Override  
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
	   	// The back key leads to Changes like the close button, so unsaved edits are dropped.
	   	if (keyCode==KeyEvent.KEYCODE_BACK ) {
			Intent intent = new Intent();
			intent.setClass(Set.this, Changes.class);				
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   							
			startActivity(intent);					
			
			Set.this.finish();
	   	}     	
		// super.onKeyDown is never called, so Activity's default onKeyDown handling does not run
		// for any key.
		return false;
	   }  
	   
	   public void alertFoo(String value){
	   	// A null listener on the only button just dismisses the dialog. The user stays on this
	   	// screen to correct the field.
	   	new AlertDialog.Builder(this).setTitle("警告").setMessage(value).setPositiveButton("确定", null).show();
	   }
	
}
