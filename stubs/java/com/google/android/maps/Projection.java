/*
 * Stand-in for the Google Maps add-on's Projection (com.google.android.maps), which no registry
 * serves: turns a GeoPoint into the MapView's pixels.
 */
package com.google.android.maps;

import android.graphics.Point;

public interface Projection {
	Point toPixels(GeoPoint in, Point out);
}
