/*
 * Dispatches passport requests, posted as Messages, to an account object and a purchase object on
 * the thread that owns this handler. The what code selects the target call and obj carries its
 * string argument; initSDK hands one non-empty config string to both objects, account first.
 */
package com.privelix.handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.privelix.passport.IWYDAccount;
import com.privelix.passport.IWYDPurchase;

public class PPHandler extends Handler {
	private IWYDAccount passport;
	private IWYDPurchase purchase;

	public IWYDAccount getAccount() {
		return passport;
	}

	public IWYDPurchase getPurchase() {
		return purchase;
	}

	public PPHandler(IWYDAccount data, IWYDPurchase purchase) {
		this.passport = data;
		this.purchase = purchase;
	}

	public void initSDK(String jsonInfo) {
		String SDKInitConfig = "";
		if (jsonInfo != null && jsonInfo.length() > 0) {
			SDKInitConfig = jsonInfo;
		}
		// Reached with the config only when jsonInfo was non-null and non-empty, so neither SDK is
		// initialized with a blank config.
		if (SDKInitConfig != "") {
			passport.initSDK(SDKInitConfig);
			purchase.initSDK(SDKInitConfig);
		}
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		Log.e("handleMessage", "msg.what:" + msg.what);
		String info = msg.obj.toString();
		// These codes match the ones ASynPassport sets: 0 login, 1 logout, 9 platform, 10 update,
		// 11 purchase, and 12 and 13 for the account and purchase channel-specific calls.
		switch (msg.what) {
		case 0:
			passport.login(info); // SDK登陆接口
			break;
		case 1:
			passport.logout(info); // SDK注销接口
			break;
		case 9:
			passport.enterPlatform(info); // 平台接口
			break;
		case 10:
			passport.appUpdate(info); // 更新接口
			break;
		case 11:
			purchase.startPurchase(info); // 支付接口
			break;
		case 12:
			passport.others(info); // 渠道内部特有接口
			break;
		case 13:
			purchase.others(info); // 渠道内部特有接口
			break;
		// Any other code shows obj as toast text in the account's context, so obj must be a String
		// here rather than anything with toString.
		default:
			Toast.makeText(passport.getContext(), (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
