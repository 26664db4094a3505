/*
 * Feeds a list view from a table of string rows, each shown as a two-line item: the first string
 * as the title, and the second to fourth strings joined by line breaks beneath it.
 */
package com.elsarel.antivirus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** One row a library or asset: its name, then its author, licence and link. */
public class AboutAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Each inner array needs at least four strings, at indices 0 to 3, or getView throws
     * ArrayIndexOutOfBoundsException.
     */
    private final String[][] rows;

    public AboutAdapter(Context context, String[][] rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.length;
    }

    @Override
    public Object getItem(int position) {
        return rows[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only names the same row while the table is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in place; a new one uses the platform's two-line item layout,
        // whose text1 and text2 views are filled below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        String[] item = rows[position];
        ((TextView) row.findViewById(android.R.id.text1)).setText(item[0]);
        ((TextView) row.findViewById(android.R.id.text2)).setText(item[1] + "\n" + item[2] + "\n" + item[3]);
        return row;
    }
}
