/*
 * Shows recommendation rows from a two-dimensional array, where each row is {label, flag}. The
 * label is shown as text, and a true flag shows a warning icon while a false flag shows a green
 * check.
 */
package com.elsarel.antivirus.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elsarel.antivirus.free.R;

public class RecommendationsAdapter extends RecyclerView.Adapter<RecommendationsAdapter.TrafficViewHolder> {

    /**
     * Each inner array needs a label at index 0 and a Boolean at index 1.
     */
    private Object[][] list;

    static class TrafficViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView icon;
        CardView cardView;

        TrafficViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            name = itemView.findViewById(R.id.name);
            icon = itemView.findViewById(R.id.list_image);
        }
    }

    public RecommendationsAdapter(Object[][] list) {
        this.list = list;
    }

    @Override
    public TrafficViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_recommendation, parent, false);
        return new TrafficViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TrafficViewHolder holder, final int i) {
        final Object[] row = list[i];
        // String.valueOf turns a null label into the text "null" instead of throwing.
        holder.name.setText(String.valueOf(row[0]));
        // The cast unboxes the value, so a null or non-Boolean flag throws at bind time.
        if ((boolean)row[1])
            holder.icon.setImageResource(R.drawable.icn_warning_flat);
        else
            holder.icon.setImageResource(R.drawable.icn_ok_green);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // One row for each inner array.
        return list.length;
    }
}
