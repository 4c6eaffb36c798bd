/*
 * Bridges a gamepad service to native code. The instance registers as a lifecycle delegate.
 * onResume attaches it to PadServiceBinder as the ControllerListener and requests sensor
 * landscape, onPause detaches it, onStop requests portrait, and initSDK attaches it once more from
 * the main thread. Each controller event becomes a small JSON object (a key name, a trigger
 * pressure, stick x and y, or a state) and goes to callBackByNameAndBackin. That method posts it
 * to the GL thread, where callbackByMethodName receives m_cppObjectAddr, the event name and the
 * JSON text.
 */
package com.privelix.handle.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.ngds.pad.ControllerListener;
import com.ngds.pad.PadKeyEvent;
import com.ngds.pad.PadMotionEvent;
import com.ngds.pad.PadServiceBinder;
import com.ngds.pad.PadStateEvent;

import org.json.JSONException;
import org.json.JSONObject;

import wyd.adapter.WydDelegateBase;
import wyd.adapter.WydDelegateManager;
import wyd.adapter.WydExtenderBase;

public class WydGamePadInterface extends WydExtenderBase implements WydDelegateBase,ControllerListener  
{

    private static final String TAG = "WydGamePadInterface";  
    
    /**
     * Only checked for null in initSDK; nothing else reads it.
     */
    private BluetoothAdapter mBluetoothAdapter = null;  
	
