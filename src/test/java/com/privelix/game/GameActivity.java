/*
 * Test activity for the game's Java side. In onCreate it registers itself with WydExtenderBase,
 * then runs the 4399 setup with CONFIG, and only then tells the registered delegates. Every later
 * lifecycle callback calls super first and then forwards the same event to WydDelegateManager.
 */
package com.privelix.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privelix.passport.impl.DelegateM4399;

import wyd.adapter.WydDelegateManager;
import wyd.adapter.WydExtenderBase;

/**
 * Plays the game's activity: it sets the adapter's current activity, configures the 4399 channel
 * and forwards its lifecycle events (finish as onFinish) to the delegates.
 */
public class GameActivity extends Activity {
	/**
	 * The AppKey here is what the SDK gets as its game key (PassportJobsTest expects
	 * gameKey=game-key-123), while AppId appears in no logged SDK call.
	 */
	public static final String CONFIG = "{\"SDKInitConfig\":{\"AppId\":\"10086\",\"AppKey\":\"game-key-123\"}}";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WydExtenderBase.setActivity(this);
		// setActivity runs before the SDK setup and before the delegates' onCreate, so both run
		// with this activity already set.
		DelegateM4399.activityOnCreate(savedInstanceState, this, CONFIG);
		WydDelegateManager.onCreate();
	}

	@Override
	protected void onStart() {
		super.onStart();
		WydDelegateManager.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		WydDelegateManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		WydDelegateManager.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		WydDelegateManager.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		WydDelegateManager.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WydDelegateManager.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		WydDelegateManager.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		WydDelegateManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		// Delegates hear onFinish before super.finish(), while isFinishing() is still false.
		WydDelegateManager.onFinish();
		super.finish();
	}
}
