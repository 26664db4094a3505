/*
 * Shows a fixed list of rows, each made of one title and one image taken from two parallel arrays
 * at the same position.
 */
package com.elsarel.antivirus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsarel.antivirus.free.R;

public class OtherAdapter extends BaseAdapter {
	private final Context mContext;
	/**
	 * Row count comes from titles, so drawables needs at least as many entries or getView throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final String[] titles;
    private final int[] drawables;

	public OtherAdapter(Context context, String[] titles, int[] drawables) {
		this.mContext = context;
		this.titles = titles;
        this.drawables = drawables;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override

	public Object getItem(int position) {
		// Rows carry no data object or stable id: getItem always returns null and getItemId always
		// returns 0, so callers work by position only.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater layoutInflater 
			= (LayoutInflater) mContext.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);


		// Inflates a fresh row on every call rather than reusing convertView.
		View rowView = layoutInflater.inflate(
				R.layout.activity_other_row, parent, false);

		// Second step: get reference to TextView
		TextView txtView 
			= rowView.findViewById(R.id.textView12);

		ImageView imageView = rowView.findViewById(R.id.imageView5);
        imageView.setImageResource(drawables[position]);

		// Third step: Set txtView
		txtView.setText(titles[position]);
		
		return rowView;
	}

}
