/*
 * Stand-in for the Google Maps add-on's ItemizedOverlay (com.google.android.maps), which no
 * registry serves: a list of items, each drawn with the default marker at its point.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable mDefaultMarker;
	private final ArrayList<Item> mItems = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		mDefaultMarker = defaultMarker;
	}

	protected static Drawable boundCenter(Drawable balloon) {
		int w = balloon.getIntrinsicWidth(), h = balloon.getIntrinsicHeight();
		balloon.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
		return balloon;
	}

	protected final void populate() {
		mItems.clear();
		for (int i = 0; i < size(); i++) {
			mItems.add(createItem(i));
		}
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/**
	 * Nothing in this stub calls onTap(int), unlike the Maps add-on, where a tap that hits an item
	 * calls it.
	 */
	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		for (Item item : mItems) {
			Point p = mapView.getProjection().toPixels(item.getPoint(), null);
			canvas.save();
			canvas.translate(p.x, p.y);
			mDefaultMarker.draw(canvas);
			canvas.restore();
		}
	}
}
