/*
 * Runs a nearby-place search on a background task and lists the results. onCreate sets the title
 * from GlobalValues.keyWordTitle and wires row taps to RootOnMap. It then starts
 * PerformBackgroundTask. The task clears the six shared GlobalValues lists and queries the Places
 * XML search around GlobalValues.mGLati and mGLogi. It fills the lists one place at a time, then
 * either binds a GlobalAdapter or shows a no-result alert. The other screens read those static
 * lists by index, so the search must finish before RootOnMap or MapDetails is opened.
 */
package com.melvazo.android.findaroundme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvazo.android.parser.XmlElement;
import com.melvazo.android.parser.XmlParser;
import com.melvazo.android.utils.GlobalAdapter;
import com.melvazo.android.utils.GlobalValues;

import java.text.DecimalFormat;
import java.util.Locale;

public class FindAroundActivity extends Activity {
	private ListView mListview;
	private GlobalAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_findaround);

		TextView mTitle_Text = (TextView) findViewById(R.id.txt_TitleBar);
		mTitle_Text.setText(GlobalValues.keyWordTitle);
		mListview = (ListView) findViewById(R.id.layout_ListView);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Cleared so that pin pop-ups opened through this route show no arrow image; onMap
				// sets the flag back on.
				GlobalValues.isArrowVisable = false;
				// The tapped row is handed to RootOnMap through GlobalValues, because the Intent
				// carries no extras.
				GlobalValues.Index_Value = (byte) position;
				Intent i = new Intent(FindAroundActivity.this, RootOnMap.class);
				startActivity(i);
			}
		});
		// Started on every onCreate, so a recreated screen runs the whole search again.
		new PerformBackgroundTask().execute();
	}

	public void onBack(View v) {
		finish();
	}

	public void onMap(View v) {
		// With the flag on, ItemizedMapOverlay adds an arrow to each pin pop-up.
		GlobalValues.isArrowVisable = true;
		startActivity(new Intent(this, MapDetails.class));
	}

	private class PerformBackgroundTask extends
			AsyncTask<Object, Object, Object> {
		/**
		 * Created in onPreExecute on the UI thread and dismissed in onPostExecute; doInBackground
		 * never touches it.
		 */
		ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			String loading = getBaseContext().getString(R.string.loading).toString() + "...";
			// The final argument makes the dialog indeterminate: a spinner with no progress value.
			dialog = ProgressDialog.show(FindAroundActivity.this, "", loading,
					true);
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				// All lists are emptied before each search, so indices start at zero and earlier
				// results cannot mix with the new ones.
				GlobalValues.mGlobalTitle.clear();
				GlobalValues.mGlobalAddress.clear();
				GlobalValues.mGlobalDistance.clear();
				GlobalValues.mGlobalLati.clear();
				GlobalValues.mGlobalLong.clear();
				GlobalValues.mGlobalRefrence.clear();
				// The search radius is 10000 metres. Spaces in the keyword become %20, and the
				// language is the default Locale string, such as en_US.
				String getURL = "https://maps.googleapis.com/maps/api/place/search/xml?location="+GlobalValues.mGLati+","+GlobalValues.mGLogi+"&radius=10000&types="+GlobalValues.keyword.toString().replaceAll(" ","%20")+"&language="+Locale.getDefault()+"&sensor=false&key=YOUR_API_KEY";
				// The parsed root's children are the response status followed by the result
				// places; the status is checked next.
				XmlElement ele = XmlParser.parse(getURL);
				// No match by place type: search again by keyword
				if (ele.getElements().get(0).getValue().equalsIgnoreCase("ZERO_RESULTS")) {
					ele = XmlParser.parse("https://maps.googleapis.com/maps/api/place/search/xml?location="+GlobalValues.mGLati+","+GlobalValues.mGLogi+"&radius=10000&keyword="+GlobalValues.keyword.toString().replaceAll(" ","%20")+"&language="+Locale.getDefault()+"&sensor=false&key=YOUR_API_KEY");
				}
				
				// Each child element is one place; name, vicinity, reference and geometry are
				// appended in document order, and onAlignPlaces keeps the indices lined up when a
				// place lacks a field.
				for (XmlElement e : ele.getElements()) {
					// Scans the child fields of one place, matching each on its key name.
					for (int i = 0; i < e.getElements().size(); i++) {
						if (e.getElements().get(i).getKey().toString().equals("name")) {
							GlobalValues.mGlobalTitle.add(e.getElements().get(i).getValue());
						} else if (e.getElements().get(i).getKey().toString().equals("vicinity")) {
							GlobalValues.mGlobalAddress.add(e.getElements().get(i).getValue());
						} else if (e.getElements().get(i).getKey().toString().equals("reference")) {
							GlobalValues.mGlobalRefrence.add(e.getElements().get(i).getValue());
						} else if (e.getElements().get(i).getKey().toString().equals("geometry")) {

							// These hold this place's coordinates for the distance calculation;
							// empty strings make parseFloat throw, which ends the whole loop in
							// the catch below, and that place is dropped.
							String strLati = "";
							String strLng = "";
							// Geometry nests two levels deep, with lat and lng inside an inner
							// element. Each value is stored in its shared list and in a local
							// string for the distance.
							for (int j = 0; j < e.getElements().get(i).getElements().size(); j++) {
								for (int k = 0; k < e.getElements().get(i).getElements().get(j).getElements().size(); k++) {
									if (e.getElements().get(i).getElements().get(j).getElements().get(k).getKey().equals("lat")) {
										strLati = e.getElements().get(i).getElements().get(j).getElements().get(k).getValue();
										GlobalValues.mGlobalLati.add(e.getElements().get(i).getElements().get(j).getElements().get(k).getValue());
									} else if (e.getElements().get(i).getElements().get(j).getElements().get(k).getKey().equals("lng")) {
										GlobalValues.mGlobalLong.add(e.getElements().get(i).getElements().get(j).getElements().get(k).getValue());
										strLng = e.getElements().get(i).getElements().get(j).getElements().get(k).getValue();
									}
								}
							}

							// The distance runs from the current location to this place, rounded
							// by "#.##": 1.236 becomes "1.24" and 3.0 becomes "3".
							float i1 = Float.parseFloat(GlobalValues.mGLati);
							float i2 = Float.parseFloat(GlobalValues.mGLogi);
							float j1 = Float.parseFloat(strLati);
							float j2 = Float.parseFloat(strLng);
							float dist = GlobalValues.calculateDistance(i1, i2,j1, j2);
							DecimalFormat decimal = new DecimalFormat("#.##");
							GlobalValues.mGlobalDistance.add(decimal.format(dist)+ "");
						}
					}
					// Runs after every place, before the next one is read.
					GlobalValues.onAlignPlaces();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Also runs on failure, so any places gathered before the exception keep matching
				// indices.
				GlobalValues.onAlignPlaces();
			}
			// The result is unused; the outcome lives in the GlobalValues lists.
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// A screen destroyed meanwhile, as on rotation, has no window for the dialogs
			if (isDestroyed()) return;
			dialog.dismiss();
			
			// An empty title list means no place was gathered, whether the search found nothing or
			// failed.
			if (GlobalValues.mGlobalTitle.size() != 0) {
				// Called before the adapter is built, so the list shows the lists as they stand
				// after this call.
				GlobalValues.onSwapAscendingOrder();
				mAdapter = new GlobalAdapter(FindAroundActivity.this);
				mListview.setAdapter(mAdapter);
			} else {
				onAlertDialog();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Shown only when no titles were found; OK just closes it and the empty screen stays.
	 */
	public void onAlertDialog() {
		AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
		mDialog.setTitle(getApplicationContext().getString(R.string.app_name));
		mDialog.setMessage(getApplicationContext().getString(R.string.result));

		mDialog.setPositiveButton(getBaseContext().getString(R.string.OK),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

		mDialog.show();

	}
}
