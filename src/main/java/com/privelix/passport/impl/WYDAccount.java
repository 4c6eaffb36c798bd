/*
 * Account implementation backed by the OperateCenter SDK, whose instance and config are static
 * fields that DelegateM4399.activityOnCreate fills before login or logout can use them. Results go
 * to the shared current passport: its uid is updated and its delegate gets onLoginSuccess with a
 * JSON payload of return, uid and a fixed prefix, or onLogoutSuccess with an empty payload. others
 * passes a player's zone to the SDK as the server.
 */
package com.privelix.passport.impl;

import android.content.Context;
import android.util.Log;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.privelix.passport.ASynPassport;
import com.privelix.passport.IWYDAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class WYDAccount extends IWYDAccount {
    final String TAG = "WYDAccount";
	public static OperateCenter mOpeCenter = null;
	public static OperateCenterConfig mOpeConfig = null;
	public static final String LOGIN_SUCCESS = "success";
	public static final String LOGIN_FAIL = "fail";
	public static String AppId;
	public static String AppKey;
	/**
	 * Static and shared with DelegateM4399's listener; each new instance resets it to false.
	 */
	public static boolean isLogon = false;

	public WYDAccount(Context context) {
		super(context);
		isLogon = false;
	}

	public void initSDK(String initSDKParams) {
	}

	@Override
	public boolean login(String loginInfo) {
		// If the SDK already has a session, the current account is reported at once without
		// showing the login UI.
		if (!mOpeCenter.isLogin()) {
			mOpeCenter.login(ASynPassport.getMainActivity(), new OperateCenter.OnLoginFinishedListener(){
				@Override
				public void onLoginFinished(boolean success, int resultCode, User userInfo) {
					String resultMessage = OperateCenter.getResultMsg(resultCode);
				  	Log.e(TAG, "success:"+success+",resultCode:"+resultCode+",resultMessage:"+resultMessage);
					// A failed or cancelled login reaches the delegate as onLogoutSuccess with an
					// empty payload and clears the uid.
					if (success) {
						isLogon = true;
				  		JSONObject message = new JSONObject();
						try {
							message.put("return", LOGIN_SUCCESS);
							message.put("uid", userInfo.getUid());
							message.put("prefix", "4399_");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ASynPassport.getCurrentPasspor().setLoginUin(userInfo.getUid());
						ASynPassport.getCurrentPasspor().getDelegate().onLoginSuccess(message.toString());
					} else {
						isLogon = false;
						ASynPassport.getCurrentPasspor().setLoginUin("");
						ASynPassport.getCurrentPasspor().getDelegate().onLogoutSuccess("");
					}
				}
			});
		} else {
			JSONObject message = new JSONObject();
			try {
				// The uid and delegate calls sit inside the try, so a JSON error leaves the
				// passport untouched.
				User userInfo = mOpeCenter.getCurrentAccount();
				message.put("return", LOGIN_SUCCESS);
				message.put("uid", userInfo.getUid());
				message.put("prefix", "4399_");
				ASynPassport.getCurrentPasspor().setLoginUin(userInfo.getUid());
				ASynPassport.getCurrentPasspor().getDelegate().onLoginSuccess(message.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// True is returned whether or not the login succeeds; the outcome arrives through the
		// delegate.
		return true;
	}

	@Override
	public boolean logout(String logoutInfo) {
		// The logout is reported at once, without waiting for an SDK callback.
		mOpeCenter.logout();
		isLogon = false;
		ASynPassport.getCurrentPasspor().setLoginUin("");
		ASynPassport.getCurrentPasspor().getDelegate().onLogoutSuccess("");
		return true;
	}

	@Override
	public void appUpdate(String updateInfo) {
	}

	@Override
	public void enterPlatform(String enterPlatformInfo) {
	}

	public void ValidationResultCallback(String ValidationInfo) {
	}
	
	@Override
	public void others(String otherInfo) {
		try {
			// For example {"funcode":"playerInfo","player":{"zoneId":"12"}} sets the server to
			// "12"; other funcodes are ignored, and a missing player object throws and is logged.
			JSONObject json = new JSONObject(otherInfo);
			String strfc = json.optString("funcode", "");
			if (strfc.equals("playerInfo")){
				String strServerId = "";
				JSONObject jsonPlayer = json.getJSONObject("player");
				if(jsonPlayer != null){
					if(jsonPlayer.has("zoneId")){
						strServerId = jsonPlayer.optString("zoneId", "");	
						mOpeCenter.setServer(strServerId);
					}
				}	
			}
		} catch (JSONException ejson) {
			ejson.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
