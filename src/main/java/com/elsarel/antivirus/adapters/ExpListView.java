/*
 * Adapts two parallel lists to an ExpandableListView. Group maps supply each header's name, count
 * and icon resource. Each child is a package name that the PackageManager resolves into the app's
 * label and icon. Headers and child rows share the listrow_traffic layout and are inflated anew on
 * each call. A tapped child card starts AppActivity with the package name as the "package" extra.
 */
package com.elsarel.antivirus.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.free2.AppActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Permission groups, each a header with its name, app count and icon, over the apps that request
 * them. Tapping an app opens its details.
 */
public class ExpListView extends BaseExpandableListAdapter {

    private final Activity activity;
    /**
     * Each map must hold non-null "name" and "count" values and an Integer resource id under
     * "drawable"; a missing key throws when the header is drawn.
     */
    private final ArrayList<HashMap<String, Object>> groups;
    private final ArrayList<ArrayList<String>> children;

    /** groups and children are parallel: children.get(i) holds the package names of group i. */
    public ExpListView(Activity activity, ArrayList<HashMap<String, Object>> groups, ArrayList<ArrayList<String>> children) {
        this.activity = activity;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so they repeat across groups; hasStableIds
        // reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is not reused, so each header gets a newly inflated row.
        View row = activity.getLayoutInflater().inflate(R.layout.listrow_traffic, parent, false);
        HashMap<String, Object> group = groups.get(groupPosition);
        ((TextView) row.findViewById(R.id.name)).setText(group.get("name").toString());
        ((TextView) row.findViewById(R.id.description)).setText(group.get("count").toString());
        ((ImageView) row.findViewById(R.id.list_image)).setImageResource((Integer) group.get("drawable"));
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View row = activity.getLayoutInflater().inflate(R.layout.listrow_traffic, parent, false);
        final String packageName = children.get(groupPosition).get(childPosition);
        PackageManager pm = activity.getPackageManager();
        TextView name = row.findViewById(R.id.name);
        // For a package that is no longer installed, NameNotFoundException is thrown; the row then
        // shows the raw package name and the layout's default icon.
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            name.setText(pm.getApplicationLabel(ai));
            ((ImageView) row.findViewById(R.id.list_image)).setImageDrawable(pm.getApplicationIcon(ai));
        } catch (PackageManager.NameNotFoundException e) {
            name.setText(packageName);
        }
        // The click is taken on the row's card view, not through the list's child-click callback.
        row.findViewById(R.id.cardView).setOnClickListener(v ->
                activity.startActivity(new Intent(activity, AppActivity.class).putExtra("package", packageName)));
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list report child clicks and selections.
        return true;
    }
}
