/*
 * Shows a CPU temperature read from system files and a list of running apps, and on a button click
 * stops those apps one by one while removing their rows. onCreate fills appsArrayListInfo through
 * RunningAppsListTask, refreshing the adapter on each notify, and starts loading an interstitial
 * ad. The click runs CoolerTask, which stops a snapshot of the list in the background with 700 ms
 * gaps and removes one shown row per stop. When it finishes, a loaded interstitial is shown, and
 * dismissing it or failing to show it leads to showCompleteScene. With no ad, the complete scene
 * is shown at once.
 */
package com.elsarel.antivirus.free2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsarel.antivirus.adapters.CoolerAdapter;
import com.elsarel.antivirus.intro.UsageStatsIntroActivity;
import com.elsarel.antivirus.pro.classes.AppAdRequester;
import com.elsarel.antivirus.pro.classes.AppInfo;
import com.elsarel.antivirus.pro.classes.PermissionsMaster;
import com.elsarel.antivirus.pro.classes.ProcessUtil;
import com.elsarel.antivirus.pro.classes.RunningAppsListTask;
import com.elsarel.antivirus.pro.classes.Utilities;
import com.elsarel.antivirus.receivers.OnRAppsListListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CoolerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Backs the adapter directly: RunningAppsListTask appends to it, and CoolerTask's
     * onProgressUpdate removes from its front.
     */
    private ArrayList<AppInfo> appsArrayListInfo = new ArrayList<>();
    private CoolerAdapter adapter;
    private ProcessUtil processUtil;

    private Button buttonAction;
    /**
     * Stays null until the load callback delivers an ad; the finish handler checks it to choose
     * between showing the ad and going straight to the complete scene.
     */
    private InterstitialAd mInterstitialAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooler);

