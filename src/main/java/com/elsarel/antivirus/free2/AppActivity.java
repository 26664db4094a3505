/*
 * Shows one installed app, named by the "package" extra of the starting intent: its label,
 * version, icon and the permissions it requests, with dangerous ones drawn on a red background and
 * marked with "!". The menu opens the system app-info screen or starts an uninstall through a
 * result launcher. When an uninstall returns RESULT_OK, an interstitial ad is shown if one has
 * loaded, and the screen closes after it. A banner ad loads only when a connection is available,
 * and it is paused, resumed and destroyed along with the activity.
 */
package com.elsarel.antivirus.free2;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsarel.antivirus.adapters.PermissionsAdapter;
import com.elsarel.antivirus.pro.classes.AppAdRequester;
import com.elsarel.antivirus.pro.classes.Utilities;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

/**
 * Displays application related information
 */
public class AppActivity extends AppCompatActivity {

    /**
     * Set in onCreate and read by refreshMenu for the package name; it stays null if the package
     * cannot be found.
     */
    private PackageInfo appPackageInfo;
    private AdView mAdView ;
    /**
     * Stays null until the load callback fires, and stays null for good if loading fails, in which
     * case the screen closes without an ad.
     */
    private InterstitialAd mInterstitialAd = null;

    private RecyclerView recyclerView;
    private TextView emptyView;

    private String packageName;


    /**
     * AndroidX requires registration before the activity is started, which a field initializer
     * ensures.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {

                @Override
                public void onActivityResult(ActivityResult result) {

                    int resultCode = result.getResultCode();
                    // Any other result, such as a cancelled uninstall, leaves this screen open.
                    if (resultCode == RESULT_OK) {
                        if(mInterstitialAd != null) {
                            // Dismissing the ad and failing to show it both close the screen, so
                            // the user never stays on the page of an app that is gone.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    AppActivity.this.finish();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AppActivity.this.finish();
                                }
                            });
                            mInterstitialAd.show(AppActivity.this);
                        }else{
                            AppActivity.this.finish();
                        }
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_app);

        // Links to our UI elements
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty_view);

        final Toolbar toolbar = findViewById(R.id.toolBar);
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Return to request activity
                    onBackPressed();
                }
            });
        }catch (Exception ignored){}

        mAdView = findViewById(R.id.adView);
        // Without a connection the banner is hidden rather than left as an empty space.
        if (Utilities.CheckInternet(getApplicationContext())) {
            mAdView.loadAd(AppAdRequester.getAdRequest(this));
        }else{
            mAdView.setVisibility(View.GONE);
        }

        // Loading runs in the background, so an uninstall confirmed before it completes closes the
        // screen without an ad.
        InterstitialAd.load(this,getResources().getString(R.string.interstitial_id), AppAdRequester.getAdRequest(this),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd mAppInterstitialAd) {
                        super.onAdLoaded(mAppInterstitialAd);
                        mInterstitialAd = mAppInterstitialAd;
                    }
                });

        Bundle extras = getIntent().getExtras();
        // Also kept in a field for the app-info and uninstall menu actions.
        packageName = extras.getString("package");

        // If the package is not found, the exception is swallowed: the header keeps its layout
        // defaults and no permission list is loaded.
        try {
            appPackageInfo = getPackageManager().getPackageInfo(packageName, 0);

            TextView textView1 = findViewById(R.id.textView1); // title
            TextView textView2 = findViewById(R.id.textView2); //version

            textView1.setText(appPackageInfo.applicationInfo.loadLabel(getPackageManager()).toString()); //application name
            textView2.setText("version " + appPackageInfo.versionName); // version

            ImageView imageView = findViewById(R.id.header); //icon
            imageView.setImageDrawable(appPackageInfo.applicationInfo.loadIcon(getPackageManager()));

            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            refreshMenu();

        }catch (Exception ignored){}
    }

    /**
     * Loads the permission list
     */
    public void refreshMenu()
    {
        try{
            PackageManager packageManager = getPackageManager();
            // A second lookup is needed because the first used flags 0, which does not fill in
            // requestedPermissions; null there means none were requested, and it leads to the
            // empty view.
            PackageInfo packageInfo = packageManager.getPackageInfo(appPackageInfo.applicationInfo.packageName, PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions != null ? packageInfo.requestedPermissions : new String[0];
            PermissionInfo permissionInfo = null;

            ArrayList<com.elsarel.antivirus.pro.classes.PermissionInfo> items = new ArrayList<com.elsarel.antivirus.pro.classes.PermissionInfo>();
            for(String permission : permissions){
                com.elsarel.antivirus.pro.classes.PermissionInfo data = new com.elsarel.antivirus.pro.classes.PermissionInfo();
                int background = R.drawable.selector_layout;
                String name = "(unknown)";
                // Reset on each pass so the description lookup never reuses the previous
                // permission's info.
                permissionInfo = null;
                try {
                    permissionInfo = getPackageManager().getPermissionInfo(permission, 0);
                    // Only the base bits of protectionLevel are compared, so extra flags do not
                    // hide a dangerous level; a dangerous permission with label X is listed as
                    // "X!" on red.
                    boolean dangerous = (permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
                    if (dangerous) {
                        background = R.drawable.selector_layout_red;
                    }
                    // Labels are looked up in the system resources; if the lookup fails, the name
                    // stays "(unknown)" and the background stays plain.
                    name = Resources.getSystem().getString(permissionInfo.labelRes) + (dangerous ? "!" : "");
                }catch (Exception ignored){}

                String description = "";
                try{
                    // With no permission info, id 0 is looked up, which throws, so the description
                    // stays empty.
                    description = Resources.getSystem().getString(permissionInfo!=null?permissionInfo.descriptionRes:0);
                }catch (Exception ignored){}

                data.setName(name);
                data.setBackground(background);
                data.setDescription(description);
                items.add(data);
            }

            // An app that requests no permissions shows the empty message in place of the list.
            if(items.size()==0){
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyView.setVisibility(View.GONE);
                PermissionsAdapter adapter = new PermissionsAdapter(getApplicationContext(), items);
                recyclerView.setAdapter(adapter);
            }
        }catch (Exception ignored){

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_privacy_app, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case android.R.id.home:
                super.onBackPressed();
                return false;
            case R.id.button_app_info:
                // Opens the system settings page for this package.
                startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName)));
                return false;
            case R.id.button_delete:
                Intent mIntent = new Intent(Intent.ACTION_DELETE);
                mIntent.setData(Uri.parse("package:" + packageName));
                // Goes through the launcher, asking for the result, so that a confirmed uninstall
                // closes this screen.
                mIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                activityResultLauncher.launch(mIntent);
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // Pauses the banner's activity before the screen goes to the background.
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

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Releases the banner ad before the activity is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
