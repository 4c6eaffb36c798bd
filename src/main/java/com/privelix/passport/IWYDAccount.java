/*
 * Base for a channel account implementation: it keeps an Android context and a passport delegate
 * and declares the calls PPHandler dispatches. Subclasses must supply the abstract calls; the base
 * logout reports false and others does nothing.
 */
package com.privelix.passport;

import android.content.Context;

import com.privelix.delegate.IPassportDelegate;

public abstract class IWYDAccount {
	public static String proccessName = "";
	public static String plugName = "";
	protected Context context;
	/**
	 * Assigned by ASynPassport.initSDK(PPHandler); null before that call.
	 */
	private IPassportDelegate delegate;
	
	public IWYDAccount(Context context){
		this.context = context;
	}
	
	public Context getContext(){
		return this.context;
	}

	public IPassportDelegate getDelegate() {
		return this.delegate;
	}

	public void setDelegate(IPassportDelegate iDelegate) {
		delegate = iDelegate;
	}
	
	public abstract void initSDK(String AccountInfo);

	public abstract boolean login(String loginInfo);

	public boolean logout(String logoutInfo) {
		return false;
	}

	public abstract void appUpdate(String updateInfo);

	public abstract void enterPlatform(String enterPlatformInfo);

	public abstract void ValidationResultCallback(String callbackInfo);
	
	public void others(String otherInfo){
			
	}
}
