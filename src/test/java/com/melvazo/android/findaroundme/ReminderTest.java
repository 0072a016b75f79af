/*
 * Robolectric checks of reminders: adding one from an AddReminder search or from a
 * FindAroundActivity result row, refusing a duplicate, deleting one from ReminderHome, and showing
 * the reminder when its proximity alert fires. Every add or delete is checked twice: in the
 * reminders table read back through PlaceDataSQL, and in the proximity alerts the ProximityAlerts
 * shadow records. The alerts list is emptied before each test, and AppTest resets the location and
 * the result lists in GlobalValues.
 */
package com.melvazo.android.findaroundme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvazo.android.database.PlaceDataSQL;
import com.melvazo.android.utils.GlobalValues;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The shadow applies to every test here, replacing LocationManager's proximity alert methods.
 */
@Config(shadows = ReminderTest.ProximityAlerts.class)
public class ReminderTest extends AppTest {

	/** Keeps the proximity alerts, which stock Robolectric drops. */
	@Implements(LocationManager.class)
	public static class ProximityAlerts extends ShadowLocationManager {
		/**
		 * Static so tests can read it without reaching the shadow instance. Each entry holds
		 * latitude, longitude, radius and PendingIntent, with the expiration dropped.
		 */
		static final List<Object[]> alerts = new ArrayList<>();

		@Implementation
		protected void addProximityAlert(double latitude, double longitude, float radius, long expiration,
				PendingIntent intent) {
			alerts.add(new Object[] { latitude, longitude, radius, intent });
		}

		@Implementation
		protected void removeProximityAlert(PendingIntent intent) {
			// Drops every recorded alert whose PendingIntent equals the one given, so a deletion
			// shows as a shorter list.
			alerts.removeIf(alert -> alert[3].equals(intent));
		}
	}

	@Before
	public void clearAlerts() {
		ProximityAlerts.alerts.clear();
	}

