/*
 * Builds a KML tree by hand and checks that RoadProvider.getRoute maps it to a Road: the name and
 * description, a line colour and width from LineStyle, one point per Placemark that has a Point,
 * and the route line's coordinates.
 */
package com.melvazo.android.roadProviders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.melvazo.android.parser.XmlElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RoadProviderTest {

	/**
	 * Builds an element with the given children; getElements must return a mutable list for addAll
	 * to work.
	 */
	private static XmlElement el(String key, String value, XmlElement... children) {
		XmlElement e = new XmlElement(key, value);
		e.getElements().addAll(Arrays.asList(children));
		return e;
	}

	@Test
	public void aKmlRouteBecomesARoad() {
		XmlElement kml = el("kml", "", el("Document", "", el("name", "To the gallery"),
				el("description", "Distance: 1.05 km"),
				el("Style", "", el("LineStyle", "", el("color", "ff00ff00"), el("width", "5"))),
				el("Placemark", "", el("name", "Start"), el("description", "Here"),
						el("Style", "", el("IconStyle", "", el("Icon", "", el("href", "http://icons/start.png")))),
						el("Point", "", el("coordinates", "-0.1246,51.5007,0"))),
				el("Placemark", "", el("name", "End"), el("Point", "", el("coordinates", "-0.1281,51.508,0"))),
				el("Placemark", "", el("name", "Route"), el("GeometryCollection", "", el("LineString", "",
						el("coordinates", "-0.1246,51.5007,0 -0.1281,51.5007,0\n-0.1281,51.508,0"))))));

		Road road = RoadProvider.getRoute(kml);
		assertEquals("To the gallery", road.mName);
		assertEquals("Distance: 1.05 km", road.mDescription);
		// KML colours are aabbggrr, so ff00ff00 is opaque with green at ff and blue and red at 00,
		// which equals Color.GREEN.
		assertEquals(Color.GREEN, road.mColor);
		assertEquals(5, road.mWidth);
		// The Route placemark has no Point, so only Start and End become points.
		assertEquals(2, road.mPoints.length);
		Point start = road.mPoints[0];
		assertEquals("Start|Here|http://icons/start.png", start.mName + "|" + start.mDescription + "|" + start.mIconUrl);
		// KML coordinates are longitude,latitude,altitude, so "-0.1246,51.5007,0" gives latitude
		// 51.5007.
		assertEquals(51.5007, start.mLatitude, 0);
		assertEquals(-0.1246, start.mLongitude, 0);
		assertEquals("End", road.mPoints[1].mName);
		// Both a space and a newline separate coordinate triples, so the route has three pairs.
		assertEquals(3, road.mRoute.length);
		// Each route pair keeps KML's order, longitude first.
		assertArrayEquals(new double[] { -0.1281, 51.508 }, road.mRoute[2], 0);
	}
}
