/*
 * Abstract list adapter for rows of string lists, leaving row deletion to a subclass. Each row
 * shows element 1 and tags both its text and delete views with element 0. Tapping delete passes
 * the view to onClickDelete.
 */
package com.melvazo.android.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvazo.android.findaroundme.R;

import java.util.ArrayList;

public abstract class ListAdapter extends BaseAdapter {
	Context context;
	ArrayList<ArrayList<String>> mData;
	
	public ListAdapter(Context context, ArrayList<ArrayList<String>> data) {
		this.context = context;
		// The caller's list is kept, not copied, so changes to it affect the next count and draw.
		mData = data;
	}
	
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // A fresh row is inflated on every call; convertView is not reused.
	    View rowView = inflater.inflate(R.layout.txtview, null);
	    TextView txtview = (TextView) rowView.findViewById(R.id.txtView);
	    ImageView btndelete = (ImageView) rowView.findViewById(R.id.btn_reminder_delete);
	    
	    txtview.setText(mData.get(position).get(1));
	    txtview.setTag(mData.get(position).get(0));
	    // The delete view carries the row id, so onClickDelete can read it from the tag.
	    btndelete.setTag(mData.get(position).get(0));
	    
	    btndelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The boolean result of onClickDelete is ignored here, so any list refresh is up
				// to the subclass.
				onClickDelete(v);
			}
		});
	    
	    
	    return rowView;
	  }

	
	public abstract boolean onClickDelete(View v);
	
	
}
