/*
 * Builds the usage-access slide, with the title chosen by the next_activity code. When hosted by
 * UsageStatsIntroActivity on API 21 or later, it adds a button for whichever grant is missing: the
 * usage access settings screen first, otherwise a runtime permission request. Two launchers carry
 * these flows. Both callbacks ignore the returned result, re-check through hasPermissions(), and
 * call the host's done() once everything is granted.
 */
package com.elsarel.antivirus.intro;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public class UsageStatsIntroFragment extends Fragment {

    private Button button;
    /**
     * This launcher serves the settings screen. The result code is not used; hasPermissions()
     * re-reads the grants, so toggling access in settings is enough.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if(!hasPermissions())
                    {
                    }else{
                        // The cast fails if the host is not UsageStatsIntroActivity or the
                        // fragment is detached. The exception is swallowed and the slide stays.
                        try{
                            ((UsageStatsIntroActivity)getActivity()).done();

                        }catch (Exception e)
                        {
                            //do nothing
                        }
                    }
                }
            });
    /**
     * The code is stored in the arguments Bundle so it survives the framework recreating the
     * fragment.
     */
    public static UsageStatsIntroFragment newInstance(int NEXT_ACTIVITY) {

        Bundle args = new Bundle();
        args.putInt("next_activity",NEXT_ACTIVITY);
        UsageStatsIntroFragment fragment = new UsageStatsIntroFragment();
        fragment.setArguments(args);


        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_intro_access, container, false);

        // The default of 1001 matches the host activity's default.
        int NEXT_ACTIVITY = getArguments().getInt("next_activity", 1001);

        ImageView image = v.findViewById(R.id.mi_image);
        TextView title = v.findViewById(R.id.mi_title);
        TextView subTitle = v.findViewById(R.id.mi_description);

        image.setImageResource(R.drawable.ic_usage_stats);

        button = v.findViewById(R.id.mi_button);
        // Code 1004 gets the booster label, 1002 the application manager label, 1003 the cooler
        // label, and anything else the traffic monitor label. This mirrors the targets chosen by
        // the host's done().
        title.setText((NEXT_ACTIVITY == 1004 ? R.string.booster_shortcut_label : (NEXT_ACTIVITY == 1002 ? R.string.menus_application_mannager : (NEXT_ACTIVITY == 1003 ? R.string.activity_cooler : R.string.menus_traffic_monitor))));
        subTitle.setText(R.string.fragment_usage_subtitle);


        // Below API 21, or outside UsageStatsIntroActivity, no button is wired, and the slide has
        // no action of its own.
        if(getActivity() instanceof UsageStatsIntroActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Usage access is checked first. The runtime request branch is reached only when usage
            // access already holds.
            if(!PermissionsMaster.hasPermissionForUsageStats(getActivity())  )
            {
                button.setVisibility(View.VISIBLE);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(getActivity() , getResources().getString(R.string.access_text_productivity_allow), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        activityResultLauncher.launch(intent);



                    }
                });
            }
            else if( PermissionsMaster.checkPermissions(getActivity(), PermissionsMaster.USAGE_STATS,false) == false)
            {
                // Here usage access holds but the USAGE_STATS check from PermissionsMaster does
                // not, so the button asks through the runtime permission launcher.
                button.setVisibility(View.VISIBLE);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestPermissionLauncher.launch(null);
                    }
                });
            }

        }
        return v;
    }

    /**
     * Returns true only when both checks pass: usage access on API 21 and later (treated as
     * granted below that), and checkPermissions for USAGE_STATS. For example, on API 28 with usage
     * access granted but checkPermissions false, it returns false.
     */
    private boolean hasPermissions()
    {
        boolean hasAccess = true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            hasAccess = PermissionsMaster.hasPermissionForUsageStats(getActivity());
        }
        return hasAccess  && PermissionsMaster.checkPermissions(getActivity(), PermissionsMaster.USAGE_STATS,false) == true ;
    }

    /**
     * The callback ignores isGranted and calls hasPermissions(), so done() runs only when both
     * checks pass, not just the single requested permission.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (hasPermissions()) {
                    try{
                        ((UsageStatsIntroActivity)getActivity()).done();

                    }catch (Exception e)
                    {
                        //do nothing
                    }
                }
            });
}
