/*
 * Robolectric checks that HomeScreen lists its twelve categories and copies the last known and
 * later locations into GlobalValues. It also checks that a tapped category and each button open
 * the matching screen.
 */
package com.melvazo.android.findaroundme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;
import android.widget.TextView;

import com.melvazo.android.utils.GlobalValues;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class HomeScreenTest extends AppTest {

	/**
	 * A GPS-provider Location at the given latitude and longitude.
	 */
	private static Location fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		return location;
	}

	@Test
	public void startShowsTheCategoriesAndFollowsTheLocation() {
		LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// Set before the activity is built, since onCreate reads the last known location only
		// once.
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(48.85, 2.35));
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();

		GridView grid = (GridView) home.findViewById(R.id.gridview);
		assertEquals(12, grid.getCount());
		// Position 8 is the ninth entry of title_array, which pairs with the travel icon in ICONS.
		TextView travel = (TextView) grid.getAdapter().getView(8, null, grid);
		assertEquals("Travel", travel.getText().toString());
		assertEquals("48.85", GlobalValues.mGLati);

		// Delivered to the listener HomeScreen registered; idling the main looper runs that
		// delivery before the asserts.
		shadowOf(locationManager).simulateLocation(fix(51.5, -0.12));
		ShadowLooper.idleMainLooper();
		assertEquals("51.5", GlobalValues.mGLati);
		assertEquals("-0.12", GlobalValues.mGLogi);
	}

	@Test
	public void categoriesAndButtonsOpenTheirScreens() {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		// Position 4 is stored as keyword_Number, and SubCategory's title bar then shows that
		// category's name.
		grid.performItemClick(null, 4, 4);
		assertEquals(4, GlobalValues.keyword_Number);
		assertEquals("Food and drinks", ((TextView) next(home, SubCategory.class).findViewById(R.id.txt_TitleBar)).getText());

		home.findViewById(R.id.btnSearch).performClick();
		next(home, CustomeSearch.class);
		home.findViewById(R.id.btnaddreminder).performClick();
		next(home, ReminderHome.class);
		// Called directly rather than through a button.
		home.onCurrentLocation(null);
		next(home, CurrentLocationMap.class);
	}
}
