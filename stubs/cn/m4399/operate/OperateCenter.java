// Stand-in for the 4399 operate-center SDK, a sign-in and billing service that is not rebuilt.
// Its windows are plain AlertDialogs; each call that changes or asks something writes one log line
// (tag M4399Operate). Billing always answers unpaid.
package cn.m4399.operate;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;

public class OperateCenter {
	private static final String TAG = "M4399Operate";
	private static final int SUCCESS = 0;
	private static final int LOGIN_CANCELLED = 1;
	private static final int UNPAID = 2;
	private static final int LOGOUT = 3;

	private static OperateCenter instance;
	private OperateCenterConfig config;
	private OnInitGloabListener initListener;
	private User currentAccount;
	private String server = "";

	public interface OnInitGloabListener {
		void onInitFinished(boolean isLogin, User userInfo);

		void onSwitchUserAccountFinished(User userInfo);

		void onUserAccountLogout(boolean isLogout, int resultCode);
	}

	public interface OnLoginFinishedListener {
		void onLoginFinished(boolean success, int resultCode, User userInfo);
	}

	public interface OnRechargeFinishedListener {
		void onRechargeFinished(boolean success, int resultCode, String msg);
	}

	public interface OnQuitGameListener {
		void onQuitGame(boolean shouldQuit);
	}

	public static synchronized OperateCenter getInstance() {
		if (instance == null) {
			instance = new OperateCenter();
		}
		return instance;
	}

	public static String getResultMsg(int resultCode) {
		switch (resultCode) {
		case SUCCESS:
			return "success";
		case LOGIN_CANCELLED:
			return "login cancelled";
		case UNPAID:
			return "not paid";
		case LOGOUT:
			return "logged out";
		default:
			return "unknown result " + resultCode;
		}
	}

	public void setConfig(OperateCenterConfig config) {
		this.config = config;
		Log.i(TAG, "setConfig gameKey=" + config.getGameKey());
	}

	public void init(Activity activity, OnInitGloabListener listener) {
		initListener = listener;
		Log.i(TAG, "init gameKey=" + (config == null ? null : config.getGameKey()));
		listener.onInitFinished(isLogin(), currentAccount);
	}

	public boolean isLogin() {
		return currentAccount != null;
	}

	public User getCurrentAccount() {
		return currentAccount;
	}

	/** The login window: OK with a non-empty account signs in as that uid; Cancel or empty fails. */
	public void login(Activity activity, final OnLoginFinishedListener listener) {
		Log.i(TAG, "login window opened");
		final EditText account = new EditText(activity);
		new AlertDialog.Builder(activity)
				.setTitle("4399 login")
				.setView(account)
				.setCancelable(false)
				.setPositiveButton("OK", (dialog, which) -> {
					String uid = account.getText().toString().trim();
					if (uid.isEmpty()) {
						Log.i(TAG, "login failed: empty account");
						listener.onLoginFinished(false, LOGIN_CANCELLED, null);
					} else {
						listener.onLoginFinished(true, SUCCESS, signIn(uid));
					}
				})
				.setNegativeButton("Cancel", (dialog, which) -> {
					Log.i(TAG, "login cancelled");
					listener.onLoginFinished(false, LOGIN_CANCELLED, null);
				})
				.show();
	}

	public void logout() {
		Log.i(TAG, "logout uid=" + (currentAccount == null ? null : currentAccount.getUid()));
		currentAccount = null;
	}

	public void setServer(String serverId) {
		server = serverId;
		Log.i(TAG, "setServer " + server);
	}

	/** Billing: the stand-in takes no payment, so every recharge answers unpaid. */
	public void recharge(Activity activity, int amount, String orderId, String desc,
			OnRechargeFinishedListener listener) {
		Log.i(TAG, "recharge amount=" + amount + " orderId=" + orderId + " desc=" + desc);
		listener.onRechargeFinished(false, UNPAID, getResultMsg(UNPAID));
	}

	/** The quit window: confirm reports true, cancel false. */
	public void shouldQuitGame(Activity activity, final OnQuitGameListener listener) {
		new AlertDialog.Builder(activity)
				.setTitle("Quit the game?")
				.setCancelable(false)
				.setPositiveButton("Quit", (dialog, which) -> listener.onQuitGame(true))
				.setNegativeButton("Cancel", (dialog, which) -> listener.onQuitGame(false))
				.show();
	}

	public void destroy() {
		Log.i(TAG, "destroy");
		currentAccount = null;
		initListener = null;
	}

	/** The floating window's "switch account": signs in as uid and tells the init listener. */
	public void switchAccountFromWindow(String uid) {
		User user = signIn(uid);
		if (initListener != null) {
			initListener.onSwitchUserAccountFinished(user);
		}
	}

	/** The floating window's "log out": signs out and tells the init listener. */
	public void logoutFromWindow() {
		logout();
		if (initListener != null) {
			initListener.onUserAccountLogout(true, LOGOUT);
		}
	}

	private User signIn(String uid) {
		currentAccount = new User(uid);
		Log.i(TAG, "login uid=" + uid);
		return currentAccount;
	}
}
