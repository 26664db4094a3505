/*
 * Turns a list of AppInfo entries into rows that show each app's name and, when one is present,
 * its icon.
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
import com.elsarel.antivirus.pro.classes.AppInfo;

import java.util.List;

public class ProductivityAdapter extends BaseAdapter {

	private final List<AppInfo> values;
	private final Context context;

	public ProductivityAdapter(Context context, List<AppInfo> values) {
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates a new row on every call, so convertView is never reused.
		View rowView = inflater.inflate(R.layout.activity_productivity1, parent, false);
		AppInfo info = values.get(position);
		TextView name = rowView.findViewById(R.id.name);
		name.setText(info.name);
		ImageView thumb = rowView.findViewById(R.id.thumbnail);
		// With a null icon, the thumbnail keeps whatever image the layout sets by default.
		if (info.icon != null)
			thumb.setImageDrawable(info.icon);
		return rowView;
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public Object getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
