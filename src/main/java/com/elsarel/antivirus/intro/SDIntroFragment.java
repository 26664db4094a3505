/*
 * Builds the storage slide for SdIntroActivity, with the title chosen by the next_activity code in
 * the fragment's arguments. When storage access is missing and the host is SdIntroActivity, a
 * button requests access through PermissionsMaster using this fragment's launcher. On return, the
 * callback re-checks storage access and asks the host to open the next screen through
 * donePermissions(). The codes 1005, 1006 and 1007 match the ones SdIntroActivity maps to screens.
 */
package com.elsarel.antivirus.intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.pro.classes.PermissionsMaster;

public class SDIntroFragment extends Fragment {

    private Button button;
    /**
     * The callback ignores the returned result and re-checks storage access. Only the grant state
     * at return time decides whether the host moves on.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (!PermissionsMaster.hasPermissionForStorage(getActivity())) {
                        return;
                    }

                    // The cast fails if the host is not SdIntroActivity or the fragment is
                    // detached. The exception is swallowed and nothing happens.
                    try {
                        ((SdIntroActivity)getActivity()).donePermissions();
                    }catch (Exception e)
                    {
                    }
                }
            });

    /**
     * The code is stored in the arguments Bundle so it survives the framework recreating the
     * fragment.
     */
    public static SDIntroFragment newInstance(int NEXT_ACTIVITY) {

        Bundle args = new Bundle();
        args.putInt("next_activity",NEXT_ACTIVITY);
        SDIntroFragment fragment = new SDIntroFragment();
        fragment.setArguments(args);


        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_intro_sd, container, false);
        TextView title = v.findViewById(R.id.mi_title);
        TextView subTitle = v.findViewById(R.id.mi_description);
        button = v.findViewById(R.id.mi_button);

        // The default of 1006 applies when the key is absent, matching SdIntroActivity's own
        // default.
        int NEXT_ACTIVITY = getArguments().getInt("next_activity", 1006);

        ImageView image = v.findViewById(R.id.mi_image);
        // Codes 1006 and 1007 share the SD card title, and 1005 gets the local backup title. Any
        // other code leaves the title as the layout sets it.
        if(NEXT_ACTIVITY == 1006 || NEXT_ACTIVITY == 1007){

            title.setText(R.string.card_title_sd_card);

            image.setImageResource(R.drawable.icn_backup_flat);
        }else if(NEXT_ACTIVITY == 1005){

            title.setText(R.string.card_title_backup_local);

            image.setImageResource(R.drawable.icn_backup_flat);
        }
        subTitle.setText(R.string.fragment_usage_subtitle_sd_card);

        // The button is wired only when storage access is missing and the host can handle
        // donePermissions(). Otherwise the slide offers no action of its own.
        if(getActivity() instanceof SdIntroActivity && !PermissionsMaster.hasPermissionForStorage(getActivity()) )
        {


            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Access is re-checked at tap time, since it may have been granted after the
                    // view was built; in that case the host moves on directly.
                    if (!PermissionsMaster.hasPermissionForStorage(getActivity())) {
                        PermissionsMaster.requestPermissionForStorage(getActivity(), activityResultLauncher);
                    }else{

                        try {
                            ((SdIntroActivity)getActivity()).donePermissions();
                        }catch (Exception e)
                        {
                        }
                    }
                }
            });



        }
        return v;
    }


}
