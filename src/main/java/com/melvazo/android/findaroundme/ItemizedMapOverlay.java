/*
 * Holds map pins and, on a tap, draws a pop-up bubble above the tapped pin. addOverlay appends an
 * item and calls populate, which makes the base ItemizedOverlay read the items back through size
 * and createItem. onTap records the tapped point in mLati and mLogi, then builds a title row with
 * an optional arrow. It measures that row and anchors it to the point on the map. Click reads
 * those stored coordinates when the bubble is pressed. The one-argument constructor leaves mMap
 * and mContext null, so onTap relies on the three-argument form.
 */
package com.melvazo.android.findaroundme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.melvazo.android.utils.GlobalValues;

import java.util.ArrayList;

public class ItemizedMapOverlay extends ItemizedOverlay<OverlayItem> {
	ArrayList<OverlayItem> mOverlay = new ArrayList<OverlayItem>();
	TableLayout popupbox;
	String mLati, mLogi;
	MapView mMap;
	Context mContext;
	TableLayout mTable, mMain;

	public ItemizedMapOverlay(Drawable drawable) {
		// boundCenter places the drawable's centre on the point.
		super(boundCenter(drawable));
	}

	public ItemizedMapOverlay(Drawable drawable, MapView map, Context context) {
		super(boundCenter(drawable));
		mContext = context;
		mMap = map;
	}

	public void addOverlay(OverlayItem overlay) {
		mOverlay.add(overlay);
		// Must follow every add, or the base class keeps drawing the old item set.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlay.get(i);
	}

	@Override
	public int size() {
		return mOverlay.size();
	}

	@Override
	protected boolean onTap(int i) {

		// Clears every child view of the map, including pop-ups from other overlays, so only one
		// bubble is open at a time.
		mMap.removeAllViews();

		OverlayItem item = mOverlay.get(i);
		GeoPoint point = item.getPoint();
		// Microdegrees are turned into degree strings, so 37422000 becomes "37.422".
		mLati = point.getLatitudeE6() / 1E6 + "";
		mLogi = point.getLongitudeE6() / 1E6 + "";

		if (popupbox == null) {
			popupbox = new TableLayout(mContext);
		} else {
			popupbox.setVisibility(View.GONE);
			popupbox = new TableLayout(mContext);
		}

		popupbox = new TableLayout(mContext);
		popupbox.setBackgroundResource(R.drawable.pop_up_4);
		
		TableRow row = new TableRow(mContext);
		row.setGravity(Gravity.CENTER_HORIZONTAL);

		TextView text = new TextView(mContext);
		text.setText(item.getTitle());
		text.setGravity(Gravity.LEFT);
		text.setTextColor(Color.WHITE);
		text.setTextSize(15.6f);
		text.setPadding(4, 0, 0, 0);

		popupbox.setOnClickListener(new Click());

		row.addView(text);
		ImageView mImg = new ImageView(mContext);
		if (GlobalValues.isArrowVisable) {
			mImg.setImageResource(R.drawable.img_arrow);
		}
		mImg.setPadding(3, 4, 0, 0);
		row.addView(mImg);
		
		popupbox.addView(row);
		// The bubble is measured before layout to learn its natural width for the offset below.
		popupbox.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int p = popupbox.getMeasuredWidth();
		// For a 200 px wide bubble, p = 120. The bubble is shifted 120 px left and 63 px up from
		// the point, with its top as the anchor.
		p = (p/2)+20;

		MapView.LayoutParams mlp = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, point, -p, -63, MapView.LayoutParams.TOP);
		mMap.addView(popupbox, mlp);
		return true;
	}

	// Opens directions from the current location to the tapped place
	class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Starts at the current location from GlobalValues and ends at the place recorded by
			// the latest onTap.
			String ur = "http://maps.google.com/maps?saddr=" + GlobalValues.mGLati + "," + GlobalValues.mGLogi + "&daddr=" + mLati + "," + mLogi;
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(ur));
			mContext.startActivity(i);
		}
	};
}
