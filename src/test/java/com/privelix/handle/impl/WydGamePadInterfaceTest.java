/*
 * Tests that game-pad events reach native code at address 3003 as JSON, and that pausing the
 * activity drops them and changes the requested screen orientation.
 */
package com.privelix.handle.impl;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;

import com.ngds.pad.PadServiceBinder;
import com.privelix.game.GameActivity;
import com.privelix.game.NativeSide;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WydGamePadInterfaceTest {
	private static final long ADDR = 3003L;
	private ActivityController<GameActivity> game;
	private PadServiceBinder pad;

	@Before
	public void startGame() throws Exception {
		game = Robolectric.buildActivity(GameActivity.class).setup();
		new WydGamePadInterface(ADDR).initSDK("");
		// Settles so the listener is in place before any key is pressed, because PadServiceBinder
		// drops events while none is set.
		NativeSide.settle();
		pad = PadServiceBinder.getInstance(game.get());
	}

	@Test
	public void padEventsReachNativeAsJson() throws Exception {
		pad.keyDown(96);
		pad.keyUp(104);
		pad.keyPressure(105, 0.5f);
		pad.leftStick(0.25f, -0.5f);
		pad.rightStick(1f, 0f);
		pad.stateEvent(1, 2);
		NativeSide.settle();
		// Key codes arrive as names (96 as A, 104 as L2, 105 as R2), and whole floats arrive
		// without a decimal part ({"x":1}). A state event carries only its state, not controller
		// id 1.
		assertEquals(Arrays.asList("onKeyDown {\"Key\":\"A\"}", "onKeyUp {\"Key\":\"L2\"}",
				"onKeyPressure {\"Key\":\"R2\",\"Pressure\":0.5}", "onLeftStick {\"x\":0.25,\"y\":-0.5}",
				"onRightStick {\"x\":1,\"y\":0}", "onStateEvent {\"State\":2}"), NativeSide.received(ADDR));
	}

	@Test
	public void pauseStopsEventsAndResumeRestoresThem() throws Exception {
		game.pause();
		pad.keyDown(97);
		NativeSide.settle();
		// Nothing arrives while paused, and the press is not kept for later: only the press made
		// after resume is received.
		assertEquals(Collections.emptyList(), NativeSide.received(ADDR));

		game.resume();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.get().getRequestedOrientation());
		pad.keyDown(97);
		NativeSide.settle();
		assertEquals(Collections.singletonList("onKeyDown {\"Key\":\"B\"}"), NativeSide.received(ADDR));

		game.pause().stop();
		// Landscape is requested on resume, and portrait once the activity is paused and stopped.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.get().getRequestedOrientation());
	}
}
