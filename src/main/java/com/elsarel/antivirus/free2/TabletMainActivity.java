/*
 * Runs the tablet home screen. It first checks the stored privacy agreement, then starts the
 * background service and the first database task, shows battery, storage and last-scan figures,
 * and builds a RecyclerView menu of feature cards. The isPro preference decides whether ads load,
 * which cards appear, and whether paid features open directly or send the user to PActivity.
 * Screens started through activityResultLauncher, and scan-frequency changes, end in
 * refreshListViewMenu, which destroys old ads, rebuilds cardLists and the adapter, and loads
 * native ads for users without Pro. Loaded ads are inserted between cards once NUMBER_OF_ADS have
 * arrived, and held ads are destroyed on each rebuild and in onDestroy.
 */
package com.elsarel.antivirus.free2;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsarel.antivirus.pro.classes.AppPreferences;
import com.elsarel.antivirus.pro.classes.InitialTask;
import com.elsarel.antivirus.receivers.AlarmManagerL;
import com.elsarel.antivirus.receivers.AppService;
import com.elsarel.antivirus.receivers.OnCardButtonEventListener;
import com.elsarel.antivirus.recyclerview.ListViewAdapter;
import com.elsarel.antivirus.recyclerview.RecyclerViewItem;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the nine card views and the scan button wired in onCreate; the
 * RecyclerView cards use their own OnCardButtonEventListener instead.
 */
