/*
 * Renders one row per OptimiseItem, taking its background and chip colour resources, image, title,
 * subtitle and button text from the item. Tapping the row's button shows its progress bar and
 * starts a background thread that sleeps 5.5 seconds. The thread then posts back through the
 * Activity's runOnUiThread, which hides the bar, switches the button to the item's after-text and
 * calls the item's listener. The Activity is needed because views may only be changed on the main
 * thread.
 */
package com.elsarel.antivirus.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.pro.classes.OptimiseItem;

import java.util.ArrayList;

public class OptimiseAdapter extends BaseAdapter {
	private final ArrayList<OptimiseItem> values;
	private final Context context;
    private Activity activity;

	public OptimiseAdapter(Activity activity, Context context, ArrayList<OptimiseItem> values) {
		this.activity = activity;
		this.context = context;
		this.values = values;
	}

	/**
	 * Holds the views of one row so the click listener can reach the progress bar and button after
	 * getView has returned.
	 */
	static class OPViewHolder {
		ImageView imageView;
		RelativeLayout layout;
		TextView title;
		TextView subtitle;
		TextView button;
		View chip;
		ProgressBar progressBar;
	}
	static class OPAdViewHolder {}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final OptimiseItem item = (OptimiseItem) getItem(position);
		final OPViewHolder holder;
		// A new holder and a new row are built on every call, so convertView is never reused and
		// the tag set below is not read back here.
		holder = new OPViewHolder();
		View row;
					row = inflater.inflate(R.layout.listrow_optimise,
							parent, false);

					holder.layout = row.findViewById(R.id.layout);
					// getBgColor and getChipColor return colour resource ids, which getColor turns
					// into actual colour values.
					holder.layout.setBackgroundColor(context.getResources().getColor(item.getBgColor()));

					holder.title = row.findViewById(R.id.titleTextView);
					holder.imageView = row.findViewById(R.id.imageView);
					holder.imageView.setImageResource(item.getImageView());
					holder.title.setText(item.getTitleText());
					holder.subtitle = row.findViewById(R.id.subtitletitleTextView);
					holder.subtitle.setText(item.getSubtitleText());
					holder.button = row.findViewById(R.id.button);
					holder.button.setText(item.getButtonText());
					holder.chip = row.findViewById(R.id.chip);
					holder.chip.setBackgroundColor(context.getResources().getColor(item.getChipColor()));
					holder.progressBar = row.findViewById(R.id.progressBar2);
					// The listener captures the final holder and item, so each row's button drives
					// only its own bar and its own item.
					holder.button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							holder.progressBar.setVisibility(View.VISIBLE);
							Runnable runnable = new Runnable() {
								public void run() {
									try {
										// Pauses 5500 ms off the main thread, so the UI stays
										// responsive while the progress bar is showing.
										Thread.sleep(5500);
										activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												holder.progressBar.setVisibility(View.GONE);
												holder.button.setText(item.getButtonAfterText());
												// The listener runs on the UI thread, after the
												// button text has already changed.
												item.getListener().onButtonClicked();
											}
										});
									} catch (InterruptedException e) {
									}
								}
							};
							new Thread(runnable).start();
						}
					});
			row.setTag(holder);

		return row;
	}

	@Override
	public int getCount() {
		return this.values.size();
	}

	@Override
	public Object getItem(int position) {
		return this.values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
