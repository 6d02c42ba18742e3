/*
 * Stores one random ID per install in private preferences named mzsdk.
 */
package com.evletix.mzsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PhoneUtils {
	private final SharedPreferences prefs;

	public PhoneUtils(Context context) {
		prefs = context.getSharedPreferences("mzsdk", Context.MODE_PRIVATE);
	}

	/** A UUID made on the first call and kept, so each call gives the same value. */
	public String makeZmUid() {
		String uid = prefs.getString("zmuid", null);
		if (uid == null) {
			uid = UUID.randomUUID().toString();
			// apply updates the in-memory preferences at once, so an immediate second call already
			// finds the ID.
			prefs.edit().putString("zmuid", uid).apply();
		}
		return uid;
	}
}
