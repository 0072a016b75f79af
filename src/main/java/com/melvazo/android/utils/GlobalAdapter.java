/*
 * List adapter over the shared place lists in GlobalValues that points an arrow at each place and
 * lets the user save a proximity reminder for it. As an orientation sensor listener, it rebuilds
 * one bearing per place when the heading changes, and getView rotates each row's arrow by that
 * bearing. The alarm icon opens a CustomizeDialog whose OK calls addReminderData, which stores a
 * new reminder and registers a 100 m proximity alert aimed at myProximityService.
 */
package com.melvazo.android.utils;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvazo.android.findaroundme.R;
import com.melvazo.android.database.PlaceDataSQL;
import com.melvazo.android.findaroundme.myProximityService;

import java.util.ArrayList;

public class GlobalAdapter  extends BaseAdapter implements SensorEventListener{
	
	Context mContext;
	private ArrayList<String> mTitle = new ArrayList<String>();
	private ArrayList<String> mAddress = new ArrayList<String>();
	private ArrayList<String> mKm = new ArrayList<String>(); 
	/**
	 * Bearing per place relative to the current heading, indexed like mGlobalLati; empty until the
	 * first sensor event, which leaves arrows unrotated.
	 */
	private ArrayList<Double> angle = new ArrayList<Double>();
	
    /**
     * Last azimuth seen, used to skip sensor events that bring no change.
     */
    double heading =0;
	  
