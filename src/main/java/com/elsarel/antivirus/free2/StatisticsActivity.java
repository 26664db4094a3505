/*
 * Lists the stored statistics records from the Database. Each row is a map with "action", "text"
 * and "data" keys, and the adapter chooses the icon, title and description from the action code.
 * The adapter is built on a worker thread and handed over through a Handler message, which sets it
 * on the list. The clear menu item deletes the stored records and empties the list in place. A
 * banner ad is requested only when Utilities.CheckInternet reports a connection, is hidden if it
 * fails to load, and is paused, resumed and destroyed along with the activity.
 */
package com.elsarel.antivirus.free2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elsarel.antivirus.pro.classes.AppAdRequester;
import com.elsarel.antivirus.pro.classes.AppPreferences;
import com.elsarel.antivirus.pro.classes.Database;
import com.elsarel.antivirus.pro.classes.Utilities;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.HashMap;

public class StatisticsActivity extends AppCompatActivity {

    private Database db;

    private ListView lv;

    private SimpleAdapter adapter;
    /**
     * The same list object backs the adapter and is cleared by the clear action, so clearing it in
     * place empties the displayed rows.
     */
    private ArrayList<HashMap<String, Object>> list;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * It sets whatever adapter the worker thread has stored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            lv.setAdapter(adapter);
        }
    };

    private AdView mAdView;

    private AppPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.statistics_listview_bar);

        db = new Database(getApplicationContext());
        prefs = new AppPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolBar);
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception ex) {

        }

        lv = findViewById(R.id.listView);
        // This view is shown whenever the adapter has no rows, for example after the records are
        // cleared.
        lv.setEmptyView(findViewById(R.id.empty));
        final TextView headerText = findViewById(R.id.textView1);
        headerText.setText(getResources().getString(R.string.menus_statistics));
        ImageView headerImage = findViewById(R.id.header);
        headerImage.setImageDrawable(getResources().getDrawable(R.drawable.icn_statistics));

        refreshMenu();

        mAdView = findViewById(R.id.adView);

        if (Utilities.CheckInternet(getApplicationContext())) {
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    mAdView.setVisibility(View.GONE);
                }
            });
            mAdView.loadAd(AppAdRequester.getAdRequest(this));
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the records on the calling thread, then builds the adapter on a new thread and signals
     * the handler. Until that message is handled, the list has no adapter.
     */
    public void refreshMenu() {
        list = db.getStatistics();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // The from and to mappings are null because getView binds every field by hand. The
                // list still supplies the row count.
                adapter = new SimpleAdapter(getApplicationContext(), list, R.layout.activity_statistics, null, null) {
                    @Override
                    public View getView(int position, View convertView,
                                        ViewGroup parent) {
                        if (convertView == null) {
                            convertView = LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.activity_statistics, parent, false);
                        }

                        // The action codes handled are "0" scan, "1" database update, "3" blocked
                        // call, "4" blocked SMS, "5" anti-theft and "6" blocked app. Any other
                        // code leaves the icon, title and description as they were in the inflated
                        // or recycled view.
                        String action = list.get(position).get("action").toString();
                        final TextView description = convertView.findViewById(R.id.description);

                        switch (action) {
                            case "0":
                                ((ImageView) convertView.findViewById(R.id.list_image)).setImageResource(R.drawable.icn_scan_dark);
                                ((TextView) convertView.findViewById(R.id.name)).setText(getResources().getString(R.string.statistics_scan));

                                // A text of "0" shows the no-threats message. Any other value is
                                // shown as a count, so "3" becomes "3 " followed by the
                                // threats-detected string.
                                if (list.get(position).get("text").toString().equals("0")) {
                                    description.setText(getResources().getString(R.string.menus_antivirus_no_threads));
                                } else {
                                    description.setText(list.get(position).get("text").toString() + " " + getResources().getString(R.string.menus_antivirus_threads_detected));
                                }
                                break;
                            case "1":
                                ((ImageView) convertView.findViewById(R.id.list_image)).setImageResource(R.drawable.icn_update_dark);
                                ((TextView) convertView.findViewById(R.id.name)).setText(getResources().getString(R.string.statistics_update));

                                // A text of "0" here means the database update succeeded, and any
                                // other value shows the not-updated message.
                                if (list.get(position).get("text").toString().equals("0")) {
                                    description.setText(getResources().getString(R.string.database_updated));
                                } else {
                                    description.setText(getResources().getString(R.string.no_database_updated));
                                }
                                break;
                            case "3":
                                ((ImageView) convertView.findViewById(R.id.list_image)).setImageResource(R.drawable.icn_call_end_dark);
                                ((TextView) convertView.findViewById(R.id.name)).setText(getResources().getString(R.string.statistics_call_blocked));
                                description.setText("" + list.get(position).get("text").toString());
                                break;
                            case "4":
                                ((ImageView) convertView.findViewById(R.id.list_image)).setImageResource(R.drawable.icn_dialog_dark);
                                ((TextView) convertView.findViewById(R.id.name)).setText(getResources().getString(R.string.statistics_sms_blocked));
                                description.setText("" + list.get(position).get("text").toString());
                                break;
                            case "5":
                                ((ImageView) convertView.findViewById(R.id.list_image)).setImageResource(R.drawable.icn_map_dark);
                                ((TextView) convertView.findViewById(R.id.name)).setText(getResources().getString(R.string.menus_anti_theft));
                                description.setText("" + list.get(position).get("text").toString());
                                break;
                            case "6":
                                ((ImageView) convertView.findViewById(R.id.list_image)).setImageResource(R.drawable.icn_pad_dark);
                                ((TextView) convertView.findViewById(R.id.name)).setText(getResources().getString(R.string.statistics_app_blocked));
                                description.setText("" + list.get(position).get("text").toString());
                                break;
                            default:
                                break;
                        }

                        ((TextView) convertView.findViewById(R.id.data)).setText(list.get(position).get("data").toString());

                        return convertView;
                    }
                };

                handler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_statistics, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes straight to the default back behaviour, unlike the other screens that route
                // back through their own method.
                super.onBackPressed();
                return false;
            case R.id.button_clear:

                // Deletes the stored records first, then empties the shared list and notifies the
                // adapter, so the rows disappear without reading the database again.
                db.deleteStats();

                list.clear();
                adapter.notifyDataSetChanged();
                return false;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The ad view is paused before the activity pauses and resumed after it resumes, so the
        // banner only refreshes while the screen is in the foreground.
        if (mAdView != null) {
            mAdView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }

        super.onDestroy();
    }
}
