// Stand-in for the channel's SDK, which cannot be had here.
package com.mchsdk.open;

public class GPExitResult {
	public int mResultCode;
}
