/*
 * Activity that lists saved location reminders, deletes them and shows a proximity-alert dialog.
 * getdata reads the reminders table into the shared GlobalValues.mLocReminders list and installs
 * an adapter whose delete callback calls onDeleteClick. Deleting cancels the reminder's proximity
 * alert, removes its row, then calls getdata again. The dialog text comes from
 * GlobalValues.proximityTitle and proximityMessage, and the isProximityAlert flag decides whether
 * onCreate shows it.
 */
package com.melvazo.android.findaroundme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvazo.android.database.PlaceDataSQL;
import com.melvazo.android.utils.GlobalValues;
import com.melvazo.android.utils.ListAdapter;

import java.util.ArrayList;

public class ReminderHome extends Activity {

	/**
	 * Static but reassigned on every onCreate; getdata and onDeleteClick both open their databases
	 * through it.
	 */
	private static PlaceDataSQL placeData;

	ListAdapter adapter;

	ListView reminderlist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homescreen);
		placeData = new PlaceDataSQL(ReminderHome.this);

		reminderlist = (ListView) findViewById(R.id.reminderlist);

		getdata();

		reminderlist
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						return false;
					}
				});

		// The flag is cleared before the dialog is shown, so a later onCreate does not show the
		// same alert again.
		if (GlobalValues.isProximityAlert == true) {
			GlobalValues.isProximityAlert = false;
			onAlertDialog();
		}

	}

	public void getdata() {

		String selectQuery = "SELECT id,title FROM reminders;";

		SQLiteDatabase db = placeData.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// Cleared first so repeated calls do not duplicate rows; each entry becomes a two-element
		// list of the id as text, then the title.
		GlobalValues.mLocReminders.clear();
		if (cursor.moveToFirst()) {
			do {
				ArrayList<String> temp = new ArrayList<String>();
				temp.add(String.valueOf(cursor.getInt(0)));
				temp.add(cursor.getString(1).toString());
				GlobalValues.mLocReminders.add(temp);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		// A new adapter is built on every reload; its delete callback treats the clicked view's
		// tag as the reminder id.
		adapter = new ListAdapter(getApplicationContext(),
				GlobalValues.mLocReminders) {
			@Override
			public boolean onClickDelete(View v) {
				onDeleteClick(v.getTag().toString());
				return false;
			}

		};

		reminderlist.setAdapter(adapter);
	}

	public void onNewClick(View v) {

		Intent intent = new Intent(ReminderHome.this, AddReminder.class);
		startActivity(intent);
		// Finishing removes this screen from the back stack, so Back from AddReminder does not
		// return to it.
		finish();

	}

	public void onBackClick(View v) {
		finish();
	}

	public void onDeleteClick(String index) {
		LocationManager locManager;

		locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Intent intent = new Intent(getApplicationContext(),
				myProximityService.class);

		String selectQuery = "SELECT * FROM reminders WHERE id = ?;";

		SQLiteDatabase db = placeData.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { index
				.toString() });

		// If no row matches, the intent carries no extras, but the PendingIntent is still built
		// and the delete still runs.
		if (cursor.moveToFirst()) {

			intent.putExtra("EventID", Integer.valueOf(index));
			intent.putExtra("title", cursor.getString(1).toString());
			intent.putExtra("message", cursor.getString(2).toString());

		}
		cursor.close();

		// The request code is the numeric id, e.g. index "7" gives code 7; a non-numeric index
		// throws NumberFormatException here.
		PendingIntent pendingIntent = PendingIntent.getService(
				getApplicationContext(), Integer.valueOf(index), intent,
				0);

		// remove proximity alert
		locManager.removeProximityAlert(pendingIntent);

		db.delete("reminders", "id=?", new String[] { index });
		db.close();

		// getdata already sets a fresh adapter, so this notifies that new one.
		getdata();
		adapter.notifyDataSetChanged();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GlobalValues.isProximityAlert = false;
		// Any exception from building or showing the dialog is silently ignored.
		try {
			onAlertDialog();
		} catch (Exception e) {
		}
	}

	/**
	 * The OK button only dismisses the dialog; nothing else changes.
	 */
	public void onAlertDialog() {

		AlertDialog.Builder mDialog;
		mDialog = new AlertDialog.Builder(ReminderHome.this);
		mDialog.setTitle(GlobalValues.proximityTitle);

		mDialog.setMessage(GlobalValues.proximityMessage);
		mDialog.setPositiveButton(getBaseContext().getString(R.string.OK),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		mDialog.show();

	}
}