	/**
	 * Registers only as a lifecycle delegate, not for the others channel.
	 */
	public WydGamePadInterface(long major)
	{
		super(major);		
		WydDelegateManager.addDelegate(this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.v(TAG, "=onActivityResult=" + requestCode);
		
	}

	@Override
	public void onCreate() {
		Log.e(TAG, "==onCreate==");
		
		
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onPause() {

		Log.e(TAG, "==onPause==");
		// Detaching on pause stops gamepad events while the activity is not in front; onResume
		// attaches the listener again.
		PadServiceBinder.getInstance(m_activity).removeListener();
	}

	@Override
	public void onRestart() {
		
	}

	@Override
	public void onResume() {

		Log.e(TAG, "==onResume==");
		// A Handler built without arguments takes the Looper of the calling thread, so this
		// Handler is bound to whichever thread runs onResume.
		PadServiceBinder.getInstance(m_activity).setListener(this, new Handler());
		m_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {
		// Paired with the landscape request in onResume: stopping the activity switches its
		// requested orientation to portrait.
		m_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
	}

	@Override
	public String getVersion() {
		return null;
	}
	
	public void initSDK(String initSDKParams){
    	

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();  
        // A missing adapter is only logged; the listener is still attached below.
        if (mBluetoothAdapter == null) {  
        	Log.e(TAG, "==无蓝牙连接==");
        }
    	
    	// Posting to the main thread binds the new Handler to the main Looper, because a Handler
    	// created without arguments takes the Looper of the creating thread and throws on a thread
    	// that has none.
    	WydExtenderBase.runOnMainThread(new Runnable() { 
    		
    		@Override  
            public void run() { 
    			
    			PadServiceBinder.getInstance(m_activity).setListener(WydGamePadInterface.this, new Handler());
    		}
    	});
    }
		
		@Override
		public void onKeyDown(int keyCode, PadKeyEvent event) {
			// Codes outside the switch keep the empty string, so the native side receives
			// {"Key":""}. Unlike onKeyUp, this switch has no L2 or R2 case, so those codes send an
			// empty Key on press.
			String sKeyValue = "";
			Log.v(TAG, "=onKeyDown=" + keyCode);
			// gamepad key codes
			switch (keyCode) {
			case KeyEvent.KEYCODE_BUTTON_B:  
				sKeyValue = "B";            // B key 
			    break;  
			case KeyEvent.KEYCODE_BUTTON_X:  
				sKeyValue = "X";            // X key 
			    break;  
			case KeyEvent.KEYCODE_BUTTON_Y:  
				sKeyValue = "Y";            // Y key 
			    break;  
			case KeyEvent.KEYCODE_BUTTON_A:  
				sKeyValue = "A";            // A key 
			    break; 
			case KeyEvent.KEYCODE_BUTTON_L1:  
				sKeyValue = "L1";           // LB key 
			    break; 
			case KeyEvent.KEYCODE_BUTTON_R1:  
				sKeyValue = "R1";           // RB key
			    break; 
			case KeyEvent.KEYCODE_BUTTON_START:  
				sKeyValue = "Start";        // START key
			    break; 
			case 198:  
				sKeyValue = "Help";         // HELP key
			    break;
			case KeyEvent.KEYCODE_BUTTON_THUMBL:  
				sKeyValue = "Thumbl";       // left thumb key
			    break;
			case KeyEvent.KEYCODE_BUTTON_THUMBR:  
				sKeyValue = "Thumbr";       // right thumb key
			    break;
			case KeyEvent.KEYCODE_BACK:  
				sKeyValue = "Back";         // BACK key
			    break;
			case KeyEvent.KEYCODE_DPAD_UP:  
				sKeyValue = "Up";        // UP key
			    break; 
			case KeyEvent.KEYCODE_DPAD_DOWN:  
				sKeyValue = "Down";        // DOWN key
			    break;
			case KeyEvent.KEYCODE_DPAD_LEFT:  
				sKeyValue = "Left";		// LEFT key
			    break; 
			case KeyEvent.KEYCODE_DPAD_RIGHT:  
				sKeyValue = "Right";    // RIGHT key
			    break; 
			case 199:  
				sKeyValue = "KeyBoard";
			    break;
			default:  
			    break;  
			
			}
			try {
				JSONObject jsonIn = new JSONObject();
				jsonIn.put("Key", sKeyValue);
				callBackByNameAndBackin("onKeyDown", jsonIn.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onKeyUp(int keyCode, PadKeyEvent event) {
			String sKeyValue = "";
			Log.v(TAG, "=onKeyUp=" + keyCode);
			// gamepad key codes
			switch (keyCode) {
			case KeyEvent.KEYCODE_BUTTON_B:  
				sKeyValue = "B";            // B key 
			    break;  
			case KeyEvent.KEYCODE_BUTTON_X:  
				sKeyValue = "X";            // X key 
			    break;  
			case KeyEvent.KEYCODE_BUTTON_Y:  
				sKeyValue = "Y";            // Y key 
			    break;  
			case KeyEvent.KEYCODE_BUTTON_A:  
				sKeyValue = "A";            // A key 
			    break; 
			case KeyEvent.KEYCODE_BUTTON_L1:  
				sKeyValue = "L1";           // LB key 
			    break; 
			case KeyEvent.KEYCODE_BUTTON_L2:  
				sKeyValue = "L2";            // LT key 
			    break; 
			case KeyEvent.KEYCODE_BUTTON_R1:  
				sKeyValue = "R1";           // RB key
			    break; 
			case KeyEvent.KEYCODE_BUTTON_R2:  
				sKeyValue = "R2";            // RT key
			    break; 
			case KeyEvent.KEYCODE_BUTTON_START:  
				sKeyValue = "Start";        // START key
			    break; 
			case 198:  
				sKeyValue = "Help";         // HELP key
			    break;
			case KeyEvent.KEYCODE_BUTTON_THUMBL:  
				sKeyValue = "Thumbl";       // left thumb key
			    break;
			case KeyEvent.KEYCODE_BUTTON_THUMBR:  
				sKeyValue = "Thumbr";       // right thumb key
			    break;
			case KeyEvent.KEYCODE_BACK:  
				sKeyValue = "Back";       // BACK key
			    break;
			case KeyEvent.KEYCODE_DPAD_UP:  
				sKeyValue = "Up";       // UP key
			    break; 
			case KeyEvent.KEYCODE_DPAD_DOWN:  
				sKeyValue = "Down";       // DOWN key
			    break;
			case KeyEvent.KEYCODE_DPAD_LEFT:  
				sKeyValue = "Left";       // LEFT key
			    break; 
			case KeyEvent.KEYCODE_DPAD_RIGHT:  
				sKeyValue = "Right";       // RIGHT key
			    break; 
			case 199:  
				sKeyValue = "KeyBoard";
			    break;
			default:  
			    break;  
			
			}
			try {
				JSONObject jsonIn = new JSONObject();
				jsonIn.put("Key", sKeyValue);
				callBackByNameAndBackin("onKeyUp", jsonIn.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * The switch repeats the L2 and R2 names used in onKeyUp; the pressure is sent as given,
		 * without scaling.
		 */
		@Override
		public void onKeyPressure(int keyCode, float pressure, PadKeyEvent event) {
			Log.v(TAG, "=onKeyPressure=" + keyCode + pressure);
			String sKeyValue = "";
			// Only L2 and R2 get names. Any other code sends an empty Key along with its
			// pressure.
			switch (keyCode) {
			case KeyEvent.KEYCODE_BUTTON_L2:  
				sKeyValue = "L2";           // LT key
			    break;
			case KeyEvent.KEYCODE_BUTTON_R2:  
				sKeyValue = "R2";           // RT key
			    break;
			default:
			    break;
			}
			try {
				JSONObject jsonIn = new JSONObject();
				jsonIn.put("Key", sKeyValue);
				// put widens the float to double, and JSONObject rejects NaN and infinite values
				// with JSONException, so such a pressure prints a stack trace and no event is
				// sent.
				jsonIn.put("Pressure", pressure);
				callBackByNameAndBackin("onKeyPressure", jsonIn.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void onLeftStick(float x, float y, PadMotionEvent event) {
			// x and y are joined without a separator: x 0.5 and y -1.0 log as
			// "=onLeftStick=0.5-1.0".
			Log.v(TAG, "=onLeftStick=" + x + y);
			try {
				JSONObject jsonIn = new JSONObject();
				// The same rule as for pressure holds here: a non-finite axis value drops this
				// event.
				jsonIn.put("x", x);
				jsonIn.put("y", y);
				callBackByNameAndBackin("onLeftStick", jsonIn.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void onRightStick(float x, float y, PadMotionEvent event) {
			Log.v(TAG, "=onRightStick=" + x + y);

			try {
				JSONObject jsonIn = new JSONObject();
				jsonIn.put("x", x);
				jsonIn.put("y", y);
				callBackByNameAndBackin("onRightStick", jsonIn.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStateEvent(PadStateEvent event) {
			// The controller id only reaches the log; the JSON carries the state alone, so the
			// native side cannot tell controllers apart.
			Log.v(TAG, "= onStateEvent = ControllerId: " + event.getControllerId() + " state: " + event.getState());  
			try {
				JSONObject jsonIn = new JSONObject();
				jsonIn.put("State", event.getState());
				callBackByNameAndBackin("onStateEvent", jsonIn.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * The parameters are final so the anonymous Runnable can capture them; the native call
		 * happens later, on the GL thread, not on the thread that delivered the pad event.
		 */
		public void callBackByNameAndBackin(final String sName,final String sJson)
		{
			WydExtenderBase.runOnGLThread(new Runnable() {
				@Override
				public void run() 
				{
					// m_cppObjectAddr is read when the runnable runs, not when it is posted.
					callbackByMethodName(m_cppObjectAddr,sName, sJson);
				}
			});
		}

		
}
