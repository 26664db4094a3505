/*
 * Hosts the storage slide and opens a scan or backup screen once storage access is granted. The
 * next_activity extra picks the target: 1006 opens ScanSDCardActivity, 1005 opens
 * BackupLocalActivity, and 1007 or any other code opens FullSDCardScanActivity. Done,
 * onActivityResult, the slide's launcher and this activity's own launcher each check storage
 * access and then call donePermissions().
 */
package com.elsarel.antivirus.intro;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.elsarel.antivirus.free2.BackupLocalActivity;
import com.elsarel.antivirus.free2.FullSDCardScanActivity;
import com.elsarel.antivirus.free2.ScanSDCardActivity;
import com.elsarel.antivirus.pro.classes.PermissionsMaster;
import com.github.paolorotolo.appintro.AppIntro;

public class SdIntroActivity extends AppIntro {

    /**
     * The default of 1006 applies when the launching intent has no extras or no next_activity key.
     */
    private int NEXT_ACTIVITY = 1006;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            NEXT_ACTIVITY = extras.getInt("next_activity", 1006);

        }

        Fragment fragment = SDIntroFragment.newInstance(NEXT_ACTIVITY);
        addSlide(fragment);


        // Locking swipes leaves the buttons as the only way forward.
        setSwipeLock(true);

    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        // Without storage access, Done only runs the base handler, and the intro stays open.
        if (PermissionsMaster.hasPermissionForStorage(this)) {
            donePermissions();
        }
        super.onDonePressed(currentFragment);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code is handled the same way: only the current storage grant matters.
        if (PermissionsMaster.hasPermissionForStorage(getApplicationContext())) {

            donePermissions();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void donePermissions()
    {
        // the slide's launcher and onActivityResult both see the return from settings: open once
        if (isFinishing()) return;
        // The class starts as FullSDCardScanActivity, so an unknown code such as 1001 falls
        // through to the full scan; the 1007 branch picks the same class.
        Class c = FullSDCardScanActivity.class;
        if(NEXT_ACTIVITY == 1006)
        {
            c = ScanSDCardActivity.class;
        }else if(NEXT_ACTIVITY == 1005)
        {
            c = BackupLocalActivity.class;
        }else if(NEXT_ACTIVITY == 1007)
        {
            c = FullSDCardScanActivity.class;

        }
        startActivity(new Intent(this, c));
        finish();
    }


    /**
     * Like onActivityResult, this callback re-reads storage access rather than trusting the result
     * code.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (PermissionsMaster.hasPermissionForStorage(getApplicationContext())) {
                        donePermissions();
                    }
                }
            });

}
