/*
 * Base class for the Robolectric tests. It resets Config's start mode before each test and
 * supplies helpers for the common steps: launching Index, moving the main looper's clock, tapping
 * views, following a started intent by building its activity, and reading preferences, dialogs,
 * loaded URLs and network state. next takes the recorded intent off the queue, so each started
 * screen can be followed once. Calling next when nothing was started leaves a null intent.
 */
package com.evrivo.jingling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** 各测试共用：启动应用、按键、跟随界面跳转、读取配置和警告框。 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@Before
	public void resetMode() {
		// Config is static and outlives a single test, so a mode left over from one test would
		// change how the next launch routes.
		Config.setmc("");
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("wp_Conf", Context.MODE_PRIVATE);
	}

	/** 像 Android 一样启动 Index，并等过 1 秒开屏。 */
	static Index launch() {
		Index index = Robolectric.buildActivity(Index.class).setup().get();
		// Index's splash step is delayed on the paused main looper; idling one second lets it run
		// and start the next screen.
		wait(1);
		return index;
	}

	static void wait(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** 按下再抬起，触发界面的触摸监听。 */
	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// Sending down before up matches a real press; listeners such as the hub's act only on
		// ACTION_UP.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** 启动 from 刚打开的界面，就像系统会做的那样。 */
	static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no dialog has been shown, so a test can assert that none appeared.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/** 网页界面的 WebView 最后加载的网址。 */
	static String loaded(Activity web) {
		return shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network and marking both mobile and Wi-Fi as disconnected covers
		// either way the app may check connectivity.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
		}
	}
}