	public GlobalAdapter(Context applicationContext) {
		this.mContext = applicationContext;
		// Keeps the very list objects GlobalValues holds at this moment, so later edits to them
		// show here on the next redraw, but replacing a GlobalValues field does not.
		mTitle = GlobalValues.mGlobalTitle;
		mAddress = GlobalValues.mGlobalAddress;
		mKm = GlobalValues.mGlobalDistance;
		
		final SensorManager mySensorManager = 
	   		        (SensorManager)applicationContext.getSystemService(Context.SENSOR_SERVICE);
	   		      final Sensor mySensors = 
	   		        mySensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

	   		      mySensorManager.registerListener(
	   		        this,
	   		        mySensors,
	   		        SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	public int getCount() {
		// Row count follows the titles; address and distance are read at the same index, so they
		// must be at least this long.
		return mTitle.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		try {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.layout_dynamic, null);
			}

			TextView txt_Title = (TextView) view.findViewById(R.id.txt_Title);
			TextView txt_Address = (TextView) view.findViewById(R.id.txt_Address);
			TextView txt_Km = (TextView)view.findViewById(R.id.txt_Km);
			ImageView imgAngle = (ImageView)view.findViewById(R.id.img_angle);
			ImageView imgAlaram = (ImageView)view.findViewById(R.id.img_alarm);
			// Each row stores its position in the alarm icon's tag so the click handler can tell
			// which place was tapped.
			imgAlaram.setTag(position);
			
			txt_Title.setText(mTitle.get(position));
			txt_Title.setTag(position);
			txt_Address.setText(mAddress.get(position));
			txt_Address.setTag(position);
			// The distance string is shown in km and converted to miles, e.g. "10" gives
			// "10Km/\n6.21miles".
			txt_Km.setText(""+mKm.get(position)+"Km/\n"+GlobalValues.onConvertMiles(mKm.get(position))+"miles");
			if(angle.size() > 0){
			// Rotates about the view's centre from 0 to the bearing minus 90 degrees; a bearing of
			// 60 turns the arrow by -30 degrees.
			RotateAnimation anim = new RotateAnimation(0f, angle.get(position).floatValue()-90f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			anim.setInterpolator(new LinearInterpolator());
			anim.setDuration(100);
	        // Keep the rotated state after the animation ends
	        anim.setFillAfter(true);
	        // Start the animation
	        imgAngle.startAnimation(anim);
			}
			
			
			imgAlaram.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The index is read back from the clicked view's tag, set in getView.
					final int index = Integer.parseInt(v.getTag().toString());					
					
					CustomizeDialog dialog= new CustomizeDialog(mContext) {
						
						@Override
						public void onAddClick(String title, String message) {
							addReminderData(title, message, index);
							dismiss();
							
						}
					};			
					if(!dialog.isShowing()){						
						dialog.show(GlobalValues.mGlobalTitle.get(index).toString(), GlobalValues.mGlobalAddress.get(index).toString());						
					}
				}
			});
		} catch (Exception e) {
			// Any failure while filling the row is printed, and the possibly partly filled view is
			// still returned.
			e.printStackTrace();
		}

		return view;
	}
	 @Override
	    public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		
	      // Only a changed azimuth (values[0]) triggers a rebuild of every bearing.
	      if(heading != event.values[0]){

	    	  heading = event.values[0];

			angle.clear();
			
			for (int i = 0; i < GlobalValues.mGlobalLati.size(); i++) {
	    	  
			// Bearing from the current location in mGLati/mGLogi to place i, minus the heading;
			// both current coordinates must hold parseable numbers or Double.valueOf throws. A
			// place due east with heading 30 gives 60.
			double angel = GlobalValues.getDegrees(Double.valueOf(GlobalValues.mGLati.toString()),Double.valueOf(GlobalValues.mGLogi.toString()),
					Double.valueOf(GlobalValues.mGlobalLati.get(i).toString()), Double.valueOf(GlobalValues.mGlobalLong.get(i).toString()), event.values[0]);
			angle.add(angel);
		    // The redraw is requested inside the loop, after each bearing is added.
		    notifyDataSetChanged();
	        }

	    }	
	}
	    /**
	    * add reminder data
	    */
	public void addReminderData(String title, String msg, int position) {
		
		PlaceDataSQL db = new PlaceDataSQL(mContext);		
		boolean isNew = false;
        // A place counts as already saved when a row has the same latitude and longitude strings;
        // then only a toast is shown.
        String selectQuery = "SELECT id FROM reminders WHERE latitude = ? AND longitude = ?;";
        
        // One writable handle serves the lookup, insert and id query, and is closed at the end on
        // both paths.
        SQLiteDatabase dbSelect = db.getWritableDatabase();
        Cursor cursor = dbSelect.rawQuery(selectQuery, new String[]{GlobalValues.mGlobalLati.get(position).toString(),GlobalValues.mGlobalLong.get(position).toString()});
        
        if (cursor.getCount() != 0) {
        	Toast.makeText(mContext, "Already present", Toast.LENGTH_SHORT).show();           
        } else {
            isNew = true;
        }
        cursor.close();

        if (isNew) {
        
        int currentIndex = -1;
        // added the values in to the reminder table
        ContentValues cv = new ContentValues();
        cv.put("title", title);
        cv.put("message", msg);
        cv.put("latitude", GlobalValues.mGlobalLati.get(position).toString());
        cv.put("longitude", GlobalValues.mGlobalLong.get(position).toString());
        
        dbSelect.insert("reminders", null, cv);
       
        
        /* In order to attached the proximity to related reminder we need ID*/
		
		String query = "SELECT id from reminders order by id DESC limit 1";
        // The highest id in the table is taken as the new row's id; if the query yields nothing it
        // stays -1 and that value goes to the alert.
        Cursor c = dbSelect.rawQuery(query, null);
        if (c != null && c.moveToFirst()) {
            currentIndex = c.getInt(0);
        }
        c.close();
        Toast.makeText(mContext, "Record inserted Successfully !!!", Toast.LENGTH_SHORT).show();		
		
        // Coordinates are parsed back from the stored strings; the id links the alert to this
        // reminder.
        setProximityAlert(Double.valueOf(GlobalValues.mGlobalLati.get(position).toString()), Double.valueOf(GlobalValues.mGlobalLong.get(position).toString()), currentIndex, title, msg);
    }
	   dbSelect.close();
	}

	    /**
	    * set the service for proximity
	    */
	private void setProximityAlert(double latitude, double longitude, int idx, String title, String msg) {
	       // Get a reference to the LocationManager object.
	       LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

	       // Create a pending intent to awaken the service.
	       Intent intent = new Intent(mContext, myProximityService.class);
	       intent.putExtra("EventID", idx);
	       intent.putExtra("title", title);
	       intent.putExtra("message", msg);
	       // Using the reminder id as the request code gives each reminder its own pending intent;
	       // FLAG_CANCEL_CURRENT replaces an earlier one with the same id.
	       PendingIntent pendingIntent = PendingIntent.getService(mContext, idx, intent, PendingIntent.FLAG_CANCEL_CURRENT);

	       // Set the proximity alert radius in meters.
	       float radius = 100f;

	       // No expiration for the alert.
	       long duration = -1;

	       // Set the proximity alert.
	       locationManager.addProximityAlert(latitude, longitude, radius, duration, pendingIntent);
	       
	   }
	}
