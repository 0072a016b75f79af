/*
 * Runs a keyword search for places around the stored current location and lists the results;
 * tapping one records its position and a fixed keyword in GlobalValues and opens RootOnMap. The
 * search task clears and refills the same shared GlobalValues lists that the AddReminder search
 * uses, so whichever screen searched last decides their contents. List rows map by index onto
 * those lists.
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
import android.widget.EditText;
import android.widget.ListView;

import com.melvazo.android.parser.XmlElement;
import com.melvazo.android.parser.XmlParser;
import com.melvazo.android.utils.GlobalAdapter;
import com.melvazo.android.utils.GlobalValues;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Locale;

public class CustomeSearch extends Activity {

	private EditText edt_Text;
	private ListView mListview;
	private GlobalAdapter mAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_customesearch);
		
		edt_Text = (EditText) findViewById(R.id.edt_TextView);
		mListview = (ListView) findViewById(R.id.layout_ListView);
		
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position is kept as an index into the shared lists, along with a keyword
				// already holding an encoded space, before RootOnMap starts.
				GlobalValues.Index_Value = (byte) position;
				GlobalValues.keyword = "Custome%20search";
				Intent i = new Intent(CustomeSearch.this,RootOnMap.class);
				startActivity(i);
			}
			
		});
		
	}
	
	public void onSearch(View v){
		// An empty field starts nothing; the text is read again, trimmed, when the URL is built in
		// the background.
		if(edt_Text.getText().toString().length() > 0){
			GlobalValues.hideSoftKeyboard(this);
			new PerformBackgroundTask().execute();
		}
	}
	
	public void onBack(View v){
		// Starts no other screen, so whatever is below on the back stack shows again.
		finish();
	}
	
	/**
	 * Shown when a search ends with no titles, which includes a request that failed before any
	 * place was read.
	 */
	public void onAlertDialog(){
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
	
	/**
	 * Progress dialog first, list filling off the UI thread, then binding or the no-result alert
	 * back on the UI thread.
	 */
	private class PerformBackgroundTask extends AsyncTask<Object, Object, Object>{
		
		ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			String loading = new StringBuilder().append(getApplicationContext().getString(R.string.loading)).append("...").toString();
			dialog = ProgressDialog.show(CustomeSearch.this, "", loading, true);
			// The list lets go of the shared lists before the search clears and refills them
			mListview.setAdapter(null);
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				// Clearing before the request means a failed search leaves the lists empty or
				// partly filled, never holding the previous results.
				GlobalValues.mGlobalTitle.clear();
		    	GlobalValues.mGlobalAddress.clear();
		    	GlobalValues.mGlobalDistance.clear();
		    	GlobalValues.mGlobalLati.clear();
		    	GlobalValues.mGlobalLong.clear();
		    	GlobalValues.mGlobalRefrence.clear();
				
				// Same query shape as the reminder search: current location, 10000 m radius, UTF-8
				// URL-encoded trimmed keyword, default locale as language.
				String getURL ="https://maps.googleapis.com/maps/api/place/search/xml?location="+GlobalValues.mGLati+","+
						GlobalValues.mGLogi+
						"&radius=10000&keyword="+
						URLEncoder.encode(edt_Text.getText().toString().trim(), "UTF-8")+
						"&language="+Locale.getDefault()+"&sensor=false&key=YOUR_API_KEY";

				XmlElement rootElement = XmlParser.parse(getURL);
				for (XmlElement e : rootElement.getElements()) {
					// Fields of each top-level child go to separate lists in the order met, so a
					// place missing one field leaves that list shorter than the others.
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
							// lat and lng are grandchildren of geometry; each is appended to its
							// list and also kept for the distance.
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
							// Float.parseFloat throws on an empty string, so a geometry without
							// lat or lng ends the parse in the catch below with the places read so
							// far.
							float i1 = Float.parseFloat(GlobalValues.mGLati);
							float i2 = Float.parseFloat(GlobalValues.mGLogi);
							float j1 = Float.parseFloat(strLati);
							float j2 = Float.parseFloat(strLng);

							float dist = GlobalValues.calculateDistance(i1, i2,
									j1, j2);
							// 3.456 shows as 3.46 and 0.5 as 0.5.
							DecimalFormat decimal = new DecimalFormat("#.##");

							GlobalValues.mGlobalDistance.add(""
									+ decimal.format(dist));
						
						}
					}
					// Runs once per top-level child, whether or not it held a place.
					GlobalValues.onAlignPlaces();
				}
		    }catch(Exception e){
		    	e.printStackTrace();
		    	// Also runs when parsing throws, since the per-child call was skipped for the
		    	// failing child.
		    	GlobalValues.onAlignPlaces();
		    }
			return null;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// A screen destroyed meanwhile, as on rotation, has no window for the dialogs
			if (isDestroyed()) return;
			// The progress dialog is closed even when the search failed; that case leaves
			// the lists empty and shows the no-result alert instead.
			dialog.dismiss();
			// A non-empty title list counts as a result; onSwapAscendingOrder then runs on the
			// shared lists before the adapter is built.
			if(GlobalValues.mGlobalTitle.size() != 0){
				GlobalValues.onSwapAscendingOrder();
				mAdapter = new GlobalAdapter(CustomeSearch.this);
				mListview.setAdapter(mAdapter);
			}else
				onAlertDialog();
		}
		
		
	}
}
