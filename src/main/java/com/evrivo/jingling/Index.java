/*
 * Works as a launch screen. On create it seeds the "wp_Conf" preferences with default addresses,
 * names and flags when "webaddr" is empty, and copies the three app addresses into "appaddrnow"
 * keys. It then shows the index layout full screen and posts a one-second delayed task, which
 * stores the screen metrics and calls goRoute. goRoute reads "isweb": "yes" hands "firstaddr" to
 * gotoswebFoo, and any other value opens Changes. gotoswebFoo either launches an installed app
 * named by a ".apk" address, opens MainActivity for "wp_directqr" addresses, or passes a
 * normalized URL through Config.sethtml to Web, retrying each second while no network is up. Each
 * routing branch in goRoute and gotoswebFoo that opens another screen also finishes this one, and
 * the remaining helpers read device, memory and network details on demand.
 */
package com.evrivo.jingling;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Launch screen. On first run it seeds the "wp_Conf" preferences with defaults. After
 * SPLASH_DELAY_MILLIS it stores the screen metrics and routes to Changes, MainActivity, Web or an
 * installed app.
 */
public class Index extends Activity {
	/**
	 * These defaults are written to preferences only on first run; later launches read "wp_Conf",
	 * so editing them here changes nothing on installs whose "webaddr" is already set.
	 */
	private String weburl = "http://www.site-one.example/"; //默认web地址
	private String shouyedizi = "http://www.site-one.example/";
	/**
	 * Holds "wp_directqr", the marker gotoswebFoo checks to open MainActivity instead of Web; it
	 * is stored as "nearbyaddr".
	 */
	private String localurl = "http://www.site-one.example/?do=wp_directqr";
	private String username = "";//默认空username
	private String app1 = "http://www.site-one.example/";//默认app1地址
	private String app2 = "http://www.site-two.example/";//默认app2地址
	private String app3 = "http://www.site-three.example/";
	private String name1 = "应用一";//默认名称1
	private String name2 = "应用二";//默认名称2
	private String name3 = "应用三";

	
	//启动时间控制
	private static final long SPLASH_DELAY_MILLIS = 1000L;
	/**
	 * Counts gotoswebFoo attempts made while neither mobile nor Wi-Fi is connected or connecting;
	 * at 10 it opens Web anyway. It is never reset, so the count spans this activity instance.
	 */
	private int num=0;//网络重试次数
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature request that follows must come before setContentView, which is why
		// it runs ahead of the preference work.
		super.onCreate(savedInstanceState);
		// 全屏设置，隐藏窗口所有装饰 
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//获取配置存储信息
		SharedPreferences preferences_getconfig = getSharedPreferences("wp_Conf",Context.MODE_PRIVATE);
		// An empty "webaddr" marks a first run. Seeding happens only then, so values changed later
		// survive relaunches.
		String isinit = preferences_getconfig.getString("webaddr", "");
		
		if(isinit.equals("")||isinit.equals(null)){
			//说明第一次安装使用，要进行初始数据写入。
			SharedPreferences.Editor editor = preferences_getconfig.edit();
			// Flags are plain "yes"/"no" strings; isweb starts as "no", so a fresh install routes
			// to Changes.
			editor.putString("isweixin","yes");
            editor.putString("isgps","yes");
            editor.putString("autorun","yes");
            editor.putString("isweb","no");
            // firstaddr is the address gotoswebFoo opens when isweb is "yes".
            editor.putString("firstaddr",shouyedizi);
            editor.putString("webaddr",weburl);
            editor.putString("nearbyaddr",localurl);
            
            // The stored username is the 15-digit device serial from getDeviceSerial.
            username = getMyDeviceSerial();
            editor.putString("username",username);
            
            editor.putString("appaddr1",app1);
            editor.putString("appaddr2",app2);
            editor.putString("appaddr3",app3);
            editor.putString("appname1",name1);
            editor.putString("appname2",name2);
            editor.putString("appname3",name3);
            // commit writes synchronously, so the defaults are in place before the block below
            // reads appaddr1..3 back.
            editor.commit();
            

		}
		
