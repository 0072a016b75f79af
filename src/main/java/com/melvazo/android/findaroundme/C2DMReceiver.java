/*
 * Handles push registration and messages: the registration id goes into GlobalValues.deviceToken,
 * and each message is shown as a notification that opens HomeScreen, with its text kept in
 * GlobalValues and isNotification set for other screens.
 */
package com.melvazo.android.findaroundme;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.google.android.c2dm.C2DMBaseReceiver;
import com.melvazo.android.utils.GlobalValues;

public class C2DMReceiver extends C2DMBaseReceiver {

	public C2DMReceiver() {
		super("sender@push.example");
	}

	@Override
	public void onRegistrered(Context context, String registrationId) {
		GlobalValues.deviceToken = registrationId;
	}

	@Override
	public void onUnregistered(Context context) {
	}

	@Override
	public void onError(Context context, String errorId) {
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		
		// Concatenation with an empty string turns a missing message extra into the text null
		// rather than a null reference.
		CharSequence contentTitle = ""+intent.getStringExtra("message");
		GlobalValues.mTextNotification = ""+intent.getStringExtra("message");
		NotificationManager notificationManager = (NotificationManager) 
				getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification notification = new Notification(icon, "", when);
		Intent notificationIntent = new Intent(this, HomeScreen.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		notification.contentIntent = contentIntent;
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, contentTitle);
		// Auto-cancel removes the notification once tapped; insistent repeats its sound until the
		// user responds.
		notification.flags |= Notification.FLAG_AUTO_CANCEL |Notification.FLAG_INSISTENT;
		
		notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;

		// Milliseconds: wait 100, vibrate 100, pause 200, vibrate 500.
		long[] vibrate = {
				100,100,
				200,500};
		
		notification.vibrate = vibrate;

		// The fixed id 1 makes each new message replace the previous notification.
		notificationManager.notify(1, notification);
		
		GlobalValues.isNotification = true;
		
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	    // This wake lock turns the screen on and lets it go after ten seconds.
	    PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.FULL_WAKE_LOCK, "TAG");
	    wl.acquire(10 * 1000);	
	   
	    
	}

}
