/*
 * Runs the app on the host through Robolectric. It asks the package manager for the launch intent,
 * builds that activity as the system would, waits out the one-second splash, and follows the
 * screen it starts. It then prints each TextView's class and text by walking the view tree depth
 * first.
 */
package com.evrivo.jingling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * 启动程序（宿主部分）：Robolectric 代替设备，像 Android 一样按清单找到启动界面并启动，
 * 等 1 秒开屏过后，打印出现的界面和它显示的文字。运行：mvn -q test -Dtest=Start
 */
public class Start extends AppTest {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The start screen comes from the manifest, not a named class, so it follows whatever is
		// declared there.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity index = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		wait(1);
		Activity screen = next(index);
		System.out.println("启动界面 " + index.getClass().getSimpleName() + " 之后出现：" + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Buttons and edit fields extend TextView, so they print too; containers are walked and
		// other views are skipped.
		if (view instanceof TextView) {
			System.out.println("  " + view.getClass().getSimpleName() + "：" + ((TextView)view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
				print(((ViewGroup)view).getChildAt(i));
			}
		}
	}
}
