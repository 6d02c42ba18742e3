// Stand-in for the channel's SDK, which cannot be had here.
package com.mchsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.UUID;

public class MCApi {
	private String signKey;
	private IGPExitObsv personInfoObsv;
	private Button floating;

	public void setParams(String clientId, String clientName, String gameId, String gameName,
			String gameAppid, String signKey, String address) {
		this.signKey = signKey;
	}

	public void init(Context context, boolean isLandscape) {
	}

	public void initExitFromPersonInfoParams(IGPExitObsv obsv) {
		personInfoObsv = obsv;
	}

	/** The floating personal center: one logout button. */
	public void startFloating(Activity activity) {
		if (floating != null) return;
		floating = new Button(activity);
		floating.setText("注销");
		floating.setOnClickListener(v -> exitResult(personInfoObsv, -4));
		activity.addContentView(floating, new ViewGroup.LayoutParams(-2, -2));
	}

	public void stopFloating(Activity activity) {
		if (floating == null) return;
		((ViewGroup) floating.getParent()).removeView(floating);
		floating = null;
	}

	public void onResume(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void startlogin(Context context, IGPUserObsv obsv) {
		EditText name = new EditText(context);
		new AlertDialog.Builder(context).setView(name)
				.setPositiveButton("登录", (d, w) -> obsv.onFinish(login(name.getText().toString())))
				.show();
	}

	private GPUserResult login(String account) {
		GPUserResult result = new GPUserResult();
		result.mErrCode = -1;
		if (account.isEmpty()) return result;
		result.mErrCode = 1;
		result.account = account;
		result.accountNo = hash(account);
		result.token = UUID.randomUUID().toString();
		result.timeStamp = System.currentTimeMillis() / 1000;
		result.sign = hash(result.accountNo + result.token + result.timeStamp + signKey);
		return result;
	}

	private static String hash(String text) {
		return UUID.nameUUIDFromBytes(text.getBytes()).toString();
	}

	public void exitDialog(Context context, IGPExitObsv obsv) {
		new AlertDialog.Builder(context)
				.setPositiveButton("退出", (d, w) -> exitResult(obsv, 1)).show();
	}

	private static void exitResult(IGPExitObsv obsv, int code) {
		GPExitResult result = new GPExitResult();
		result.mResultCode = code;
		obsv.onExitFinish(result);
	}

	/** No billing service is here: every order answers unpaid. */
	public void pay(Context context, OrderInfo order, PayCallback callback) {
		callback.callback("-1");
	}
}
