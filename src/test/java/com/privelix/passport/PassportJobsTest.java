/*
 * Tests the 4399 passport at native address 1001 against the SDK's logged calls. It covers SDK
 * setup, login, cancel, logout, purchases, player info, the SDK's own switch and logout windows,
 * exit and destroy. Every test starts with the activity set up, which configures the SDK, and with
 * a new Passport_M4399.
 */
package com.privelix.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import cn.m4399.operate.OperateCenter;

import com.privelix.game.GameActivity;
import com.privelix.game.NativeSide;
import com.privelix.passport.impl.DelegateM4399;
import com.privelix.passport.impl.Passport_M4399;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import wyd.adapter.WydDelegateManager;

@RunWith(RobolectricTestRunner.class)
public class PassportJobsTest {
	private static final long ADDR = 1001L;
	/**
	 * A login report as native receives it: success, the uid, and the prefix 4399_.
	 */
	private static final String LOGIN_7 = "login {\"return\":\"success\",\"uid\":\"player7\",\"prefix\":\"4399_\"}";
	/**
	 * A logout report has an empty argument, hence the trailing space.
	 */
	private static final String LOGOUT = "logout ";

	private ActivityController<GameActivity> game;
	private Passport_M4399 passport;

	@Before
	public void startGame() throws Exception {
		game = Robolectric.buildActivity(GameActivity.class).setup();
		passport = new Passport_M4399(ADDR);
		NativeSide.settle();
	}

	@After
	public void closeGame() {
		// The guard avoids a second onDestroy in tests that destroyed the activity themselves.
		// Destroying also ends the SDK session, as activityDestroyEndsTheSdkSession shows.
		if (!game.get().isDestroyed()) {
			game.destroy();
		}
	}

