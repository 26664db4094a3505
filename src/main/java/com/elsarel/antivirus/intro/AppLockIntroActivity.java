/*
 * Shows a single slide that gates the app lock screen behind two system grants: usage access,
 * checked on Lollipop and later, and drawing over other apps, checked on Marshmallow and later.
 * Pressing Done sends the user to the settings screen for the first missing grant. The launcher
 * callback re-checks both grants when the user returns. Once both hold, done() opens
 * AppLockActivity and finishes; the slide fragment runs the same checks and calls done() itself.
 */
package com.elsarel.antivirus.intro;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.free2.AppLockActivity;
import com.elsarel.antivirus.pro.classes.PermissionsMaster;
import com.github.paolorotolo.appintro.AppIntro;

public class AppLockIntroActivity extends AppIntro {

    /**
     * This is registered as a field initializer so it exists before the activity starts, as the
     * Activity Result API requires. The callback ignores the result code and re-reads both grants,
     * so turning access on and pressing Back is enough.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                    // The empty branch keeps the intro open while either grant is missing. On API
                    // 21–22 only usage access is tested, because canDrawOverlays is skipped below
                    // API 23.
                    if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !PermissionsMaster.hasPermissionForUsageStats(AppLockIntroActivity.this))
                        ||  Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(AppLockIntroActivity.this)
                    )
                    {
                    }else{
                        done();
                    }
                }
            });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Fragment fragment = AppLockIntroFragment.newInstance();
        addSlide(fragment);


        // Locking swipes means the user can only move on through the buttons.
        setSwipeLock(true);

    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        // Both flags start true, so a check skipped for the API level counts as granted. On API
        // 19, for example, both stay true and done() runs at once.
        boolean hasAccess = true;
        boolean hasDraw = true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            hasAccess = PermissionsMaster.hasPermissionForUsageStats(this);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            hasDraw = Settings.canDrawOverlays(this);
        }
        // Usage access is asked for first. Overlay permission is requested on a later press, once
        // usage access holds, so each press opens at most one settings screen.
        if(hasAccess == false) {
            Toast.makeText(this , getResources().getString(R.string.access_text_productivity_allow), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            activityResultLauncher.launch(intent);

        }
        else if(hasDraw == false) {
            Toast.makeText(this , getResources().getString(R.string.access_display_over_other_apps), Toast.LENGTH_LONG).show();
            Intent intent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The package: URI opens this app's own overlay toggle rather than the list of all
                // apps.
                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));

                activityResultLauncher.launch(intent);
            }

        }else{
            done();
        }


        super.onDonePressed(currentFragment);
    }

    /**
     * This is public so the slide fragment can call it through a cast of its host. Finishing after
     * the start keeps Back from returning to the intro.
     */
    public void done()
    {
        startActivity(new Intent(this, AppLockActivity.class));
        finish();
    }
}
