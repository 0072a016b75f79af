package com.melvazo.android.roadProviders;

import android.graphics.Color;

import com.melvazo.android.parser.XmlElement;

import java.util.ArrayList;

/**
 * Turns a KML route document, as XmlParser gives it, into a Road: the document's name and
 * description, a Point for each placemark with a point, the line's coordinates as [longitude,
 * latitude] pairs, and the line's colour and width.
 */
public class RoadProvider {

	public static Road getRoute(XmlElement kml) {
		Road road = new Road();
		// Used when the document gives no line style
		road.mColor = Color.BLUE;
		road.mWidth = 3;
		ArrayList<Point> points = new ArrayList<Point>();
		read(kml, road, points);
		road.mPoints = points.toArray(new Point[points.size()]);
		return road;
	}

	private static void read(XmlElement e, Road road, ArrayList<Point> points) {
		if (e.getKey().equals("Document")) {
			road.mName = child(e, "name");
			road.mDescription = child(e, "description");
		} else if (e.getKey().equals("LineStyle")) {
			// KML writes colours as aabbggrr
			long c = Long.parseLong(child(e, "color"), 16);
			road.mColor = Color.argb((int) (c >> 24) & 0xff, (int) c & 0xff, (int) (c >> 8) & 0xff,
					(int) (c >> 16) & 0xff);
			road.mWidth = (int) Float.parseFloat(child(e, "width"));
			return;
		} else if (e.getKey().equals("Placemark") && find(e, "Point") != null) {
			Point point = new Point();
			point.mName = child(e, "name");
			point.mDescription = child(e, "description");
			XmlElement icon = find(e, "href");
			point.mIconUrl = icon == null ? null : icon.getValue();
			String[] c = child(find(e, "Point"), "coordinates").split(",");
			point.mLongitude = Double.parseDouble(c[0]);
			point.mLatitude = Double.parseDouble(c[1]);
			points.add(point);
			return;
		} else if (e.getKey().equals("LineString")) {
			String[] pairs = child(e, "coordinates").split("\\s+");
			road.mRoute = new double[pairs.length][];
			for (int i = 0; i < pairs.length; i++) {
				String[] c = pairs[i].split(",");
				road.mRoute[i] = new double[] { Double.parseDouble(c[0]), Double.parseDouble(c[1]) };
			}
			return;
		}
		for (XmlElement child : e.getElements()) {
			read(child, road, points);
		}
	}

	/** The text of the first direct child with this name, or null. */
	private static String child(XmlElement e, String key) {
		for (XmlElement child : e.getElements()) {
			if (child.getKey().equals(key)) {
				return child.getValue();
			}
		}
		return null;
	}

	/** The first element below e with this name, depth first, or null. */
	private static XmlElement find(XmlElement e, String key) {
		for (XmlElement child : e.getElements()) {
			XmlElement found = child.getKey().equals(key) ? child : find(child, key);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
