/*
 * Opens the second museum result and waits for RootOnMap's route. It then checks the title, route
 * text, overlays, line paint and pin popup, and finally that WebViewDisplay loads the fetched web
 * address.
 */
package com.melvazo.android.findaroundme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.MapView;
import com.melvazo.android.utils.GlobalValues;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

public class RouteTest extends AppTest {

	/** A WebView that, like the device's, takes calls on the UI thread only. */
	@Implements(WebView.class)
	public static class UiThreadWebView extends ShadowWebView {
		/**
		 * Throws when loadUrl runs off the main looper, so a WebViewDisplay that loads from a
		 * background thread fails the test.
		 */
		@Implementation
		protected void loadUrl(String url) {
			if (Looper.myLooper() != Looper.getMainLooper()) {
				throw new IllegalStateException("WebView called off the UI thread");
			}
			super.loadUrl(url);
		}
	}

	@Test
	@Config(shadows = UiThreadWebView.class)
	public void aTappedRowShowsTheRouteAndThePlacesWebPage() throws Exception {
		FindAroundActivity screen = findAround("museum");
		((ListView) screen.findViewById(R.id.layout_ListView)).performItemClick(null, 1, 1);
		// A row tapped in the result list turns the popup arrow off for the route map.
		assertFalse(GlobalValues.isArrowVisable);
		RootOnMap map = next(screen, RootOnMap.class);
		TextView route = (TextView) map.findViewById(R.id.txt_RouteTitle);
		// The route text is set only in onPostExecute, after both background requests.
		waitFor(() -> route.getText().length() > 0);

		assertEquals("Riverside Gallery", ((TextView) map.findViewById(R.id.txt_MapTitle)).getText());
		assertEquals("Route from 51.5007,-0.1246 to 51.5080,-0.1281\nDistance: 1.05 km", route.getText().toString());
		MapView view = (MapView) map.findViewById(R.id.map);
		// The current pin, the place pin, and the route line at index 2.
		assertEquals(3, view.getOverlays().size());
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		// Drawn onto a small bitmap so the shadow canvas records the path and its paint.
		view.getOverlays().get(2).draw(canvas, view, false);
		Paint line = shadowOf(canvas).getDrawnPathPaint(0);
		// The server's KML line style gives half-transparent blue at width 4.
		assertEquals(Color.argb(0x7f, 0, 0, 0xff), line.getColor());
		assertEquals(4f, line.getStrokeWidth(), 0);

		// A pin on the route map has no arrow in its popup
		((ItemizedMapOverlay) view.getOverlays().get(1)).onTap(0);
		// The popup is the first child of the map's first child; its child 0 is the title and
		// child 1 the arrow image.
		ViewGroup popup = (ViewGroup) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
		assertEquals("Riverside Gallery", ((TextView) popup.getChildAt(0)).getText());
		assertNull(((ImageView) popup.getChildAt(1)).getDrawable());

		assertEquals("http://www.example.com/riverside-gallery", GlobalValues.mGlobalURL);
		map.onWeb(null);
		WebView web = (WebView) next(map, WebViewDisplay.class).findViewById(R.id.view_Web);
		// waitFor lets the WebView load on the main looper.
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("http://www.example.com/riverside-gallery", shadowOf(web).getLastLoadedUrl());
	}
}
