/*
 * Exposes the YUTANGSDK singleton through the MZUserAdapter interface, initialising it on
 * construction and forwarding login, exit and submitExtraData to it.
 */
package com.evletix.mzsdk.yutang;

import android.app.Activity;

import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.MZUserAdapter;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.utils.Arrays;

 /**
 * YUTANG SDK 用户接口实现类<br>
 * 支持的方法:<br>
 * login()<br>
 * exit()<br>
 * submitExtraData(UserExtraData)<br>
 */
public class YUTANGUser extends MZUserAdapter {
	private Activity context;
	/**
	 * isSupportMethod reports only these three names as supported.
	 */
	private String[] supportedMethods = new String[] { "login", "exit",
			"submitExtraData" };

	/**
	 * Each new instance runs initSDK again on the shared singleton with the current MZSDK
	 * parameters.
	 */
	public YUTANGUser(Activity context) {
		this.context = context;
		YUTANGSDK.getInstance().initSDK(context,
				MZSDK.getInstance().getSDKParams());
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void login() {
		YUTANGSDK.getInstance().login();
	}

	@Override
	public void exit() {
		YUTANGSDK.getInstance().exit();
	}

	@Override
	public void submitExtraData(final UserExtraData extraData) {
		YUTANGSDK.getInstance().submitExtraData(extraData);
	}
}
