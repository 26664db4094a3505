/*
 * Hosts the usage-access slide and opens one of four tools once access is granted. The
 * next_activity extra picks the tool: 1002 opens ProductivityActivity, 1003 CoolerActivity, 1004
 * BoosterActivity, and anything else, including the default 1001, TrafficActivity. Done,
 * onActivityResult and the slide's two launchers check the USAGE_STATS group through
 * PermissionsMaster and call done(), which starts the target and finishes.
 */
package com.elsarel.antivirus.intro;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.free2.BoosterActivity;
import com.elsarel.antivirus.free2.CoolerActivity;
import com.elsarel.antivirus.free2.ProductivityActivity;
import com.elsarel.antivirus.free2.TrafficActivity;
import com.elsarel.antivirus.pro.classes.PermissionsMaster;
import com.github.paolorotolo.appintro.AppIntro;

public class UsageStatsIntroActivity extends AppIntro {

    private int NEXT_ACTIVITY = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The value 1001 is used when the extras lack the key.
            NEXT_ACTIVITY = extras.getInt("next_activity",1001 );

        }


        Fragment fragment = UsageStatsIntroFragment.newInstance(NEXT_ACTIVITY);
        addSlide(fragment);


        setSwipeLock(true);

    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            PermissionsMaster.hasPermissionForUsageStats(this);
        }

        // When checkPermissions reports USAGE_STATS as not granted, a toast is the only response
        // and the intro stays open.
        if(PermissionsMaster.checkPermissions(this, PermissionsMaster.USAGE_STATS,false) == false) {
            Toast.makeText(this , getResources().getString(R.string.access_text_productivity_allow), Toast.LENGTH_SHORT).show();

        }else
        {
            done();
        }


        super.onDonePressed(currentFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Moving on needs both the usage access check (on API 21 and later) and checkPermissions
        // to pass. The empty branch leaves the intro open.
        if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !PermissionsMaster.hasPermissionForUsageStats(this))
                || PermissionsMaster.checkPermissions(this, PermissionsMaster.USAGE_STATS,false) == false )
        {

        }else{
            done();
        }
    }

    public void done()
    {
        // the slide's launcher and onActivityResult both see the return from settings: open once
        if (isFinishing()) return;
        // TrafficActivity is the fallback for 1001 and any unknown code.
        Class c = TrafficActivity.class;
        if(NEXT_ACTIVITY == 1002)
        {
            c = ProductivityActivity.class;
        }else if(NEXT_ACTIVITY == 1003)
        {
            c = CoolerActivity.class;
        }else if(NEXT_ACTIVITY == 1004)
        {
            c = BoosterActivity.class;
        }

        startActivity(new Intent(this, c ));
        finish();
    }

}
