/*
 * Equals-based membership check; a null array throws NullPointerException.
 */
package com.evletix.mzsdk.utils;

public class Arrays {
	public static boolean contain(String[] values, String value) {
		return java.util.Arrays.asList(values).contains(value);
	}
}
