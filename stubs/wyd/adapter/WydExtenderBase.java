// Stand-in for the game's Java adapter: the base of every class that native code creates.
// callbackByMethodName stands for the native method: it writes the one log line that "native code"
// receives (tag WydNative). runOnGLThread queues on one thread of its own that stands for the GL
// thread.
package wyd.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

public abstract class WydExtenderBase {
	private static final String TAG = "WydNative";
	private static Activity s_activity;
	private static Handler s_glHandler;

	protected long m_cppObjectAddr;
	protected Activity m_activity;

	public WydExtenderBase(long cppObjectAddr) {
		m_cppObjectAddr = cppObjectAddr;
		m_activity = s_activity;
	}

	public abstract String getVersion();

	/** The game's activity sets itself here in its onCreate. */
	public static void setActivity(Activity activity) {
		s_activity = activity;
	}

	public static Activity getActivity() {
		return s_activity;
	}

	public static void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static synchronized void runOnGLThread(Runnable runnable) {
		if (s_glHandler == null) {
			HandlerThread glThread = new HandlerThread("GLThread");
			glThread.start();
			s_glHandler = new Handler(glThread.getLooper());
		}
		s_glHandler.post(runnable);
	}

	public void callbackByMethodName(long cppObjectAddr, String methodName, String arg) {
		Log.i(TAG, "callbackByMethodName addr=" + cppObjectAddr + " name=" + methodName + " arg=" + arg);
	}
}
