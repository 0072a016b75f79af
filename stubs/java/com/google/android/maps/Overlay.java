/*
 * Stand-in for the Google Maps add-on's Overlay (com.google.android.maps), which no registry
 * serves: something the MapView draws over the map.
 */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}
}
