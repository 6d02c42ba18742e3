/*
 * Events the game implements; MZSDK's on* methods hand each one to the listener given to init.
 */
package com.evletix.mzsdk;

public interface MZSDKListener {
	void onInitSuccess(InitResult result);

	void onLoginSuccess(String result);

	void onLoginFail(int code, String msg);

	void onPaySuccess(PayResult result);

	void onPayFail(int code, String msg);

	void onLogout();

	void onSwitchAccount(String result);
}
