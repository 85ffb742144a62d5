/*
 * Loads the address Config holds into a WebView with JavaScript on. The back key first steps back
 * through page history and, when none is left, returns to the hub.
 */
package com.evrivo.jingling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页界面：在 WebView 中打开 Config 给出的网址，链接留在应用内打开。
 */
public class Web extends Activity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.web);

		webView = (WebView)findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a client, tapped links would be handed to an outside browser.
		webView.setWebViewClient(new WebViewClient());//链接在本界面内打开
		webView.loadUrl(Config.gethtml());
	}

	//返回：网页能后退则后退，否则回到应用中心
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				Intent intent = new Intent(Web.this, Changes.class);
				// CLEAR_TOP removes the screens above an existing Changes, so repeated returns do
				// not stack hubs.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			// Back is consumed in both branches, so the default finish never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
