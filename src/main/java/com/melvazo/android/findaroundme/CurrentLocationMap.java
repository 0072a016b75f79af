/*
 * Shows a map centred on the stored current location with a red pin at zoom level 15, and puts a
 * street, city and region found by reverse geocoding that point in the heading. The heading starts
 * as the stored keyword title and keeps it when no address is found or the lookup throws
 * IOException.
 */
package com.melvazo.android.findaroundme;

import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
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

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class CurrentLocationMap extends MapActivity {
	
	private MapView mMap;
	private TextView txt_Title;
	private List<Address> addresses;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.currentlocation);
		
		txt_Title = (TextView) findViewById(R.id.txt_MapTitle);
		txt_Title.setText(GlobalValues.keyWordTitle);
		
		mMap = (MapView) findViewById(R.id.map);
		mMap.setBuiltInZoomControls(true);
		
		MapController mControl = mMap.getController();
		List<Overlay> mapOverlay = mMap.getOverlays();
		
		Drawable mDrawable = getResources().getDrawable(R.drawable.pinred);
		ItemizedMapOverlay mItemizedOverlay = new ItemizedMapOverlay(mDrawable, mMap, this);
		
		Double st1 = Double.valueOf(GlobalValues.mGLati.toString());
		Double st2 = Double.valueOf(GlobalValues.mGLogi.toString());
		
		// GeoPoint takes microdegrees, so 12.971598 becomes 12971598; the int cast drops anything
		// finer.
		GeoPoint mPoint = new GeoPoint((int)(st1*1E6),(int)(st2*1E6));
		OverlayItem mOItem = new OverlayItem(mPoint, "Current Location", "");
		
		mControl.animateTo(mPoint);
		mControl.setCenter(mPoint);
		
		mItemizedOverlay.addOverlay(mOItem);
		mapOverlay.add(mItemizedOverlay);
		
		mControl.setZoom(15);
		
		calGeoCodeAdd(mPoint);
	}

	public void onClose(View v) {
		finish();
	}

	@Override
	protected boolean isRouteDisplayed() {
		// Required by MapActivity; this map draws no route.
		return false;
	}
	
	/**
	 * Divides the microdegrees back into degrees and asks for at most one address; the lookup runs
	 * synchronously on the calling thread, here the UI thread from onCreate.
	 */
	public void calGeoCodeAdd(GeoPoint pt){
		Geocoder geoCoder = new Geocoder(getBaseContext(), Locale.getDefault());
		try{
			addresses = geoCoder.getFromLocation(pt.getLatitudeE6()/1e6,
										pt.getLongitudeE6()/1e6,
										1);
			
			if(addresses.size() > 0){
				 Address address = addresses.get(0);
				 txt_Title.setText(address.getThoroughfare()+","+
						 			address.getLocality()+","+
						 			address.getAdminArea());
			}
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    }
}
