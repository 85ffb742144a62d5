/*
 * Tests MainActivity, the address screen. Typed or scanned addresses are checked, given a scheme
 * and a trailing slash, saved to preferences and opened in Web through Config. Empty, short or
 * offline input raises an alert instead. start writes nearbyaddr before building the screen
 * because the screen reads it when created, and scan answers the result request in place of the
 * scanner. The clear, Wi-Fi, exit, hub and back buttons are checked too, along with getLoaction
 * and checkURL.
 */
package com.evrivo.jingling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** 输入网址、扫码结果、其他按钮和 MainActivity 的公开方法。 */
public class MainActivityTest extends AppTest {
	private static MainActivity start(String nearbyaddr) {
		// commit writes at once, so onCreate sees the value.
		prefs().edit().putString("nearbyaddr", nearbyaddr).commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void enter(MainActivity main, String address) {
		((EditText) main.findViewById(R.id.editText1)).setText(address);
		// imageButton6 checks and opens whatever is in the text field.
		tap(main.findViewById(R.id.imageButton6));
	}

	/** 按二维码按钮，再把扫描界面的结果交回来。 */
	private static void scan(MainActivity main, int resultCode, String text) {
		tap(main.findViewById(R.id.imageButton5));
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		// The reply uses the same "result" key MipcaActivityCapture writes.
		shadowOf(main).receiveResult(request, resultCode, new Intent().putExtra("result", text));
	}

	@Test
	public void enterAlertsOnEmptyShortOrOffline() {
		MainActivity main = start("");
		enter(main, " ");
		// A lone space counts as empty; one letter then fails the length check, and a valid
		// address fails while offline.
		assertTrue(alert().startsWith("请先输入要访问网址"));
		enter(main, "a");
		assertTrue(alert().startsWith("要访问网址长度有误"));
		offline();
		enter(main, "www.site-two.example");
		assertTrue(alert().startsWith("当前网络连接异常"));
		// Alerts leave the screen open.
		assertFalse(main.isFinishing());
	}

	@Test
	public void enterNormalisesSavesAndOpensTheAddress() {
		prefs().edit().putString("appaddr2", "www.site-two.example/app/a.php").commit();
		MainActivity main = start("http://www.site-one.example/?do=wp_directqr");
		enter(main, "www.site-three.example/b.php?wp_repflag=2");
		assertEquals("http://www.site-three.example/b.php?wp_repflag=2", loaded(next(main)));
		// The wp_repflag address replaces nearbyaddr, which keeps its old do=wp_directqr query
		// appended with "&", while appaddr2's path is moved to the new host to form appaddrnow2.
		assertEquals("http://www.site-three.example/b.php?wp_repflag=2&do=wp_directqr", prefs().getString("nearbyaddr", ""));
		assertEquals("http://www.site-three.example/app/a.php", prefs().getString("appaddrnow2", ""));

		//标志后还有参数、应用一地址为空，也照常打开
		prefs().edit().putString("appaddr1", "").commit();
		enter(start(""), "www.site-four.example/b.php?wp_repflag=3&do=wp_directqr");
		assertEquals("http://www.site-four.example/app/a.php", prefs().getString("appaddrnow2", ""));

		main = start("http://www.site-one.example/?wp_nochange");
		enter(main, "www.site-two.example");
		assertEquals("http://www.site-two.example/", Config.gethtml());
		// A nearbyaddr holding wp_nochange is left as it was, while the typed host still gets a
		// scheme and slash.
		assertEquals("http://www.site-one.example/?wp_nochange", prefs().getString("nearbyaddr", ""));
	}

	@Test
	public void scannedUrlOpensAndIsSaved() {
		MainActivity main = start("");
		tap(main.findViewById(R.id.imageButton5));
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, request).setup().get();
		shadowOf(scanner.camera).invokePreviewCallback(ScannerTest.frame(scanner.camera, "www.site-three.example/a.php"));
		shadowOf(main).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		assertEquals("http://www.site-three.example/a.php", loaded(next(main)));
		assertEquals("www.site-three.example/a.php", prefs().getString("nearbyaddr", ""));
	}

	@Test
	public void otherScanFillsTheTemplateCancelOrOfflineDoNot() {
		// With the placeholder in nearbyaddr, a non-URL scan result is put into the template to
		// form the address, and the template itself stays saved.
		MainActivity main = start("shop.example/q?id=$(needreplacevalue1)");
		scan(main, Activity.RESULT_CANCELED, null);
		// A cancelled scan shows this message instead of opening anything.
		assertEquals("扫描失败或者取消", ((TextView) main.findViewById(R.id.textViewt)).getText().toString());
		scan(main, Activity.RESULT_OK, "123");
		assertEquals("http://shop.example/q?id=123", loaded(next(main)));
		assertEquals("shop.example/q?id=$(needreplacevalue1)", prefs().getString("nearbyaddr", ""));

		main = start("");
		offline();
		scan(main, Activity.RESULT_OK, "http://www.site-two.example/");
		// Even a scanned URL is refused with an alert while offline.
		assertTrue(alert().startsWith("当前网络连接异常"));
	}

	@Test
	public void clearWifiExitHomeAndBack() {
		MainActivity main = start("http://www.site-two.example/");
		tap(main.findViewById(R.id.imageButton10));
		assertEquals("", ((EditText) main.findViewById(R.id.editText1)).getText().toString());
		tap(main.findViewById(R.id.imageButton3));
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
		tap(main.findViewById(R.id.imageButton2));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling for zero seconds runs the work the dialog click posted, after which the screen is
		// finishing.
		wait(0);
		assertTrue(main.isFinishing());

		main = start("");
		tap(main.findViewById(R.id.imageButton1));
		assertTrue(next(main) instanceof Changes);
		main = start("");
		// Back opens the hub, the same as imageButton1.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(next(main) instanceof Changes);
	}

	@Test
	public void locationAndUrlCheck() {
		MainActivity main = start("");
		prefs().edit().putString("isgps", "no").commit();
		// With isgps "no" the result is "0.0_0.0"; with GPS on and a last known location it is
		// latitude and longitude joined by "_".
		assertEquals("0.0_0.0", main.getLoaction());
		prefs().edit().putString("isgps", "yes").commit();
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2);
		fix.setLongitude(121.5);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		assertEquals("31.2_121.5", main.getLoaction());

		assertFalse(main.checkURL(""));
		assertFalse(main.checkURL("a.b.com"));
		assertTrue(main.checkURL("ftp://host"));
		assertTrue(main.checkURL("www.abcd"));
		assertFalse(main.checkURL("abcdefgh"));
		assertTrue(main.checkURL("abcde.org"));
	}
}
