/*
 * Covers Index, the launcher. On first run it writes default preferences and screen metrics, then
 * after a one-second splash it routes by the stored home address to Web, MainActivity, an
 * installed app or the hub. Each test writes preferences before launching because Index reads them
 * while starting. Offline launches retry once a second, and Index's public device helpers are
 * checked directly.
 */
package com.evrivo.jingling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.net.InetAddress;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/** 首次运行和启动、启动路由和 Index 的设备信息。 */
public class IndexTest extends AppTest {
	@Test
	public void firstRunWritesDefaultsAndScreenSizeThenOpensHub() {
		Index index = launch();
		assertEquals("yes", prefs().getString("isweixin", ""));
		assertEquals("no", prefs().getString("isweb", ""));
		assertEquals("http://www.site-one.example/?do=wp_directqr", prefs().getString("nearbyaddr", ""));
		// The device number is "35" followed by 13 digits, 15 digits in all.
		assertTrue(prefs().getString("username", "").matches("35\\d{13}"));
		assertEquals("应用三", prefs().getString("appname3", ""));
		assertEquals("http://www.site-two.example/", prefs().getString("appaddrnow2", ""));
		DisplayMetrics dm = index.getResources().getDisplayMetrics();
		assertEquals(String.valueOf(dm.heightPixels), prefs().getString("screenH", ""));
		assertEquals(String.valueOf(dm.densityDpi), prefs().getString("screendedpi", ""));
		// With no home page set, the first launch ends at the hub.
		assertEquals(Changes.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterLaunchKeepsSettingsButResetsAppaddrnow() {
		// With webaddr already present, launch keeps username but copies appaddr1 into appaddrnow1
		// again, dropping the older appaddrnow1.
		prefs().edit().putString("webaddr", "http://w.example/").putString("username", "me")
				.putString("appaddr1", "http://a.example/").putString("appaddrnow1", "http://b.example/").commit();
		launch();
		assertEquals("me", prefs().getString("username", ""));
		assertEquals("http://a.example/", prefs().getString("appaddrnow1", ""));
	}

	private static void home(String firstaddr) {
		// isweb "yes" makes launch open firstaddr instead of the hub.
		prefs().edit().putString("webaddr", "http://w.example/").putString("isweb", "yes").putString("firstaddr", firstaddr).commit();
	}

	@Test
	public void homePageOpensWebScreenWithSlashAddedAlsoWithoutWifi() {
		home("http://www.site-two.example");
		Web web = (Web) next(launch());
		// An address without a path gets a trailing slash before loading.
		assertEquals("http://www.site-two.example/", loaded(web));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removing Wi-Fi entirely must not stop the web screen from opening.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);//设备没有 Wi-Fi
		assertEquals(Web.class.getName(), shadowOf(launch()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void apkAddressStartsThatAppOrAlertsThenOpensHub() {
		home("Calc.apk");
		Index index = launch();
		// An address ending in ".apk" starts the hub first and then a component built from the
		// file name, read here in start order.
		assertEquals(Changes.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		assertEquals("android.Calc.Calc", shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		assertNull(alert());

		// checkActivities makes starting an unknown component fail as if the app were missing, so
		// Index alerts with the name and still opens the hub.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);//应用未安装
		index = launch();
		assertTrue(alert().contains("android.Calc.Calc"));
		assertEquals(Changes.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void directQrAddressOpensAddressScreenInScanMode() {
		home("http://www.site-one.example/?do=wp_directqr");
		MainActivity main = (MainActivity) next(launch());
		assertEquals(MipcaActivityCapture.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The direct-scan address opens MainActivity, which starts the scanner and leaves mode
		// "m".
		assertEquals("m", Config.getmc());
	}

	@Test
	public void offlineRetriesEachSecondAndOpensOnTheTenthTry() {
		home("http://www.site-two.example/a.php");
		offline();
		Index index = launch();
		// Offline, Index retries every second: nine seconds after the start nothing has opened,
		// and the tenth second opens the page anyway.
		wait(8);
		assertNull(shadowOf(index).getNextStartedActivity());
		wait(1);
		assertEquals(Web.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		// This address already has a path, so no slash is added.
		assertEquals("http://www.site-two.example/a.php", Config.gethtml());
	}

	@Test
	public void deviceInformation() throws Exception {
		Index index = launch();
		String[] version = index.getVersion();
		// The first version entry must not be the text "null", and the third must be the device
		// model.
		assertFalse("null".equals(version[0]));
		assertEquals(Build.MODEL, version[2]);

		assertTrue(index.isNetConnecting());
		offline();
		assertFalse(index.isNetConnecting());

		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts switched off; getLocalIpAddress2 must turn it on and return the
		// connection's address.
		wifi.setWifiEnabled(false);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("192.168.0.1"));
		shadowOf(wifi).setConnectionInfo(info);
		assertEquals("192.168.0.1", index.getLocalIpAddress2());
		assertTrue(wifi.isWifiEnabled());

		String ip = index.getLocalIpAddress();
		// getLocalIpAddress must not return a loopback address.
		assertFalse(ip.equals("127.0.0.1") || ip.equals("::1"));
		// Location lookup only has to complete without throwing.
		index.getLocation();
	}
}
