/*
 * Draws a map with a red pin at the current location from GlobalValues and a green pin at the
 * chosen place, centred between them. A background task then fetches two documents: the place's
 * details, whose url goes to GlobalValues.mGlobalURL for onWeb, and a KML route that RoadProvider
 * turns into a Road. When the route arrives, its name and description fill txt_RouteTitle and a
 * RouteOverlay is added above the pins. Coordinates move between doubles held as strings and
 * GeoPoint microdegrees.
 */
package com.melvazo.android.findaroundme;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.melvazo.android.parser.XmlElement;
import com.melvazo.android.parser.XmlParser;
import com.melvazo.android.roadProviders.Road;
import com.melvazo.android.roadProviders.RoadProvider;
import com.melvazo.android.utils.GlobalValues;

/**
 * Shows the route from the current location to the place chosen in a list
 * (GlobalValues.Index_Value), and fetches that place's web address for WebViewDisplay.
 */
public class RootOnMap extends MapActivity {
	private MapView mMap;
	private TextView txt_RouteTitle;
	private int mIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rootonmap);

		// Copied once so the background task keeps using the same place even if Index_Value
		// changes later.
		mIndex = GlobalValues.Index_Value;
		TextView txt_Title = (TextView) findViewById(R.id.txt_MapTitle);
		txt_Title.setText(GlobalValues.mGlobalTitle.get(mIndex));
		txt_RouteTitle = (TextView) findViewById(R.id.txt_RouteTitle);

		mMap = (MapView) findViewById(R.id.map);
		mMap.setBuiltInZoomControls(true);

		// GeoPoint takes microdegrees, so "51.5007" becomes 51500700; the int cast truncates
		// toward zero.
		GeoPoint from = new GeoPoint((int) (Double.valueOf(GlobalValues.mGLati) * 1E6),
				(int) (Double.valueOf(GlobalValues.mGLogi) * 1E6));
		GeoPoint to = new GeoPoint((int) (Double.valueOf(GlobalValues.mGlobalLati.get(mIndex)) * 1E6),
				(int) (Double.valueOf(GlobalValues.mGlobalLong.get(mIndex)) * 1E6));

		ItemizedMapOverlay current = new ItemizedMapOverlay(getResources().getDrawable(R.drawable.pinred), mMap, this);
		current.addOverlay(new OverlayItem(from, "Current Location", ""));
		ItemizedMapOverlay place = new ItemizedMapOverlay(getResources().getDrawable(R.drawable.pingreen), mMap, this);
		place.addOverlay(new OverlayItem(to, GlobalValues.mGlobalTitle.get(mIndex), GlobalValues.mGlobalAddress.get(mIndex)));
		// Overlay order matters: the current pin is at 0, the place pin at 1, and the route is
		// appended at 2.
		mMap.getOverlays().add(current);
		mMap.getOverlays().add(place);

		// Centred half way between the two pins
		MapController mControl = mMap.getController();
		// Averages the microdegrees, so latitudes 51500700 and 51508000 give a centre of 51504350.
		// Sums of valid latitudes and longitudes stay within int range.
		mControl.setCenter(new GeoPoint((from.getLatitudeE6() + to.getLatitudeE6()) / 2,
				(from.getLongitudeE6() + to.getLongitudeE6()) / 2));
		mControl.setZoom(14);

		new PerformBackgroundTask().execute();
	}

	public void onClose(View v) {
		finish();
	}

	public void onWeb(View v) {
		startActivity(new Intent(this, WebViewDisplay.class));
	}

	@Override
	protected boolean isRouteDisplayed() {
		return true;
	}

	private class PerformBackgroundTask extends AsyncTask<Object, Object, Road> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			String loading = getBaseContext().getString(R.string.loading) + "...";
			// An indeterminate dialog shown on the UI thread and dismissed in onPostExecute.
			dialog = ProgressDialog.show(RootOnMap.this, "", loading, true);
		}

		@Override
		protected Road doInBackground(Object... params) {
			// Reset first so a failed or url-less lookup leaves an empty address rather than the
			// previous place's.
			GlobalValues.mGlobalURL = "";
			try {
				// The place's details carry its web address
				XmlElement details = XmlParser.parse("https://maps.googleapis.com/maps/api/place/details/xml?reference="
						+ GlobalValues.mGlobalRefrence.get(mIndex) + "&sensor=false&key=YOUR_API_KEY");
				// Looks two levels down, at the children of the root's children such as
				// result/url; if several match, the last one wins.
				for (XmlElement e : details.getElements()) {
					for (XmlElement f : e.getElements()) {
						if (f.getKey().equals("url")) {
							GlobalValues.mGlobalURL = f.getValue();
						}
					}
				}
			} catch (Exception e) {
				// Each request has its own try, so a failed details lookup still lets the route
				// load.
				e.printStackTrace();
			}
			try {
				// saddr and daddr are "lat,lng" pairs, and output=kml asks for the KML that
				// RoadProvider reads.
				return RoadProvider.getRoute(XmlParser.parse("http://maps.google.com/maps?saddr="
						+ GlobalValues.mGLati + "," + GlobalValues.mGLogi + "&daddr="
						+ GlobalValues.mGlobalLati.get(mIndex) + "," + GlobalValues.mGlobalLong.get(mIndex)
						+ "&output=kml"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached only when the route request or its parsing failed; onPostExecute then skips
			// the route.
			return null;
		}

		@Override
		protected void onPostExecute(Road road) {
			super.onPostExecute(road);
			// A screen destroyed meanwhile, as on rotation, has no window for the dialog
			if (isDestroyed()) return;
			dialog.dismiss();
			if (road != null) {
				// For example, "Route from 51.5007,-0.1246 to 51.5080,-0.1281" and "Distance: 1.05
				// km" on two lines.
				txt_RouteTitle.setText(road.mName + "\n" + road.mDescription);
				// Added after the two pins, so the line draws over them; invalidate makes the map
				// redraw with it.
				mMap.getOverlays().add(new RouteOverlay(road));
				mMap.invalidate();
			}
		}
	}

	/** Draws the road's line in its colour and width. */
	static class RouteOverlay extends Overlay {
		private final Road mRoad;

		RouteOverlay(Road road) {
			mRoad = road;
		}

		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			// STROKE draws the path as a line without filling the area it encloses. A KML colour
			// of 7fff0000 arrives here as half-transparent blue.
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(mRoad.mColor);
			paint.setStrokeWidth(mRoad.mWidth);
			paint.setStyle(Paint.Style.STROKE);
			Path path = new Path();
			Point p = new Point();
			// Re-projected on every draw, so the line follows panning and zooming. The first point
			// starts the path and each later one extends it.
			for (int i = 0; i < mRoad.mRoute.length; i++) {
				// Each route entry is [longitude, latitude]
				mapView.getProjection().toPixels(new GeoPoint((int) (mRoad.mRoute[i][1] * 1E6),
						(int) (mRoad.mRoute[i][0] * 1E6)), p);
				if (i == 0) {
					path.moveTo(p.x, p.y);
				} else {
					path.lineTo(p.x, p.y);
				}
			}
			canvas.drawPath(path, paint);
		}
	}
}
