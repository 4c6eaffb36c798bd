/*
 * Concrete passport whose init, run on the main thread by the base class, registers one
 * DelegateM4399 as both lifecycle and others delegate. It then builds a PPHandler over WYDAccount
 * and WYDPurchase on the main activity and passes it to initSDK, which makes this the current
 * passport.
 */
package com.privelix.passport.impl;

import com.privelix.handler.PPHandler;
import com.privelix.passport.ASynPassport;

import wyd.adapter.WydDelegateManager;

public class Passport_M4399 extends ASynPassport{
	
	public Passport_M4399(long cppObjectAddr){
		super(cppObjectAddr);
        
	}
	
	@Override
	public void init() {
		
		DelegateM4399 delegateM4399 = new DelegateM4399();
		WydDelegateManager.addDelegate(delegateM4399);
		WydDelegateManager.addOthersDelegate(delegateM4399);
		
		WYDAccount account = new WYDAccount(ASynPassport.getMainActivity());
		WYDPurchase purchase = new WYDPurchase(ASynPassport.getMainActivity());
		this.initSDK(new PPHandler(account,purchase));
	}
	
}
