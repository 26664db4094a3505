/*
 * Copies a map of partner names to policy addresses into a list once, at construction, and serves
 * it to a list view as two-line rows.
 */
package com.elsarel.antivirus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** One row a partner: its name and the address of its privacy policy, in the map's order. */
public class ConsentAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Map.Entry<String, String>> partners;

    public ConsentAdapter(Context context, LinkedHashMap<String, String> policyLinks) {
        this.context = context;
        // A LinkedHashMap iterates in insertion order, so the rows keep the caller's order; keys
        // added to or removed from the map afterwards don't change the rows.
        this.partners = new ArrayList<>(policyLinks.entrySet());
    }

    @Override
    public int getCount() {
        return partners.size();
    }

    @Override
    public Object getItem(int position) {
        return partners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row gets both texts set again, so nothing from its earlier partner stays on
        // screen.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(partners.get(position).getKey());
        ((TextView) row.findViewById(android.R.id.text2)).setText(partners.get(position).getValue());
        return row;
    }
}
