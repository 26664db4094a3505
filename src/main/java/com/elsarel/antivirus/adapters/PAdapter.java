/*
 * Fills a grid of tiles from three parallel arrays (titles, prices and background resources), all
 * indexed by position, with the count taken from titles. Each getView call also starts its own
 * thread that steps the tile's ImageViewCircled progress from 1 to 361, sleeping 15 ms per step,
 * which takes about 5.4 seconds in total. Because rows are inflated afresh on every call, each
 * redraw restarts that animation on a new thread.
 */
package com.elsarel.antivirus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.views.ImageViewCircled;

public class PAdapter extends BaseAdapter {

	private String[] prices;
	private String[] titles;
	private Context ctx;
	/**
	 * Drawable or colour resource ids, passed to setBackgroundResource for each tile.
	 */
	private int colors[];

	public PAdapter(Context ctx, String[] titles, String[] prices, int[] colors) {
		this.titles = titles;
		this.prices = prices;
		this.ctx = ctx;
		this.colors = colors;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int index) {
		// The item for a position is simply its title string.
		return titles[index];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = layoutInflater.inflate(R.layout.activity_p_grid_row,
				parent, false);

		RelativeLayout rl = rowView.findViewById(R.id.relativeLayout1);
		rl.setBackgroundResource(colors[position]);

		TextView title = rowView.findViewById(R.id.textView1);

		title.setText(titles[position]);

		TextView price = rowView.findViewById(R.id.textView2);

		price.setText(prices[position]);
		final ImageViewCircled imgCircled = rowView.findViewById(R.id.imgCircled1);

		Runnable runnable = new Runnable() {
			public void run() {
				int i;
				// Runs 361 steps inclusive; at 15 ms each that is 361 × 15 = 5415 ms.
				for (i = 1; i <= 361; i++) {
					imgCircled.setProgress(i);
					try {
						Thread.sleep(15);
					} catch (InterruptedException e) {
					}
				}
			}
		};

		new Thread(runnable).start();

		return rowView;
	}

}
