/*
 * Forwards the host activity's lifecycle events to native code. The constructor registers the
 * instance with WydDelegateManager both as a delegate and as an others-delegate. Each lifecycle
 * hook passes a name such as "callbackOnPause" to callback. That method posts a MyRunnable to the
 * GL thread, which calls callbackByMethodName with m_cppObjectAddr, the name and an empty string.
 * onActivityResult and onOthers do nothing, and of the public callbackOn methods only
 * callbackOnStop acts, by logging.
 */
package com.privelix.cycle;

import android.content.Intent;
import android.util.Log;

import wyd.adapter.IOthersDelegate;
import wyd.adapter.WydDelegateBase;
import wyd.adapter.WydDelegateManager;
import wyd.adapter.WydExtenderBase;

public class ActivityCycleCallBack extends WydExtenderBase implements WydDelegateBase, IOthersDelegate{
	
	/**
	 * Registration happens here, so an instance receives events from the moment it is constructed.
	 */
	public ActivityCycleCallBack(long major){
		super(major);
		
		WydDelegateManager.addDelegate(this);
		WydDelegateManager.addOthersDelegate(this);
	}

	@Override
	public String getVersion() {
		return "1.0.0";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onCreate() {
		callback("callbackOnCreate");
	}

	@Override
	public void onDestroy() {
		callback("callbackOnDestroy");
	}

	@Override
	public void onFinish() {
		callback("callbackOnFinish");
	}

	@Override
	public void onPause() {
		callback("callbackOnPause");
	}

	@Override
	public void onRestart() {
		callback("callbackOnRestart");
	}

	@Override
	public void onResume() {
		callback("callbackOnResume");
	}

	@Override
	public void onStart() {
		callback("callbackOnStart");
	}

	@Override
	public void onStop() {
		callback("callbackOnStop");
	}

	@Override
	public void onNewIntent(Intent intent) {
		callback("callbackOnNewIntent");
	}

	@Override
	public void onOthers(String methodName, Object[] values) {

	}
	
	public void callbackOnCreate(String s)
	{

	}
	
	public void callbackOnStart(String s)
	{

	}
	
	public void callbackOnResume(String s)
	{

	}
	
	public void callbackOnPause(String s)
	{

	}
	
	public void callbackOnStop(String s)
	{		
		Log.e("WydExtenderBase", "ACTIVITYCYCLE callbackOnStop");		
	}
	
	public void callbackOnDestroy(String s)
	{

	}
	
	public void callbackOnRestart(String s)
	{

	}
	
	public void callbackOnFinish(String s)
	{

	}
	
	public void callbackOnNewIntent(String s)
	{

	}
	
	/**
	 * Nothing runs synchronously: the native call happens only when the GL thread runs the posted
	 * runnable, which can be after the activity has already moved on to a later state.
	 */
	private void callback(String sCycleName)
	{
		// call back to cpp on the GL thread
		WydExtenderBase.runOnGLThread(new MyRunnable(sCycleName) {
			@Override
			public void run() 
			{
				Log.e("WydExtenderBase", "ACTIVITYCYCLE callback:" + this.sCycleName);
				callbackByMethodName(m_cppObjectAddr,sCycleName,"");
			}
		});
	}
	
	// runnable carrying the name of the cpp callback method
	public static abstract class MyRunnable implements Runnable {
		String  sCycleName = "";
		public MyRunnable(String sCycleName) {
			this.sCycleName = sCycleName;
		}
	}
}
