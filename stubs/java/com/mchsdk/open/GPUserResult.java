// Stand-in for the channel's SDK, which cannot be had here.
package com.mchsdk.open;

public class GPUserResult {
	int mErrCode;
	String account, accountNo, token, sign;
	long timeStamp;

	public int getmErrCode() {
		return mErrCode;
	}

	public String getAccount() {
		return account;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public String getToken() {
		return token;
	}

	public String getSign() {
		return sign;
	}

	public long getTimeStamp() {
		return timeStamp;
	}
}
