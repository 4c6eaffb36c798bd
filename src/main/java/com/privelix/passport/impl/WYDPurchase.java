/*
 * Purchase implementation that starts an OperateCenter recharge from a JSON order string. If the
 * SDK session is no longer logged in, it shows a toast and logs out through the current passport
 * instead of paying. The recharge result is only logged and never reaches the passport delegate.
 */
package com.privelix.passport.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.m4399.operate.OperateCenter;

import com.privelix.passport.ASynPassport;
import com.privelix.passport.IWYDPurchase;

import org.json.JSONException;
import org.json.JSONObject;

public class WYDPurchase extends IWYDPurchase {
	private static final String TAG = "WYDPurchase";

	public WYDPurchase(Context context) {
		super(context);
	}

	public void initSDK(String initSDKParams) {
	}

	@Override
	public void startPurchase(String purchaseInfo) {
		if (!TextUtils.isEmpty(purchaseInfo)) {
			if(!OperateCenter.getInstance().isLogin()){
				// context is cast to Activity; Passport_M4399 builds this object with the main
				// activity.
				Toast.makeText((Activity)context, "登录已失效，请重新登录！", Toast.LENGTH_SHORT).show();  
				// The logout goes through the handler as code 1 to WYDAccount.logout, which clears
				// the uid and notifies the delegate.
				ASynPassport.getCurrentPasspor().logout("");
			}else{
			String amount = "";
			String orderId = "";
			String productDec = "";
			int rechargeAmount;
			try {
				// For example {"amount":"6","orderid":"A1","productDesc":"Gems"} recharges 6 for
				// order A1; a missing orderid or productDesc is passed on as "".
				JSONObject jsonObj = new JSONObject(purchaseInfo);
				if (jsonObj.has("amount"))
					amount = jsonObj.getString("amount");
				if (jsonObj.has("orderid"))
					orderId = jsonObj.getString("orderid");
				if (jsonObj.has("productDesc"))
					productDec = jsonObj.getString("productDesc");
				// amount must be an integer string, e.g. "6"; without one nothing is charged.
				rechargeAmount = Integer.parseInt(amount);
			} catch (JSONException | NumberFormatException e) {	
				e.printStackTrace();
				return;
			}
			OperateCenter.getInstance().recharge(ASynPassport.getMainActivity(),rechargeAmount,orderId,productDec,new OperateCenter.OnRechargeFinishedListener() {
				@Override
				public void onRechargeFinished(boolean success, int resultCode, String msg) {
					// success and msg are unused; only the SDK's message for resultCode is logged.
					String resultMessage = OperateCenter.getResultMsg(resultCode);
					Log.i(TAG, ""+resultMessage);
				}			
			});
		}
		} else {
			Log.e(TAG, "start purchase message is null!");
		}
	}
}
