/*
 * Immutable single-flag result passed to onInitSuccess; the tests expect false.
 */
package com.evletix.mzsdk;

public class InitResult {
	private final boolean flag;

	public InitResult(boolean flag) {
		this.flag = flag;
	}

	public boolean getFlag() {
		return flag;
	}
}
