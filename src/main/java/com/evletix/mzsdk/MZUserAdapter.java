/*
 * User plug-in contract a channel implements, with isSupportMethod naming the operations it backs.
 */
package com.evletix.mzsdk;

public abstract class MZUserAdapter {
	public abstract boolean isSupportMethod(String methodName);

	public abstract void login();

	public abstract void exit();

	public abstract void submitExtraData(UserExtraData extraData);
}
