/*
 * Stand-in for the Google Places and directions web services, which these machines cannot reach:
 * a small HTTP server on 127.0.0.1 (JDK's com.sun.net.httpserver) answering from stubs/places.tsv
 * with the XML the app parses. It serves place search by location, radius and types or keyword,
 * place details by reference, and a route between saddr and daddr as KML (a plain path through
 * one corner, not real roads). A place with no vicinity in the data file is sent without one. The
 * app's XmlParser sends its requests here when the system property findaroundme.server holds this
 * server's address.
 */
package placesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PlacesServer {
	private final HttpServer server;
	private final List<String[]> places = new ArrayList<>();

	/** Starts the server on a free port of 127.0.0.1 with the places of the data file. */
	public PlacesServer(String dataFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && !line.isBlank()) {
				places.add(line.split("\t"));
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/maps/api/place/search/xml", exchange -> answer(exchange, search(query(exchange))));
		server.createContext("/maps/api/place/details/xml", exchange -> answer(exchange, details(query(exchange))));
		server.createContext("/maps", exchange -> answer(exchange, route(query(exchange))));
		server.start();
	}

	/** The address for the findaroundme.server property. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private String search(Map<String, String> q) {
		double[] here = latLng(q.get("location"));
		double radius = Double.parseDouble(q.get("radius"));
		String type = q.get("types");
		String keyword = q.containsKey("keyword") ? q.get("keyword").toLowerCase(Locale.ROOT).replace('_', ' ') : null;
		StringBuilder results = new StringBuilder();
		for (String[] p : places) {
			List<String> types = List.of(p[2].split(","));
			boolean match = type != null ? types.contains(type)
					: keyword != null && (p[0].toLowerCase(Locale.ROOT).contains(keyword)
							|| p[2].replace('_', ' ').contains(keyword));
			double[] at = { Double.parseDouble(p[3]), Double.parseDouble(p[4]) };
			if (match && distanceKm(here, at) * 1000 <= radius) {
				results.append("<result><name>").append(escape(p[0])).append("</name>");
				if (!p[1].isEmpty()) {
					results.append("<vicinity>").append(escape(p[1])).append("</vicinity>");
				}
				for (String t : types) {
					results.append("<type>").append(t).append("</type>");
				}
				results.append("<geometry><location><lat>").append(p[3]).append("</lat><lng>").append(p[4])
						.append("</lng></location></geometry><reference>").append(p[5]).append("</reference></result>");
			}
		}
		return "<PlaceSearchResponse><status>" + (results.length() > 0 ? "OK" : "ZERO_RESULTS") + "</status>"
				+ results + "</PlaceSearchResponse>";
	}

	private String details(Map<String, String> q) {
		for (String[] p : places) {
			if (p[5].equals(q.get("reference"))) {
				return "<PlaceDetailsResponse><status>OK</status><result><name>" + escape(p[0]) + "</name><url>"
						+ escape(p[6]) + "</url></result></PlaceDetailsResponse>";
			}
		}
		return "<PlaceDetailsResponse><status>NOT_FOUND</status></PlaceDetailsResponse>";
	}

	/** A path from saddr along its latitude to daddr's longitude, then to daddr. */
	private String route(Map<String, String> q) {
		double[] from = latLng(q.get("saddr")), to = latLng(q.get("daddr")), corner = { from[0], to[1] };
		double km = distanceKm(from, corner) + distanceKm(corner, to);
		return "<kml xmlns=\"http://earth.google.com/kml/2.0\"><Document>"
				+ "<name>Route from " + q.get("saddr") + " to " + q.get("daddr") + "</name>"
				+ String.format(Locale.ROOT, "<description>Distance: %.2f km</description>", km)
				+ "<Style id=\"roadStyle\"><LineStyle><color>7fff0000</color><width>4</width></LineStyle></Style>"
				+ placemark("Start", q.get("saddr"), from) + placemark("End", q.get("daddr"), to)
				+ "<Placemark><name>Route</name><styleUrl>#roadStyle</styleUrl><LineString><coordinates>"
				+ coordinates(from) + " " + coordinates(corner) + " " + coordinates(to)
				+ "</coordinates></LineString></Placemark></Document></kml>";
	}

	private static String placemark(String name, String description, double[] at) {
		return "<Placemark><name>" + name + "</name><description>" + description
				+ "</description><Point><coordinates>" + coordinates(at) + "</coordinates></Point></Placemark>";
	}

	private static String coordinates(double[] at) {
		return at[1] + "," + at[0] + ",0";
	}

	private static double[] latLng(String value) {
		String[] parts = value.split(",");
		return new double[] { Double.parseDouble(parts[0]), Double.parseDouble(parts[1]) };
	}

	/** Great-circle distance, haversine formula. */
	private static double distanceKm(double[] a, double[] b) {
		double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> q = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	private static void answer(HttpExchange exchange, String xml) throws IOException {
		byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
