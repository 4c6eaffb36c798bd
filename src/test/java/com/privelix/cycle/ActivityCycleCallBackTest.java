/*
 * Checks that ActivityCycleCallBack at address 2002 receives every activity event, in order, each
 * as a callback with an empty argument.
 */
package com.privelix.cycle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.privelix.game.GameActivity;
import com.privelix.game.NativeSide;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityCycleCallBackTest {
	@Test
	public void activityEventsReachNativeInOrder() throws Exception {
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class);
		// It is built before create(), so onCreate is already forwarded to it.
		new ActivityCycleCallBack(2002L);
		// restart() runs onRestart and then onStart, hence the second callbackOnStart below.
		game.create().start().resume().newIntent(new Intent()).pause().stop().restart();
		// finish() is called directly because GameActivity.finish reports onFinish before
		// finishing.
		game.get().finish();
		game.destroy();
		NativeSide.settle();
		// Each entry ends in a space because the callbacks carry an empty argument.
		assertEquals(Arrays.asList("callbackOnCreate ", "callbackOnStart ", "callbackOnResume ",
				"callbackOnNewIntent ", "callbackOnPause ", "callbackOnStop ", "callbackOnRestart ", "callbackOnStart ",
				"callbackOnFinish ", "callbackOnDestroy "), NativeSide.received(2002L));
	}
}