	/** The stored reminders, a row each: id, title, message, latitude, longitude. */
	private static List<String> reminders() {
		List<String> rows = new ArrayList<>();
		// Opens its own helper on the same database, so rows are read as stored. The columns are
		// TEXT, so "51.5030" keeps its trailing zero.
		Cursor c = new PlaceDataSQL(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("SELECT * FROM reminders", null);
		while (c.moveToNext()) {
			rows.add(c.getInt(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4));
		}
		c.close();
		return rows;
	}

	/** Fills in the shown dialog's message and presses Add. */
	private static Dialog add(String message) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.txt_msg)).setText(message);
		// Presses Add; on success the dialog closes and a row and an alert are added.
		dialog.findViewById(R.id.btn_add_reminder).performClick();
		return dialog;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void assertAlert(int index, String at, String title, int id) {
		Object[] alert = ProximityAlerts.alerts.get(index);
		// The boxed doubles print without trailing zeros, so 51.503 and -0.119 give
		// "51.503,-0.119".
		assertEquals(at, alert[0] + "," + alert[1]);
		assertEquals(100f, alert[2]);
		Intent intent = shadowOf((PendingIntent) alert[3]).getSavedIntent();
		assertEquals(myProximityService.class.getName(), intent.getComponent().getClassName());
		assertEquals(title, intent.getStringExtra("title"));
		// EventID is expected to be the reminder's row id, which is 1 for the first row.
		assertEquals(id, intent.getIntExtra("EventID", 0));
	}

	@Test
	public void addsAReminderFromItsOwnSearchOnlyOnce() throws Exception {
		ReminderHome home = Robolectric.buildActivity(ReminderHome.class).setup().get();
		home.onNewClick(null);
		AddReminder screen = next(home, AddReminder.class);
		((EditText) screen.findViewById(R.id.edt_TextView)).setText("pizza");
		// The search runs in the background; waitForSearch waits for the list or the no-result
		// alert.
		screen.onSearch(null);
		waitForSearch(screen);
		ListView list = (ListView) screen.findViewById(R.id.layout_ListView);

		list.performItemClick(null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Bella Pizza", text(dialog, R.id.txt_title));
		assertEquals("21 Market Row", text(dialog, R.id.txt_area));
		add("Buy a pizza");
		assertFalse(dialog.isShowing());
		// Title and area come from the tapped result, the message from the dialog, and the
		// coordinates are stored as text.
		assertEquals(List.of("1|Bella Pizza|Buy a pizza|51.5030|-0.1190"), reminders());
		assertEquals(1, ProximityAlerts.alerts.size());
		assertAlert(0, "51.503,-0.119", "Bella Pizza", 1);

		// The same place again: a toast refuses it, and neither a row nor an alert is added.
		list.performItemClick(null, 0, 0);
		add("Again");
		assertEquals("Already present", ShadowToast.getTextOfLatestToast());
		assertEquals(1, reminders().size());
		assertEquals(1, ProximityAlerts.alerts.size());

		// A search for a name with an ampersand; the place has no vicinity
		((EditText) screen.findViewById(R.id.edt_TextView)).setText("M&S");
		screen.onSearch(null);
		// Right after a new search starts the list has no adapter, so the old results are gone
		// before the new ones come.
		assertNull(list.getAdapter());
		waitForSearch(screen);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("M&S Food Hall", text(ShadowDialog.getLatestDialog(), R.id.txt_title));
		// A place with no vicinity shows an empty area.
		assertEquals("", text(ShadowDialog.getLatestDialog(), R.id.txt_area));

		screen.onBack(null);
		started(screen, ReminderHome.class);
	}

	@Test
	public void listsDeletesAndAddsRemindersFromTheResultList() throws Exception {
		ListView results = (ListView) findAround("museum").findViewById(R.id.layout_ListView);
		// Each result row has an alarm icon that opens the add dialog for that row's place.
		results.getAdapter().getView(0, null, results).findViewById(R.id.img_alarm).performClick();
		assertEquals("Old Town Museum", text(ShadowDialog.getLatestDialog(), R.id.txt_title));
		add("Look at the old town");
		results.getAdapter().getView(1, null, results).findViewById(R.id.img_alarm).performClick();
		add("See the river");
		assertEquals(List.of("1|Old Town Museum|Look at the old town|51.4994|-0.1273",
				"2|Riverside Gallery|See the river|51.5080|-0.1281"), reminders());
		// The second alert, at index 1, belongs to the second row, id 2.
		assertAlert(1, "51.508,-0.1281", "Riverside Gallery", 2);

		ActivityController<ReminderHome> controller = Robolectric.buildActivity(ReminderHome.class).setup();
		ReminderHome home = controller.get();
		ListView list = (ListView) home.findViewById(R.id.reminderlist);
		assertEquals(2, list.getAdapter().getCount());
		// Deleting row 0 removes its row and its alert, leaving only id 2.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_reminder_delete).performClick();
		assertEquals(1, ProximityAlerts.alerts.size());
		assertAlert(0, "51.508,-0.1281", "Riverside Gallery", 2);
		assertEquals(1, reminders().size());
		// Looked up again to read the list as shown after the delete.
		list = (ListView) home.findViewById(R.id.reminderlist);
		assertEquals("Riverside Gallery", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.txtView)).getText());

		home.onNewClick(null);
		started(home, AddReminder.class);
		// Opening AddReminder also finishes ReminderHome.
		assertTrue(home.isFinishing());
	}

	/**
	 * Starts myProximityService with the extras a proximity alert carries and startId 1, then
	 * returns the intent it used to open ReminderHome.
	 */
	private static Intent fire(String title, String message) {
		Intent alert = new Intent(RuntimeEnvironment.getApplication(), myProximityService.class)
				.putExtra("EventID", 1).putExtra("title", title).putExtra("message", message)
				.putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true);
		Robolectric.buildService(myProximityService.class, alert).create().startCommand(0, 1);
		Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ReminderHome.class.getName(), shown.getComponent().getClassName());
		return shown;
	}

	@Test
	public void aFiringAlertShowsItsReminder() {
		ActivityController<ReminderHome> controller = Robolectric.buildActivity(ReminderHome.class,
				fire("Bella Pizza", "Buy a pizza")).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Bella Pizza", shadowOf(dialog).getTitle());
		assertEquals("Buy a pizza", shadowOf(dialog).getMessage());

		// A second alert reaches the open screen through newIntent, and its message replaces the
		// first.
		controller.newIntent(fire("City Bank", "Pay in"));
		assertEquals("Pay in", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The flag is cleared once the alert has been shown.
		assertFalse(GlobalValues.isProximityAlert);
	}
}
