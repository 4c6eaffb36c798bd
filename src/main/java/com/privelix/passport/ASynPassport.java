/*
 * Abstract base that turns passport calls from native code into Messages for a PPHandler, so
 * account and purchase work runs on that handler's thread. The constructor binds a
 * PassportDelegate to the native address and schedules the subclass's init on the main thread. The
 * shown subclass's init calls initSDK(PPHandler), which stores the handler, publishes this
 * instance as the shared current passport and gives both handler objects the delegate. The sending
 * methods need that handler, so they depend on init having run.
 */
package com.privelix.passport;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.privelix.delegate.IPassportDelegate;
import com.privelix.delegate.PassportDelegate;
import com.privelix.handler.PPHandler;

import wyd.adapter.WydExtenderBase;
import wyd.thirdparty.IWydPassport;

public abstract class ASynPassport extends IWydPassport {
	private static Activity mainActivity ;
	/**
	 * Null until initSDK(PPHandler) or setCurrentPasspor runs; the SDK callbacks in the impl
	 * classes reach the uid and delegate only through this.
	 */
	private static ASynPassport shareASynPassport = null;
	private IPassportDelegate delegate;
	private String UID = "";
	private boolean isLogon = false;

	/**
	 * Each sending call takes a new Message from the pool; this field holds only the most recent
	 * one.
	 */
	private Message message;
	private PPHandler m_handler;
	

	public ASynPassport(long cppObjAddr) {
		super(cppObjAddr);
		PassportDelegate pdelegate = new PassportDelegate();
		pdelegate.setDelegate(cppObjAddr);
		pdelegate.setCallbackObject(this);
		delegate = pdelegate;
		// Deferred to the main thread, so the constructor can return before m_handler exists.
		runOnMainThread(new PassportInitMainThreadRunnable(this, "") {
			public void run() {
				init();
			}
		});
	}
	
	public static ASynPassport getCurrentPasspor(){
		return shareASynPassport;
	}
	
	public static void setCurrentPasspor(ASynPassport pp){
		shareASynPassport = pp;
	}

	public void initSDK(PPHandler handler){
		Log.e("ASynPassport", "initSDK");
		this.m_handler = handler;
		ASynPassport.shareASynPassport = this;
		// Both handler objects get the same delegate instance that this passport holds, so their
		// results reach the same listener.
		this.m_handler.getAccount().setDelegate(getDelegate());
		this.m_handler.getPurchase().setDelegate(getDelegate());
		
	}
	
	public abstract void init();
	
	public static Activity getMainActivity(){
		mainActivity = WydExtenderBase.getActivity();
		return mainActivity;
	}

	public IPassportDelegate getDelegate() {
		return this.delegate;
	}

	public void setDelegate(IPassportDelegate ipd) {
		this.delegate = ipd;
	}

	public void initSDK(String sdkConfig) {
		runOnMainThread(new WydMainRunnable(sdkConfig){
			public void run(){
				// If init has not yet supplied the handler, the config is dropped with a log and
				// not retried.
				if(null == m_handler){
					Log.e("initSDK 1111", "null == m_handler");
					return;
				}
				m_handler.initSDK(m_args);
			}
		});
		
	}

	
	abstract class PassportInitMainThreadRunnable implements Runnable{
		// those values will be used in subclass
		protected Object m_callbackObj;
		protected String m_jsonArg;
		
		PassportInitMainThreadRunnable(Object obj, String args){
			m_callbackObj = obj;
			m_jsonArg = args;
		}
	}
	
	abstract class WydMainRunnable implements Runnable{

		// those values will be used in subclass
		public String m_args;

		WydMainRunnable(String args) {
			this.m_args = args;
		}
	}

	public void isLogin(String loginInfo){
		
	}
	
	public void login(String loginInfo){
		Log.e("JF", "ASynLogon");
		this.message = Message.obtain();
		this.message.obj = loginInfo;
		this.message.what = 0;
		// m_handler must be set by initSDK(PPHandler) before any of these sending methods runs.
		this.m_handler.sendMessage(this.message);
	}
	
	public void logout(String logoutInfo){
		Log.e("JF", "ASynLogout");
		this.message = Message.obtain();
		this.message.obj = logoutInfo;
		this.message.what = 1;
		this.m_handler.sendMessage(this.message);
	}
	
	public void enterPlatform(String enterPlatformInfo){
		Log.e("JF", "ASynEnterPlatform");
		this.message = Message.obtain();
        this.message.obj = enterPlatformInfo;
        this.message.what = 9;
        this.m_handler.sendMessage(this.message);
	}
	
	public void appVersionUpdate(String updateInfo){
		
	}
	
	public void appUpdate(String updateInfo) {
		Log.e("JF", "ASynAppUpdate");
		this.message = Message.obtain();
		this.message.obj = updateInfo;
		this.message.what = 10;
		this.m_handler.sendMessage(this.message);
	}
	
	public void startPurchase(String purchaseInfo){
		Log.e("JF", "ASynStartPurchase");
		this.message = Message.obtain();
        this.message.obj = purchaseInfo;
        this.message.what = 11;
        this.m_handler.sendMessage(this.message);
	}
	
	public String getVersion(){
		return null;
	}
	
	public String getLoginUin(){
		return this.UID;
	}
	
	public void setLoginUin(String uin){
		// Callers clear the login with "" rather than null, because isEmpty is called on uin.
		this.UID = uin;
		// Every login, switch, failure and logout passes here, so the uin tells the login state.
		this.isLogon = !uin.isEmpty();
	}
	
	public boolean isLogon(){
		return this.isLogon;
	}
	
	/**
	 * Code 12 reaches the account's others, and purchaseOthers below uses 13 for the purchase's
	 * others.
	 */
	public void accountOthers(String otherAccountInfo){
		Log.e("JF", "ASynStartPurchase");
		this.message = Message.obtain();
		this.message.obj = otherAccountInfo;
		this.message.what = 12;
		this.m_handler.sendMessage(this.message);
	}
	
	public void purchaseOthers(String otherPurchaseInfo){
		Log.e("JF", "ASynStartPurchase");
		this.message = Message.obtain();
		this.message.obj = otherPurchaseInfo;
		this.message.what = 13;
		this.m_handler.sendMessage(this.message);
	}
	
	public void others(String Info){
		
	}
}
