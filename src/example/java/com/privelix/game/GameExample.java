/*
 * Runs one session of the game under Robolectric and prints what reached native code and the SDK.
 * The four plug-in objects get native addresses 1001 to 4004, the same ones the tests use. They
 * are driven in turn through login, player info, a purchase, a pad key and a storage query, and
 * then the activity pauses and stops. Nothing is asserted.
 */
package com.privelix.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.widget.EditText;

import com.ngds.pad.PadServiceBinder;
import com.privelix.cycle.ActivityCycleCallBack;
import com.privelix.handle.impl.WydGamePadInterface;
import com.privelix.install.WydInstallAppInterface;
import com.privelix.passport.impl.Passport_M4399;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Plays the game: its activity starts, its native code creates the plug-in's classes and calls
 * them as the game would, then the activity pauses and stops. Prints every line that reached
 * native code (WydNative) and the 4399 SDK stand-in (M4399Operate), in order.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void playTheGame() throws Exception {
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();

		Passport_M4399 passport = new Passport_M4399(1001L);
		new ActivityCycleCallBack(2002L);
		WydGamePadInterface pad = new WydGamePadInterface(3003L);
		WydInstallAppInterface installer = new WydInstallAppInterface(4004L);
		// Settles before the first calls, so anything the constructors queued has already run.
		NativeSide.settle();

		passport.initSDK(GameActivity.CONFIG);
		passport.login("{}");
		NativeSide.settle();
		AlertDialog loginWindow = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(loginWindow).getView()).setText("player42");
		// OK with a non-empty account signs in, so the purchase below runs logged in as player42.
		loginWindow.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		passport.accountOthers("{\"funcode\":\"playerInfo\",\"player\":{\"zoneId\":\"3\"}}");
		passport.startPurchase("{\"amount\":\"6\",\"orderid\":\"order-001\",\"productDesc\":\"60 gems\"}");

		pad.initSDK("");
		// Settles before the key press, because PadServiceBinder drops events while no listener is
		// set.
		NativeSide.settle();
		PadServiceBinder.getInstance(game.get()).keyDown(96);
		NativeSide.settle();
		// The device: a mounted 16 GB sdcard with 4 GB free (blocks of 4 KB).
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With 4096-byte blocks the query should report totalSize 16777216 and freeSize 4194304,
		// both in KB (blocks × 4096 / 1024, the arithmetic WydInstallAppInterfaceTest checks).
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4194304, 1048576, 1048576);
		installer.getExternalStorageInfo("");
		// Pausing and stopping reach native through ActivityCycleCallBack as callbackOnPause and
		// callbackOnStop.
		game.pause().stop();
		NativeSide.settle();

		// ShadowLog holds every tag, and only the native and SDK lines are printed, in the order
		// they were logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("WydNative") || item.tag.equals("M4399Operate")) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
	}
}
