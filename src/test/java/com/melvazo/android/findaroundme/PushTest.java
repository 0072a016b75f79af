/*
 * Runs C2DMReceiver directly on push intents. It checks that a registration stores its token. It
 * also checks that a message posts a notification and briefly wakes the screen, and that
 * HomeScreen shows the message when the notification is tapped.
 */
package com.melvazo.android.findaroundme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.melvazo.android.utils.GlobalValues;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

public class PushTest extends AppTest {

	/**
	 * Creates the receiver service with the intent and handles it synchronously on the test
	 * thread.
	 */
	private static void push(Intent intent) {
		Robolectric.buildIntentService(C2DMReceiver.class, intent).create().handleIntent();
	}

	@Test
	public void registrationStoresTheToken() {
		push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "token-1"));
		assertEquals("token-1", GlobalValues.deviceToken);
	}

	@Test
	public void aMessageIsNotifiedAndShownWhenTheNotificationIsTapped() {
		push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "New places near you"));
		Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("New places near you", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// Auto cancel removes the notification once it is tapped.
		assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
		PowerManager.WakeLock screenOn = ShadowPowerManager.getLatestWakeLock();
		assertTrue(screenOn.isHeld());
		// Eleven seconds of simulated clock; the wake lock is expected to be released by then.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
		assertFalse(screenOn.isHeld());

		// The intent held by the notification's PendingIntent, used to open HomeScreen as a tap
		// would.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(HomeScreen.class.getName(), tap.getComponent().getClassName());
		Robolectric.buildActivity(HomeScreen.class, tap).setup();
		assertEquals("New places near you", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Cleared by HomeScreen so the dialog is not shown again.
		assertFalse(GlobalValues.isNotification);
	}
}
