package com.evrivo.jingling;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

public class MainActivity extends Activity {
	
	
	private TextView mTextView,mTextView2;
	private EditText  medittext;
	/**
	 * Marks scanner results in onActivityResult.
	 */
	private static final int SCANNING_REQUEST_CODE = 1;
	
	 /**
	  * The start mode from Config decides the first step. "i" opens the scanner at once, "b" opens
	  * nothing, and any other mode opens the scanner only if the saved address asks for it.
	  */
	 @Override  
	    protected void onCreate (Bundle savedInstanceState ) {  
	        super .onCreate( savedInstanceState) ;  
	        
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        //去掉信息栏
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	      
	        setContentView(R.layout.activity_main) ;  
	      
	        mTextView = (TextView) findViewById(R.id.textView1);  
	        mTextView.setText(""); 
	        mTextView2 = (TextView) findViewById(R.id.textViewt);  
	        mTextView2.setText("");
	        
	        //读取共享参数数据nearbyaddr
	        SharedPreferences preferences = getSharedPreferences("wp_Conf", MODE_PRIVATE);
	        // With nothing saved the box starts empty.
	        String local = preferences.getString("nearbyaddr", "");
	        //创建目标地址输入框并写入默认地址
	        medittext = (EditText) findViewById(R.id.editText1);  
	        medittext.setText(local);
	        //测试时写入
	        mTextView2.setText(local); 
	        
	        ImageButton home=(ImageButton)findViewById(R.id.imageButton1);
	        // Only the background is made transparent, so just the image shows.
	        home.getBackground().setAlpha(0);
	        //按键处理事件
	        home.setOnTouchListener(new View.OnTouchListener() {
	             @Override
	             public boolean onTouch(View v, MotionEvent event) {
	                 // Returning false lets the button's own touch handling still run.
	                 if(event.getAction() == MotionEvent.ACTION_DOWN){  //按下抬起
	                     ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.drawable.back));
	                 }else if(event.getAction() == MotionEvent.ACTION_UP){
	                     ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.drawable.back)); 
	                     Intent intent=new Intent(MainActivity.this, Changes.class);
	                     // CLEAR_TOP plus finish keeps this screen off the back stack.
	                     intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                     MainActivity.this.startActivity(intent);
	                     finish();
	                 }
	                 return false;
	             }
	       });
	        //添加编辑用按件处理
	      ImageButton button=(ImageButton)findViewById(R.id.imageButton2);
	      button.getBackground().setAlpha(0);
	      //按键处理事件
	      button.setOnTouchListener(new View.OnTouchListener() {
	           @Override
	           public boolean onTouch(View v, MotionEvent event) {
	               if(event.getAction() == MotionEvent.ACTION_DOWN){  //按下抬起
	                   ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.drawable.edit));
	               }else if(event.getAction() == MotionEvent.ACTION_UP){
	                   ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.drawable.edit)); 
	                   exitFoo();
	               }
	               return false;
	           }
	     });
	      //添加wifi用按件处理
	      ImageButton buttonwifi=(ImageButton)findViewById(R.id.imageButton3);
	      buttonwifi.getBackground().setAlpha(0);
	      //按键处理事件
	      buttonwifi.setOnTouchListener(new View.OnTouchListener() {
	           @Override
	           public boolean onTouch(View v, MotionEvent event) {
	               if(event.getAction() == MotionEvent.ACTION_DOWN){  //按下抬起
	                   ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.drawable.wifi));
	               }else if(event.getAction() == MotionEvent.ACTION_UP){
	                   ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.drawable.wifi));
	                   //调用系统 wifi 连接设置界面  
	                   startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));  
	               }
	               return false;
	           }
	     });
	      
	      //添加二维码用按件处理
	      ImageButton buttonQR=(ImageButton)findViewById(R.id.imageButton5);
	      buttonQR.getBackground().setAlpha(0);
	      //按键处理事件
	      buttonQR.setOnTouchListener(new View.OnTouchListener() {
	           @Override
	           public boolean onTouch(View v, MotionEvent event) {
	               if(event.getAction() == MotionEvent.ACTION_DOWN){  //按下抬起
	                   ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.drawable.qr));
	               }else if(event.getAction() == MotionEvent.ACTION_UP){
	                   ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.drawable.qr));
	                   //点击按钮跳转到二维码扫描界面，这里用的是startActivityForResult跳转
	                   //扫描完了之后调到该界面
	               // 二维码扫码
                   Intent intent = new Intent();
                   intent.setClass(MainActivity.this, MipcaActivityCapture.class);
                   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                   startActivityForResult(intent, SCANNING_REQUEST_CODE);
	               }
	               return false;
	           }
	     });
	      //添加进入用按件处理
	      ImageButton buttonenter=(ImageButton)findViewById(R.id.imageButton6);
	      buttonenter.getBackground().setAlpha(0);
	      //按键处理事件
	      buttonenter.setOnTouchListener(new View.OnTouchListener() {
	           @Override
	           public boolean onTouch(View v, MotionEvent event) {
	               if(event.getAction() == MotionEvent.ACTION_DOWN){  //按下抬起
	                   ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.drawable.jinru));
	               }else if(event.getAction() == MotionEvent.ACTION_UP){
	                   ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.drawable.jinruq));
	                   
	                   ConnectivityManager conMan = (ConnectivityManager)getSystemService (Context.CONNECTIVITY_SERVICE);  
	                   //mobile 3G Data Network  
	                   State mobile = State.CONNECTED;  
	                   // mobile starts as CONNECTED, so when there is no mobile network info the
	                   // check passes whatever the wifi state.
	                   if(conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!= null) 
	                	   mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();  
	                   //wifi  
	                   State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();  
	                     
	                   if((mobile==State.CONNECTED||mobile==State.CONNECTING)||(wifi==State.CONNECTED||wifi==State.CONNECTING)){
	                       
	                       String inurl =medittext.getText().toString();
	                       gotowebFoo(inurl,1);
	  
	                   }else{
	                       alertFoo("当前网络连接异常，请确认网络连接正常后再试！");//调用警告对话框
	                   }
	                   
	               }
	               return false;
	           }
	     });
	      
	      //清空输入框按键处理
	        ImageButton button10=(ImageButton)findViewById(R.id.imageButton10);
	        //设置透明背景
	        button10.getBackground().setAlpha(0);
	        //按键处理事件
	        button10.setOnTouchListener(new View.OnTouchListener() {
	             @Override
	             public boolean onTouch(View v, MotionEvent event) {
	                 if(event.getAction() == MotionEvent.ACTION_DOWN){  //按下抬起
	                     ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.drawable.cha));
	                 }else if(event.getAction() == MotionEvent.ACTION_UP){
	                     ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.drawable.cha));  
	                     medittext.setText("");
	                 }
	                 return false;
	             }
	       });
	        
	        //首次进入时的处理，如果是“i”，直接打开摄像头
	        if(Config.getmc().equals("i")){
	            //点击按钮跳转到二维码扫描界面，这里用的是startActivityForResult跳转
	            //扫描完了之后调到该界面
	        // 二维码扫码
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, MipcaActivityCapture.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, SCANNING_REQUEST_CODE);
            // Switching to "m" makes the next onCreate take the last branch, which is driven by
            // the saved address.
            Config.setmc("m");
	        }
	      //首次进入时的处理，如果是“b”，直接进入主界面
	        else if(Config.getmc().equals("b")){
	            Config.setmc("m");
	        }
	        else {
	            //检测目标网址是否包含“wp_directqr”无则不处理，有则调用二维码扫描界面
	            // A saved address containing "wp_directqr" in any case opens the scanner on every
	            // start.
	            if(local.toLowerCase().indexOf("wp_directqr")>=0){
	                //点击按钮跳转到二维码扫描界面，这里用的是startActivityForResult跳转
	                //扫描完了之后调到该界面
	            // 二维码扫码
	                Intent intent = new Intent();
	                intent.setClass(MainActivity.this, MipcaActivityCapture.class);
	                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                startActivityForResult(intent, SCANNING_REQUEST_CODE);
	                Config.setmc("m");
	            }
	        }
	   }
	 
	 //地址处理，true有效网址，false跳回
	 private boolean gotowebFoo(String url, int saveflag){
	     // Normalizes the address, stores it with Config.sethtml and opens Web, finishing this
	     // screen. Returns false after an alert if the address is empty or too short. saveflag 0
	     // skips saving, so a filled-in template stays in the box for the next scan.
	     String tstr1;
         boolean havechar;
         int index;
         // The mode becomes "m" even when validation then fails.
         Config.setmc("m");                      //切换模式
         url=url.replaceAll(" ","");
         if(url.equals("")){
             alertFoo("请先输入要访问网址，或者通过二维码/条码扫描获取网址！");//调用警告对话框
             return false;
         }
         if(url.indexOf("://")<0)
         {
             url="http://"+url;
         }
         if(url.length()<9)
         {
             alertFoo("要访问网址长度有误，请重新输入。或者通过二维码/条码扫描获取网址！");//调用警告对话框
             return false;
         }else{
          //补充“/”走
             havechar=false;
             //有独立目录或页面
             for(index=url.length()-1;index>=4;index--){
                 tstr1=url.substring(index,index+1);
                 String tstr2=url.substring(index-1,index);
                 
                 if(tstr1.compareTo("/")==0)
                 {
                     if(tstr2.compareTo("/")!=0){
                         havechar=true;
                     }
                     break;
                 }
             }
             //包含页面类型标识，也不补充“/”
             if(!havechar){
                 tstr1=url.toLowerCase();
                  // Markers are matched anywhere in the lowercased URL, including the host, and
                  // "aspx" and "html" need no dot.
                  if(tstr1.indexOf(".asp")>=0||tstr1.indexOf(".php")>=0||tstr1.indexOf(".jsp")>=0||tstr1.indexOf("aspx")>=0||tstr1.indexOf("html")>=0||tstr1.indexOf(".htm")>=0||tstr1.indexOf(".xml")>=0){
                      havechar=true;
                  }
             }
             //最后都无，补“/”
             if(!havechar){
                 url=url+"/";
             }
         }       
         //通过所有检验，生成url
         
         Config.sethtml(url);
         
         if(saveflag!=0){
            //保存修改，更新最近访问
              baochunFoo(url);
              //需要进一步处理已存储的地址
              ChangeBaseUrl(url);
         }
                          
         Intent intent=new Intent(MainActivity.this, Web.class);
         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         MainActivity.this.startActivity(intent);
         finish();
         return true;
	 }
	//退出确认对话框
	 public void exitFoo()
	 {
	     AlertDialog isExit = new AlertDialog.Builder(this).create();
	        isExit.setTitle("系统提示");  
	        isExit.setMessage("确定要退出应用程序吗？");
	        isExit.setButton("确定", listener);  
	        isExit.setButton2("取消", listener);  
	        isExit.show();
	 }
	  /**
	   * Shared by both dialog buttons. Cancel needs no action because the dialog closes itself.
	   */
	  DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() { 
	        public void onClick(DialogInterface dialog, int which) 
	        {  
	            switch (which)
	            {  
	            case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出程序  
	                finish();   
	                break;
	            case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框  
	                
	                break;
	            default:  
	                break;  
	            }
	        }
	 };
	 
	  @Override 
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
	            // Back goes to Changes like the home button; other keys get no handling here.
	            if (keyCode == KeyEvent.KEYCODE_BACK) {  
	                Intent intent=new Intent(MainActivity.this, Changes.class);
	                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                MainActivity.this.startActivity(intent);
	                finish();
	            }  
	            return false; 
	       
	    } 
	 
	 //弹出警告信息
	  public void alertFoo(String aa)
	  {
	      // A single OK button with no listener just dismisses the dialog.
	      AlertDialog.Builder builder = new AlertDialog.Builder(this);
	      builder.setTitle("警告").setMessage(aa).setPositiveButton
	      ("确定", null).show();
	      }
	 //处理二维码扫描结果  
	@Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
     super.onActivityResult(requestCode, resultCode, data);
     
         //处理扫描结果（在界面上显示）  
         switch (requestCode) {
        
         case SCANNING_REQUEST_CODE: 
            // With RESULT_OK the scanner is expected to return data holding a "result" string.
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras(); 
                boolean bwaddr=false; 
                
                //检查当前网络链接情况
                ConnectivityManager conMan = (ConnectivityManager)getSystemService (Context.CONNECTIVITY_SERVICE);  
                  
                //mobile 3G Data Network  
                State mobile = State.CONNECTED;  
                if(conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!= null) 
                	 mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();  
                //wifi  
                State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();  
                  
                if((mobile==State.CONNECTED||mobile==State.CONNECTING)||(wifi==State.CONNECTED||wifi==State.CONNECTING)){
                    bwaddr=true;
                }
               if(bwaddr){
                   // A valid scan is normalized like in gotowebFoo, but without the length check
                   // and without ChangeBaseUrl. The raw scan text, not the normalized URL, is what
                   // gets saved.
                   if(checkURL(bundle.getString("result"))){
                       Config.setmc("m");
                       String url=bundle.getString("result");
                       mTextView2.setText(url);  
                       medittext.setText(url); 
                       //对url进行处理后传递给html，去除有效无效判断                  
                       url=url.replaceAll(" ","");
                       if(url.indexOf("://")<0)
                       {
                           url="http://"+url;
                       }
                       
                           boolean havechar=false;
                           String tstr1;
                           int index;
                           //有独立目录或页面
                           for(index=url.length()-1;index>=4;index--){
                               tstr1=url.substring(index,index+1);
                               String tstr2=url.substring(index-1,index);
                               
                               if(tstr1.compareTo("/")==0)
                               {
                                   if(tstr2.compareTo("/")!=0){
                                       havechar=true;
                                   }
                                   break;
                               }
                           }
                           //包含页面类型标识，也不补充“/”
                           if(!havechar){
                               tstr1=url.toLowerCase();
                                if(tstr1.indexOf(".asp")>=0||tstr1.indexOf(".php")>=0||tstr1.indexOf(".jsp")>=0||tstr1.indexOf("aspx")>=0||tstr1.indexOf("html")>=0||tstr1.indexOf(".htm")>=0||tstr1.indexOf(".xml")>=0){
                                    havechar=true;
                                }
                           }
                           //最后都无，补“/”
                           if(!havechar){
                               url=url+"/";
                           }
                       Config.sethtml(url);
                       
                       //保存修改，更新最近访问
                       baochunFoo(bundle.getString("result"));
                       
                       Intent intent=new Intent(MainActivity.this, Web.class);
                       intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                       MainActivity.this.startActivity(intent);
                       finish();
                    }else{
                        // The scan is not a URL, so it is treated as a value for the template in
                        // the address box. Every "$(needreplacevalue1)" is replaced. For example,
                        // box "shop.com/q?id=$(needreplacevalue1)" plus scan "123" opens
                        // "shop.com/q?id=123". Nothing happens if the box is empty, has no
                        // placeholder, or the scan is longer than 128 characters.
                        mTextView2.setText(bundle.getString("result"));   
                        //直接处理替换后的值，修改并直接访问

                       String getresultstr=medittext.getText().toString();
                       getresultstr=getresultstr.replaceAll(" ","");
                       if(!getresultstr.isEmpty()&&bundle.getString("result").length()<=128){
                           int findloc=getresultstr.indexOf("$(needreplacevalue1)");
                           if(findloc>=0){
                               getresultstr=getresultstr.replace("$(needreplacevalue1)", bundle.getString("result"));
                               //得到网址结果后，执行该网址
                               gotowebFoo(getresultstr,0);
                           }
                       }
                    }                 
               }else{
                   mTextView2.setText(bundle.getString("result"));
                   alertFoo("当前网络连接异常，请确认网络连接正常后再试！");//调用警告对话框
               }
             }else{
                 mTextView2.setText("扫描失败或者取消");   
             }
            break;
        }
    }
     
     //提取网址的主地址部分
     String  GetBaseUrlAddress(String urladdress){
         String returl="";
         int  loc= urladdress.indexOf("://");
         if(loc>0){
             int oldloc=loc;
             loc=urladdress.indexOf("/", oldloc+3);
             if(loc>=0){
                 returl=urladdress.substring(0 ,loc+1);
             }else{
         loc=urladdress.indexOf("?", oldloc+3);
                 if(loc>=0){
                     returl=urladdress.substring(0 ,loc);
                 }else{
                     returl=urladdress;
                 }
             }
         }
         return returl;
     }
     //检查是否起用了替换文件，进行处理
     void ChangeBaseUrl(String  scanurl){
         // For each bit set in wp_repflag (1, 2, 4), takes the stored address appaddrN, swaps its
         // base for the base of the scanned URL and saves the result as appaddrnowN. Scanned or
         // stored addresses containing ".apk" are left alone.
         String  getchangeurl;
         int     temploc;
         int     repflag=0;
         
         if(scanurl.toLowerCase().indexOf(".apk")>=0)return;
         
         
         String nowaddress=GetBaseUrlAddress(scanurl);
         String  tempaddress;
         
         //引用新的修改
         nowaddress=nowaddress.replace("。", ".");
         nowaddress=nowaddress.replace("：", ":");
         
         temploc=scanurl.indexOf("wp_repflag=");
         if(temploc>=0){//读取替换标志
             // The text after "wp_repflag=" up to the next "&" is parsed as one integer. For
             // example "...&wp_repflag=3" gives 3, which rebuilds slots 1 and 2.
             String tmprepflag=scanurl.substring(temploc+11).split("&")[0];
             repflag=Integer.parseInt(tmprepflag);         
         }
         //按照标志进行处理
         SharedPreferences preferences;
         //方案1
         if((repflag& 1)==1){
             preferences = getSharedPreferences("wp_Conf", MODE_PRIVATE);
             getchangeurl= preferences.getString("appaddr1", ""); 
             
             if(getchangeurl.toLowerCase().indexOf(".apk")<0){
             //最后的地址都采用"http://"开头
               if(getchangeurl.regionMatches(true,0,"http",0,4)==false){
                  getchangeurl="http://"+getchangeurl;
               }
               //处理提取主地址
               tempaddress=GetBaseUrlAddress(getchangeurl);
               if(!tempaddress.equals("")&&!tempaddress.equals(null)){
                   tempaddress=getchangeurl.substring(tempaddress.length());
                  tempaddress=nowaddress+tempaddress;
                  //写入文件
                  Editor editor=preferences.edit();
                  editor.putString("appaddrnow1",tempaddress);
                  editor.commit();
               }
             }
         }
         //方案2
         if((repflag&2)==2){
             preferences = getSharedPreferences("wp_Conf", MODE_PRIVATE);
             getchangeurl= preferences.getString("appaddr2", ""); 

             if(getchangeurl.toLowerCase().indexOf(".apk")<0){
             //最后的地址都采用"http://"开头
               if(getchangeurl.regionMatches(true,0,"http",0,4)==false){
                  getchangeurl="http://"+getchangeurl;
               }
               //处理提取主地址
               tempaddress=GetBaseUrlAddress(getchangeurl);
               if(!tempaddress.equals("")&&!tempaddress.equals(null)){
                   tempaddress=getchangeurl.substring(tempaddress.length());
                   tempaddress=nowaddress+tempaddress;
                  //写入文件
                  Editor editor=preferences.edit();
                  editor.putString("appaddrnow2",tempaddress);
                  editor.commit();
               }
             }
         }
         //方案3
         if((repflag&4)==4){
             preferences = getSharedPreferences("wp_Conf", MODE_PRIVATE);
             getchangeurl= preferences.getString("appaddr3", ""); 

             if(getchangeurl.toLowerCase().indexOf(".apk")<0){
             //最后的地址都采用"http://"开头
               if(getchangeurl.regionMatches(true,0,"http",0,4)==false){
                  getchangeurl="http://"+getchangeurl;
               }
               //处理提取主地址
               tempaddress=GetBaseUrlAddress(getchangeurl);
               if(!tempaddress.equals("")&&!tempaddress.equals(null)){
                   tempaddress=getchangeurl.substring(tempaddress.length());
                   tempaddress=nowaddress+tempaddress;
                  //写入文件
                  Editor editor = preferences.edit();
                  editor.putString("appaddrnow3",tempaddress);
                  // Slot 3 is written with apply (asynchronous); slots 1 and 2 use commit, which
                  // writes before returning.
                  editor.apply();
               }
             }
         }
     }
     //保存配置修改
     private void   baochunFoo(String result){
         
         //保存地址至本地文件nearbyaddr
         SharedPreferences preferences = getSharedPreferences("wp_Conf", MODE_PRIVATE);
         String local = preferences.getString("nearbyaddr", "");

         //检验地址是否有效
         String tmpurl=local.toLowerCase();
         if(tmpurl.indexOf("wp_nochange")>=0){
             //无效类型，直接返回,不保存配置
         }
         //处理是否保存配置
         else{
           //处理“直接扫描”段的问题
             //上次有直接扫描二维码标识而本次没有，则补上标识
           if(tmpurl.indexOf("wp_directqr")>=0&&result.indexOf("wp_directqr")<0){
                 if(result.indexOf("?")>=0){
                     result=result+"&do=wp_directqr";
                 }else{
                     result=result+"?do=wp_directqr";
                 }
             }              
           //写入内部配置nearbyaddr
             Editor editor=preferences.edit();
             editor.putString("nearbyaddr",result);
             editor.commit();
         }
     }
     //检察是否为合法网址
     public boolean checkURL(String url){
         boolean value=true;
         //值太短战不合法
         if(url.equals("")){
             value=false;
         }else if(url.length()<=7){
             value=false;
         }else if(url.indexOf("://")>=0){
             value=true;
         }else{
             String tstr=url.substring(0,4);
             if(tstr.equalsIgnoreCase("http")==false&&tstr.equalsIgnoreCase("www.")==false){
                 if(url.indexOf(".com")<0&&url.indexOf(".cn")<0&&url.indexOf(".org")<0&&url.indexOf(".net")<0&&url.indexOf(".edu")<0){
                     value=false;
                 }
             }
         }
         
         return value;
     }
     
     /**
      * Returns "latitude_longitude", for example "31.2_121.5", or "0.0_0.0" when isgps is not
      * "yes", no provider is enabled, or there is no cached fix. Only last-known positions are
      * read, network first, then GPS.
      */
     public String getLoaction() {
         double latitude = 0;
         double longitude = 0;
         
         SharedPreferences preferences = getSharedPreferences("wp_Conf", MODE_PRIVATE);
 
         String isgps = preferences.getString("isgps", "");
         
         if(isgps.equals("yes")){
             LocationManager mlocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
             
             boolean gps=mlocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
             boolean network = mlocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);         
             
             if(gps||network){
                 Location location = mlocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                 if (location == null) {
                     location = mlocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                 }    
                 if (location == null) return latitude+"_"+longitude;
                 
                 latitude = location.getLatitude();
                 longitude = location.getLongitude();
                 Log.i("tag", "纬度："+"("+latitude+")"+"经度："+"("+longitude+")");
    
             }
         }
         return latitude+"_"+longitude;
     }
}
