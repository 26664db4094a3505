/*
 * Builds the app lock slide. When the slide sits in AppLockIntroActivity and usage access or
 * overlay permission is missing, it also adds a button that walks the user through the same grants
 * the activity checks on Done. Each press opens the settings screen for the first missing grant.
 * On return, the launcher callback re-reads both grants and either refreshes the button's count of
 * missing grants through resetButtonText() or calls the host's done() to leave the intro. The
 * button field is only set in onCreateView, so resetButtonText() needs the view to exist first.
 */
package com.elsarel.antivirus.intro;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.pro.classes.PermissionsMaster;

public class AppLockIntroFragment extends Fragment {

    private Button button;
    /**
     * This is registered as a field initializer before the fragment is created, as the Activity
     * Result API requires. The result code is ignored and the grants are read again instead.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                    if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !PermissionsMaster.hasPermissionForUsageStats(getActivity()))
                            ||  Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity())
                    )
                    {
                        // At least one grant is still missing, so the label count is refreshed,
                        // e.g. from (2) to (1) after only usage access is switched on.
                        resetButtonText();
                    }else{
                        // The cast throws if the host is another activity or the fragment is
                        // detached. The exception is swallowed, so the slide simply stays.
                        try{
                            ((AppLockIntroActivity)getActivity()).done();

                        }catch (Exception e)
                        {
                            //do nothing
                        }
                    }
                }
            });

    public static AppLockIntroFragment newInstance() {
        return new AppLockIntroFragment();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_intro_applock, container, false);
        TextView title = v.findViewById(R.id.mi_title);
        TextView subTitle = v.findViewById(R.id.mi_description);
        button = v.findViewById(R.id.mi_button);

        title.setText(R.string.menus_apps_blocker);
        subTitle.setText(R.string.menus_apps_blocker_description);

        // The button is made visible and wired only when the host is AppLockIntroActivity and at
        // least one grant is missing. With both granted the slide has no action of its own, and
        // the user moves on through Done.
        if(getActivity() instanceof AppLockIntroActivity && ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !PermissionsMaster.hasPermissionForUsageStats(getActivity()) )
                ||  Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity()) )

        )
        {


            button.setVisibility(View.VISIBLE);

            resetButtonText();

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flags default to true, so a check skipped for the API level counts as
                    // granted.
                    boolean hasAccess = true;
                    boolean hasDraw = true;

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        hasAccess = PermissionsMaster.hasPermissionForUsageStats(getActivity());
                    }

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                   {
                       hasDraw = Settings.canDrawOverlays(getActivity());
                   }

                    // The order matches the activity's Done handler: usage access first, then
                    // overlay permission only once usage access holds.
                    if(hasAccess == false) {
                        Toast.makeText(getActivity() , getResources().getString(R.string.access_text_productivity_allow), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        activityResultLauncher.launch(intent);

                    }
                    else if(hasDraw == false) {
                        Toast.makeText(getActivity() , getResources().getString(R.string.access_display_over_other_apps), Toast.LENGTH_LONG).show();
                        Intent intent = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The package: URI targets this app's own overlay toggle.
                            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getActivity().getPackageName()));
                            activityResultLauncher.launch(intent);
                        }

                    }else{
                        // This branch is reached when both grants already hold at tap time, for
                        // instance if they were granted elsewhere after the view was built.
                        try{
                            ((AppLockIntroActivity)getActivity()).done();

                        }catch (Exception e)
                        {
                            //do nothing
                        }
                    }



                }
            });
        }
        return v;
    }



    /**
     * Labels the button with the call-to-action text plus the number of missing grants, counted
     * the same way as the click handler. On API 23 with neither grant the suffix is " (2)"; with
     * only overlay missing it is " (1)". On API 21–22 the count is at most 1, since overlay is not
     * checked there. The method touches the button and resources, so it needs a created view and
     * an attached fragment.
     */
    public void resetButtonText()
    {
        boolean hasAccess = true;
        boolean hasDraw = true;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            hasAccess = PermissionsMaster.hasPermissionForUsageStats(getActivity());
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            hasDraw = Settings.canDrawOverlays(getActivity());
        }

        int notAllowed =0;
        if(hasAccess == false)
        {
            notAllowed++;
        }
        if(hasDraw == false)
        {
            notAllowed++;
        }

        // String.format uses the default locale, so the digits inside the parentheses follow it.
        button.setText(getResources().getString(R.string.mi_label_button_cta)+String.format(" (%d)" , notAllowed));
    }
}