//        check permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            if (!PermissionsMaster.hasPermissionForUsageStats(this) || !PermissionsMaster.checkPermissions(this, PermissionsMaster.USAGE_STATS, false)) {
                // Without usage-stats access, the intro opens with 1003 as next_activity and this
                // activity finishes; the return skips all setup below.
                startActivity(new Intent(this, UsageStatsIntroActivity.class)
                        .putExtra("next_activity", 1003));
                finish();
                return;
            }

        //set toolbar
        Toolbar toolbar = findViewById(R.id.toolBar);

        TextView tv_temperature = findViewById(R.id.textViewTemperature);
        buttonAction = findViewById(R.id.button_action);

        // Any exception from the action bar setup, such as a null getSupportActionBar result, is
        // swallowed so the screen still loads.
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

        processUtil = new ProcessUtil(getApplicationContext());

        // The cast cuts the reading to whole degrees before the Celsius sign is added, so 45.7
        // shows as 45℃.
        tv_temperature.setText((int) getCpuTemp() + "\u2103");

        buttonAction.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return true;
            }
        };

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CoolerAdapter(appsArrayListInfo);
        recyclerView.setAdapter(adapter);


        RunningAppsListTask RALT = new RunningAppsListTask(getApplicationContext());
        RALT.setListener(new OnRAppsListListener() {
            @Override
            public void onAppAdd(AppInfo ai) {
                appsArrayListInfo.add(ai);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onNotify() {
                // Only onNotify refreshes the list; onAppAdd just appends, so new rows show when
                // the task next notifies.
                adapter.notifyDataSetChanged();
            }
        });
        RALT.execute();

        // If loading fails, the field stays null and the finish handler skips the ad.
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_id),
                AppAdRequester.getAdRequest(this),
                new InterstitialAdLoadCallback(){
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);

                        mInterstitialAd = interstitialAd;
                    }
                });



    }


    /**
     * Tries each path in order by running cat on it and returns the first line divided by 1000, so
     * an output of 45000 gives 45.0.
     */
    public float getCpuTemp() {
        String[] paths = new String[]{
                "/sys/class/thermal/thermal_zone0/temp",
                "/sys/devices/system/cpu/cpu0/cpufreq/cpu_temp", "/sys/devices/system/cpu/cpu0/cpufreq/FakeShmoo_cpu_temp", "/sys/class/thermal/thermal_zone1/temp", "/sys/class/i2c-adapter/i2c-4/4-004c/temperature", "/sys/devices/platform/tegra-i2c.3/i2c-4/4-004c/temperature", "/sys/devices/platform/omap/omap_temp_sensor.0/temperature", "/sys/devices/platform/tegra_tmon/temp1_input", "/sys/kernel/debug/tegra_thermal/temp_tj", "/sys/devices/platform/s5p-tmu/temperature", "/sys/devices/virtual/thermal/thermal_zone0/temp", "/sys/class/hwmon/hwmon0/device/temp1_input", "/sys/devices/virtual/thermal/thermal_zone1/temp", "/sys/devices/platform/s5p-tmu/curr_temp"
        };

        for (String path : paths) {
            // Any failure is caught and the next path is tried: the process cannot run, the file
            // is missing, or the line is not a number.
            try {
                Process process = Runtime.getRuntime().exec("cat " + path);
                process.waitFor();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = reader.readLine();
                reader.close();
                process.destroy();
                // Empty output gives a null line, which also moves on to the next path.
                if (line != null) return Float.parseFloat(line) / 1000;
            } catch (Exception e) {
            }
        }
        // Returned only when no path yields a number.
        return 51;
    }

    private void showCompleteScene() {

        // Swaps the working scene for the finished one and fades in the check mark.
        RelativeLayout scene1 = findViewById(R.id.scene1);
        RelativeLayout scene2 = findViewById(R.id.scene2);
        scene1.setVisibility(View.GONE);
        scene2.setVisibility(View.VISIBLE);

        ImageView imageViewCheck = findViewById(R.id.imageViewCheck);
        imageViewCheck.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));

        final AdView mAdView = findViewById(R.id.adView);

        // The banner is requested only when Utilities reports a connection, and it is made visible
        // only after an ad loads.
        if (Utilities.CheckInternet(getApplicationContext())) {
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
            mAdView.loadAd(AppAdRequester.getAdRequest(this));
        }


    }

    @Override
    public void onClick(View v) {

        // Each click makes a new task; onOperationStart disables the button, and this handler does
        // not enable it again.
        CoolerTask CT = new CoolerTask(new CoolerListener() {
            @Override
            public void onOperationStart() {
                buttonAction.setEnabled(false);
            }

            @Override
            public void onOperationFinish() {

                if (mInterstitialAd != null) {

                    // Dismissal and a failed show both lead to the complete scene, so it appears
                    // either way once an ad was loaded.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            showCompleteScene();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            showCompleteScene();
                        }
                    });

                    mInterstitialAd.show(CoolerActivity.this);

                } else {

                    showCompleteScene();

                }
            }
        });
        // Sets a 700 ms pause between stops so each row removal can be seen; there is no pause
        // after the last stop.
        CT.setWaitTime(700);
        CT.execute();
    }


    private interface CoolerListener {
        void onOperationStart();

        void onOperationFinish();
    }

    /**
     * Stops each process of a copy of appsArrayListInfo taken on the UI thread, empties the shown
     * list from the front to match, and reports start and finish through the listener on the UI
     * thread.
     */
    class CoolerTask extends AsyncTask<Void, Void, Void> {

        private CoolerListener listener;
        private int waitTime = 0;
        /**
         * Snapshot taken in onPreExecute on the UI thread; the background loop touches only this
         * copy, never the adapter's list.
         */
        private ArrayList<AppInfo> toStop;

        public CoolerTask(CoolerListener l) {
            listener = l;
        }

        private void setWaitTime(int waitTime) {
            this.waitTime = waitTime;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            toStop = new ArrayList<>(appsArrayListInfo);
            if (listener != null)
                listener.onOperationStart();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Always takes index 0 of the copy. Each stop publishes progress, and onProgressUpdate
            // removes row 0 of the shown list to match.
            while (toStop.size() > 0) {

                AppInfo ai = toStop.get(0);

                processUtil.stopProcess(ai.getPackageName(), ai.getPid());
                toStop.remove(0);
                publishProgress();


                // The sleep is skipped when waitTime is 0 and after the final stop.
                if (waitTime != 0) {
                    if (toStop.size() > 0) {
                        // An interrupt only cuts the pause short; the loop goes on with the next
                        // process.
                        try {
                            Thread.sleep(waitTime);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }


            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // Runs on the UI thread once per stop, so with 3 apps, three updates remove rows 0
            // three times and empty the list.
            appsArrayListInfo.remove(0);
            adapter.notifyItemRemoved(0);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Posted on the UI thread after every process in the snapshot has been stopped.
            if (listener != null)
                listener.onOperationFinish();

        }
    }




}
