/*
 * Connects the OperateCenter SDK to the host activity's lifecycle and to the shared passport.
 * activityOnCreate reads AppId and AppKey from a JSON string, builds the SDK config and starts SDK
 * initialization. The listener passed to init keeps WYDAccount.isLogon and the current passport's
 * uid in step with SDK account switches and logouts. onDestroy tears the SDK down, and onOthers
 * handles an exit request only once initialization has finished.
 */
package com.privelix.passport.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.privelix.passport.ASynPassport;

import org.json.JSONException;
import org.json.JSONObject;

import wyd.adapter.IOthersDelegate;
import wyd.adapter.WydDelegateBase;

public class DelegateM4399 implements WydDelegateBase, IOthersDelegate {
	
	/**
	 * Set only by onInitFinished, so exit requests are ignored until the SDK is ready.
	 */
	public static boolean bInitFinish = false;
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onCreate() {
	}

	/**
	 * Expects {"SDKInitConfig":{"AppId":"...","AppKey":"..."}}; both keys are needed to overwrite
	 * the static values. A null or empty js skips SDK setup, leaving WYDAccount.mOpeCenter null
	 * for login and logout.
	 */
	public static void activityOnCreate(Bundle savedInstanceState,Activity ac,String js) {
		
		if(!TextUtils.isEmpty(js)){
			JSONObject iapInfo;
			try {
				iapInfo = new JSONObject(js);
				if (iapInfo.has("SDKInitConfig")) {
					JSONObject strIapInfoObj = iapInfo.getJSONObject("SDKInitConfig");
					if (strIapInfoObj.has("AppId") && strIapInfoObj.has("AppKey")) {
						WYDAccount.AppId = strIapInfoObj.getString("AppId");
						WYDAccount.AppKey = strIapInfoObj.getString("AppKey");	
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs even if the JSON failed to parse, using whatever AppKey already holds.
			WYDAccount.mOpeCenter = OperateCenter.getInstance();
			// Only AppKey goes into the config as the game key; the orientation is fixed to
			// reverse landscape and debug is off.
			WYDAccount.mOpeConfig = new OperateCenterConfig.Builder(ASynPassport.getMainActivity())
					.setGameKey(WYDAccount.AppKey)
					.setDebugEnabled(false)
					.setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
					.setPopLogoStyle(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
					.setSupportExcess(false)
					.setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT)
					.build();
			WYDAccount.mOpeCenter.setConfig(WYDAccount.mOpeConfig);
			WYDAccount.mOpeCenter.init(ASynPassport.getMainActivity(), new OperateCenter.OnInitGloabListener(){
				@Override
				public void onInitFinished(boolean isLogin, User userInfo) {
					// Only the login flag is taken from init; the passport uid stays unset until a
					// login or switch reports one.
					WYDAccount.isLogon = isLogin;
					DelegateM4399.bInitFinish = true;
				}
				@Override
				public void onSwitchUserAccountFinished(User userInfo){//账号切换
					// A switch is reported to the delegate as a new login, with the same return,
					// uid and prefix payload that WYDAccount.login sends.
					WYDAccount.isLogon = true;
					JSONObject message = new JSONObject();
					try {
						message.put("return", "success");
						message.put("uid", userInfo.getUid());
						message.put("prefix", "4399_");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ASynPassport.getCurrentPasspor().setLoginUin(userInfo.getUid());
					ASynPassport.getCurrentPasspor().getDelegate().onLoginSuccess(message.toString());
				}

				@Override
				public void onUserAccountLogout(boolean isLogout, int resultCode) {//注销
					// Clears the uid and reports a logout with an empty payload, whatever isLogout
					// and resultCode hold.
					WYDAccount.isLogon = false;
					ASynPassport.getCurrentPasspor().setLoginUin("");
					ASynPassport.getCurrentPasspor().getDelegate().onLogoutSuccess("");
				}
			});
		}
	}

	@Override
	public void onDestroy() {
		OperateCenter.getInstance().destroy();
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onNewIntent(Intent intent) {	
	}

	@Override
	public void onOthers(String funcName, Object[] args) {
		// The name is matched case-insensitively; other names are ignored.
		if (funcName.equalsIgnoreCase("onExit") && bInitFinish) {
						OperateCenter.getInstance().shouldQuitGame(
								ASynPassport.getMainActivity(),
								new OperateCenter.OnQuitGameListener() {
									@Override
									public void onQuitGame(boolean shouldQuit) {
										// The activity is finished only when the SDK answers that
										// the game should quit.
										if(shouldQuit){
											ASynPassport.getMainActivity().finish();
										}
									}
								}
						);
						
			
		}
	}

	

}
