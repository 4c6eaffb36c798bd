/*
 * Contract for receiving account results as single String messages, covering login, logout,
 * registration, checks, relogin, password, email binding and purchase outcomes, plus a long handle
 * set through setDelegate.
 */
package com.privelix.delegate;

public interface IPassportDelegate {
	public void onLoginSuccess(String message);

	public void onLoginFail(String message);

	public void onLogoutSuccess(String message);

	public void onLogoutFail(String message);

	public void onRegisterSuccess(String message);

	public void onRegisterFail(String message);

	public void onCheck(String message);

	public void onCheckResponeSuccess(String message);

	public void onCheckResponeFail(String message);

	public void onReloginSuccess(String message);

	public void onReloginFail(String message);

	public void onChangePasswordSuccess(String message);

	public void onChangePasswordFail(String message);

	public void onRetrievePasswordSuccess(String message);

	public void onRetrievePasswordFail(String message);

	public void onBindEMailSuccess(String message);

	public void onBindEMailFail(String message);

	public void onCompleteTransaction(String message);

	public void onProductPurchaseFail(String message);

	public void onProductPurchaseCancel(String message);

	public void setDelegate(long delegate);

	/**
	 * PassportDelegate ignores the argument and returns the value last passed to setDelegate, or 0
	 * if it was never called.
	 */
	public long getDelegate(long delegate);

}
