/*
 * Test activity that initialises MZSDK with itself as both context and listener, then creates the
 * YUTANG user. Each later lifecycle step runs the framework's handling first and then forwards to
 * MZSDK. Every listener event is logged as text for the tests.
 */
package com.evletix.mzsdk.yutang;

import android.app.Activity;
import android.os.Bundle;

import com.evletix.mzsdk.*;

import java.util.*;

/** The README's example: a game that starts MZSDK and the YUTANG plug-in. */
public class GameActivity extends Activity implements MZSDKListener {
	/**
	 * One entry per event, in arrival order; the tests mostly check the newest.
	 */
	final List<String> calls = new ArrayList<>();
	PayResult payResult;
	YUTANGUser user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MZSDK.getInstance().init(this, this);
		user = new YUTANGUser(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		MZSDK.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MZSDK.getInstance().onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		MZSDK.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MZSDK.getInstance().onDestroy();
	}

	public void onInitSuccess(InitResult result) { calls.add("init " + result.getFlag()); }
	public void onLoginSuccess(String result) { calls.add("login " + result); }
	public void onLoginFail(int code, String msg) { calls.add("loginFail " + code + " " + msg); }
	/**
	 * Stored whole rather than logged, so the tests can read its fields.
	 */
	public void onPaySuccess(PayResult result) { payResult = result; }
	public void onPayFail(int code, String msg) { calls.add("payFail " + code + " " + msg); }
	public void onLogout() { calls.add("logout"); }
	public void onSwitchAccount(String result) { calls.add("switch " + result); }
}
