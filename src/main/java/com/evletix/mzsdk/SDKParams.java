/*
 * Typed reads over a Bundle: values are turned into text and then parsed, so stored ints and
 * numeric strings both work.
 */
package com.evletix.mzsdk;

import android.os.Bundle;

public class SDKParams {
	private final Bundle params;

	public SDKParams(Bundle params) {
		this.params = params;
	}

	public String getString(String key) {
		Object value = params.get(key);
		return value == null ? null : value.toString();
	}

	public int getInt(String key) {
		String value = getString(key);
		return value == null ? 0 : Integer.parseInt(value);
	}
}
