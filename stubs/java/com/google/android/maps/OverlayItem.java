/*
 * Stand-in for the Google Maps add-on's OverlayItem (com.google.android.maps), which no registry
 * serves: a titled point of an ItemizedOverlay.
 */
package com.google.android.maps;

public class OverlayItem {
	private final GeoPoint mPoint;
	private final String mTitle;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		mPoint = point;
		mTitle = title;
	}

	public GeoPoint getPoint() {
		return mPoint;
	}

	public String getTitle() {
		return mTitle;
	}
}
