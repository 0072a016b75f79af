/*
 * Shows a grid of twelve place categories, each with its icon, and opens SubCategory for the
 * tapped one after storing its position in GlobalValues.keyword_Number. The activity also listens
 * to every enabled location provider. It seeds GlobalValues.mGLati and mGLogi from the last known
 * location and overwrites them as updates arrive, until onDestroy unregisters it. When
 * GlobalValues.isNotification is set, the pushed message is shown once in a dialog. Three button
 * handlers open the search, reminder and current-location screens.
 */
package com.melvazo.android.findaroundme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.melvazo.android.utils.GlobalValues;

/**
 * The start screen: the twelve categories of title_array, and the current location kept in
 * GlobalValues for every search.
 */
public class HomeScreen extends Activity implements LocationListener {

	// One icon per category, in the order of title_array
	private static final int[] ICONS = { R.drawable.h_art, R.drawable.h_beautycare,
			R.drawable.h_education, R.drawable.h_entertainment, R.drawable.h_foodndrinks,
			R.drawable.h_healthcare, R.drawable.h_offices, R.drawable.h_store, R.drawable.h_travel,
			R.drawable.h_utilities, R.drawable.h_worshipplace, R.drawable.h_others };

	private LocationManager mLocationManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_homescreen);

		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.title_array)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView txt = (TextView) super.getView(position, convertView, parent);
				// The icon goes in the top slot, above the label. ICONS[position] assumes
				// title_array has no more entries than ICONS, which holds twelve.
				txt.setCompoundDrawablesWithIntrinsicBounds(0, ICONS[position], 0, 0);
				return txt;
			}
		});
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions run from 0 to 11, so the byte cast keeps them intact; position 4 opens
				// SubCategory titled "Food and drinks".
				GlobalValues.keyword_Number = (byte) position;
				startActivity(new Intent(HomeScreen.this, SubCategory.class));
			}
		});

		// The last known fix first, then every new one
		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// getProviders(true) gives enabled providers only. The last known location is applied
		// before registering, so any later update overwrites it. With several providers, the
		// latest report from any of them wins.
		for (String provider : mLocationManager.getProviders(true)) {
			Location last = mLocationManager.getLastKnownLocation(provider);
			if (last != null) {
				onLocationChanged(last);
			}
			// Updates come at most once a minute (60000 ms) and only after a move of 50 metres.
			mLocationManager.requestLocationUpdates(provider, 60000, 50, this);
		}

		// Opened from the push notification: the message is shown once
		if (GlobalValues.isNotification) {
			// Cleared before the dialog is built, so a HomeScreen created again, for example on
			// rotation, does not show the message a second time.
			GlobalValues.isNotification = false;
			new AlertDialog.Builder(this).setTitle(getString(R.string.app_name))
					.setMessage(GlobalValues.mTextNotification)
					.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this the manager keeps calling the destroyed activity and holds it in memory.
		mLocationManager.removeUpdates(this);
	}

	public void onSearch(View v) {
		startActivity(new Intent(this, CustomeSearch.class));
	}

	public void onAddReminder(View v) {
		startActivity(new Intent(this, ReminderHome.class));
	}

	public void onCurrentLocation(View v) {
		startActivity(new Intent(this, CurrentLocationMap.class));
	}

	@Override
	public void onLocationChanged(Location location) {
		// Stored as strings, so 48.85 becomes "48.85"; RootOnMap parses them back with
		// Double.valueOf.
		GlobalValues.mGLati = String.valueOf(location.getLatitude());
		GlobalValues.mGLogi = String.valueOf(location.getLongitude());
	}

	/**
	 * LocationListener requires these callbacks; provider and status changes are not acted on.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