		// Runs on every launch: the "current" app addresses are reset to the saved ones, and an
		// unset key becomes an empty string.
		SharedPreferences.Editor editor = preferences_getconfig.edit();
		editor.putString("appaddrnow1",preferences_getconfig.getString("appaddr1", ""));
        editor.putString("appaddrnow2",preferences_getconfig.getString("appaddr2", ""));
        editor.putString("appaddrnow3",preferences_getconfig.getString("appaddr3", ""));
        editor.commit();
        

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.index);
		
		// The Handler belongs to the main thread, so run executes there after one second, giving
		// the splash layout time on screen.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if(isFinishing())return;//开屏时已离开，不再路由
				// Metrics are saved before routing, so they are in preferences by the time the
				// next screen starts.
				getWHFoo();
				goRoute();//进入路由判断
			}
		}, SPLASH_DELAY_MILLIS);
        
	}
	
	/**
	 * Stores pixel height, width, density and densityDpi as strings under "screenH", "screenW",
	 * "screensity" and "screendedpi"; readers must parse them back, e.g. a density of 2.75 is
	 * stored as "2.75".
	 */
	private void getWHFoo(){
		  // 获得手机的宽带和高度像素单位为px  
		  DisplayMetrics dm = new DisplayMetrics();  
		  getWindowManager().getDefaultDisplay().getMetrics(dm);  
		  int screenHeight = dm.heightPixels;
		  int screenWidth = dm.widthPixels;
		  float density = dm.density;
		  int densityDpi = dm.densityDpi;
		  //存储到内存
		  SharedPreferences preferences_getconfig = getSharedPreferences("wp_Conf",Context.MODE_PRIVATE);
		  SharedPreferences.Editor editor = preferences_getconfig.edit();
		  	editor.putString("screenH", String.valueOf(screenHeight));
			editor.putString("screenW", String.valueOf(screenWidth));
			editor.putString("screensity", String.valueOf(density));
			editor.putString("screendedpi", String.valueOf(densityDpi));
		  editor.commit();
	}
	
	/**
	 * The single button has a null listener, so it only dismisses the dialog.
	 */
	public void alertFoo(String message){
		new AlertDialog.Builder(this).setTitle("警告").setMessage(message).setPositiveButton("确定", null).show();	
	}
	
	/**
	 * Reads the first two lines of /proc/cpuinfo. Element 0 joins the tokens from the third onward
	 * of line one, each with a trailing space: "Processor : ARMv7 rev 1" gives "ARMv7 rev 1 ".
	 * Element 1 is the third token of line two. On IOException both keep what was gathered,
	 * starting from "".
	 */
	private String[] getCpuInfo() {
	    String path = "/proc/cpuinfo";
	    String firstLine = "";
	    String secondLine = "";
	    String[] otherArray= { "", "" };
	    FileReader fr = null;
	    BufferedReader br = null;
	    try {
	        fr = new FileReader(path);
	        br = new BufferedReader(fr, 8192);
	        firstLine = br.readLine();
	        String[] firstArray= firstLine.split("\\s+");
	        for(int i=2; i<firstArray.length; i++){    
	            otherArray[0] += firstArray[i]+" ";    
	        }    
	        secondLine = br.readLine(); 
	        String[] secondArray= secondLine.split("\\s+");
	        otherArray[1] += secondArray[2];  
	        br.close();
	    } catch (IOException e) {
	    		return otherArray;
	    }
	    return otherArray;
	    
	}
	
	
	/**
	 * Same parse as getCpuInfo, but it returns a labelled string. If reading fails, the labels are
	 * still returned, with empty values.
	 */
	private String getCpuInfoText() {
	    String path = "/proc/cpuinfo";
	    String firstLine = "";
	    String secondLine = "";
	    String[] otherArray= { "", "" };
	    FileReader fr = null;
	    BufferedReader br = null;
	    try {
	        fr = new FileReader(path);
	        br = new BufferedReader(fr, 8192);
	        firstLine = br.readLine();
	        String[] firstArray= firstLine.split("\\s+");
	        for(int i=2; i<firstArray.length; i++){    
	            otherArray[0] += firstArray[i]+" ";    
	        }    
	        secondLine = br.readLine(); 
	        String[] secondArray= secondLine.split("\\s+");
	        otherArray[1] += secondArray[2];  
	        br.close();
	    } catch (IOException e) {
	    }
	    String ret = "1-cpu型号:" + otherArray[0] + "2-cpu频率:" + otherArray[1];
	    
	    return ret;
	}
	
	/**
	 * Element 0 is the third token of /proc/version, e.g. "4.4.0" from "Linux version 4.4.0 ...",
	 * and stays the string "null" if reading fails. Elements 1–3 come from Build and are always
	 * filled.
	 */
	public String[] getVersion(){
		String[] version={"null","null","null","null"};
		String str1="/proc/version";
		String str2;
		String[] arrayOfString;
		try {
			FileReader localFileReader = new FileReader(str1);
			BufferedReader localBufferedReader = new BufferedReader(
					localFileReader, 8192);
			str2 = localBufferedReader.readLine();
			arrayOfString = str2.split("\\s+");
			version[0] = arrayOfString[2];//KernelVersion
			localBufferedReader.close();
		} catch (IOException e) {
		}
		version[1] = Build.VERSION.RELEASE;// firmware version
		version[2] = Build.MODEL;//model
		version[3] = Build.DISPLAY;//system version
		return version;
	}
	
	 //获取本机电话号码，IMEI   
    private String getInfo() {   
        // Each telephony call has its own try, so a failure reading the device ID still lets the
        // line number be tried. The result is "" only when neither value replaced its initial
        // literal; otherwise it is number + "_" + imei, and a null from either call appears as
        // "null".
        String number = "";   
        String imei = "";   
        TelephonyManager tm = null;   
        try {   
            tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);   
            if (null != tm) {   
                imei = tm.getDeviceId(); // 取出IMEI   
            }   
        } catch (Exception e) {    
        }   
        if (null != tm) {   
            try {   
                number = tm.getLine1Number(); // 取出手机号码   
            } catch (Exception e) {    
            }   
        }   
       if(number=="" && imei==""){
    	   return ""; 
       }else{
    	   return number + "_" + imei;
       }
       
    }
	
	
	/**
	 * Walks every interface and returns the first non-loopback address, which may be IPv6, after
	 * showing it in a long toast. It returns "" when none is found or when enumeration throws
	 * SocketException.
	 */
	public String getLocalIpAddress() {   
        try {   
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {   
                NetworkInterface intf = en.nextElement();   
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {   
                    InetAddress inetAddress = enumIpAddr.nextElement();   
                    if (!inetAddress.isLoopbackAddress()) {  
                        Toast.makeText(this, inetAddress.getHostAddress(), Toast.LENGTH_LONG).show();
                    	return inetAddress.getHostAddress();   
                    }   
                }   
            }   
        } catch (SocketException ex) {   
        	ex.printStackTrace();   
        }   
        return "";  
    }   
	
	/**
	 * Turns Wi-Fi on if it is off before reading the connection info, so calling this has that
	 * side effect.
	 */
	public String getLocalIpAddress2() {
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);   
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true); // WiFi未开启时打开
		}
		WifiInfo wifiinfo= wifiManager.getConnectionInfo();
		return intToIp(wifiinfo.getIpAddress());
	}
	private String intToIp(int i) {   
	     
	    return (i & 0xFF)+ "." +   
	      ((i >> 8 ) & 0xFF) + "." +    
	      ((i >> 16 ) & 0xFF) + "."   
	      + (i >> 24 & 0xFF) ;   
	}  
	/**
	 * Because "35" is a String, each + appends a digit instead of adding. Each Build field
	 * contributes its length mod 10: a BOARD of "msm8998" has length 7 and adds '7'. Devices with
	 * identical build strings get identical values.
	 */
	private String getDeviceSerial(){
		 //根据设备硬件信息生成类似IMEI的编号
		 return "35" + Build.BOARD.length()%10
		 +Build.BRAND.length()%10 + Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10
		 +Build.DISPLAY.length()%10 + Build.HOST.length()%10 + Build.ID.length()%10 
		 +Build.MANUFACTURER.length()%10 + Build.MODEL.length()%10
		 +Build.PRODUCT.length()%10 + Build.TAGS.length()%10 
		 +Build.TYPE.length()%10 + Build.USER.length()%10 ;
		 
	}
	/**
	 * Strips any ':' from the generated serial before it is used as the stored username.
	 */
	private String getMyDeviceSerial(){
		
    	 return getDeviceSerial().replace(":", "");
		 
	}
	
	/**
	 * Picks the best enabled provider for coarse accuracy, low power and allowed cost, and
	 * registers a listener with a 5-second interval and zero minimum distance. The listener is
	 * removed again right after; its callback reads the coordinates without keeping them.
	 */
	public void getLocation(){
		
		LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        LocationListener myGPSListener = new LocationListener() {
        	
        	// 当手机位置信息发生更改的时候，回调此方法
        	public void onLocationChanged(Location location) {
        		                location.getLatitude();
        		              location.getLongitude();
        	}
        	
        	// 当provider的状态发生变化的时候，系统回调此方法
        	public void onStatusChanged(String provider, int status, Bundle extras) {
        	}
        	
        	// 当provider处于不可用的状态的时候，系统回调此方法
        	public void onProviderDisabled(String provider) {
        	}
        	
        	// 当provider可用的时候，回调此方法
        	public void onProviderEnabled(String provider) {
        	}
        	};
        	
        	
        	Criteria criteria = new Criteria();
        	criteria.setAccuracy(Criteria.ACCURACY_COARSE);// 设置为粗略精度
        	criteria.setAltitudeRequired(false);// 不要求海拔信息
        	criteria.setCostAllowed(true);// 是否允许付费
        	criteria.setPowerRequirement(Criteria.POWER_LOW);// 对电量的要求
        	String provider = locationManager.getBestProvider(criteria, true);//返回最优的位置提供者，如果没有符合条件的提供者，返回null
        	        
        	locationManager.requestLocationUpdates(provider, 5*1000, 0, myGPSListener);
        	// 参数2，位置信息更新周期，单位毫秒
        	// 参数3，位置变化最小距离
        	locationManager.removeUpdates(myGPSListener) ;
	}
    
    
    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean isNetConnecting() {
        ConnectivityManager connectivity = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Joins the available and total figures on two lines, each formatted by
     * Formatter.formatFileSize.
     */
    private String getSystemMemory() {
        String memory = "";
        String availMemoryStr = getAvailMemory();
        String totalMemoryStr = getTotalMemory();

        memory = "可用内存=" + availMemoryStr + "\n";
        memory += "总内存=" + totalMemoryStr;
        return memory;
    }

    // 获得可用内存
    private String getAvailMemory() {
        // availMem is in bytes; formatFileSize turns it into a readable size such as "1.50 GB".
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // mi.availMem; 当前系统的可用内存
        return Formatter.formatFileSize(getBaseContext(), mi.availMem);// 将获取的内存大小规格化
    }

    // 获得总内存
    private String getTotalMemory() {
        // Starts at 0, so a read failure is reported as a zero size.
        String str1 = "/proc/meminfo";// 系统内存信息文件
        String str2;
        String[] arrayOfString;
        long initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
            // The first meminfo line "MemTotal: 3809396 kB" splits into three tokens. Index 1 is
            // in kB, and multiplying by 1024L keeps the product a long: 3809396 × 1024 is about
            // 3.9e9, past the int range.
            arrayOfString = str2.split("\\s+");
            for (String num : arrayOfString) {
                // Logs each token, using the whole line as the tag.
                Log.i(str2, num + "\t");
            }
            // 获得系统总内存，单位是KB，乘以1024转换为Byte
            initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
            localBufferedReader.close();
        } catch (IOException e) {
        }
        return Formatter.formatFileSize(getBaseContext(), initial_memory);// Byte转换为KB或者MB，内存大小规格化
    }
    
    //判断启动路由方式
    private void goRoute(){
    	
           // Only the exact value "yes" opens the web route; a missing key reads as "" and goes to
           // Changes.
           SharedPreferences preferences_getconfig = getSharedPreferences("wp_Conf",Context.MODE_PRIVATE);
           String iswebs = preferences_getconfig.getString("isweb","");
           String firstaddr = preferences_getconfig.getString("firstaddr","");
           if(iswebs.equals("yes")){
        	   gotoswebFoo(firstaddr);
        	   
           }else{
        	   Intent intent = new Intent(Index.this, Changes.class);
    	   	   // CLEAR_TOP plus finish means this splash is not left on the back stack.
    	   	   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	   	   startActivity(intent);
    	   	   Index.this.finish();
        	   
           }
    	
    }
    /**
     * Returns true whenever ".apk" appears after position 0, even if the launch fails and only an
     * alert is shown. The match ignores case, but the names keep the original case. Package and
     * class names come from the text before ".apk"; "com.example.app.apk" gives package
     * "com.example" and class "com.example.app".
     */
    public boolean TestToRunAPK(String giveaddress) {
    	String tempstr = giveaddress;
		String pkgname;
		
		String apkname;
		
    	int loc = tempstr.toLowerCase().indexOf(".apk");
		if (loc > 0) {
			tempstr = tempstr.substring(0, loc);
			
			// A single-segment name such as "browser.apk" has no dot and goes to the else branch,
			// giving package "android.browser" and class "android.browser.browser".
			loc = tempstr.lastIndexOf(".");
			if (loc >= 0) {
				pkgname = tempstr.substring(0, loc);
				apkname = tempstr;
				// A package with no dot gets "android." prepended: "foo.bar.apk" gives
				// "android.foo" and "android.foo.bar". If it already starts with "android",
				// "android.x.apk" gives package "android.x" and class "android.x.x".
				if(pkgname.lastIndexOf(".") < 0){
					if(pkgname.regionMatches(true, 0, "android", 0, 7)){
						apkname = apkname+"."+tempstr.substring(pkgname.length() + 1);
						pkgname=tempstr;
					}else{
						pkgname = "android." + pkgname;
						apkname = "android."+ apkname;
					}
				}
			} else {
				pkgname = "android." + tempstr;
				apkname = pkgname + "." + tempstr;
			}
			// startActivity throws when the component is not installed; the catch shows the names
			// tried so case mistakes can be spotted.
			try {
				
				Intent mIntent = new Intent();  
	            ComponentName comp = new ComponentName(pkgname, apkname);  
	            mIntent.setComponent(comp);  
	            mIntent.setAction("android.intent.action.MAIN");  
	            startActivity(mIntent);  
			} catch (Exception e) {
				String pmt = "应用运行出错！\r\n包名：\r\n" + pkgname + "\r\n应用名：\r\n" + apkname
						+ "\r\n请确认应用已安装且名称大小写正确。";
				alertFoo(pmt);
			}
			return true;
		} else
			return false;
  }
    
    private void gotoswebFoo(String url){
    	
    	String tmpurl,htmls="";
		boolean calld= false;
    	
		// Removes all spaces so a pasted address still parses.
		tmpurl = url.replaceAll(" ", "");
    	
        ConnectivityManager conMan = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile defaults to CONNECTED when no mobile network info exists, so such a device takes
        // the first branch; Wi-Fi defaults to DISCONNECTED.
        State mobile = State.CONNECTED;
        if(conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!=null){
        	mobile=conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        }
        
        State wifi = State.DISCONNECTED;
        if(conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!=null){
        	wifi=conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        }
        // After any launch attempt, Changes opens and this screen finishes.
        if(TestToRunAPK(tmpurl)==true){
        	// 程序退出
   	   		Intent intent = new Intent(Index.this, Changes.class);
   	   		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
   	   		startActivity(intent);
   	   		Index.this.finish();
        }else{

         // Matched case-insensitively anywhere in the URL. Config.setmc is set before MainActivity
         // starts.
         if (tmpurl.toLowerCase().indexOf("wp_directqr") >= 0) {
	        	// 二维码获取
				Config.setmc("i");
		        Intent intent = new Intent(Index.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				Index.this.finish();
	         }else{
        	if (mobile == State.CONNECTED || mobile == State.CONNECTING) {
                 
				calld = false;
                for(int i =tmpurl.length()-1;i>=4;i--){
                	String chars = tmpurl.substring(i,i+1);
                	String front = tmpurl.substring(i-1,i);
                	if(chars.compareTo("/")==0){
                		if(front.compareTo("/")!=0){
                			calld=true;//表示tmpurl含有路径分隔"/"
                		}
                		break;
                	}
                }
                if (calld == false) {
					htmls = tmpurl.toLowerCase();
					if (htmls.indexOf(".asp") >= 0 || htmls.indexOf(".php") >= 0 ||
					   htmls.indexOf(".jsp") >= 0 || htmls.indexOf("aspx") >= 0 ||
					   htmls.indexOf("html") >= 0 || htmls.indexOf(".htm") >= 0 ||
					   htmls.indexOf(".xml") >= 0)
						calld = true;
				} else
					calld = true;  
				
				if(calld==false){
					tmpurl=tmpurl+"/";
				}
                // The URL is handed over through Config.sethtml, not an Intent extra, before Web
                // starts.
                Config.sethtml(tmpurl);
                Intent intent = new Intent(Index.this, Web.class);
 	   			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 	   			startActivity(intent);
 	   			Index.this.finish();

            } else if (wifi == State.CONNECTED || wifi == State.CONNECTING) {
                
				// Same normalization and hand-off as the mobile branch, reached only when mobile
				// is neither connected nor connecting.
				calld = false;
                for(int i =tmpurl.length()-1;i>=4;i--){
                	String chars = tmpurl.substring(i,i+1);
                	String front = tmpurl.substring(i-1,i);
                	if(chars.compareTo("/")==0){
                		if(front.compareTo("/")!=0){
                			calld=true;//表示tmpurl含有路径分隔"/"
                		}
                		break;
                	}
                }
                if (calld == false) {
                    htmls = tmpurl.toLowerCase();
                    if (htmls.indexOf(".asp") >= 0 || htmls.indexOf(".php") >= 0 ||
                    		htmls.indexOf(".jsp") >= 0 || htmls.indexOf("aspx") >= 0 ||
                    		htmls.indexOf("html") >= 0 || htmls.indexOf(".htm") >= 0 ||
                    		htmls.indexOf(".xml") >= 0)
                        calld = true;
                } else
                    calld = true;  
                
                if(calld==false){
                	tmpurl=tmpurl+"/";
                }
                Config.sethtml(tmpurl);
                Intent intent = new Intent(Index.this, Web.class);
 	   			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 	   			startActivity(intent);
 	   			Index.this.finish();

			} else {
                // The call from goRoute counts as attempt 1, and retries follow one second apart.
                // The tenth attempt, about nine seconds later, opens Web with the same
                // normalization even without a network.
                num++;
                if (num >= 10) {
                    
					calld = false;
                    for(int i =tmpurl.length()-1;i>=4;i--){
                    	String chars = tmpurl.substring(i,i+1);
                    	String front = tmpurl.substring(i-1,i);
                    	if(chars.compareTo("/")==0){
                    		if(front.compareTo("/")!=0){
                    			calld=true;//表示tmpurl含有路径分隔"/"
                    		}
                    		break;
                    	}
                    }
                    if (calld == false) {
                        htmls = tmpurl.toLowerCase();
                        if (htmls.indexOf(".asp") >= 0 || htmls.indexOf(".php") >= 0 ||
                        		htmls.indexOf(".jsp") >= 0 || htmls.indexOf("aspx") >= 0 ||
                        		htmls.indexOf("html") >= 0 || htmls.indexOf(".htm") >= 0 ||
                        		htmls.indexOf(".xml") >= 0)
                            calld = true;
                    } else
                        calld = true;  
                    
                    if(calld==false){
                    	tmpurl=tmpurl+"/";
                    }
                    Config.sethtml(tmpurl);
                    Intent intent = new Intent(Index.this, Web.class);
     	   			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
     	   			startActivity(intent);
     	   			Index.this.finish();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if(isFinishing())return;//已离开开屏界面，停止重试
                        	// Rereads "firstaddr" from preferences rather than reusing tmpurl, and
                        	// gotoswebFoo strips spaces again.
                        	SharedPreferences preferences_getconfig = getSharedPreferences("wp_Conf",Context.MODE_PRIVATE);
                        	
                    	    //获取系统属性，给出当前展示地址
            	    		String url = preferences_getconfig.getString("firstaddr", "");
                    	    
                    	    gotoswebFoo(url);

                        }
                    }, SPLASH_DELAY_MILLIS);
                    
                }
			}
         }
       }
        
    }
    
    
    
    /**
     * Routes through goRoute first, then also opens the system wireless settings screen.
     */
    private void checkNetworkInfo() {
        ConnectivityManager conMan = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // 判断3G网络状态
        State mobile = State.CONNECTED;
        if(conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!=null){
        	mobile=conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        }
        
        // 判断WiFi网络状态
        if(conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!=null){
        	conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        }
        
        // The settings screen is started right after goRoute, so it opens after whichever screen
        // goRoute started.
        goRoute();
        
        Intent mIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);  
        startActivity(mIntent);  
    }
	
}
