/*
 * Stand-in for the Google Maps add-on's MapActivity (com.google.android.maps), which no registry
 * serves: an Activity that hosts a MapView.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
