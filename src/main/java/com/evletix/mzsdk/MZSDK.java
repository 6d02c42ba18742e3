/*
 * Singleton hub between the game and a channel plug-in. init stores the listener, builds
 * PhoneUtils and loads the app's manifest meta-data, which the getters read through SDKParams.
 * Lifecycle calls go to the last ActivityCallbackAdapter set, and on* results go to the listener,
 * so init must come first.
 */
package com.evletix.mzsdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evletix.mzsdk.utils.PhoneUtils;

/** MZSDK for the game: the manifest meta-data, the channel's activity callback, the listener. */
public class MZSDK {
	private static MZSDK instance;
	private Bundle metaData;
	private MZSDKListener listener;
	private ActivityCallbackAdapter activityCallback;
	private PhoneUtils phoneUtils;

	/**
	 * Created on first use and then shared, so init from a later activity replaces the listener
	 * and meta-data.
	 */
	public static MZSDK getInstance() {
		if (instance == null) {
			instance = new MZSDK();
		}
		return instance;
	}

	public void init(Activity context, MZSDKListener listener) {
		this.listener = listener;
		this.phoneUtils = new PhoneUtils(context);
		try {
			metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// An unreadable meta-data block leaves an empty bundle, so the getters give 0 or null
		// rather than failing.
		if (metaData == null) {
			metaData = new Bundle();
		}
	}

	public Bundle getMetaData() {
		return metaData;
	}

	public SDKParams getSDKParams() {
		return new SDKParams(metaData);
	}

	/**
	 * A missing key gives 0; a value that is not an integer, such as "3.0", throws
	 * NumberFormatException.
	 */
	public int getAppID() {
		return getSDKParams().getInt("MZ_APPID");
	}

	public String getAppKey() {
		return getSDKParams().getString("MZ_APPKEY");
	}

	public int getSDKChannel() {
		return getSDKParams().getInt("MZ_CHANNEL");
	}

	public int getSDKVersionCode() {
		return getSDKParams().getInt("MZ_SDK_VERSION_CODE");
	}

	public PhoneUtils getPhoneUtils() {
		return phoneUtils;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	/**
	 * setActivityCallback must have run before the first lifecycle event arrives.
	 */
	public void onStart() {
		activityCallback.onStart();
	}

	public void onResume() {
		activityCallback.onResume();
	}

	public void onStop() {
		activityCallback.onStop();
	}

	public void onDestroy() {
		activityCallback.onDestroy();
	}

	public void onInitSuccess(InitResult result) {
		listener.onInitSuccess(result);
	}

	public void onLoginSuccess(String result) {
		listener.onLoginSuccess(result);
	}

	public void onLoginFail(int code, String msg) {
		listener.onLoginFail(code, msg);
	}

	public void onPaySuccess(PayResult result) {
		listener.onPaySuccess(result);
	}

	public void onPayFail(int code, String msg) {
		listener.onPayFail(code, msg);
	}

	public void onLogout() {
		listener.onLogout();
	}

	public void onSwitchAccount(String result) {
		listener.onSwitchAccount(result);
	}
}
