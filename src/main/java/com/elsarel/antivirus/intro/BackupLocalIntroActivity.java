/*
 * Shows one backup slide and asks AppIntro to request the storage permissions on that slide.
 * Pressing Done re-checks them through PermissionsMaster and opens BackupLocalActivity only when
 * they are granted; otherwise the intro stays open.
 */
package com.elsarel.antivirus.intro;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.free2.BackupLocalActivity;
import com.elsarel.antivirus.pro.classes.PermissionsMaster;
import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

public class BackupLocalIntroActivity extends AppIntro {


    private final int REQUEST_CODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Fragment fragment = AppIntroFragment.newInstance(getResources().getString(R.string.menus_backup), getResources().getString(R.string.menus_backup_description), R.drawable.icn_backup_flat, getResources().getColor(R.color.accent));
        addSlide(fragment);

        // Slide number 1 is the only slide added above, so the request is tied to it.
        askForPermissions(PermissionsMaster.getPermissionsList(PermissionsMaster.STORAGE), 1);




    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

        boolean granted = PermissionsMaster.checkPermissions(this, PermissionsMaster.STORAGE, false);


        // With storage still denied nothing happens here, and the user stays on the intro.
        if(granted) {
            done();
        }
    }


    /**
     * Finishing right after the start keeps Back from returning to the intro.
     */
    private void done()
    {
        startActivity(new Intent(this, BackupLocalActivity.class));
        finish();
    }


}
