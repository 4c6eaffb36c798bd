/*
 * Shared by the example and the tests. settle drains pending work, and received and sdkCalls read
 * back, one call per log line, what native code and the SDK wrote to Robolectric's ShadowLog.
 */
package com.privelix.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLog;

import wyd.adapter.WydExtenderBase;

/** Plays the game's native side: runs the queued work and reads what reached native code. */
public final class NativeSide {
	private NativeSide() {
	}

	/** Runs what is queued on the main thread, then waits for the GL thread to run its posts. */
	public static void settle() throws InterruptedException {
		// The main looper is idled first, so any work it runs that posts to the GL thread is
		// queued before the latch below.
		shadowOf(Looper.getMainLooper()).idle();
		CountDownLatch done = new CountDownLatch(1);
		WydExtenderBase.runOnGLThread(done::countDown);
		// The 5-second limit turns a GL thread that never runs the latch into a failure instead of
		// a hang.
		if (!done.await(5, TimeUnit.SECONDS)) {
			throw new AssertionError("GL thread did not run its posts");
		}
	}

	/** What native code received for the object at addr, in order, as "name arg". */
	public static List<String> received(long addr) {
		// The prefix ends with " name=" so that addr 1001 does not also match 10010.
		String prefix = "callbackByMethodName addr=" + addr + " name=";
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WydNative")) {
			if (item.msg.startsWith(prefix)) {
				// For example, "callbackByMethodName addr=1001 name=logout arg=" becomes "logout
				// ", keeping the space for the empty argument.
				calls.add(item.msg.substring(prefix.length()).replaceFirst(" arg=", " "));
			}
		}
		return calls;
	}

	/** The calls that the 4399 SDK stand-in received, in order. */
	public static List<String> sdkCalls() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("M4399Operate")) {
			calls.add(item.msg);
		}
		return calls;
	}
}
