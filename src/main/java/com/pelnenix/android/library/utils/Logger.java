/*
 * Static wrappers over android.util.Log that add overloads for numbers, varargs, throwables and
 * timing; each overload ends in one of the String-based Log calls.
 */
package com.pelnenix.android.library.utils;

import android.text.TextUtils;
import android.util.Log;

public abstract class Logger {

	/**
	 * Each level goes to the matching {@link Log} call.
	 */
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void d(String tag, Number number) {
		// A null number is logged as the text "null".
		Logger.d(tag, String.valueOf(number == null ? "null" : number));
	}

	public static void d(String tag, Object... values) {
		// Joins the string form of each value with single spaces.
		Logger.d(tag, TextUtils.join(" ", values));
	}

	public static void e(String tag, Throwable e) {
		Logger.e(tag, Log.getStackTraceString(e));
	}

	public static void e(String tag, String msg, Throwable e) {
		// Builds "[msg] stacktrace", then hands it to e(String, String).
		Logger.e(tag, Utils.format("[%s] %s", msg == null ? "null" : msg, Log.getStackTraceString(e)));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}
	
	/**
	 * Logs elapsed milliseconds and returns the current time for chaining: start 1000 and now 1250
	 * log "msg [250]" and return 1250 as the next start.
	 */
	public static long time(String tag, String msg, long start) {
		long end = System.currentTimeMillis();
		d(tag, msg + " [" + (end - start) + "]");
		return end;
	}
}
