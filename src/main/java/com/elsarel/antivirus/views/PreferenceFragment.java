package com.elsarel.antivirus.views;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

/**
 * An androidx Fragment that shows android.preference XML in a list, as the framework's
 * PreferenceFragment does for framework fragments. It drives the framework's PreferenceManager
 * through the platform members that PreferenceFragment itself uses (the build compiles against
 * the whole platform, where they are visible).
 */
@SuppressWarnings("deprecation")
public class PreferenceFragment extends Fragment {

    private static final int REQUEST_CODE = 100;

    private PreferenceManager preferenceManager;
    private PreferenceScreen preferenceScreen;
    private ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(requireActivity(), REQUEST_CODE);
    }

    /** Adds the preferences of the XML resource; their values live in the default preferences. */
    public void addPreferencesFromResource(int preferencesResId) {
        preferenceScreen = preferenceManager.inflateFromResource(requireActivity(), preferencesResId, preferenceScreen);
        if (list != null) {
            preferenceScreen.bind(list);
        }
    }

    public Preference findPreference(CharSequence key) {
        return preferenceScreen == null ? null : preferenceScreen.findPreference(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(requireContext());
        list.setId(android.R.id.list);
        if (preferenceScreen != null) {
            preferenceScreen.bind(list);
        }
        return list;
    }

    @Override
    public void onDestroyView() {
        list = null;
        super.onDestroyView();
    }
}
