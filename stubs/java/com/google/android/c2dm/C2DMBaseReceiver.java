/*
 * Stand-in for the C2DM push framework's base receiver (com.google.android.c2dm), which no
 * registry serves: an IntentService that hands the framework's registration and message intents
 * to the app's handlers.
 */
package com.google.android.c2dm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class C2DMBaseReceiver extends IntentService {
	public static final String REGISTRATION_CALLBACK_INTENT = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String C2DM_INTENT = "com.google.android.c2dm.intent.RECEIVE";

	public C2DMBaseReceiver(String senderId) {
		super(senderId);
	}

	public abstract void onRegistrered(Context context, String registrationId);

	public abstract void onUnregistered(Context context);

	public abstract void onError(Context context, String errorId);

	protected abstract void onMessage(Context context, Intent intent);

	@Override
	protected void onHandleIntent(Intent intent) {
		if (REGISTRATION_CALLBACK_INTENT.equals(intent.getAction())) {
			if (intent.getStringExtra("error") != null) {
				onError(this, intent.getStringExtra("error"));
			} else if (intent.getStringExtra("unregistered") != null) {
				onUnregistered(this);
			} else if (intent.getStringExtra("registration_id") != null) {
				onRegistrered(this, intent.getStringExtra("registration_id"));
			}
		} else if (C2DM_INTENT.equals(intent.getAction())) {
			onMessage(this, intent);
		}
	}
}
