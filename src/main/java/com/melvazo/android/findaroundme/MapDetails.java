/*
 * Shows the current location and each found place as pins on a MapView. It reads
 * GlobalValues.mGLati and mGLogi for a red "Current Location" pin. It then adds one green pin for
 * each entry in mGlobalTitle, taking latitude, longitude and distance at the same index. Those
 * lists must therefore be at least as long as the titles list. Each pin gets its own
 * ItemizedMapOverlay. Any exception ends the setup silently and keeps the pins added so far. The
 * mode buttons switch map views.
 */
package com.melvazo.android.findaroundme;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.melvazo.android.utils.GlobalValues;

import java.util.List;

public class MapDetails extends MapActivity {
	private MapView mMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mapdetails);
		try {
			
			Double st1 = Double.valueOf(GlobalValues.mGLati.toString());
			Double st2 = Double.valueOf(GlobalValues.mGLogi.toString());
			TextView txt_Title = (TextView)findViewById(R.id.txt_MapTitle);
			txt_Title.setText(GlobalValues.keyWordTitle);
	
			mMap = (MapView) findViewById(R.id.map);
			mMap.setBuiltInZoomControls(true);
			MapController mControl = mMap.getController();
			List<Overlay> mapOverlay = mMap.getOverlays();
			
			Drawable mDrawable = this.getResources().getDrawable(R.drawable.pinred);
			ItemizedMapOverlay mItemizedOverlay = new ItemizedMapOverlay(mDrawable, mMap, this);

			// Degrees become integer microdegrees: 12.9716 becomes 12971600.
			GeoPoint mPoint = new GeoPoint((int) (st1 * 1E6), (int) (st2 * 1E6));

			OverlayItem mOItem = new OverlayItem(mPoint, "Current Location", "");
			mControl.animateTo(mPoint);

			mControl.setCenter(mPoint);
			mItemizedOverlay.addOverlay(mOItem);
			mapOverlay.add(mItemizedOverlay);

			for (int i = 0; i < GlobalValues.mGlobalTitle.size(); i++) {
				mControl.animateTo(mPoint);
				Double st11 = Double.valueOf(GlobalValues.mGlobalLati.get(i));
				Double st21 = Double.valueOf(GlobalValues.mGlobalLong.get(i));
				mPoint = new GeoPoint((int) (st11 * 1E6), (int) (st21 * 1E6));
	
				mControl.animateTo(mPoint);
				Drawable mDrawable1 = this.getResources().getDrawable(R.drawable.pingreen);
				ItemizedMapOverlay mItemizedOverlay1 = new ItemizedMapOverlay(mDrawable1, mMap, this);
				// The snippet carries the formatted distance string for this place.
				OverlayItem mOItem1 = new OverlayItem(mPoint, GlobalValues.mGlobalTitle.get(i), GlobalValues.mGlobalDistance.get(i));
				mItemizedOverlay1.addOverlay(mOItem1);
				mapOverlay.add(mItemizedOverlay1);
			}
			// The zoom is set once, after all pins are added.
			mControl.setZoom(15);
		} catch (Exception e) {
		}
	}

	public void onCategories(View v) {
		finish();
	}

	public void onHybrid(View v) {
		// Turns street view on and leaves satellite as it was; onStandard clears both.
		mMap.setStreetView(true);
	}

	public void onSatellite(View v) {
		mMap.setSatellite(true);
	}

	public void onStandard(View v) {
		mMap.setStreetView(false);
		mMap.setSatellite(false);
	}

	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this answer; no route is drawn here.
		return false;
	}

}
