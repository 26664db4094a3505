/*
 * Binds a list of RecyclerViewItem to grid tiles. Each tile is inflated from grid_item with the
 * activity's inflater and shows the item's drawable and name. On a tap it passes its bound
 * position to that item's own button listener. The list is held by reference, so a caller that
 * changes it must notify the adapter itself.
 */
package com.elsarel.antivirus.recyclerview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsarel.antivirus.free.R;

import java.util.ArrayList;

/** Tiles of icon and title; a tap calls the item's listener with its position. */
public class GridViewAdapter extends RecyclerView.Adapter<GridViewAdapter.TileViewHolder> {

    private final Activity activity;
    private final ArrayList<RecyclerViewItem> items;

    public GridViewAdapter(Activity activity, ArrayList<RecyclerViewItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public TileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the tile take the grid's layout params
        // without being added twice; RecyclerView adds it.
        return new TileViewHolder(activity.getLayoutInflater().inflate(R.layout.grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TileViewHolder holder, final int position) {
        final RecyclerViewItem item = items.get(position);
        holder.image.setImageResource(item.getDrawableId());
        holder.text.setText(item.getName());
        // Each item supplies its own listener, so tiles in one grid can act differently while
        // sharing this adapter.
        holder.itemView.setOnClickListener(v -> item.getButtonListener().onClicked(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TileViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder and reused on every bind.
         */
        final ImageView image;
        final TextView text;

        TileViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
        }
    }
}
