/*
 * Shows each AppInfo as a card with a name, an icon and a description whose colour reflects the
 * app's privacy level ("L", "M" or "H"). Tapping a card starts AppActivity and passes the app's
 * package name under the "package" extra. Holders are created from the listrow_traffic layout and
 * then rebound by position as rows scroll.
 */
package com.elsarel.antivirus.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.free2.AppActivity;
import com.elsarel.antivirus.pro.classes.AppInfo;

import java.util.ArrayList;

public class PrivacyAdapter extends RecyclerView.Adapter<PrivacyAdapter.TrafficViewHolder> {

    private ArrayList<AppInfo> applicationsList;
    /**
     * Privacy colours by index: 0 is green for "L", 1 is orange for "M", 2 is red for "H".
     */
    public int[] colors = {
            Color.parseColor("#00A600"), Color.parseColor("#FFA500"), Color.parseColor("#FF0000")
    };

    public static class TrafficViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView description;
        ImageView icon;
        CardView cardView;

        TrafficViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.description);
            icon = itemView.findViewById(R.id.list_image);
        }
    }

    public PrivacyAdapter(ArrayList<AppInfo> applicationsList) {
        this.applicationsList = applicationsList;
    }

    @Override
    public TrafficViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_traffic, parent, false);
        return new TrafficViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TrafficViewHolder holder, final int i) {
        final AppInfo item = applicationsList.get(i);
        // Null fields are skipped, so a recycled holder keeps whatever its previous row showed.
        if (item.name != null)
            holder.name.setText(item.name);
        if (item.description != null) {
            holder.description.setText(item.description);
            // The colour is set only when there is a description; a null privacy makes the String
            // switch throw NullPointerException, and any other value leaves the previous colour in
            // place.
            switch (item.privacy) {
                case "M":
                    holder.description.setTextColor(colors[1]);
                    break;
                case "L":
                    holder.description.setTextColor(colors[0]);
                    break;
                case "H":
                    holder.description.setTextColor(colors[2]);
                    break;
            }
        }
        if (item.icon != null)
            holder.icon.setImageDrawable(item.icon);
        // A new listener is set on each bind, replacing the one left on the recycled card, so a
        // tap always refers to the item bound last.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), AppActivity.class);
                intent.putExtra("package", item.packageName);
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return applicationsList.size();
    }
}
