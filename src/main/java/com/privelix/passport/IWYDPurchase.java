/*
 * Base for a channel's purchase code: a subclass gets the Context when built, receives its
 * delegate through setDelegate, and must implement initSDK and startPurchase, which take their
 * info as strings.
 */
package com.privelix.passport;

import android.content.Context;

import com.privelix.delegate.IPassportDelegate;

/**
 * Channel purchase API called by PPHandler. ASynPassport.initSDK sets the delegate before any
 * message is handled.
 */
public abstract class IWYDPurchase {
	protected Context context;
	private IPassportDelegate delegate;

	public IWYDPurchase(Context context){
		this.context = context;
	}

	public void setDelegate(IPassportDelegate iDelegate) {
		delegate = iDelegate;
	}

	public abstract void initSDK(String purchaseInfo);

	public abstract void startPurchase(String purchaseInfo);

	/**
	 * This method is optional, and the base body ignores its argument.
	 */
	public void others(String otherInfo){

	}
}
