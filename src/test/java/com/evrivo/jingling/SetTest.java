/*
 * Tests Set, the settings screen opened from the hub. It must show stored addresses, names, screen
 * size and device number, and flip switches. All fields are saved only on confirm, empty or
 * malformed input is refused with an alert, and close or back discard edits. open goes through
 * launch and the hub, so first-run defaults are in place.
 */
package com.evrivo.jingling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

/** 设置界面。 */
public class SetTest extends AppTest {
	private static Set open() {
		Changes hub = (Changes) next(launch());
		tap(hub.findViewById(R.id.button5));
		return (Set) next(hub);
	}

	private static void type(Set set, int id, String text) {
		((EditText) set.findViewById(id)).setText(text);
	}

	private static String shown(Set set, int id) {
		return ((TextView) set.findViewById(id)).getText().toString();
	}

	@Test
	public void showsValuesFlipsSwitchesAndSavesOnConfirm() {
		Set set = open();
		assertEquals("http://www.site-one.example/", shown(set, R.id.editText3));
		assertEquals("http://www.site-one.example/?do=wp_directqr", shown(set, R.id.editText2));
		assertEquals("应用一", shown(set, R.id.editTexty1));
		// The size line puts height before width, with a run of spaces after the label.
		assertEquals("屏幕尺寸：     " + prefs().getString("screenH", "") + "*" + prefs().getString("screenW", ""), shown(set, R.id.textView10));
		assertEquals("设备编号：" + prefs().getString("username", ""), shown(set, R.id.textView11));

		// These two buttons each flip one yes/no switch; after saving, isweixin has gone from yes
		// to no and isweb from no to yes.
		tap(set.findViewById(R.id.imageButton1));
		tap(set.findViewById(R.id.imageButton5));
		type(set, R.id.editText5, "http://www.site-four.example/");
		tap(set.findViewById(R.id.imageButton6));
		assertEquals("no", prefs().getString("isweixin", ""));
		assertEquals("yes", prefs().getString("isweb", ""));
		assertEquals("http://www.site-four.example/", prefs().getString("appaddr1", ""));
		// Saving appaddr1 also sets appaddrnow1, so the hub opens the new address straight away.
		assertEquals("http://www.site-four.example/", prefs().getString("appaddrnow1", ""));
		assertTrue(next(set) instanceof Changes);
	}

	@Test
	public void confirmRefusesMistakesAndCloseOrBackKeepNothing() {
		Set set = open();
		tap(set.findViewById(R.id.imageButton5));
		type(set, R.id.editText1, "");
		tap(set.findViewById(R.id.imageButton6));
		// Checks run in order: empty address, empty user name, then a too-short app address.
		// Correcting one lets the next check fail, and no screen starts while any check fails.
		assertEquals("网址不能为空，请重新输入！", alert());
		type(set, R.id.editText1, "http://www.site-one.example/");
		type(set, R.id.editText4, "");
		tap(set.findViewById(R.id.imageButton6));
		assertEquals("用户名不能为空，请输入用户名！", alert());
		type(set, R.id.editText4, "me");
		type(set, R.id.editText7, "abcd");
		tap(set.findViewById(R.id.imageButton6));
		assertEquals("应用对应的网址长度有误，请输入正确的网址！", alert());
		assertNull(shadowOf(set).getNextStartedActivity());

		// imageButton2 leaves without saving.
		tap(set.findViewById(R.id.imageButton2));
		assertTrue(next(set) instanceof Changes);
		set = open();
		type(set, R.id.editText4, "you");
		set.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(next(set) instanceof Changes);
		// The isweb switch flipped earlier was never confirmed, so it is still "no", and the typed
		// name "you" was dropped.
		assertEquals("no", prefs().getString("isweb", ""));
		assertTrue(prefs().getString("username", "").startsWith("35"));
	}
}
