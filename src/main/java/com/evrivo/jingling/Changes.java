/*
 * Shows the app hub: three buttons take their labels from the "wp_Conf" preferences and open their
 * stored addresses in Web, one button opens MainActivity in mode "b", and one opens Set. Each app
 * button carries its preference key as its tag. The shared touch listener therefore reads the
 * address when the button is tapped, not when the screen is built. Config's static fields carry
 * the address to Web, so they are set before the activity starts.
 */
package com.evrivo.jingling;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

/**
 * 应用中心：三个应用按钮打开各自的 appaddrnowN，另有网址输入和设置两个入口。
 */
public class Changes extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏设置，隐藏窗口所有装饰
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.changes);

		//应用名称写到按钮上，按钮记住对应的地址键
		SharedPreferences preferences_getconfig = getSharedPreferences("wp_Conf", MODE_PRIVATE);
		// Button i maps to the keys "appname(i+1)" and "appaddrnow(i+1)", so button1 shows
		// appname1 and opens appaddrnow1.
		int[] ids = {R.id.button1, R.id.button2, R.id.button3};
		for(int i=0; i<ids.length; i++){
			Button app = (Button)findViewById(ids[i]);
			app.setText(preferences_getconfig.getString("appname"+(i+1), ""));
			app.setTag("appaddrnow"+(i+1));
			app.setOnTouchListener(listener);
		}
		findViewById(R.id.button4).setOnTouchListener(listener);
		findViewById(R.id.button5).setOnTouchListener(listener);
	}

	//按键处理事件
	View.OnTouchListener listener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only the release acts; returning false on every event leaves the rest to the
			// button's own touch handling.
			if(event.getAction() == MotionEvent.ACTION_UP){
				Intent intent;
				if(v.getId() == R.id.button4){
					//直接进入网址输入界面，不打开摄像头
					Config.setmc("b");
					intent = new Intent(Changes.this, MainActivity.class);
				}else if(v.getId() == R.id.button5){
					intent = new Intent(Changes.this, Set.class);
				}else{
					String appaddr = getSharedPreferences("wp_Conf", MODE_PRIVATE).getString((String)v.getTag(), "");
					// An empty address starts nothing, and so does a key that was never written,
					// which falls back to "".
					if(appaddr.equals("")){
						return false;//没有地址不处理
					}
					Config.sethtml(appaddr);
					intent = new Intent(Changes.this, Web.class);
				}
				startActivity(intent);
			}
			return false;
		}
	};
}
