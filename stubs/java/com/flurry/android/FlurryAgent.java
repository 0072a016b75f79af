/*
 * Stand-in for the Flurry analytics agent (com.flurry.android), whose served versions lack
 * onStartSession(Context, String): it only logs what it is told.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session started for " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session ended for " + context.getClass().getSimpleName());
	}

	public static void logEvent(String eventId, boolean timed) {
		Log.i(TAG, "event " + eventId + (timed ? " (timed)" : ""));
	}
}
