/*
 * Drives the app's search screens under Robolectric and checks what the user is shown: the nearby
 * list and its rows, the retry of an empty type search as a keyword, the no-result alert, arrows
 * turned by the compass, the results map with its modes and directions link, the free-text search
 * and the where-am-I map. Screens are opened and followed through the AppTest helpers findAround,
 * next, started and waitForSearch. The list and text helpers then read the result list and a row's
 * fields.
 */
package com.melvazo.android.findaroundme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.MapView;
import com.melvazo.android.utils.GlobalValues;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SearchTest extends AppTest {

	/**
	 * Looks the result list up by id, so the activity passed must have layout_ListView in its
	 * layout.
	 */
	private static ListView list(android.app.Activity screen) {
		return (ListView) screen.findViewById(R.id.layout_ListView);
	}

	/**
	 * Turns the CharSequence into a String so assertEquals can compare it with a String literal.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void nearbySearchListsThePlacesNearestFirst() throws Exception {
		ListView list = list(findAround("museum"));
		// Two museums come back, and the nearer must be row 0 because the results are sorted by
		// distance.
		assertEquals(2, list.getAdapter().getCount());
		// A null convertView makes the adapter build a fresh row, so each call reads the values
		// for that position alone.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Old Town Museum", text(first, R.id.txt_Title));
		assertEquals("3 Abbey Lane", text(first, R.id.txt_Address));
		// Kilometres and miles sit on two lines, for example 0.24 km × 0.621 ≈ 0.15 miles.
		assertEquals("0.24Km/\n0.15miles", text(first, R.id.txt_Km));
		assertEquals("Riverside Gallery", text(list.getAdapter().getView(1, null, list), R.id.txt_Title));
	}

	@Test
	public void aTypeWithNoPlaceIsSearchedAgainAsAKeyword() throws Exception {
		ListView list = list(findAround("coffee"));
		// No place carries coffee as a type, so this row can only come from the second, keyword
		// search.
		assertEquals("Corner Coffee House", text(list.getAdapter().getView(0, null, list), R.id.txt_Title));
	}

	@Test
	public void noPlaceFoundShowsTheNoResultAlert() throws Exception {
		FindAroundActivity screen = findAround("zoo");
		// A null adapter shows the list was never filled.
		assertNull(list(screen).getAdapter());
		assertEquals("No result found", shadowOf(resultAlert()).getMessage());
	}

	@Test
	public void orientationTurnsEachRowsArrowTowardsItsPlace() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// The sensor must be added before findAround starts the screen, or the screen would find
		// no orientation sensor to listen to.
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		ListView list = list(findAround("museum"));

		// For TYPE_ORIENTATION, values[0] is the heading, here 90, which the rows use to turn
		// their arrows.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
				.setValues(new float[] { 90, 0, 0 }).setTimestamp(1).build());
		// The row is built after the event, so its arrow animation uses the new heading.
		View riverside = list.getAdapter().getView(1, null, list);
		// RotateAnimation has no getter for its end angle, so the check below reads the private
		// mToDegrees field by reflection.
		RotateAnimation turn = (RotateAnimation) riverside.findViewById(R.id.img_angle).getAnimation();
		// Riverside Gallery lies at a bearing of 343.4; less the heading and the arrow's own 90
		assertEquals(163.4f, (float) ReflectionHelpers.getField(turn, "mToDegrees"), 0.1f);
	}

	@Test
	public void resultsMapShowsThePlacesSwitchesModesAndGivesDirections() throws Exception {
		FindAroundActivity screen = findAround("museum");
		// The click handler is called directly, with no View.
		screen.onMap(null);
		MapDetails map = next(screen, MapDetails.class);
		MapView view = (MapView) map.findViewById(R.id.map);
		assertEquals(3, view.getOverlays().size());
		// The MapController stub clamps zoom to 1–21, so 15 is kept as set.
		assertEquals(15, view.getZoomLevel());

		map.onSatellite(null);
		assertTrue(view.isSatellite());
		map.onHybrid(null);
		// Hybrid mode shows up as street view turned on.
		assertTrue(view.isStreetView());
		map.onStandard(null);
		// Standard mode must clear both flags that the two earlier modes set.
		assertFalse(view.isSatellite() || view.isStreetView());

		((ItemizedMapOverlay) view.getOverlays().get(1)).onTap(0);
		// Tapping item 0 adds the popup as the MapView's first child.
		ViewGroup popup = (ViewGroup) view.getChildAt(0);
		ViewGroup row = (ViewGroup) popup.getChildAt(0);
		assertEquals("Old Town Museum", ((TextView) row.getChildAt(0)).getText());
		assertNotNull(((ImageView) row.getChildAt(1)).getDrawable());
		popup.performClick();
		// saddr is the current location and daddr is the tapped museum, each given as
		// latitude,longitude.
		assertEquals("http://maps.google.com/maps?saddr=51.5007,-0.1246&daddr=51.4994,-0.1273",
				shadowOf(map).getNextStartedActivity().getDataString());
	}

	@Test
	public void freeTextSearchListsWhatIsTypedAndARowOpensTheRoute() throws Exception {
		CustomeSearch screen = Robolectric.buildActivity(CustomeSearch.class).setup().get();
		screen.onSearch(null);
		// Nothing was typed, so no search runs and no dialog appears.
		assertNull(ShadowDialog.getLatestDialog());

		((EditText) screen.findViewById(R.id.edt_TextView)).setText("pizza");
		screen.onSearch(null);
		waitForSearch(screen);
		ListView list = list(screen);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Bella Pizza", text(list.getAdapter().getView(0, null, list), R.id.txt_Title));
		// The click carries no view; only the position, 0, is stored in Index_Value.
		list.performItemClick(null, 0, 0);
		assertEquals(0, GlobalValues.Index_Value);
		started(screen, RootOnMap.class);

		// A second search takes the list off the results that it clears
		((EditText) screen.findViewById(R.id.edt_TextView)).setText("museum");
		screen.onSearch(null);
		// The adapter is dropped as soon as the new search starts, before any results arrive.
		assertNull(list.getAdapter());
		waitForSearch(screen);
		assertEquals(2, list.getAdapter().getCount());
	}

	/** A geocoder that names the street by the coordinates it is asked about. */
	@Implements(Geocoder.class)
	public static class StreetGeocoder {
		/**
		 * Returns one address whose street is the coordinates, so the screen's title shows which
		 * point was asked about.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.UK);
			// String concatenation gives "51.5007 -0.1246" for the test location.
			address.setThoroughfare(latitude + " " + longitude);
			address.setLocality("London");
			address.setAdminArea("England");
			return Collections.singletonList(address);
		}
	}

	/**
	 * The shadow applies to this test only.
	 */
	@Test
	@Config(shadows = StreetGeocoder.class)
	public void whereAmIShowsTheCurrentLocationAndItsAddress() {
		CurrentLocationMap map = Robolectric.buildActivity(CurrentLocationMap.class).setup().get();
		MapView view = (MapView) map.findViewById(R.id.map);
		assertEquals(1, view.getOverlays().size());
		assertEquals(15, view.getZoomLevel());
		// 51.5007° × 1e6 = 51500700 microdegrees.
		assertEquals(51500700, view.getMapCenter().getLatitudeE6());
		// The title joins the street, locality and admin area with commas.
		assertEquals("51.5007 -0.1246,London,England", ((TextView) map.findViewById(R.id.txt_MapTitle)).getText());
	}
}
