/*
 * Builds the main screen of the tablet layout: four optimise buttons and a scan button that open
 * activities, a two-column grid of feature tiles, and a vertical list of feature cards into which
 * native ads are mixed for users without Pro. onCreateView inflates the layout and calls
 * refreshListViewMenu, which runs setMenuData to fill both menuList and cardLists, attaches the
 * list adapter and starts an ad load; only then is the grid adapter built from menuList.
 * Activities started with INTENT_CODE_MAIN return through onActivityResult, which rebuilds the
 * cards and reloads ads. mNativeAds is shared by the ad callback, the insertion step and
 * onDestroy, and which list object it holds marks the current load.
 */
package com.elsarel.antivirus.pro.tablet;

import static com.elsarel.antivirus.pro.classes.AppPreferences.INTENT_CODE_MAIN;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.free2.AppLockActivity;
import com.elsarel.antivirus.free2.AppsSizeActivity;
import com.elsarel.antivirus.free2.BackupLocalActivity;
import com.elsarel.antivirus.free2.BoosterActivity;
import com.elsarel.antivirus.free2.CoolerActivity;
import com.elsarel.antivirus.free2.DatabaseActivity;
import com.elsarel.antivirus.free2.FullSDCardScanActivity;
import com.elsarel.antivirus.free2.OptimiseActivity;
import com.elsarel.antivirus.free2.PActivity;
import com.elsarel.antivirus.free2.PrivacyActivity;
import com.elsarel.antivirus.free2.ProductivityActivity;
import com.elsarel.antivirus.free2.QRActivity;
import com.elsarel.antivirus.free2.ScanningActivity;
import com.elsarel.antivirus.free2.TrafficActivity;
import com.elsarel.antivirus.free2.WebUrlScanActivity;
import com.elsarel.antivirus.pro.classes.AppPreferences;
import com.elsarel.antivirus.pro.classes.FileUtils;
import com.elsarel.antivirus.receivers.AlarmManagerL;
import com.elsarel.antivirus.receivers.AppService;
import com.elsarel.antivirus.receivers.OnCardButtonEventListener;
import com.elsarel.antivirus.recyclerview.GridViewAdapter;
import com.elsarel.antivirus.recyclerview.ListViewAdapter;
import com.elsarel.antivirus.recyclerview.RecyclerViewItem;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class SmartTitlesFragment extends Fragment {

    /**
     * Preference store for the shortcut flag, Pro flag, ad consent, scan frequency and last
     * database update; it is created at the start of onCreateView, before any other method reads
     * it.
     */
    private AppPreferences prefs;

    private RecyclerView listView;
    /**
     * Cards shown in the vertical list. It holds RecyclerViewItem cards plus NativeAd objects
     * inserted at fixed steps, so its element type is Object and callers cast when they need a
     * card.
     */
    private ArrayList<Object> cardLists;
    private ListViewAdapter listViewAdapter = null;

    /**
     * Tiles for the two-column grid, filled by setMenuData; the grid adapter is built from
     * whatever list this field holds at that moment.
     */
    private ArrayList<RecyclerViewItem> menuList;
    private GridViewAdapter gridViewAdapter;
    private RecyclerView gridView;

    /**
     * Ads of the current load only. refreshListViewMenu replaces it with a new list, and the load
     * callback compares list identity to tell whether its ads still belong to the shown cards.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();

    /**
     * Used both as the count requested from the ad loader and as the count that must arrive before
     * ads are inserted into the cards.
     */
    public static final int NUMBER_OF_ADS = 2;

    public SmartTitlesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must come first: refreshListViewMenu, the shortcut check and the ad request all read
        // prefs.
        prefs = new AppPreferences(getActivity());

        // The stored flag makes the shortcut be added at most once; after the first run the flag
        // is true and this block is skipped.
        if (!prefs.getBoolean("existsBoosterShortcut", false)){
            FileUtils.addShortcutIcon(getActivity(), false);
            prefs.putBoolean("existsBoosterShortcut", true);
        }

        View rootView = inflater.inflate(R.layout.activity_main_grid, container, false);

        final ImageButton optimizeBtn1 = rootView.findViewById(R.id.optimise_button);
        final ImageButton optimizeBtn2 = rootView.findViewById(R.id.optimise_button2);
        final ImageButton optimizeBtn3 = rootView.findViewById(R.id.optimise_button3);
        final ImageButton optimizeBtn4 = rootView.findViewById(R.id.optimise_button4);

        // Started with startActivity rather than for a result, so returning from this scan does
        // not rebuild the cards.
        FloatingActionButton scanBt = rootView.findViewById(R.id.animation_button);

        scanBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ScanningActivity.class));
            }
        });

        // One listener serves all four buttons: the clicked view's id is sent as the "case" extra,
        // so OptimiseActivity can tell which button opened it.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), OptimiseActivity.class)
                        .putExtra("case", view.getId()));
            }
        };

        optimizeBtn1.setOnClickListener(clickListener);
        optimizeBtn2.setOnClickListener(clickListener);
        optimizeBtn3.setOnClickListener(clickListener);
        optimizeBtn4.setOnClickListener(clickListener);

        //RecycleView
        listView = rootView.findViewById(R.id.list);
        gridView = rootView.findViewById(R.id.grid);

        NestedScrollView nestedScrollView = rootView.findViewById(R.id.scrollView);
        // Nested scrolling is turned off here and on both RecyclerViews so that the outer scroll
        // view scrolls the whole page as one piece.
        nestedScrollView.setNestedScrollingEnabled(false);

        listView.setHasFixedSize(true);
        gridView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);

        listView.setLayoutManager(mLayoutManager);
        listView.setNestedScrollingEnabled(false);

        // Must run before the grid adapter is built, because setMenuData, called inside it, is
        // what fills menuList; with the order swapped the grid adapter would get a null list.
        refreshListViewMenu();

        //Grid
        GridLayoutManager mLayoutManagerGrid = new GridLayoutManager(getActivity(), 2);
        gridView.setLayoutManager(mLayoutManagerGrid);
        gridView.setNestedScrollingEnabled(false);

        gridViewAdapter = new GridViewAdapter(getActivity(), menuList);
        gridView.setAdapter(gridViewAdapter);

        setHasOptionsMenu(true);

        // The service is started in the foreground only when it is not found running; any
        // exception from the check or the start is swallowed so that creating the view still
        // completes.
        try {
            if (!isMyServiceRunning(AppService.class)) {
                ContextCompat.startForegroundService(getActivity(),
                        new Intent(getActivity(), AppService.class));
            }
        } catch (Exception ignored) {}

        return rootView;
    }

    /**
     * Walks the running services reported by ActivityManager, asking for up to Integer.MAX_VALUE
     * entries, and returns true on the first whose component class name equals the given class's
     * name, else false. On recent Android versions this list is limited to the caller's own
     * services, which is sufficient here since it looks for the app's own service.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the cards from scratch and attaches a new adapter. It is called once while the view
     * is created and again after each INTENT_CODE_MAIN result, and each call may start another ad
     * load.
     */
    private void refreshListViewMenu(){

        // Start with an empty ad list so ads from an earlier load are not inserted again into the
        // rebuilt cards. The earlier ads are destroyed first.
        for (NativeAd ad : mNativeAds) ad.destroy();
        // Replacing the list, not clearing it, gives this load a new list identity; callbacks from
        // an older load still hold the old list and so drop their ads.
        mNativeAds = new ArrayList<>();

        setMenuData();
        listViewAdapter = new ListViewAdapter(getActivity(), cardLists);
        listView.setAdapter(listViewAdapter);
        // Native ads are requested only for users without Pro.
        if (!prefs.getBoolean("isPro", false)) loadNativeAds();

    }

    /**
     * Refills both menuList and cardLists with new lists. Each tile and card gets a click
     * listener; most open their activity with INTENT_CODE_MAIN so the return triggers a refresh,
     * while the app lock and database entries use plain startActivity and trigger none.
     */
    private void setMenuData(){

        menuList = new ArrayList<>();

        int scan_resource = R.drawable.icn_scan;
        String scan_title = getResources().getString(R.string.menus_antivirus_scan_menu);
        menuList.add(new RecyclerViewItem(scan_resource, scan_title, new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                startActivityForResult(new Intent(getActivity(),
                        ScanningActivity.class), INTENT_CODE_MAIN);
            }
        }));

        int privacy_resource = R.drawable.icn_privacy_white;
        String privacy_title = getResources().getString(R.string.menus_privacy_protector);
        menuList.add(new RecyclerViewItem(privacy_resource, privacy_title, new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                startActivityForResult(new Intent(getActivity(),
                        PrivacyActivity.class), INTENT_CODE_MAIN);
            }
        }));

        int applocks_resource = R.drawable.icn_locked_white;
        String applocks_title = getResources().getString(R.string.menus_apps_blocker);
        menuList.add(new RecyclerViewItem(applocks_resource, applocks_title, new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                startActivity(new Intent(getActivity(),
                        AppLockActivity.class));
            }
        }));

        int traffic_resource = R.drawable.icn_wifi;
        String traffic_title = getResources().getString(R.string.menus_traffic_monitor);
        menuList.add(new RecyclerViewItem(traffic_resource, traffic_title, new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                startActivityForResult(new Intent(getActivity(),
                        TrafficActivity.class), INTENT_CODE_MAIN);
            }
        }));

        // The card order here sets the positions used later: the first six cards always come
        // before the first ad slot at index 6.
        cardLists = new ArrayList<>();

        String cardTitle = getString(R.string.card_title_sd_card);
        String cardSubtitle = getString(R.string.card_subtitle_sd_card);
        String buttonText = getString(R.string.button_scan);

        cardLists.add(new RecyclerViewItem(R.drawable.icn_save_black, cardTitle, cardSubtitle,
                buttonText, new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                startActivityForResult(new Intent(getActivity(),
                        FullSDCardScanActivity.class), INTENT_CODE_MAIN);
            }
        }));

        cardTitle = getString(R.string.card_title_speed_phone);
        cardSubtitle = getString(R.string.card_subtitle_speed_phone);
        buttonText = getString(R.string.card_button_speed_phone);

        cardLists.add(new RecyclerViewItem(R.drawable.icn_rocket_black, cardTitle, cardSubtitle,
                buttonText, new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                startActivityForResult(new Intent(getActivity(),
                        BoosterActivity.class), INTENT_CODE_MAIN);
            }
        }));

        cardTitle = getString(R.string.card_title_lock);
        cardSubtitle = getString(R.string.card_subtitle_lock);
        buttonText = getString(R.string.card_button_lock);

        cardLists.add(new RecyclerViewItem(R.drawable.icn_lock_closed, cardTitle, cardSubtitle,
                buttonText, new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                startActivity(new Intent(getActivity(),
                        AppLockActivity.class));
            }
        }));

        cardTitle = getString(R.string.activity_cooler);
        cardSubtitle = getString(R.string.activity_cooler_description);
        buttonText = getString(R.string.cooler_action);

        cardLists.add(new RecyclerViewItem(R.drawable.icn_temperature, cardTitle, cardSubtitle,
                buttonText, new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                startActivityForResult(new Intent(getActivity(),
                        CoolerActivity.class), AppPreferences.INTENT_CODE_MAIN);
            }
        }));

        cardTitle = getString(R.string.card_title_backup_local);
        cardSubtitle = getString(R.string.card_subtitle_backup_local);
        buttonText = getString(R.string.card_button_backup_local);

        cardLists.add(new RecyclerViewItem(R.drawable.icn_save_black, cardTitle, cardSubtitle,
                buttonText, new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                startActivityForResult(new Intent(getActivity(),
                        BackupLocalActivity.class), INTENT_CODE_MAIN);
            }
        }));

        cardLists.add(new RecyclerViewItem(R.drawable.icn_tiles,
                getString(R.string.activity_apps_size),
                getString(R.string.activity_apps_size_description),
                getString(R.string.action_view), new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                startActivityForResult(new Intent(getActivity(),
                        AppsSizeActivity.class), AppPreferences.INTENT_CODE_MAIN);
            }
        }));

        // The QR card is added only for two specific package names and the URL card below only for
        // one of them, so the card count differs by build: 13 cards without either, 15 with both.
        if (getActivity().getPackageName().equals("com.elsarel.antivirus.pro") ||
                getActivity().getPackageName().equals("com.elsarel.antivirus.pro.half")) {
            cardLists.add(new RecyclerViewItem(R.drawable.icn_scan_dark,
                    getResources().getString(R.string.card_title_qr),
                    getResources().getString(R.string.card_title_qr),
                    getResources().getString(R.string.button_scan),
                    new OnCardButtonEventListener() {
                        @Override
                        public void onClicked(int position) {
                            startActivityForResult(new Intent(getActivity(),
                                    QRActivity.class), AppPreferences.INTENT_CODE_MAIN);
                        }
                    }));
        }

        if (getActivity().getPackageName().equals("com.elsarel.antivirus.pro")) {
            cardLists.add(new RecyclerViewItem(R.drawable.icn_web_dark,
                    getResources().getString(R.string.card_title_url_scan),
                    getResources().getString(R.string.card_subtitle_url_scan),
                    getResources().getString(R.string.button_scan),
                    new OnCardButtonEventListener() {
                        @Override
                        public void onClicked(int position) {
                            startActivityForResult(new Intent(getActivity(),
                                    WebUrlScanActivity.class), AppPreferences.INTENT_CODE_MAIN);
                        }
                    }));
        }

        // The button text shows the saved scan frequency; the click opens a single-choice dialog
        // preselected at the stored index, with 0 when nothing is saved.
        cardLists.add(new RecyclerViewItem(R.drawable.icn_clock_black,
                getResources().getString(R.string.text_autoscan),
                getResources().getString(R.string.text_autoscan_sub),
                getScanCardText(),
                new OnCardButtonEventListener() {
                    @Override
                    public void onClicked(final int position) {
                        final AlertDialog.Builder scanDialog =
                                new AlertDialog.Builder(getActivity());

                        String[] arrayFrequency = getResources()
                                .getStringArray(R.array.frequency_array);

                        scanDialog.setTitle(getResources().getString(R.string.menus_antivirus_scan_frequency))
                                .setSingleChoiceItems(arrayFrequency,
                                        prefs.getInteger("prefs_scan_frequency", 0),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // The chosen index is stored first, so the
                                                // getScanCardText call below reads the new value
                                                // when it updates this card's button text.
                                                prefs.putInteger("prefs_scan_frequency", i);
                                                setScanAlarm(i);
                                                dialogInterface.dismiss();
                                                ((RecyclerViewItem) cardLists.get(position))
                                                        .setButtonText(getScanCardText());
                                                listViewAdapter.notifyItemChanged(position);
                                            }
                                        });

                        scanDialog.show();

                    }
                }));

        cardLists.add(new RecyclerViewItem(R.drawable.icn_wifi_black,
                getString(R.string.card_title_wifi),
                getString(R.string.card_subtitle_wifi),
                getResources().getString(R.string.button_scan),
                new OnCardButtonEventListener() {
                    @Override
                    public void onClicked(int position) {
                        // Sends the same case id as the third optimise button, so this card opens
                        // OptimiseActivity in the same mode as that button.
                        startActivityForResult(new Intent(getActivity(),
                                OptimiseActivity.class)
                                .putExtra("case", R.id.optimise_button3), INTENT_CODE_MAIN);
                    }
                }));

        cardLists.add(new RecyclerViewItem(R.drawable.ic_launcher,
                getString(R.string.card_title_remove_ads),
                getString(R.string.card_subtitle_remove_ads),
                getResources().getString(R.string.buy_pro_go_premium),
                new OnCardButtonEventListener() {
            @Override
            public void onClicked(int position) {
                startActivityForResult(new Intent(getActivity(),
                        PActivity.class), AppPreferences.INTENT_CODE_MAIN);
            }
        }));

        cardLists.add(new RecyclerViewItem(R.drawable.icn_list_black,
                getString(R.string.card_title_app_manager),
                getString(R.string.card_subtitle_app_manager),
                getString(R.string.card_button_app_manager),
                new OnCardButtonEventListener() {
                    @Override
                    public void onClicked(int position) {
                        startActivityForResult(new Intent(getActivity(),
                                PActivity.class),
                                AppPreferences.INTENT_CODE_MAIN);
                    }
                }));

        cardLists.add(new RecyclerViewItem(R.drawable.icn_eye_black,
                getResources().getString(R.string.ad_detector),
                getResources().getString(R.string.card_subtitle_ad_detector),
                getResources().getString(R.string.button_scan),
                new OnCardButtonEventListener() {
                    @Override
                    public void onClicked(int position) {
                        startActivityForResult(new Intent(getActivity(),
                                PActivity.class), AppPreferences.INTENT_CODE_MAIN);
                    }
                }));

        cardLists.add(new RecyclerViewItem(R.drawable.icn_productivity_black,
                getString(R.string.menus_application_mannager),
                getString(R.string.menus_application_mannager_description),
                getResources().getString(R.string.view_more),
                new OnCardButtonEventListener() {
                    @Override
                    public void onClicked(int position) {
                        startActivityForResult(new Intent(getActivity(),
                                ProductivityActivity.class), INTENT_CODE_MAIN);
                    }
                }));

        try {

            // The subtitle shows the stored lastUpdate value, or the "never" text when none is
            // saved; any exception while building this card is swallowed and the card is then left
            // out.
            cardLists.add(new RecyclerViewItem(R.drawable.icn_update_dark,
                    getString(R.string.update_your_db),
                    getResources().getString(R.string.menu_last_update) + ": " +
                            prefs.getString("lastUpdate",
                                    getResources().getString(R.string.item_title_never)),
                    getString(R.string.menu_antivirus_update_db),
                    new OnCardButtonEventListener() {
                        @Override
                        public void onClicked(int position) {
                            startActivity(new Intent(getActivity(),
                                    DatabaseActivity.class));
                        }
                    }));

        } catch (Exception ignored) {}

    }

    /**
     * Spreads the loaded ads through cardLists and re-attaches the adapter so the list binds its
     * items again. It does nothing when no ads are held.
     */
    private void insertAdsInMenuItems() {

        if (mNativeAds.size() <= 0) {
            return;
        }

        // Step between ads, from the card count before insertion. Example with 13 cards and 2 ads:
        // offset is 13 / 2 + 1 = 7; the first ad goes to index 6, the list grows to 14, the second
        // goes to index 13, and the list ends at 15.
        int offset = (cardLists.size() / mNativeAds.size()) + 1;
        int index = 6;

        for (NativeAd ad : mNativeAds) {

            try {
                // If an index passes the end of the list, add throws and the loop stops; the
                // remaining ads are not shown, but they stay in mNativeAds and are still destroyed
                // later.
                cardLists.add(index, ad);
                index = index + offset;
            } catch (IndexOutOfBoundsException ios) {
                break;
            }
        }

        listView.setAdapter(listViewAdapter);
    }

    /**
     * Maps the dialog index to alarms: 0 cancels both the daily and weekly alarm, 1 cancels weekly
     * and schedules daily, 2 cancels daily and schedules weekly. Any other value changes nothing.
     */
    private void setScanAlarm(int frequency){
        switch(frequency){
            case 0:
                AlarmManagerL.cancelAlarm(getActivity(), AlarmManagerL.ALARM_DAILY_ID);
                AlarmManagerL.cancelAlarm(getActivity(), AlarmManagerL.ALARM_WEEKLY_ID);
                break;
            case 1:
                AlarmManagerL.cancelAlarm(getActivity(), AlarmManagerL.ALARM_WEEKLY_ID);
                AlarmManagerL.scheduleDailyAlarm(getActivity());
                break;
            case 2:
                AlarmManagerL.cancelAlarm(getActivity(), AlarmManagerL.ALARM_DAILY_ID);
                AlarmManagerL.scheduleWeeklyAlarm(getActivity());
                break;
        }
    }

    /**
     * Defaults to the "enable" text and switches to the daily or weekly label for stored values 1
     * and 2; 0 or any other value keeps "enable".
     */
    private String getScanCardText() {
        String textScanButton = getResources().getString(R.string.enable);

        switch (prefs.getInteger("prefs_scan_frequency", 0)){
            case 1:
                textScanButton = getResources().getString(R.string.daily);
                break;

            case 2:
                textScanButton = getResources().getString(R.string.weekly);
                break;
        }

        return textScanButton;
    }

    /**
     * Builds an ad request whose extras depend on the stored consent status, then asks for
     * NUMBER_OF_ADS native ads, muting any video at start.
     */
    private void loadNativeAds() {
        Bundle extras = new Bundle();

        // The npa extra is set unless consent equals CONSENT_STATUS_P; a missing value defaults to
        // CONSENT_STATUS_NP and so also sets it.
        if (prefs.getInteger(AppPreferences.CONSENT_STATUS, AppPreferences.CONSENT_STATUS_NP) !=
                AppPreferences.CONSENT_STATUS_P){

            extras.putString("npa", "1");
        }

        extras.putInt("rdp", 1);

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        AdLoader.Builder builder = new AdLoader.Builder(getActivity(),
                getString(R.string.native_advanced_id));

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Captures the list that is current when this load starts; the callback below compares it
        // with the field to detect a refresh made while ads were arriving.
        final List<NativeAd> ads = mNativeAds;
        AdLoader adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // an ad of a load whose cards have been rebuilt since is not shown
                if (ads != mNativeAds) { ad.destroy(); return; }
                mNativeAds.add(ad);

                // Ads are inserted only once the requested count has arrived; if fewer arrive, for
                // example after a load failure, the ones held are never inserted.
                if (mNativeAds.size() >= NUMBER_OF_ADS) {
                    insertAdsInMenuItems();
                }
            }

        }).withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

        }).build();

        // Starts the load; the loaded ads come back through onNativeAdLoaded above.
        adLoader.loadAds(adRequest, NUMBER_OF_ADS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity started with INTENT_CODE_MAIN lands here, so returning from one rebuilds
        // the cards, refreshing texts such as the last update date, and starts a new ad load.
        if (requestCode == INTENT_CODE_MAIN) {
            refreshListViewMenu();
        }
    }

    @Override
    public void onDestroy() {
        // Destroys only the ads of the current list; ads from earlier loads were destroyed when
        // refreshListViewMenu replaced it.
        for (NativeAd ad : mNativeAds) ad.destroy();
        super.onDestroy();
    }
}
