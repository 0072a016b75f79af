/*
 * Stand-in for the Google Maps add-on's MapController (com.google.android.maps), which no registry
 * serves: it moves and zooms its MapView at once, with no animation.
 */
package com.google.android.maps;

public class MapController {
	private final MapView mMapView;

	MapController(MapView mapView) {
		mMapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public void setCenter(GeoPoint point) {
		mMapView.mCenter = point;
		mMapView.invalidate();
	}

	public int setZoom(int zoomLevel) {
		mMapView.mZoom = Math.max(1, Math.min(21, zoomLevel));
		mMapView.invalidate();
		return mMapView.mZoom;
	}
}
