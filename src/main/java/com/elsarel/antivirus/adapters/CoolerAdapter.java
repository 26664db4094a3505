/*
 * Binds AppInfo records to RecyclerView rows built from the listrow_traffic layout. The view
 * holder looks up the name, description and icon views once per row. onBindViewHolder then fills
 * them from the record at that position.
 */
package com.elsarel.antivirus.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.pro.classes.AppInfo;

import java.util.ArrayList;

/**
 * Lists apps by icon, name and, where set, the description. The list is the caller's, which
 * tells the adapter of its changes.
 */
public class CoolerAdapter extends RecyclerView.Adapter<CoolerAdapter.AppViewHolder> {

    /**
     * Kept as the caller's own list and read live by getItemCount and onBindViewHolder.
     */
    private final ArrayList<AppInfo> applicationsList;

    static class AppViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView description;
        ImageView icon;

        AppViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.description);
            icon = itemView.findViewById(R.id.list_image);
        }
    }

    public CoolerAdapter(ArrayList<AppInfo> applicationsList) {
        this.applicationsList = applicationsList;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_traffic, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int i) {
        AppInfo item = applicationsList.get(i);
        holder.name.setText(item.name);
        // A null description clears the text, since TextView treats null as empty.
        holder.description.setText(item.description);
        // A null icon leaves the image view as it is.
        if (item.icon != null)
            holder.icon.setImageDrawable(item.icon);
    }

    @Override
    public int getItemCount() {
        return applicationsList.size();
    }
}
