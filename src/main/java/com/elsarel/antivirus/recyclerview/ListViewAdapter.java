/*
 * Feeds a RecyclerView from one shared list that mixes NativeAd objects with RecyclerViewItem
 * cards. getItemViewType tags each position by its runtime class. onCreateViewHolder inflates the
 * matching layout into one of two holder types, and onBindViewHolder casts both the holder and the
 * list entry back using the same test. The list is held by reference, so the caller owns its
 * contents and getItemCount reads its size afresh each time.
 */
package com.elsarel.antivirus.recyclerview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.elsarel.antivirus.adapters.AdAdapter;
import com.elsarel.antivirus.free.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

public class ListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Entries that are not NativeAd must be RecyclerViewItem instances, because onBindViewHolder
     * casts them without a check.
     */
    private List<Object> items;

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    /**
     * Only these two values are ever returned by getItemViewType; every other position gets the
     * card type 0.
     */
    private static final int NATIVE_UNIFIED_AD_VIEW_TYPE = 3;

    public ListViewAdapter(Activity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        Object recyclerViewItem = items.get(position);
        if (recyclerViewItem instanceof NativeAd) {
            return NATIVE_UNIFIED_AD_VIEW_TYPE;
        }

        return MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The test negates the ad type, so every view type except 3 falls to the card layout,
        // matching getItemViewType's default of 0.
        if (viewType != NATIVE_UNIFIED_AD_VIEW_TYPE) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.recycler_item_list, parent, false);
            return new ViewHolder(view);
        } else {
            View unifiedNativeLayoutView = LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.view_ad_unified,
                    parent, false);

            return new NativeUnifiedAdViewHolder(unifiedNativeLayoutView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the current list entry, and the casts below rely on it
        // matching the holder created for this position.
        if (getItemViewType(position) != NATIVE_UNIFIED_AD_VIEW_TYPE) {

            ViewHolder viewHolder = (ViewHolder) holder;

            RecyclerViewItem item = (RecyclerViewItem) items.get(position);

            viewHolder.imageView.setImageResource(item.getDrawableId());
            viewHolder.textView.setText(item.getName());
            viewHolder.subTextView.setText(item.getSubtitle());

            // A null label leaves whatever text the layout or an earlier bind put on the button.
            if (item.getButtonText() != null)
                viewHolder.button.setText(item.getButtonText());

            if (item.getButtonListener() != null) {
                viewHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind time, not the holder's current
                        // adapter position.
                        item.getButtonListener().onClicked(position);
                    }
                });
            }
        } else {

            NativeAd nativeAd = (NativeAd) items.get(position);
            NativeUnifiedAdViewHolder nativeAdViewHolder = (NativeUnifiedAdViewHolder) holder;
            // The ad layout's NativeAdView is handed to AdAdapter together with the ad so its
            // fields can be filled.
            AdAdapter.populateLargeNativeAdView(nativeAd, nativeAdViewHolder.adView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class NativeUnifiedAdViewHolder extends RecyclerView.ViewHolder {
        private NativeAdView adView;

        NativeUnifiedAdViewHolder(View view) {
            super(view);
            // Caches the NativeAdView with id adView from the inflated ad layout, so binding needs
            // no lookup.
            adView = view.findViewById(R.id.adView);
        }
    }

    /**
     * Looks up the card's image, title, subtitle and button once, when the holder is created, so
     * each bind only sets their contents.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private TextView subTextView;
        private AppCompatButton button;

        public ViewHolder(final View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            textView = itemView.findViewById(R.id.text);
            subTextView = itemView.findViewById(R.id.subtext);
            button = itemView.findViewById(R.id.button);
        }
    }
}
