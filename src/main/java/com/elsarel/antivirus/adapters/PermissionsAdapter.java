/*
 * Binds PermissionInfo entries to RecyclerView rows, showing each entry's name, description and a
 * background drawable. onCreateViewHolder inflates the row layout once per holder and looks up its
 * views, and onBindViewHolder then fills those cached views for the position being shown. The
 * adapter keeps the caller's list by reference and reads it again on every bind.
 */
package com.elsarel.antivirus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.pro.classes.PermissionInfo;

import java.util.ArrayList;

public class PermissionsAdapter extends RecyclerView.Adapter<PermissionsAdapter.TrafficViewHolder> {

    private ArrayList<PermissionInfo> permissions;
    private final Context ctx;

    /**
     * Caches the row's views once, so binding does not have to search the layout again.
     */
    public static class TrafficViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        TextView name;
        ImageView arrow;
        RelativeLayout layout;

        TrafficViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            name = itemView.findViewById(R.id.name);
            text = itemView.findViewById(R.id.description);
            arrow = itemView.findViewById(R.id.arrow);
        }
    }

    public PermissionsAdapter(Context context, ArrayList<PermissionInfo> permissions) {
        this.permissions = permissions;
        // Used only to turn each entry's background resource id into a Drawable while binding.
        ctx = context;
    }

    @Override
    public TrafficViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_privacy_protector, parent, false);
        return new TrafficViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TrafficViewHolder holder, final int i) {
        final PermissionInfo info = permissions.get(i);
        holder.text.setText(info.getDescription());
        holder.name.setText(info.getName());
        // getBackground must return a valid drawable resource id, otherwise Resources throws
        // NotFoundException.
        holder.layout.setBackground(ctx.getResources().getDrawable(info.getBackground()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so a caller that changes it must tell the
        // RecyclerView through the notify methods.
        return permissions.size();
    }
}
