/*
 * Empty lifecycle hooks that MZSDK forwards to; subclasses override the ones they need.
 */
package com.evletix.mzsdk;

public class ActivityCallbackAdapter {
	public void onStart() {
	}

	public void onResume() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}
}
