// Stand-in for the game-pad SDK (a device, not rebuilt): keeps one listener and its Handler. The
// key*/stick/state methods play the device: each posts one event to the kept listener through the
// kept Handler, and nothing while no listener is set.
package com.ngds.pad;

import android.content.Context;
import android.os.Handler;

public class PadServiceBinder {
	private static PadServiceBinder instance;
	private ControllerListener listener;
	private Handler handler;

	public static synchronized PadServiceBinder getInstance(Context context) {
		if (instance == null) {
			instance = new PadServiceBinder();
		}
		return instance;
	}

	public synchronized void setListener(ControllerListener listener, Handler handler) {
		this.listener = listener;
		this.handler = handler;
	}

	public synchronized void removeListener() {
		listener = null;
	}

	public void keyDown(int keyCode) {
		deliver(l -> l.onKeyDown(keyCode, new PadKeyEvent()));
	}

	public void keyUp(int keyCode) {
		deliver(l -> l.onKeyUp(keyCode, new PadKeyEvent()));
	}

	public void keyPressure(int keyCode, float pressure) {
		deliver(l -> l.onKeyPressure(keyCode, pressure, new PadKeyEvent()));
	}

	public void leftStick(float x, float y) {
		deliver(l -> l.onLeftStick(x, y, new PadMotionEvent()));
	}

	public void rightStick(float x, float y) {
		deliver(l -> l.onRightStick(x, y, new PadMotionEvent()));
	}

	public void stateEvent(int controllerId, int state) {
		deliver(l -> l.onStateEvent(new PadStateEvent(controllerId, state)));
	}

	private interface Event {
		void sendTo(ControllerListener listener);
	}

	private synchronized void deliver(Event event) {
		final ControllerListener target = listener;
		if (target != null) {
			handler.post(() -> event.sendTo(target));
		}
	}
}
