// Stand-in for the channel's SDK, which cannot be had here.
package com.mchsdk.open;

public class MCApiFactory {
	private static MCApi api;

	public static MCApi getMCApi() {
		if (api == null) {
			api = new MCApi();
		}
		return api;
	}
}
