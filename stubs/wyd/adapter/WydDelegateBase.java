// Stand-in for the game's Java adapter: the game's activity events, as its delegates receive them.
package wyd.adapter;

import android.content.Intent;

public interface WydDelegateBase {
	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onCreate();

	void onDestroy();

	void onFinish();

	void onPause();

	void onRestart();

	void onResume();

	void onStart();

	void onStop();

	/** Has a default: not every delegate takes new intents. */
	default void onNewIntent(Intent intent) {
	}
}
