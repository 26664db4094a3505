/*
 * Shows the threats and settings issues found on the device as cards in a RecyclerView, reading
 * each row from a map with "package", "thread" and "id" keys. Each row falls into one of three
 * kinds. A row naming one of the two known settings issues gets a yellow card whose Solve button
 * opens a settings screen. A thread starting with "file." gets a red card that deletes the file
 * whose path is stored under "package". Any other row is an app threat with an uninstall button.
 * Each button, including Ignore, ends in removeNReset, which changes the list passed in by the
 * caller in place.
 */
package com.elsarel.antivirus.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.free2.ThreadsActivity;
import com.elsarel.antivirus.receivers.OnThreadDeleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ThreadsAdapter extends RecyclerView.Adapter<ThreadsAdapter.ThreadViewHolder> {


    /**
     * Shared with the caller by reference, so removals here also shrink the caller's list.
     */
    private ArrayList<HashMap<String, Object>> threads;
    private PackageManager pm;
    private Activity activity;

    /**
     * Thread names that mean a device setting needs changing rather than a harmful app or file.
     */
    private ArrayList<String> issues = new ArrayList<>();

    /**
     * Optional, and stays null unless setListener is called, in which case removals are simply not
     * reported.
     */
    private OnThreadDeleteListener listener = null;

    public ThreadsAdapter(Activity mActivity, ArrayList<HashMap<String, Object>> mThreads) {
        activity = mActivity;
        threads = mThreads;
        pm = activity.getPackageManager();

        //Set issues
        issues.add("security.iss.udb");
        issues.add("security.iss.mkp");
    }

    public void setListener (OnThreadDeleteListener mListener){
        listener = mListener;
    }

    @Override
    public ThreadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_row_quarantine, parent, false);

        return new ThreadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ThreadViewHolder holder, final int position) {
        // A missing key makes get return null and toString throw, so the default text stays in
        // place instead of the bind failing.
        String mPackage = "(unknown)";
        try{
            mPackage = threads.get(position).get("package").toString();
        }catch (Exception ignored){}

        String mThread = "(no name)";
        try{
            mThread = threads.get(position).get("thread").toString();
        }catch (Exception ignored){}
        // Decides the card colour at the end; only the settings-issue path leaves it false.
        boolean highRisk = true;

        // For example, "security.iss.udb" enters here and stays yellow, while "file.x" enters too
        // but is set back to high risk below.
        if (issues.contains(mThread) || mThread.startsWith("file.")) {
            highRisk = false;

                if (!mThread.startsWith("file.")) {
                    holder.description.setText("");

                    if (mThread.equals("security.iss.udb")) {
                        holder.name.setText(activity.getResources().getString(R.string.usb_debugging_disabled));
                        holder.buttonDelete.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    // Falls back to the general settings screen when the developer
                                    // settings screen cannot be started.
                                    activity.startActivity(new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"));
                                } catch (Exception ignored) {
                                    try {
                                        activity.startActivity(new Intent("android.settings.SETTINGS"));
                                    } catch (Exception ignored1) {
                                    }
                                }
                                // The row is removed as soon as the screen opens, whether or not
                                // the user then changes the setting.
                                removeNReset(position);
                            }
                        });
                    } else {
                        holder.name.setText(activity.getResources().getString(R.string.non_market));
                        holder.buttonDelete.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                Intent mIntent = new Intent();
                                mIntent.setAction("android.settings.SECURITY_SETTINGS");
                                activity.startActivity(mIntent);
                                removeNReset(position);
                            }
                        });
                    }
                    holder.icon.setImageResource(R.drawable.icn_warning_flat);
                    holder.buttonDelete.setText(activity.getResources().getText(R.string.button_solve));

                } else {
                    // For file threats the "package" value holds a file path, which the delete
                    // handler below uses.
                    holder.description.setText(mThread);
                    holder.name.setText(mPackage);
                    holder.icon.setImageResource(R.drawable.icn_bug_dark);

                    holder.buttonDelete.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                                File file = new File(threads.get(position).get("package").toString());
                                if (file.exists()) {
                                    file.delete();
                                }
                                removeNReset(position);
                        }
                    });


                    holder.buttonDelete.setText(activity.getResources().getText(R.string.button_delete));
                    // Set back to true so file threats show red even though they share this branch
                    // with the settings issues.
                    highRisk = true;
                }
        } else {
                String mName;
                Drawable mIcon;
                try {
                    // If the package is no longer installed, the raw package name is used as the
                    // label and no icon is shown.
                    PackageInfo mPackageInfo = pm.getPackageInfo(mPackage, 0);
                    mName = mPackageInfo.applicationInfo.loadLabel(pm).toString();
                    mIcon = mPackageInfo.applicationInfo.loadIcon(pm);

                    holder.icon.setImageDrawable(mIcon);
                } catch (PackageManager.NameNotFoundException ignored) {
                    // Used when the package is no longer installed.
                    mName = mPackage;
                    holder.icon.setImageDrawable(null);
                }

                holder.description.setText(mThread);
                holder.name.setText(mName);

                holder.buttonDelete.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Asks the system to uninstall the package; the row is removed at once,
                        // without waiting for the user to confirm.
                        Intent mIntent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", threads.get(position).get("package").toString(), null));
                            activity.startActivity(mIntent);
                            removeNReset(position);

                    }
                });
                holder.buttonDelete.setText(activity.getResources().getText(R.string.button_delete));

        }
        // Ignore only drops the row and its stored record; nothing on the device is changed.
        holder.buttonIgnore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                removeNReset(position);
            }
        });

        // Yellow for settings issues, red for file and app threats.
        if(!highRisk){
            holder.view.setBackgroundColor(Color.parseColor("#ffc126"));
        }else{
            holder.view.setBackgroundColor(Color.parseColor("#cc0000"));
        }
   }

    /**
     * The id must be read before the item is removed from the list. For example, removing position
     * 2 deletes the record for item 2, shifts later items down by one, reports 2 to the listener,
     * then rebinds every row so each click handler picks up its new position.
     */
    private void removeNReset(int position){
        if(activity instanceof ThreadsActivity) {
            ((ThreadsActivity)activity).deleteThreadFromDatabase(threads.get(position).get("id").toString());
        }
        threads.remove(position);
        if(listener!=null){
            listener.OnItemDelete(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return threads.size();
    }

    /**
     * Caches the views of one cardview_row_quarantine card so that binding does not search for
     * them again.
     */
    public static class ThreadViewHolder extends RecyclerView.ViewHolder{

        TextView name, description;
        ImageView icon;
        View view;
        Button buttonDelete, buttonIgnore;

        ThreadViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.description);
            icon = itemView.findViewById(R.id.icon);
            // The element whose background colour marks the risk level.
            view = itemView.findViewById(R.id.view);
            buttonDelete = itemView.findViewById(R.id.button_delete);
            buttonIgnore = itemView.findViewById(R.id.button_ignore);
        }
    }

}
