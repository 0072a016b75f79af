/*
 * Checks the shared GlobalValues helpers that the searches rely on: sorting the parallel result
 * lists by distance, distance in kilometres, converting kilometres to miles, and bearings less a
 * heading. It also checks that XmlParser turns a place-search reply into nested XmlElements.
 */
package com.melvazo.android.utils;

import static org.junit.Assert.assertEquals;

import com.melvazo.android.findaroundme.AppTest;
import com.melvazo.android.parser.XmlElement;
import com.melvazo.android.parser.XmlParser;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The rules the searches rest on. */
public class GlobalValuesTest extends AppTest {

	/**
	 * The lists are shared statics that keep values from other tests, so each one is emptied
	 * before filling.
	 */
	private static void fill(List<String> list, String... values) {
		list.clear();
		list.addAll(Arrays.asList(values));
	}

	@Test
	public void sortingByDistanceKeepsEveryListParallel() {
		// Every list is given the same 3,1,2 order, so a list left unsorted breaks its assertion.
		fill(GlobalValues.mGlobalDistance, "3", "1", "2");
		fill(GlobalValues.mGlobalTitle, "c", "a", "b");
		fill(GlobalValues.mGlobalAddress, "c st", "a st", "b st");
		fill(GlobalValues.mGlobalLati, "3.0", "1.0", "2.0");
		fill(GlobalValues.mGlobalLong, "-3", "-1", "-2");
		fill(GlobalValues.mGlobalRefrence, "C", "A", "B");
		GlobalValues.onSwapAscendingOrder();
		// Distances are written back as doubles, so "1" becomes "1.0".
		assertEquals(Arrays.asList("1.0", "2.0", "3.0"), GlobalValues.mGlobalDistance);
		assertEquals(Arrays.asList("a", "b", "c"), GlobalValues.mGlobalTitle);
		assertEquals(Arrays.asList("a st", "b st", "c st"), GlobalValues.mGlobalAddress);
		assertEquals(Arrays.asList("1.0", "2.0", "3.0"), GlobalValues.mGlobalLati);
		// The other lists are moved with their distances, not reformatted, so "-1" stays as
		// written.
		assertEquals(Arrays.asList("-1", "-2", "-3"), GlobalValues.mGlobalLong);
		assertEquals(Arrays.asList("A", "B", "C"), GlobalValues.mGlobalRefrence);
	}

	@Test
	public void distancesAndBearings() {
		// One degree of arc on a 6371 km sphere is 2π·6371/360 ≈ 111.19 km, whether it runs along
		// a meridian or along the equator.
		assertEquals(111.19f, GlobalValues.calculateDistance(0, 0, 1, 0), 0.01f);
		assertEquals(111.19f, GlobalValues.calculateDistance(0, 10, 0, 11), 0.01f);
		// 10 km × 0.621 ≈ 6.21 miles, shown with two decimals.
		assertEquals("6.21", GlobalValues.onConvertMiles("10"));
		assertEquals(90, GlobalValues.getDegrees(0, 0, 0, 1, 0), 1e-9);
		assertEquals(270, GlobalValues.getDegrees(0, 0, 0, -1, 0), 1e-9);
		// The last argument, the heading, is subtracted without wrapping: a bearing of 90 less a
		// heading of 150 gives −60, not 300.
		assertEquals(-60, GlobalValues.getDegrees(0, 0, 0, 1, 150), 1e-9);
	}

	@Test
	public void xmlParserGivesTheNestedDocumentFromTheConfiguredServer() throws Exception {
		XmlElement root = XmlParser.parse("https://maps.googleapis.com/maps/api/place/search/xml?location="
				+ LAT + "," + LNG + "&radius=10000&types=bank&sensor=false");
		assertEquals("PlaceSearchResponse", root.getKey());
		// Child 0 is the status.
		assertEquals("OK", root.getElements().get(0).getValue());
		XmlElement result = root.getElements().get(1);
		assertEquals("City Bank", result.getElements().get(0).getValue());
		XmlElement location = result.getElements().get(6).getElements().get(0);
		assertEquals("location", location.getKey());
		assertEquals("lat", location.getElements().get(0).getKey());
		assertEquals("51.5020", location.getElements().get(0).getValue());
		// One status plus one result: only one bank is within the radius.
		assertEquals(2, root.getElements().size());
	}
}
