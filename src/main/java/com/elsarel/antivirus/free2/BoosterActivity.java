/*
 * Shows a gauge stage and runs a boost that stops the processes of running apps gathered by
 * RunningAppsListTask. A click, or the from_notification extra, calls startBoosterTask. That
 * method fills mylist from the listing task and then runs BoostTask to stop each entry off the UI
 * thread. BoostTask moves the stage in lbtc from 0 to 1 to 2 and saves it with the current minute,
 * so onCreate can redraw that stage if the screen is reopened within 15 minutes. Usage-stats
 * access is checked first on API 21 and above.
 */
package com.elsarel.antivirus.free2;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elsarel.antivirus.adapters.AdAdapter;
import com.elsarel.antivirus.intro.UsageStatsIntroActivity;
import com.elsarel.antivirus.pro.classes.AppInfo;
import com.elsarel.antivirus.pro.classes.AppPreferences;
import com.elsarel.antivirus.pro.classes.FileUtils;
import com.elsarel.antivirus.pro.classes.PermissionsMaster;
import com.elsarel.antivirus.pro.classes.ProcessUtil;
import com.elsarel.antivirus.pro.classes.RunningAppsListTask;
import com.elsarel.antivirus.receivers.OnRAppsListListener;
import com.elsarel.antivirus.receivers.OnSimpleEventListener;
import com.elsarel.antivirus.views.NewCreditSesameView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class BoosterActivity extends AppCompatActivity {

    private ProcessUtil processUtil;
    private AppPreferences prefs;

    private ScrollView mLayout;
    private Button mButton;
    private NewCreditSesameView newCreditSesameView;

    /**
     * Running apps gathered for the next boost; it is cleared when each boost starts and read by
     * BoostTask on its background thread.
     */
    private List<AppInfo> mylist = new ArrayList<>();
    /**
     * Background colors that startColorChangeAnim steps through; the first one is also the
     * starting background set in onCreate.
     */
    private final int[] mColors = new int[]{
            Color.parseColor("#FF969696"),
            Color.parseColor("#692626"),
            Color.parseColor("#bc0909"),
            Color.parseColor("#0a0101")
    };

    private int lbtc; //last booster animation played count

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster);

//      check permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            if (!PermissionsMaster.hasPermissionForUsageStats(this) || !PermissionsMaster.checkPermissions(this, PermissionsMaster.USAGE_STATS, false)) {
                // Without access, the intro screen opens with 1004 as next_activity and this
                // activity finishes; the return skips all setup below, so no view fields are
                // assigned on this path.
                startActivity(new Intent(this, UsageStatsIntroActivity.class)
                        .putExtra("next_activity", 1004));
                finish();
                return;
            }

        processUtil = new ProcessUtil(getApplicationContext());
        prefs = new AppPreferences(getApplicationContext());

        mLayout = findViewById(R.id.layout);
        mButton = findViewById(R.id.btn);
        newCreditSesameView = findViewById(R.id.sesame_view);


        mLayout.setBackgroundColor(mColors[0]);

        //set toolbar
        Toolbar toolbar = findViewById(R.id.toolBar);

        Button btnAddShortcut = findViewById(R.id.action_shortcut);
        btnAddShortcut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileUtils.addShortcutIcon(getApplicationContext(), true);
            }
        });

        // Any exception from the action bar setup, such as a null getSupportActionBar result, is
        // swallowed so the rest of the screen still loads.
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

        } catch (Exception e) {
        }


        // lbt holds the minute from getCurrentTime at the last boost, or 0 if none has been
        // saved.
        lbtc = prefs.getInteger("lbtc", 0);
        int lbt = prefs.getInteger("lbt", 0);

        // Both sides are minutes since the epoch, so the window is 15 minutes. Inside the window
        // the stage saved last time is shown again.
        if (getCurrentTime() - lbt <= 15) {
            if (lbtc == 1) {

                animate(720, 72, true);
            } else if (lbtc == 2) {

                animate(900, 90, true);
            } else {
                // Stage 0, or any other saved value, shows the base gauge without the color sweep.
                animate(600, 40, false);
            }
        } else {
            // This reset is only in memory; the saved lbtc stays until the next boost writes it.
            lbtc = 0;
            animate(600, 40, false);
        }


        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startBoosterTask();
            }
        });

        // When the screen is opened from the notification, the boost starts at once without
        // waiting for a click.
        if ((getIntent().getExtras() != null) && (getIntent().getBooleanExtra("from_notification", false))) {
            startBoosterTask();
        }


        FrameLayout FL = findViewById(R.id.fl_adplaceholder);

        // The completion callback is empty, so refreshAd below runs without waiting for
        // initialization to finish.
        MobileAds.initialize(BoosterActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdAdapter.refreshAd(BoosterActivity.this, FL);

    }


    private void startBoosterTask() {
        // The button stays disabled until BoostTask's onPostExecute, so clicks cannot start an
        // overlapping boost.
        mButton.setEnabled(false);
        // Clearing drops the entries from the previous boost so they are not stopped again.
        mylist.clear();

        RunningAppsListTask RALT = new RunningAppsListTask(getApplicationContext());
        RALT.setListener(new OnRAppsListListener() {
            @Override
            public void onAppAdd(AppInfo ai) {
                mylist.add(ai);
            }

            @Override
            public void onFinish() {
                // The boost starts only after the listing task reports it is done, so mylist is
                // complete by then.
                new BoostTask().execute();
            }

            @Override
            public void onNotify() {

            }
        });
        RALT.execute();
    }

    public void startColorChangeAnim() {
        ObjectAnimator anim = ObjectAnimator.ofInt(mLayout, "backgroundColor", mColors);
        anim.setDuration(5000);
        // ArgbEvaluator blends each color channel instead of interpolating the packed ints, across
        // the four colors over five seconds.
        anim.setEvaluator(new ArgbEvaluator());
        anim.start();


    }

    public void animate(int degrees, int charge, boolean backAnim) {

        newCreditSesameView.setSesameValues(degrees, charge);
        if (backAnim)
            startColorChangeAnim();
    }


    private class BoostTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Runs on the background thread and stops each entry by its package name and pid.
            for (AppInfo ai : mylist) processUtil.stopProcess(ai.getPackageName(), ai.getPid());

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mButton.setEnabled(true);

            // Both callbacks are empty, so the start and end of the gauge animation trigger
            // nothing here.
            newCreditSesameView.setAnimationListener(new OnSimpleEventListener() {
                @Override
                public void onStartEvent() {

                }

                @Override
                public void onFinishEvent() {

                }

            });


            // The stage steps from 0 to 1 to 2; at 2 it stays, and the gauge is not redrawn.
            if (lbtc == 0) {
                lbtc = 1;
                animate(720, 72, true);
            } else if (lbtc == 1) {
                lbtc = 2;
                animate(900, 90, true);
            }

            // Time and stage are saved even when the stage did not change, so every boost restarts
            // the 15-minute window.
            prefs.putInteger("lbt", getCurrentTime());
            prefs.putInteger("lbtc", lbtc);
        }
    }


    /**
     * Minutes since the epoch, so a difference is in minutes across hours and days.
     */
    public int getCurrentTime() {
        // Millis divided by 60000 is in the tens of millions, well within the int range.
        return (int) (System.currentTimeMillis() / 60000);
    }
}
