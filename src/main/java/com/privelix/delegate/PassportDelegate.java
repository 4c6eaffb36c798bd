/*
 * Turns account and purchase outcomes into calls on native code. Each on method first checks that
 * the long handle from setDelegate is nonzero, then calls stringToJson with a group name ("login",
 * "logout", "others" or "startPurchase") and a result type. stringToJson posts a
 * WydAccountCallbackRunnable to the GL thread, which casts the object from setCallbackObject to
 * WydExtenderBase and calls callbackByMethodName with the handle, the group name and the message.
 * setDelegate with a nonzero value and setCallbackObject must both be called before events arrive,
 * or the events are dropped: the first in the on methods, the second when the runnable runs.
 */
package com.privelix.delegate;

import android.annotation.SuppressLint;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import wyd.adapter.WydExtenderBase;

/********************************************************
 * 描述：用户中心代理类类（用于处理用户中心登陆、登出等回调操作）
 * 参数说明： 1.sdk登陆使用到，支付验证使用到（支付验证中确认购买的回调）
 * 
 */
public class PassportDelegate implements IPassportDelegate {
	private PassportDelegate passportDelegate;
	/**
	 * Zero means no receiver: every on method returns without effect while it is zero. The same
	 * value is passed as the first argument of callbackByMethodName.
	 */
	private long delegate = 0L;
	private Object m_callbackObject = null;//cpp callback object

	/**
	 * The object must be a WydExtenderBase, because the runnable casts it; any other type throws
	 * ClassCastException on the GL thread.
	 */
	public void setCallbackObject(Object object)
	{
		m_callbackObject = object;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onLoginSuccess(String message) {
		// Only this method logs when the handle is zero; the other callbacks drop the event
		// silently.
		if (this.delegate != 0L) {
			String tip = String.format(
					"OnLogonSuccess(%d)...%s", this.delegate, message);
			Log.i("UserLogon", tip);
			stringToJson("login", "LoginSuccess", message);
			return;
		}
		String tip = "OnLogonSuccess delegate=null" + message;
		Log.i("UserLogon", tip);
	}


	@Override
	public void onLoginFail(String message) {
		if (this.delegate != 0L) {
			stringToJson("login", "LoginFail", message);
		}
	}

	@Override
	public void onLogoutSuccess(String message) {
		if (this.delegate != 0L) {
			stringToJson("logout", "LogoutSuccess", message);
		}
	}

	@Override
	public void onLogoutFail(String message) {
		if (this.delegate != 0L) {
			stringToJson("logout", "LogoutFail", message);
		}
	}

	@Override
	public void onRegisterSuccess(String message) {
		if (this.delegate != 0L) {
			stringToJson("others", "RegisterSuccess", message);
		}
	}

	@Override
	public void onRegisterFail(String message) {
		if (this.delegate != 0L) {
			stringToJson("others", "RegisterFail", message);
		}
	}

	@Override
	public void onCheck(String message) {
		if (this.delegate != 0L) {
			stringToJson("others", "Check", message);
		}
	}

	@Override
	public void onCheckResponeSuccess(String message) {
		if (this.delegate != 0L) {
			stringToJson("others", "CheckResponeSuccess", message);
		}
	}

	@Override
	public void onCheckResponeFail(String message) {
		if (this.delegate != 0L) {
			stringToJson("others", "CheckResponeFail", message);
		}
	}

	@Override
	public void onReloginSuccess(String message) {
		if (this.delegate != 0L) {
			stringToJson("others", "ReloginSuccess", message);
		}
	}

	@Override
	public void onReloginFail(String message) {
		if (this.delegate != 0L) {
			stringToJson("others", "ReloginFail", message);
		}
	}

	@Override
	public void onChangePasswordSuccess(String message) {
		if (this.delegate != 0L) {
			stringToJson("others", "ChangePasswordSuccess", message);
		}
	}

	@Override
	public void onChangePasswordFail(String message) {
		if (this.delegate != 0L) {
			stringToJson("others", "ChangePasswordFail", message);
		}
	}

	@Override
	public void onRetrievePasswordSuccess(String message) {
		if (this.delegate != 0L) {
			stringToJson("others", "RetrievePasswordSuccess", message);
		}
	}

	@Override
	public void onRetrievePasswordFail(String message) {
		if (this.delegate != 0L) {
			stringToJson("others", "RetrievePasswordFail", message);
		}
	}

	@Override
	public void onBindEMailSuccess(String message) {
		if (this.delegate != 0L) {
			stringToJson("others", "BindEMailSuccess", message);
		}
	}

	@Override
	public void onBindEMailFail(String message) {
		if (this.delegate != 0L) {
			stringToJson("others", "BindEMailFail", message);
		}
	}

	@Override
	public void onCompleteTransaction(String message) {
		if (this.delegate != 0L) {
			stringToJson("startPurchase", "Complete", message);
		}
	}

	@Override
	public void onProductPurchaseFail(String message) {
		if (this.delegate != 0L) {
			stringToJson("startPurchase", "fail", message);
		}
	}

	@Override
	public void onProductPurchaseCancel(String message) {
		if (this.delegate != 0L) {
			stringToJson("startPurchase", "cancel", message);
		}
	}

	@Override
	public void setDelegate(long delegate) {
		this.delegate = delegate;
	}

	@Override
	public long getDelegate(long delegate) {
		return this.delegate;
	}

	
	/**
	 * functionName picks the native method that is called. A null message throws
	 * NullPointerException at message.toString(), which the JSONException catch does not handle.
	 * Example: onProductPurchaseCancel("x") posts a runnable that calls
	 * callbackByMethodName(delegate, "startPurchase", "x").
	 */
	public void stringToJson(String functionName,String type, String message) {
		JSONObject json = new JSONObject();
		try {
			json.put("ReturnType", type);
			json.put("ResultMessage", message.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Log.i("WYDAccount", "before runOnGLThread");
		// the raw message is handed to cpp on the GL thread
		WydExtenderBase.runOnGLThread(new WydAccountCallbackRunnable(m_callbackObject,functionName,message));
	}
	
	/**
	 * An inner, not static, class: run reads the outer delegate field when it executes, not when
	 * it is posted, so a setDelegate call in between changes the handle that reaches the native
	 * side.
	 */
	class WydAccountCallbackRunnable implements Runnable {
		private Object m_callbackObject;
		private String m_methodName;
		private String m_jsonArg;
		
		WydAccountCallbackRunnable(Object obj, String methodName, String jsonArg)
		{
			this.m_callbackObject = obj;
			this.m_methodName = methodName;
			this.m_jsonArg = jsonArg;
		}
		
		@Override
		public void run() {
			// With no callback object the event is dropped without a log.
			if ( this.m_callbackObject != null) {
				Log.i("WYDAccount", "WydAccountCallbackRunnable:run1()");
				WydExtenderBase callbackObj = (WydExtenderBase) this.m_callbackObject;
				callbackObj.callbackByMethodName(delegate, this.m_methodName, m_jsonArg);		
				Log.i("WYDAccount", "WydAccountCallbackRunnable:run2()");
			}
		}
	}
}
