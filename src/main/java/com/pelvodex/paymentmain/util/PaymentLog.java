/*
 * Shared singleton that logs exceptions at error level.
 */
package com.pelvodex.paymentmain.util;

import android.util.Log;

public class PaymentLog {

	private static final PaymentLog instance = new PaymentLog();

	public static PaymentLog getInstance() {
		return instance;
	}

	public void E(String tag, Exception e) {
		// String.valueOf turns a null message into "null".
		Log.e(tag, String.valueOf(e.getMessage()), e);
	}
}
