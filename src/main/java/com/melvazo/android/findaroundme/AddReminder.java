/*
 * Lets the user search for places near the stored current location and save a chosen one as a
 * reminder with a location alert. PerformBackgroundTask clears and refills the shared lists in
 * GlobalValues from the parsed XML reply, then a GlobalAdapter is bound over them. A tap reads
 * those same lists at the tapped row's index, so they must not change between display and tap.
 * Adding a reminder inserts a row into the reminders table, reads back the newest id, and hands it
 * to setProximityAlert as both request code and EventID.
 */
package com.melvazo.android.findaroundme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.melvazo.android.database.PlaceDataSQL;
import com.melvazo.android.parser.XmlElement;
import com.melvazo.android.parser.XmlParser;
import com.melvazo.android.utils.CustomizeDialog;
import com.melvazo.android.utils.GlobalAdapter;
import com.melvazo.android.utils.GlobalValues;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Locale;

public class AddReminder extends Activity {

	/**
	 * Static, so it is replaced on each onCreate; the add handler opens a writable database from
	 * it and closes that database after every add.
	 */
	private static PlaceDataSQL placeData;
	private EditText edt_Text;
	private ListView mListview;
	private GlobalAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchreminderplace);

		placeData = new PlaceDataSQL(this);

		edt_Text = (EditText) findViewById(R.id.edt_TextView);
		mListview = (ListView) findViewById(R.id.layout_ListView);
		
		// The row index picks entries from the GlobalValues lists directly, so it is only valid
		// against the lists the current adapter was built from.
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int index, long id) {
				CustomizeDialog dialog = new CustomizeDialog(AddReminder.this) {

					@Override
					public void onAddClick(String title, String msg) {
						// A stored reminder whose latitude and longitude text both match the
						// chosen place's blocks the add and shows a toast instead.
						boolean isValid = false;
						String selectQuery = "SELECT id FROM reminders "
								+ "WHERE latitude = ? AND longitude = ?;";

						SQLiteDatabase db = placeData.getWritableDatabase();
						Cursor cursor = db.rawQuery(
								selectQuery,
								new String[] {
										GlobalValues.mGlobalLati.get(index).toString(),
										GlobalValues.mGlobalLong.get(index).toString() });
						if (cursor.getCount() != 0) {
							Toast.makeText(
									getApplicationContext(),
									"Already present", Toast.LENGTH_SHORT)
									.show();
						} else {
							isValid = true;
						}
						
						cursor.close();

						if (isValid) {
							// Stays -1 if the id query below finds no row, and that -1 then
							// becomes the alert's request code.
							int currentIndex = -1;
							ContentValues values = new ContentValues();
							values.put("title", title);
							values.put("message", msg); 
							values.put("latitude", GlobalValues.mGlobalLati.get(index).toString()); 
							values.put("longitude", GlobalValues.mGlobalLong.get(index).toString()); 
							db.insert("reminders", null, values);
							
							// retrieve record id
							String query = "SELECT id from reminders order by id DESC limit 1";
							// The highest id is taken as the new row's: if the insert got id 7, it
							// is read here and the alert gets request code 7.
							Cursor c = db.rawQuery(query, null);
							if (c != null && c.moveToFirst()) {
								currentIndex = c.getInt(0); //The 0 is the column index, we only have 1 column, so the index is 0
							}
							c.close();
							
							
							Toast.makeText(getApplicationContext(),
									"Record inserted Successfully !!!",
									Toast.LENGTH_SHORT).show();
							
							// set proximity alert
							setProximityAlert(Double.valueOf(GlobalValues.mGlobalLati.get(index).toString()), 
									Double.valueOf(GlobalValues.mGlobalLong.get(index).toString()), 
											currentIndex,
											title,
											msg);
						}
						
						// Closed on both branches, so each add opens and closes its own
						// connection.
						db.close();
						
						// The dialog closes whether or not a reminder was added; a duplicate only
						// gets the toast.
						dismiss();

					}

				};

				if (!dialog.isShowing()) {
					dialog.show(GlobalValues.mGlobalTitle.get(index).toString(),
										GlobalValues.mGlobalAddress.get(index).toString());
				}
			}

		});
	}
	
	public void onSearch(View v){
		// An empty field starts no search; otherwise the keyboard is hidden and a fresh task runs,
		// since an AsyncTask instance can execute only once.
		if(edt_Text.getText().toString().length() > 0){
			GlobalValues.hideSoftKeyboard(this);
			new PerformBackgroundTask().execute();
		}
	}
	
	public void onBack(View v){
		// Starts ReminderHome anew and finishes this screen, so it is not left on the back stack.
		startActivity(new Intent(this, ReminderHome.class));
		finish();
	}
	
	/**
	 * Shown by onPostExecute when no title was read, which also covers a request or parse that
	 * failed before any place was added.
	 */
	public void onAlertDialog(){
		AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
		mDialog.setTitle(getApplicationContext().getString(R.string.app_name));
		mDialog.setMessage(getApplicationContext().getString(R.string.result));
		mDialog.setPositiveButton(getApplicationContext().getString(R.string.OK),
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		mDialog.show();
	}
	
	/**
	 * Registers an alert around the place with no expiry; when the device crosses the circle, the
	 * system starts myProximityService carrying the reminder's id, title and message.
	 * FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code, so reusing
	 * an id replaces that alert's target.
	 */
	private void setProximityAlert(double lat, double lon, int requestCode, String title, String msg) {
	   float radius = 100f; //100 meters radius
	   long expiration =-1; // never expires

	   LocationManager locManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
	   
	   Intent intent = new Intent(
			   getApplicationContext(), 
			   myProximityService.class);
	   intent.putExtra("EventID", requestCode);
	   intent.putExtra("title", title);
	   intent.putExtra("message", msg);

	   PendingIntent pendingIntent = PendingIntent.getService
					  (getApplicationContext(),
					   requestCode, 
					   intent, 
					   PendingIntent.FLAG_CANCEL_CURRENT);
	    
	   locManager.addProximityAlert(lat, lon, radius, expiration, pendingIntent);
	}
	
	/**
	 * Runs the search off the UI thread: onPreExecute shows an indeterminate progress dialog,
	 * doInBackground fills the shared lists, and onPostExecute binds them or reports no result.
	 */
	private class PerformBackgroundTask extends AsyncTask<Object, Object, Object>{
		
		ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			String loading = new StringBuilder().append(getBaseContext().getString(R.string.loading)).append("...").toString();
			dialog = ProgressDialog.show(AddReminder.this, "", loading, true);
			// The list lets go of the shared lists before the search clears and refills them
			mListview.setAdapter(null);
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Network, parse and number errors all land in the one catch below, which ends the
			// loop but keeps whatever was already added.
			try {
				GlobalValues.mGlobalTitle.clear();
		    	GlobalValues.mGlobalAddress.clear();
		    	GlobalValues.mGlobalDistance.clear();
		    	GlobalValues.mGlobalLati.clear();
		    	GlobalValues.mGlobalLong.clear();
		    	GlobalValues.mGlobalRefrence.clear();
				
				// Centred on the stored current location with a 10000 m radius; the trimmed
				// keyword is URL-encoded as UTF-8, so coffee shop goes out as coffee+shop, and the
				// default locale sets the language.
				String getURL ="https://maps.googleapis.com/maps/api/place/search/xml?location="+GlobalValues.mGLati+","+
						GlobalValues.mGLogi+
						"&radius=10000&keyword="+
						URLEncoder.encode(edt_Text.getText().toString().trim(), "UTF-8")+
						"&language="+Locale.getDefault()+"&sensor=false&key=YOUR_API_KEY";

				XmlElement rootElement = XmlParser.parse(getURL);
				// Each child of the root is scanned for known fields, and each field found is
				// appended to its own list, so a place lacking a vicinity adds a title but no
				// address.
				for (XmlElement e : rootElement.getElements()) {
					for(int i=0;i < e.getElements().size();i++){
						if(e.getElements().get(i).getKey().toString().equals("name")){
							GlobalValues.mGlobalTitle.add(e.getElements().get(i).getValue());
						}else if(e.getElements().get(i).getKey().toString().equals("vicinity")){
							GlobalValues.mGlobalAddress.add(e.getElements().get(i).getValue());	
						}else if(e.getElements().get(i).getKey().toString().equals("reference")){
							GlobalValues.mGlobalRefrence.add(e.getElements().get(i).getValue());
						}else if(e.getElements().get(i).getKey().toString().equals("geometry")){
							String strLati = "";
							String strLng = "";
							// Coordinates sit two levels below geometry, so lat and lng are looked
							// for among its grandchildren; each value is both appended to its list
							// and kept for the distance.
							for (int j = 0; j < e.getElements().get(i)
									.getElements().size(); j++) {
								for (int k = 0; k < e.getElements().get(i)
										.getElements().get(j)
										.getElements().size(); k++) {
									if (e.getElements().get(i)
											.getElements().get(j)
											.getElements().get(k)
											.getKey()
											.equals("lat")) {

										strLati = e
												.getElements()
												.get(i)
												.getElements()
												.get(j)
												.getElements()
												.get(k)
												.getValue();

										GlobalValues.mGlobalLati
												.add(e.getElements().get(i)
														.getElements().get(j)
														.getElements().get(k)
														.getValue());

									} else if (e.getElements().get(i)
											.getElements().get(j)
											.getElements().get(k)
											.getKey()
											.equals("lng")) {
										GlobalValues.mGlobalLong
												.add(e.getElements().get(i)
														.getElements().get(j)
														.getElements().get(k)
														.getValue());

										strLng = e
												.getElements()
												.get(i)
												.getElements()
												.get(j)
												.getElements()
												.get(k)
												.getValue();
									}

								}
							}
							// Parsing throws if lat or lng was missing, leaving the strings empty;
							// the outer catch then stops the whole parse and keeps only the places
							// read before.
							float i1 = Float.parseFloat(GlobalValues.mGLati);
							float i2 = Float.parseFloat(GlobalValues.mGLogi);
							float j1 = Float.parseFloat(strLati);
							float j2 = Float.parseFloat(strLng);

							float dist = GlobalValues.calculateDistance(i1, i2,
									j1, j2);
							// At most two decimals with trailing zeros dropped: 1.2345 becomes
							// 1.23 and 2.0 becomes 2.
							DecimalFormat decimal = new DecimalFormat("#.##");

							GlobalValues.mGlobalDistance.add(""
									+ decimal.format(dist));
						
						}
					}
					GlobalValues.onAlignPlaces();
				}
		    }catch(Exception e){
		    	e.printStackTrace();
		    	// Also called on failure, because the per-child call above is skipped for the
		    	// child whose parsing threw.
		    	GlobalValues.onAlignPlaces();
		    }
			return null;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// A screen destroyed meanwhile, as on rotation, has no window for the dialogs
			if (isDestroyed()) return;
			dialog.dismiss();
			// Results are judged by titles alone; onSwapAscendingOrder runs on the shared lists
			// before the new adapter is built over them.
			if(GlobalValues.mGlobalTitle.size() != 0){
				GlobalValues.onSwapAscendingOrder();
				mAdapter = new GlobalAdapter(AddReminder.this);
				mListview.setAdapter(mAdapter);
			}else
				onAlertDialog();
		}
	}
	
	
}
