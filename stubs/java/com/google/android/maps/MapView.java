/*
 * Stand-in for the Google Maps add-on's MapView (com.google.android.maps), which no registry
 * serves. It keeps its centre, zoom, satellite and street-view modes and its overlays, draws the
 * overlays and lays out child views at their points through a plain linear projection; it
 * fetches and draws no map tiles.
 */
package com.google.android.maps;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	GeoPoint mCenter = new GeoPoint(0, 0);
	int mZoom = 1;
	private boolean mSatellite, mStreetView;
	private final MapController mController = new MapController(this);
	private final List<Overlay> mOverlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.apiKey });
		String apiKey = a.getString(0);
		a.recycle();
		if (apiKey == null) {
			throw new IllegalArgumentException("MapViews must have an apiKey");
		}
	}

	public MapController getController() {
		return mController;
	}

	public List<Overlay> getOverlays() {
		return mOverlays;
	}

	/** The stand-in shows no zoom buttons. */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void setSatellite(boolean on) {
		mSatellite = on;
		invalidate();
	}

	public boolean isSatellite() {
		return mSatellite;
	}

	public void setStreetView(boolean on) {
		mStreetView = on;
		invalidate();
	}

	public boolean isStreetView() {
		return mStreetView;
	}

	public GeoPoint getMapCenter() {
		return mCenter;
	}

	public int getZoomLevel() {
		return mZoom;
	}

	/** Equal steps of longitude and latitude, 256 pixels round the world at zoom 0. */
	public Projection getProjection() {
		return new Projection() {
			@Override
			public Point toPixels(GeoPoint in, Point out) {
				double scale = 256 * Math.pow(2, mZoom) / 360E6;
				if (out == null) {
					out = new Point();
				}
				out.set(getWidth() / 2 + (int) ((in.getLongitudeE6() - mCenter.getLongitudeE6()) * scale),
						getHeight() / 2 - (int) ((in.getLatitudeE6() - mCenter.getLatitudeE6()) * scale));
				return out;
			}
		};
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		for (Overlay overlay : mOverlays) {
			overlay.draw(canvas, this, false);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/** Each child's top left corner goes to its point, moved by its x and y. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			Point p = getProjection().toPixels(lp.point, null);
			p.offset(lp.x, lp.y);
			child.layout(p.x, p.y, p.x + child.getMeasuredWidth(), p.y + child.getMeasuredHeight());
		}
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int TOP = 48;
		public GeoPoint point;
		public int x, y, alignment;

		public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
			super(width, height);
			this.point = point;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}
	}
}