	private void loginAs(String account) throws Exception {
		passport.login("{}");
		// The window is looked up only after settling. The OK click signs in with the typed
		// account, and the second settle lets the report reach native.
		NativeSide.settle();
		AlertDialog window = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(window).getView()).setText(account);
		window.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		NativeSide.settle();
	}

	private static void assertNothingCharged() {
		for (String call : NativeSide.sdkCalls()) {
			// Each SDK call serves as the failure message, so a stray recharge line shows which
			// order was charged.
			assertFalse(call, call.startsWith("recharge"));
		}
	}

	@Test
	public void setUpConfiguresTheSdkAndMakesThePassportCurrent() {
		assertEquals(Arrays.asList("setConfig gameKey=game-key-123", "init gameKey=game-key-123"), NativeSide.sdkCalls());
		assertTrue(DelegateM4399.bInitFinish);
		assertSame(passport, ASynPassport.getCurrentPasspor());

		// Calling activityOnCreate again, even with an empty config, must not set up the SDK a
		// second time: there are still only setConfig and init.
		DelegateM4399.activityOnCreate(null, game.get(), "");
		assertEquals(2, NativeSide.sdkCalls().size());
	}

	@Test
	public void loginReportsTheAccountAndFollowsTheLoginState() throws Exception {
		assertFalse(passport.isLogon());
		loginAs("player7");
		assertEquals(Collections.singletonList(LOGIN_7), NativeSide.received(ADDR));
		assertEquals("player7", passport.getLoginUin());
		assertTrue(passport.isLogon());

		// When already logged on, login reports the same account again without opening a second
		// window.
		passport.login("{}");
		NativeSide.settle();
		assertEquals(Arrays.asList(LOGIN_7, LOGIN_7), NativeSide.received(ADDR));
		assertEquals(1, Collections.frequency(NativeSide.sdkCalls(), "login window opened"));
	}

	@Test
	public void cancelledLoginReportsLogout() throws Exception {
		passport.login("{}");
		NativeSide.settle();
		// Cancel answers the SDK's login with a failure, which native sees as a logout report.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		NativeSide.settle();
		assertEquals(Collections.singletonList(LOGOUT), NativeSide.received(ADDR));
		assertFalse(passport.isLogon());
	}

	@Test
	public void logoutSignsOutAndClearsTheUin() throws Exception {
		loginAs("player7");
		passport.logout("{}");
		NativeSide.settle();
		assertEquals(Arrays.asList(LOGIN_7, LOGOUT), NativeSide.received(ADDR));
		assertTrue(NativeSide.sdkCalls().contains("logout uid=player7"));
		assertEquals("", passport.getLoginUin());
		assertFalse(passport.isLogon());
	}

	@Test
	public void purchaseHandsTheOrderToTheSdkWhichAnswersUnpaid() throws Exception {
		loginAs("player7");
		passport.startPurchase("{\"amount\":\"6\",\"orderid\":\"order-001\",\"productDesc\":\"60 gems\"}");
		NativeSide.settle();
		assertTrue(NativeSide.sdkCalls().contains("recharge amount=6 orderId=order-001 desc=60 gems"));
		assertEquals("not paid", ShadowLog.getLogsForTag("WYDPurchase").get(0).msg);
	}

	@Test
	public void purchaseWithoutAnIntegerAmountChargesNothing() throws Exception {
		loginAs("player7");
		// Three refused orders: no amount, an amount that is not an integer, and info that is not
		// JSON.
		passport.startPurchase("{\"orderid\":\"order-001\"}");
		passport.startPurchase("{\"amount\":\"6 yuan\",\"orderid\":\"order-001\"}");
		passport.startPurchase("amount 6");
		NativeSide.settle();
		assertNothingCharged();
	}

	@Test
	public void purchaseWithoutLoginOrInfoIsRefused() throws Exception {
		// Empty purchase info is refused before the login check: it only logs and shows no toast.
		passport.startPurchase("");
		NativeSide.settle();
		assertNull(ShadowToast.getLatestToast());
		assertEquals("start purchase message is null!", ShadowLog.getLogsForTag("WYDPurchase").get(0).msg);

		// Valid info while logged out shows a toast and reports a logout to native instead of
		// charging.
		passport.startPurchase("{\"amount\":\"6\",\"orderid\":\"order-001\",\"productDesc\":\"60 gems\"}");
		NativeSide.settle();
		assertEquals("登录已失效，请重新登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.singletonList(LOGOUT), NativeSide.received(ADDR));
		assertNothingCharged();
	}

	@Test
	public void playerInfoSetsTheSdkServer() throws Exception {
		// Only funcode playerInfo sets the server, from player.zoneId, so the roleLevel call must
		// not set 9.
		passport.accountOthers("{\"funcode\":\"roleLevel\",\"player\":{\"zoneId\":\"9\"}}");
		passport.accountOthers("{\"funcode\":\"playerInfo\",\"player\":{\"zoneId\":\"3\"}}");
		NativeSide.settle();
		List<String> calls = NativeSide.sdkCalls();
		assertEquals("setServer 3", calls.get(calls.size() - 1));
		assertFalse(calls.contains("setServer 9"));
	}

	@Test
	public void sdkWindowSwitchAndLogoutReachNative() throws Exception {
		// These calls imitate the SDK's floating window. They reach the passport only through the
		// listener that init stored when the activity was created, arriving as a login report and
		// then a logout report.
		OperateCenter.getInstance().switchAccountFromWindow("player7");
		NativeSide.settle();
		assertEquals(Collections.singletonList(LOGIN_7), NativeSide.received(ADDR));
		assertTrue(passport.isLogon());

		OperateCenter.getInstance().logoutFromWindow();
		NativeSide.settle();
		assertEquals(Arrays.asList(LOGIN_7, LOGOUT), NativeSide.received(ADDR));
		assertEquals("", passport.getLoginUin());
	}

	@Test
	public void exitAsksTheSdkAndFinishesOnlyWhenConfirmed() throws Exception {
		// The method name is matched without regard to case, so both ONEXIT and onExit open the
		// quit window.
		WydDelegateManager.onOthers("ONEXIT", null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		NativeSide.settle();
		// Cancel leaves the game running, and only Quit finishes the activity.
		assertFalse(game.get().isFinishing());

		WydDelegateManager.onOthers("onExit", null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		NativeSide.settle();
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void exitBeforeInitFinishedDoesNothing() {
		// With bInitFinish cleared, an exit request must not open the SDK's window.
		DelegateM4399.bInitFinish = false;
		WydDelegateManager.onOthers("onExit", null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void updateGoesToTheAccountWhichHasNone() throws Exception {
		passport.appUpdate("version 1.2 is out");
		NativeSide.settle();
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void passportWithoutNativeAddressPostsNothing() throws Exception {
		// With address 0, login still works but nothing is posted to native for it.
		passport = new Passport_M4399(0L);
		NativeSide.settle();
		loginAs("player7");
		assertTrue(passport.isLogon());
		assertEquals(Collections.emptyList(), NativeSide.received(0L));
	}

	@Test
	public void activityDestroyEndsTheSdkSession() throws Exception {
		loginAs("player7");
		// Destroying the activity tells the SDK to destroy, which drops the signed-in account.
		game.destroy();
		assertTrue(NativeSide.sdkCalls().contains("destroy"));
		assertFalse(OperateCenter.getInstance().isLogin());
	}
}
