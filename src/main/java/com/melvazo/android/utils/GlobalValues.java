/*
 * Shared static state and helpers for the place search. Six parallel lists hold one place per
 * index (title, address, distance, latitude, longitude and reference) as strings. onAlignPlaces
 * trims them to a common length, and onSwapAscendingOrder sorts all six together by distance. The
 * other methods convert distances, strings and bearings, and hide the keyboard.
 */
package com.melvazo.android.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class GlobalValues {

	public static String keyword = "";

	public static byte keyword_Number;

	public static String mGlobalURL = "";

	public static String mGlobalPhoneNumber ="";

	public static boolean isArrowVisable;

	public static String keyWordTitle = "";
	// hold the current location
	public static String mGLati = "";
	public static String mGLogi = "";

	/**
	 * Parallel lists: index i in each describes the same place, so any reorder or removal must
	 * touch all six.
	 */
	public static ArrayList<String> mGlobalTitle = new ArrayList<String>();
	
	public static ArrayList<String> mGlobalAddress = new ArrayList<String>();

	public static ArrayList<String> mGlobalDistance = new ArrayList<String>();
	
	public static ArrayList<String> mGlobalLati = new ArrayList<String>();
	
	public static ArrayList<String> mGlobalLong = new ArrayList<String>();
	
	public static ArrayList<String> mGlobalRefrence = new ArrayList<String>();
	
	public static String proximityTitle = "";
	public static String proximityMessage ="";
	
	public static boolean isProximityAlert = false;
	public static ArrayList<ArrayList<String>> mLocReminders = new ArrayList<ArrayList<String>>();
	public static byte Index_Value;
	public static boolean isNotification;
	public static String mTextNotification;
	public static String deviceID, deviceToken;
	
	/**
	 * Calculate the distance between two locations in kilometers.
	 */
	public static float calculateDistance(float lat1, float lng1, float lat2,
			float lng2) {
		// Haversine formula on degree inputs; two points one degree of latitude apart come out
		// near 111.2 km.
		double earthRadius = 6371;// kilometers
		double dLat = Math.toRadians((lat2 - lat1));
		double dLng = Math.toRadians((lng2 - lng1));
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2)
				* Math.sin(dLng / 2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		double dist = earthRadius * c;

		return (float) dist;
	}
		
	/**
	 * Capitalizes the first character and replaces underscores with spaces.
	 */
	public static String onConvertString(String myString) {
		String output = "";
		final char[] stringArry = myString.toCharArray();
		
		// Expects a non-empty string, since index 0 is read; e.g. "gas_station" becomes "Gas
		// station".
		stringArry[0] = Character.toUpperCase(stringArry[0]);
		output = new String(stringArry).replaceAll("_", " ");
		return output;
	}
		
	public static void onSwapAscendingOrder(){
		try{
		String Ax,By;
		float x, y;
		// Compares each position with every later one and swaps when the later distance is
		// smaller, so after pass i, position i holds the smallest remaining distance.
		for (int i = 0; i < mGlobalDistance.size()-1; i++) {
			for (int j = i+1; j < mGlobalDistance.size(); j++) {
				
				Ax = ""+mGlobalDistance.get(i);
				x = Float.parseFloat(Ax);
				
				By = ""+mGlobalDistance.get(j);
				y = Float.parseFloat(By);
				
				if(x > y){
					// Swapped distances are rewritten from the parsed floats, so "2" and "1"
					// become "1.0" and "2.0".
					mGlobalDistance.set(i, ""+y);
					mGlobalDistance.set(j, ""+x);
					
					// The same swap is applied to the other five lists to keep each place's fields
					// at one index.
					Ax = mGlobalTitle.get(j);
					By = mGlobalTitle.get(i);
					mGlobalTitle.set(i, Ax);
					mGlobalTitle.set(j, By);
					 
					Ax = mGlobalAddress.get(j);
					By = mGlobalAddress.get(i);
					mGlobalAddress.set(i, Ax);
					mGlobalAddress.set(j, By);
					 
					Ax = mGlobalLati.get(j);
					By = mGlobalLati.get(i);
					mGlobalLati.set(i, Ax);
					mGlobalLati.set(j, By);
					 
					Ax = mGlobalLong.get(j);
					By = mGlobalLong.get(i);
					mGlobalLong.set(i, Ax);
					mGlobalLong.set(j, By);
					
					Ax = mGlobalRefrence.get(j);
					By = mGlobalRefrence.get(i);
					mGlobalRefrence.set(i, Ax);
					mGlobalRefrence.set(j, By);
					 
				}
				
			}
		}
		} catch (Exception e) {
			// A parse failure or a shorter list stops the sort here, leaving the lists partly
			// reordered.
			e.printStackTrace();
		}
	}
		
	/**
	 * Keeps the parallel lists at one place per index once a search result is read: a missing
	 * address or reference is left blank, and a place left without its name, coordinates or
	 * distance is dropped.
	 */
	public static void onAlignPlaces() {
		while (mGlobalAddress.size() < mGlobalTitle.size()) mGlobalAddress.add("");
		while (mGlobalRefrence.size() < mGlobalTitle.size()) mGlobalRefrence.add("");
		// Example: 5 titles, 4 distances, 5 latitudes and longitudes, and 3 addresses; addresses
		// are padded to 5, then every list is cut to 4.
		int places = Math.min(Math.min(mGlobalTitle.size(), mGlobalDistance.size()),
				Math.min(mGlobalLati.size(), mGlobalLong.size()));
		for (ArrayList<String> list : Arrays.asList(mGlobalTitle, mGlobalAddress, mGlobalDistance,
				mGlobalLati, mGlobalLong, mGlobalRefrence)) {
			// Clearing the sub-list view removes the tail from the backing list.
			list.subList(places, list.size()).clear();
		}
	}

	public static String onConvertMiles(String mResult) {
		String mMiles = "";
		double mCalcuate;
		float mRestult;
		// Throws NumberFormatException on a non-numeric string; "10" km gives 6.214, formatted as
		// "6.21" with at most two decimals.
		mRestult = Float.parseFloat(mResult);
		DecimalFormat decimal = new DecimalFormat("#.##");
		mCalcuate = mRestult * 0.6214;
		mMiles = "" + decimal.format(mCalcuate);

	return mMiles;
	}
		
	public static double getDegrees(double startLat, double startLong, double endLat, double endLong, double headX) {
		
		
	  double fLat = Math.toRadians(startLat);
	  double tLat = Math.toRadians(endLat);

	  double dLon = Math.toRadians(endLong-startLong);

	  double y = Math.sin(dLon) * Math.cos(tLat);
	  double x = Math.cos(fLat)*Math.sin(tLat) - Math.sin(fLat)*Math.cos(tLat)*Math.cos(dLon);
	  // Initial great-circle bearing from start to end in degrees, from atan2 in -180..180, then
	  // mapped to 0..360; a point due east on the equator gives 90.
	  double brng = Math.toDegrees((Math.atan2(y, x)));
	  
	  if (brng < 0) {
          brng = 360 - Math.abs(brng);
      }
	  // Subtracting the heading makes the bearing relative to where the device points; the result
	  // may be negative, e.g. 90 with heading 120 gives -30.
	  brng= brng-headX;
      return brng;
	}
		

	public static void hideSoftKeyboard(Activity activity) {
	    InputMethodManager inputMethodManager = 
	        (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
	    View focus = activity.getCurrentFocus();
	    // Without a focused view there is no window token to pass, so nothing is hidden.
	    if (focus == null) {
	        return;
	    }
	    inputMethodManager.hideSoftInputFromWindow(
	        focus.getWindowToken(), 0);
	}
}
