/*
 * Walks the hub from a fresh launch. App buttons open their stored addresses, the address screen
 * rewrites the first app's address, and the settings button opens Set; empty slots and the web
 * screen's back key are checked as well. Names and addresses come from the defaults Index writes
 * on first run.
 */
package com.evrivo.jingling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 应用中心和网页界面。 */
public class HubTest extends AppTest {
	@Test
	public void hubOpensAppsAddressScreenAndSettings() {
		Changes hub = (Changes) next(launch());
		assertEquals("应用二", ((Button) hub.findViewById(R.id.button2)).getText().toString());
		tap(hub.findViewById(R.id.button2));
		// next builds Web from the started intent, and its last loaded URL shows what Config held.
		assertEquals("http://www.site-two.example/", loaded(next(hub)));

		//输入带 wp_repflag=1 的网址后，应用一的地址换成新主地址
		tap(hub.findViewById(R.id.button4));
		MainActivity main = (MainActivity) next(hub);
		// Mode "b" makes MainActivity skip the scanner, so no activity was started.
		assertNull(shadowOf(main).getNextStartedActivity());//不打开扫描
		((EditText) main.findViewById(R.id.editText1)).setText("www.site-two.example/a.php?wp_repflag=1");
		tap(main.findViewById(R.id.imageButton6));
		Web web = (Web) next(main);
		// With no page history, back starts the hub, and next builds a new Changes whose button1
		// reads the rewritten address.
		web.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		hub = (Changes) next(web);
		tap(hub.findViewById(R.id.button1));
		assertEquals("http://www.site-two.example/", loaded(next(hub)));

		tap(hub.findViewById(R.id.button5));
		assertTrue(next(hub) instanceof Set);
	}

	@Test
	public void emptyAppSlotOpensNothing() {
		Changes hub = (Changes) next(launch());
		// Clearing the slot after the hub is built still counts, because the listener reads
		// preferences at tap time.
		prefs().edit().putString("appaddrnow3", "").commit();
		tap(hub.findViewById(R.id.button3));
		assertNull(shadowOf(hub).getNextStartedActivity());
	}

	@Test
	public void webScreenKeepsLinksInsideAndGoesBackInPageFirst() {
		Config.sethtml("http://www.site-one.example/");
		Web web = Robolectric.buildActivity(Web.class).setup().get();
		WebView view = web.findViewById(R.id.webView1);
		assertTrue(view.getSettings().getJavaScriptEnabled());
		assertTrue(shadowOf(view).getWebViewClient() != null);
		// Forced history makes back call goBack exactly once and start no screen.
		shadowOf(view).setCanGoBack(true);
		web.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		assertNull(shadowOf(web).getNextStartedActivity());
	}
}
