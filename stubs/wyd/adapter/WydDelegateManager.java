// Stand-in for the game's Java adapter: the game's activity calls one static method per event, and
// each hands the event to every registered delegate, in the order they were added.
package wyd.adapter;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class WydDelegateManager {
	private static final List<WydDelegateBase> delegates = new ArrayList<>();
	private static final List<IOthersDelegate> othersDelegates = new ArrayList<>();

	private WydDelegateManager() {
	}

	public static void addDelegate(WydDelegateBase delegate) {
		delegates.add(delegate);
	}

	public static void addOthersDelegate(IOthersDelegate delegate) {
		othersDelegates.add(delegate);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (WydDelegateBase d : delegates) d.onActivityResult(requestCode, resultCode, data);
	}

	public static void onCreate() {
		for (WydDelegateBase d : delegates) d.onCreate();
	}

	public static void onStart() {
		for (WydDelegateBase d : delegates) d.onStart();
	}

	public static void onResume() {
		for (WydDelegateBase d : delegates) d.onResume();
	}

	public static void onPause() {
		for (WydDelegateBase d : delegates) d.onPause();
	}

	public static void onStop() {
		for (WydDelegateBase d : delegates) d.onStop();
	}

	public static void onRestart() {
		for (WydDelegateBase d : delegates) d.onRestart();
	}

	public static void onDestroy() {
		for (WydDelegateBase d : delegates) d.onDestroy();
	}

	public static void onFinish() {
		for (WydDelegateBase d : delegates) d.onFinish();
	}

	public static void onNewIntent(Intent intent) {
		for (WydDelegateBase d : delegates) d.onNewIntent(intent);
	}

	public static void onOthers(String methodName, Object[] values) {
		for (IOthersDelegate d : othersDelegates) d.onOthers(methodName, values);
	}
}
