package com.melvazo.android.findaroundme;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melvazo.android.utils.GlobalValues;

/**
 * Started by a reminder's proximity alert: hands the reminder's title and message to
 * ReminderHome, which shows them.
 */
public class myProximityService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		GlobalValues.proximityTitle = intent.getStringExtra("title");
		GlobalValues.proximityMessage = intent.getStringExtra("message");
		GlobalValues.isProximityAlert = true;

		Intent reminder = new Intent(this, ReminderHome.class);
		reminder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(reminder);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