public class TabletMainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * This is both the number of ads asked of the ad loader and the number that must arrive before
     * any are inserted into the menu.
     */
    public static final int      NUMBER_OF_ADS   = 2;
    private             TextView textViewStorage;
    private             TextView textViewBattery;
    private             TextView textViewButtonText;

    private CardView cardview_fin;
    private CardView cardview_privacy;
    private CardView cardview_traffic;
    private CardView cardview_recommendations;
    private CardView cardview_database_update;
    private CardView cardview_threads;
    private CardView cardview_settings;
    private CardView cardview_statistics;
    private CardView cardview_auto_scanner;
    private Button   buttonAction;
    private AppPreferences         prefs;
    /**
     * The first key press sets this, and a delayed task clears it 2000 ms later; while it is true,
     * the next key press reaches the default handling.
     */
    private boolean                doubleBackToExitPressedOnce;
    /**
     * Holds RecyclerViewItem cards and, after insertion, NativeAd objects side by side, which is
     * why its element type is Object.
     */
    private ArrayList<Object> cardLists;
    private RecyclerView      rv;
    /**
     * Recreated from cardLists on each menu rebuild; insertAdsInMenuItems sets it on the
     * RecyclerView again after adding ads to cardLists.
     */
    private ListViewAdapter listViewAdapter = null;
    /**
     * Holds only the ads of the current load. The list object is replaced on each rebuild, and
     * loadNativeAds compares against it by identity to drop ads that arrive late.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * Set in onCreate and again on each menu rebuild, so a Pro change made in a screen started
     * through the launcher shows when it returns.
     */
    private boolean ISPRO = false;

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * result API requires. The result itself is ignored; the menu is simply rebuilt so a changed
     * Pro status or update time shows.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    refreshListViewMenu();
                }
            }
    );

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Check if user agree privacy policy
        prefs = new AppPreferences(getApplicationContext());
        // Without agreement the activity hands off to PolicyActivity and finishes. Returning at
        // once skips setContentView, so none of the view lookups below run without a layout.
        Boolean agree = prefs.getBoolean(AppPreferences.KEY_PRIVACY_POLICY_AGREE, false);

        if (!agree) {
            //Always redirected to PolicyActivity
            startActivity(new Intent(this, PolicyActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        Toolbar myToolbar = findViewById(R.id.include);
        // Any exception while setting the toolbar is swallowed, leaving the screen without a
        // support action bar rather than crashing.
        try {
            setSupportActionBar(myToolbar);
        } catch (Exception ignore) {
        }

        // The ads library is initialized only when isPro is false or absent; the empty callback
        // means nothing here waits for initialization to finish.
        if (!prefs.getBoolean("isPro", false)) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        }

        //Check if user is Pro
        ISPRO = false;
        if (prefs.getBoolean("isPro", false)) {
            ISPRO = true;
        }
        //Run first task
        if (!prefs.getBoolean("hasDatabase", false)) {
            // Started whenever hasDatabase is false or absent. Nothing in this class sets that
            // flag, so the task runs on each creation until it becomes true. execute returns
            // without waiting for the task.
            InitialTask initial = new InitialTask(getApplicationContext());
            initial.execute();
        }
        try {
            //If service not running start service
            if (!isMyServiceRunning(AppService.class)) {
                ContextCompat.startForegroundService(this, new Intent(this, AppService.class));
            }
        } catch (Exception ignore) {
        }

        //Menu update
        rv = findViewById(R.id.recyclerView);

        //UI initialize

        //TextView
        textViewStorage = findViewById(R.id.textViewStorage);
        textViewBattery = findViewById(R.id.textViewBattery);
        textViewButtonText = findViewById(R.id.appButtonScanText);

        //CardView
        cardview_privacy = findViewById(R.id.cardview_privacy);
        cardview_traffic = findViewById(R.id.cardview_traffic);
        cardview_recommendations = findViewById(R.id.cardview_recommendations);
        cardview_database_update = findViewById(R.id.cardview_database_update);
        cardview_threads = findViewById(R.id.cardview_threads);
        cardview_settings = findViewById(R.id.cardview_settings);
        cardview_fin = findViewById(R.id.cardview_fin);
        cardview_statistics = findViewById(R.id.cardview_statistics);
        cardview_auto_scanner = findViewById(R.id.cardview_auto_scanner);
        //Button
        buttonAction = findViewById(R.id.appButtonScan);

        // All three texts are computed once here. They are not refreshed by refreshListViewMenu
        // when another screen returns.
        String batteryLevel = getBatteryLevel();
        String storageLevel = getStorageLevel();
        String buttonAboveScan = getButtonAboveText();

        if (storageLevel != null) {
            textViewStorage.setText(storageLevel);
        }
        if (batteryLevel != null) {
            textViewBattery.setText(batteryLevel);
        }
        if (buttonAboveScan != null) {
            textViewButtonText.setText(buttonAboveScan);
        }

        // Every one of these clicks lands in onClick, which branches on the view id.
        cardview_privacy.setOnClickListener(this);
        cardview_traffic.setOnClickListener(this);
        cardview_recommendations.setOnClickListener(this);
        cardview_database_update.setOnClickListener(this);
        cardview_threads.setOnClickListener(this);
        cardview_fin.setOnClickListener(this);
        cardview_auto_scanner.setOnClickListener(this);
        cardview_settings.setOnClickListener(this);
        cardview_statistics.setOnClickListener(this);
        buttonAction.setOnClickListener(this);

        // Nested scrolling is turned off on both the scroll view and the RecyclerView so the outer
        // NestedScrollView scrolls the whole page as one. The scrollTo(0, 0) after the menu is
        // filled keeps the page at the top.
        NestedScrollView scrollview_mainpage = findViewById(R.id.scrollView);
        scrollview_mainpage.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(llm);
        rv.setNestedScrollingEnabled(false);
        refreshListViewMenu();
        scrollview_mainpage.scrollTo(0, 0);
    }

    /**
     * Walks the services reported by ActivityManager and matches on the fully qualified class
     * name; returns false when none match or the list is empty.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("ConstantConditions")
    private String getBatteryLevel() {
        // Passing a null receiver registers nothing and just returns the last sticky
        // ACTION_BATTERY_CHANGED intent.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
        // For example, level 45 and scale 100 give 0.45, which prints as 45%. The int cast
        // truncates, so 0.999 prints as 99%.
        float batteryPct = level / (float) scale;

        return (int) (batteryPct * 100) + "%";
    }


    private String getStorageLevel() {
        // The share of the data partition that is still free, as the battery shows what remains.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // For example, 8 GB available out of 32 GB total gives 0.25, shown as 25%; fractions are
        // truncated, not rounded.
        return (int) (stat.getAvailableBytes() / (float) stat.getTotalBytes() * 100) + "%";
    }

    /**
     * Shows the stored lastScan text after a localized label, or the plain scan prompt when no
     * scan has been recorded.
     */
    private String getButtonAboveText() {
        String lastScanDate = prefs.getString("lastScan", null);
        return lastScanDate == null ?
                getResources().getString(R.string.scan_your_device) : getResources().getString(R.string.menu_antivirus_last_scan) + ": " + lastScanDate;
    }

    public void onClick(View v) {
        Intent i = null;
        // Cases that open a plain screen set i, which is started after the switch. Cases that
        // start their own screen or a dialog leave i null.
        switch (v.getId()) {
            case R.id.cardview_statistics:
                i = new Intent(this, StatisticsActivity.class);
                break;
            case R.id.cardview_privacy:
                i = new Intent(this, PrivacyActivity.class);
                break;
            case R.id.cardview_auto_scanner:
                showDialogSelectScanFrequency();
                break;
            case R.id.cardview_traffic:
                i = new Intent(this, TrafficActivity.class);
                break;
            // Pro users open the paid feature directly. Others go to PActivity through the
            // launcher, so the menu is rebuilt on return and picks up a purchase.
            case R.id.cardview_recommendations:
                if (ISPRO) {
                    startActivity(new Intent(this, RecommendationsActivity.class));
                } else {
                    activityResultLauncher.launch(new Intent(this, PActivity.class));
                }
                break;
            case R.id.cardview_threads:
                i = new Intent(this, ThreadsActivity.class);
                break;
            // Settings is the only case that also finishes this activity after starting its
            // screen.
            case R.id.cardview_settings:
                startActivity(new Intent(this, SettingsPrefsActivity.class));
                finish();
                break;
            case R.id.cardview_database_update:
                i = new Intent(this, DatabaseActivity.class);
                break;
            case R.id.cardview_fin:
                if (ISPRO) {
                    startActivity(new Intent(this, MActivity.class));
                } else {
                    activityResultLauncher.launch(new Intent(this, PActivity.class));
                }
                break;
            case R.id.appButtonScan:
                i = new Intent(this, ScanningActivity.class);
                break;
        }
        if (i != null){
            startActivity(i);
        }
    }

    /**
     * The checked item is the stored prefs_scan_frequency, or 0 when unset. Choosing an item saves
     * it, applies the matching alarm, closes the dialog and rebuilds the whole menu so the
     * autoscan card label follows.
     */
    public void showDialogSelectScanFrequency() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] frequencies = getResources().getStringArray(R.array.frequency_array);
        builder.setTitle(getResources().getString(R.string.menus_antivirus_scan_frequency))
                .setSingleChoiceItems(frequencies, prefs.getInteger("prefs_scan_frequency", 0), (dialog, which) -> {
                    prefs.putInteger("prefs_scan_frequency", which);
                    setScanAlarm(which);
                    dialog.dismiss();
                    refreshListViewMenu();
                });
        builder.show();
    }

    /**
     * Every key goes through here, not only Back. The first press is not passed to
     * super.onKeyDown, so for Back the activity stays open and a toast asks for another press. A
     * second press within 2000 ms takes the default path, which for Back closes the screen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (doubleBackToExitPressedOnce) {
            return super.onKeyDown(keyCode, event);
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.press_again), Toast.LENGTH_SHORT).show();
        // new Handler() binds to the looper of the calling thread, here the main thread, so the
        // reset runs on the UI thread.
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        return false;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // OtherActivity is started through the launcher so the menu is rebuilt when it returns;
        // the item is still passed on to the superclass.
        if (id == R.id.menu_item_other) {
            activityResultLauncher.launch(new Intent(this, OtherActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    private void refreshListViewMenu() {
        // A fresh list is used on each rebuild, so ads from an earlier load are not inserted twice
        // into the new menu. The earlier ads are destroyed first.
        for (NativeAd ad : mNativeAds) ad.destroy();
        mNativeAds = new ArrayList<>();
        ISPRO = prefs.getBoolean("isPro", false);
        // setMenuData must run after ISPRO is re-read, because the remove-ads card is included
        // only when ISPRO is false.
        setMenuData();
        // A new adapter is built over the new cardLists. Ads are added to that list later and
        // asynchronously, once they load.
        listViewAdapter = new ListViewAdapter(this, cardLists);
        rv.setAdapter(listViewAdapter);
        // Native ads are requested only for users without Pro.
        if (!ISPRO) loadNativeAds();
    }

    @Override
    protected void onDestroy() {
        // Destroys the ads of the current load. When onCreate returned early for the policy
        // screen, the list is still empty and the loop does nothing.
        for (NativeAd ad : mNativeAds) ad.destroy();
        super.onDestroy();
    }

    /**
     * Rebuilds cardLists from scratch in a fixed order. The order matters because
     * insertAdsInMenuItems puts the first ad at index 6, and the autoscan card updates itself by
     * its position.
     */
    private void setMenuData() {
        cardLists = new ArrayList<>();
        cardLists.add(new RecyclerViewItem(R.drawable.icn_save_black, getString(R.string.card_title_sd_card),
                getString(R.string.card_subtitle_sd_card), getString(R.string.button_scan), new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                // Cards started through the launcher cause a full menu rebuild when their screen
                // returns. Those started with plain startActivity, such as app lock, do not.
                activityResultLauncher.launch(new Intent(TabletMainActivity.this, FullSDCardScanActivity.class));
            }
        }));
        cardLists.add(new RecyclerViewItem(R.drawable.icn_rocket_black, getString(R.string.card_title_speed_phone),
                getString(R.string.card_subtitle_speed_phone), getString(R.string.card_button_speed_phone), new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                activityResultLauncher.launch(new Intent(TabletMainActivity.this, BoosterActivity.class));
            }
        }));
        cardLists.add(new RecyclerViewItem(R.drawable.icn_lock_closed, getString(R.string.card_title_lock),
                getString(R.string.card_subtitle_lock), getString(R.string.card_button_lock), new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                startActivity(new Intent(TabletMainActivity.this, AppLockActivity.class));
            }
        }));

        cardLists.add(new RecyclerViewItem(R.drawable.icn_temperature, getString(R.string.activity_cooler),
                getString(R.string.activity_cooler_description),
                getString(R.string.cooler_action), new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                activityResultLauncher.launch(new Intent(TabletMainActivity.this, CoolerActivity.class));
            }
        }));
        cardLists.add(new RecyclerViewItem(R.drawable.icn_save_black, getString(R.string.card_title_backup_local),
                getString(R.string.card_subtitle_backup_local),
                getString(R.string.card_button_backup_local), new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                activityResultLauncher.launch(new Intent(TabletMainActivity.this, BackupLocalActivity.class));
            }
        }));
        cardLists.add(new RecyclerViewItem(R.drawable.icn_tiles, getString(R.string.activity_apps_size),
                getString(R.string.activity_apps_size_description),
                getString(R.string.action_view), new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                activityResultLauncher.launch(new Intent(TabletMainActivity.this, AppsSizeActivity.class));
            }
        }));

        // The QR card is added only under the two listed package names, and the URL scan card only
        // under the first. The card count, and so the ad spacing, therefore depends on the package
        // the app runs as.
        if (getPackageName().equals("com.elsarel.antivirus.pro") || getPackageName().equals("com.elsarel.antivirus.pro.half")) {
            cardLists.add(new RecyclerViewItem(R.drawable.icn_scan_dark, getResources().getString(R.string.card_title_qr),
                    getResources().getString(R.string.card_title_qr), getResources().getString(R.string.button_scan), new OnCardButtonEventListener() {
                @Override
                public void onClicked(int position) {
                    activityResultLauncher.launch(new Intent(TabletMainActivity.this, QRActivity.class));
                }
            }));
        }
        if (getPackageName().equals("com.elsarel.antivirus.pro")) {
            cardLists.add(new RecyclerViewItem(R.drawable.icn_web_dark, getResources().getString(R.string.card_title_url_scan),
                    getResources().getString(R.string.card_subtitle_url_scan), getResources().getString(R.string.button_scan), new OnCardButtonEventListener() {
                @Override
                public void onClicked(int position) {
                    activityResultLauncher.launch(new Intent(TabletMainActivity.this, WebUrlScanActivity.class));
                }
            }));
        }
        // The button label comes from getScanCardText. Unlike showDialogSelectScanFrequency,
        // choosing a frequency here relabels only this card at the given position instead of
        // rebuilding the menu.
        cardLists.add(new RecyclerViewItem(R.drawable.icn_clock_black, getResources().getString(R.string.text_autoscan),
                getResources().getString(R.string.text_autoscan_sub), getScanCardText(), new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TabletMainActivity.this);
                String[] frequencies = getResources().getStringArray(R.array.frequency_array);
                builder.setTitle(getResources().getString(R.string.menus_antivirus_scan_frequency))
                        .setSingleChoiceItems(frequencies, prefs.getInteger("prefs_scan_frequency", 0), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                prefs.putInteger("prefs_scan_frequency", which);
                                setScanAlarm(which);
                                dialog.dismiss();
                                ((RecyclerViewItem) cardLists.get(position)).setButtonText(getScanCardText());
                                // Redraws only the row whose label was just replaced with the new
                                // frequency text.
                                listViewAdapter.notifyItemChanged(position);
                            }
                        });
                builder.show();
            }
        }));
        cardLists.add(new RecyclerViewItem(R.drawable.icn_wifi_black, getString(R.string.card_title_wifi), getString(R.string.card_subtitle_wifi),
                getResources().getString(R.string.button_scan), new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                activityResultLauncher.launch(new Intent(TabletMainActivity.this, OptimiseActivity.class).putExtra("case", R.id.optimise_button3));
            }
        }));
        // Users without Pro also get this purchase card, so Pro users see one card fewer and get
        // no ads.
        if (!ISPRO) {

            cardLists.add(new RecyclerViewItem(R.drawable.ic_launcher, getString(R.string.card_title_remove_ads),
                    getString(R.string.card_subtitle_remove_ads),
                    getResources().getString(R.string.buy_pro_go_premium), new OnCardButtonEventListener() {
                @Override
                public void onClicked(int position) {
                    activityResultLauncher.launch(new Intent(TabletMainActivity.this, PActivity.class));
                }
            }));
        }
        cardLists.add(new RecyclerViewItem(R.drawable.icn_list_black, getString(R.string.card_title_app_manager),
                getString(R.string.card_subtitle_app_manager),
                getString(R.string.card_button_app_manager), new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                // ISPRO is read when the card is tapped, not when it was built, so it holds the
                // value from the latest rebuild.
                if (ISPRO) {
                    startActivity(new Intent(TabletMainActivity.this, AppManagerActivity.class));
                } else {
                    activityResultLauncher.launch(new Intent(TabletMainActivity.this, PActivity.class));
                }
            }
        }));
        cardLists.add(new RecyclerViewItem(R.drawable.icn_eye_black, getResources().getString(R.string.ad_detector),
                getResources().getString(R.string.card_subtitle_ad_detector), getResources().getString(R.string.button_scan), new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                if (ISPRO) {
                    startActivity(new Intent(TabletMainActivity.this, DetectorActivity.class));
                } else {
                    activityResultLauncher.launch(new Intent(TabletMainActivity.this, PActivity.class));
                }
            }
        }));
        cardLists.add(new RecyclerViewItem(R.drawable.icn_productivity_black, getString(R.string.menus_application_mannager),
                getString(R.string.menus_application_mannager_description), getResources().getString(R.string.view_more), new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                activityResultLauncher.launch(new Intent(TabletMainActivity.this, ProductivityActivity.class));
            }
        }));
        // The subtitle shows the stored lastUpdate text, or the localized never string when none
        // is stored. Any exception while building the card leaves it out instead of breaking the
        // menu.
        try {
            cardLists.add(new RecyclerViewItem(R.drawable.icn_update_dark, getString(R.string.update_your_db),
                    getResources().getString(R.string.menu_last_update) + ": " + prefs.getString("lastUpdate", getResources().getString(R.string.item_title_never)),
                    getString(R.string.menu_antivirus_update_db), new OnCardButtonEventListener() {
                @Override
                public void onClicked(int position) {
                    startActivity(new Intent(TabletMainActivity.this, DatabaseActivity.class));
                }
            }));
        } catch (Exception ignored) {
        }
    }

    /**
     * which is a position in frequency_array. A value of 0 cancels both alarms. A value of 1
     * cancels the weekly alarm and schedules the daily one, and 2 does the reverse. Any other
     * value changes nothing.
     */
    private void setScanAlarm(int which) {
        switch (which) {
            case 0:
                AlarmManagerL.cancelAlarm(getApplicationContext(), AlarmManagerL.ALARM_DAILY_ID);
                AlarmManagerL.cancelAlarm(getApplicationContext(), AlarmManagerL.ALARM_WEEKLY_ID);
                break;

            case 1:
                AlarmManagerL.cancelAlarm(getApplicationContext(), AlarmManagerL.ALARM_WEEKLY_ID);
                AlarmManagerL.scheduleDailyAlarm(getApplicationContext());
                break;
            case 2:
                AlarmManagerL.cancelAlarm(getApplicationContext(), AlarmManagerL.ALARM_DAILY_ID);
                AlarmManagerL.scheduleWeeklyAlarm(getApplicationContext());
                break;
        }
    }

    /**
     * Maps the stored frequency to the card button label. A value of 0, an unset value, or
     * anything other than 1 or 2 all show the enable text.
     */
    private String getScanCardText() {
        String cardText = getResources().getString(R.string.enable);
        switch (prefs.getInteger("prefs_scan_frequency", 0)) {
            case 0:
                break;
            case 1:
                cardText = getResources().getString(R.string.daily);
                break;
            case 2:
                cardText = getResources().getString(R.string.weekly);
                break;
        }
        return cardText;
    }

    private void insertAdsInMenuItems() {
        // Returns at once when no ads are held, which also avoids dividing by zero below.
        if (mNativeAds.size() <= 0) {
            return;
        }

        // Spreads the ads through the list with offset = card count / ad count + 1. For example,
        // 13 cards (a non-Pro build with neither extra card) and 2 ads give offset 7. The first ad
        // goes to index 6, the list grows to 14, and the second goes to index 13, just before the
        // last card.
        int offset = (cardLists.size() / mNativeAds.size()) + 1;
        int index = 6;
        for (NativeAd ad : mNativeAds) {
            // An index past the end of the list throws IndexOutOfBoundsException, which stops
            // insertion. Ads not yet placed stay in mNativeAds and are still destroyed later.
            try {
                cardLists.add(index, ad);
                index = index + offset;
            } catch (IndexOutOfBoundsException e) {
                break;
            }
        }
        // Setting the adapter again makes the RecyclerView redraw from the enlarged list, with
        // every card after an ad shifted down.
        rv.setAdapter(listViewAdapter);
    }

    private void loadNativeAds() {
        Bundle extras = new Bundle();
        // The npa extra is set to 1 unless the stored consent status equals CONSENT_STATUS_P;
        // CONSENT_STATUS_NP is assumed when none is stored. The rdp extra is set to 1 on every
        // request.
        int consentStatus = prefs.getInteger(AppPreferences.CONSENT_STATUS, AppPreferences.CONSENT_STATUS_NP);
        if (consentStatus != AppPreferences.CONSENT_STATUS_P) {
            extras.putString("npa", "1");
        }
        extras.putInt("rdp", 1);

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        // The native ad unit id comes from string resources, and video ads are set to start muted.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_advanced_id));
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        // Captures the list object of this load, so the callback can tell whether a rebuild has
        // replaced mNativeAds since the request.
        final List<NativeAd> ads = mNativeAds;
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // an ad of a load whose menu has been rebuilt since is not shown
                        if (ads != mNativeAds) { ad.destroy(); return; }
                        mNativeAds.add(ad);
                        // Insertion waits until NUMBER_OF_ADS ads have arrived; if fewer arrive,
                        // none are shown.
                        if (mNativeAds.size() >= NUMBER_OF_ADS) {
                            insertAdsInMenuItems();
                        }
                    }
                });
        AdLoader adLoader = builder.build();
        // Asks for NUMBER_OF_ADS ads in one call; each one arrives separately through the listener
        // above.
        adLoader.loadAds(adRequest, NUMBER_OF_ADS);
    }

}
