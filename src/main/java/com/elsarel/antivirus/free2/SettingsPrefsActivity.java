/*
 * Shows the settings screen by placing a preference fragment, built from an XML preference
 * resource, in the layout's content area. The fragment does several jobs: it writes the app
 * version into a summary and wires entries to open web pages, the about and consent screens, or a
 * license check. When a language is chosen, it updates the resource configuration, saves the
 * choice and asks the activity to replace the fragment so the texts are reloaded. Back and the
 * toolbar home button both finish this screen and start the tablet main activity.
 */
package com.elsarel.antivirus.free2;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elsarel.antivirus.pro.classes.AppPreferences;
import com.elsarel.antivirus.pro.classes.SharedPrefs;
import com.elsarel.antivirus.views.PreferenceFragment;

import java.util.Locale;

public class SettingsPrefsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_settings);

        Toolbar toolbar = findViewById(R.id.toolBar);
        // If toolbar setup throws, the exception is swallowed, so the fragment below still loads.
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        } catch (Exception ex) {

        }

        loadFragment();
    }

    /**
     * Uses replace rather than add, so a second call after a language change swaps in a fresh
     * fragment instead of stacking another one.
     */
    public void loadFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, new MyPreferenceFragment())
                .commit();
    }

    @Override
    public void onBackPressed() {
        onStopped();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onStopped();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back and the home button both route here, so leaving settings always starts the tablet main
     * activity.
     */
    public void onStopped() {
        finish();
        startActivity(new Intent(this, TabletMainActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    public static class MyPreferenceFragment extends PreferenceFragment {
        private SharedPrefs prefs;

        /**
         * Lives on the fragment instance, so the count restarts from 0 whenever loadFragment
         * creates a new fragment.
         */
        int clicked = 0;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setHasOptionsMenu(true);

            prefs = new SharedPrefs(getActivity());
            final AppPreferences preferences = new AppPreferences(getActivity());
            addPreferencesFromResource(R.xml.pref_headers_general);

            final Preference appVersionPref = (Preference) findPreference("appVersion");
            // If the package lookup or building the summary throws, the version entry is left
            // without its summary and without a click listener.
            try {
                PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                appVersionPref.setSummary(getActivity().getResources().getString(R.string.settings_current_version) + ": " + getResources().getString(R.string.version_prefix) + "-" + pInfo.versionName + "-" + pInfo.versionCode);

                appVersionPref.setOnPreferenceClickListener(arg0 -> {
                    clicked++;
                    // The equality test means only the eleventh click stores the flag and shows
                    // the toast. Clicks after that only keep incrementing the counter.
                    if (clicked == 11) {
                        preferences.putBoolean("isPro", true);
                        Toast.makeText(getActivity(), "OK", Toast.LENGTH_SHORT).show();
                    }

                    return true;
                });
            } catch (Exception e) {
            }

            findPreference("website").setOnPreferenceClickListener(arg0 -> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example")));
                return true;
            });

            findPreference("contact").setOnPreferenceClickListener(arg0 -> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/contact.php")));
                return true;
            });

            findPreference("about").setOnPreferenceClickListener(arg0 -> {
                startActivity(new Intent(getActivity(), AboutActivity.class).putExtra("page", "about"));
                return true;
            });

            findPreference("consent").setOnPreferenceClickListener(arg0 -> {
                startActivity(new Intent(getActivity(), ConsentActivity.class));
                getActivity().finish();
                return true;
            });

            findPreference("check_license").setOnPreferenceClickListener(arg0 -> {
                FlavourUtils flavourUtils = new FlavourUtils();
                flavourUtils.checkLicenses(getContext());
                return true;
            });

            final ListPreference listPref = (ListPreference) findPreference("language");
            // Shows the saved label of the last chosen language, or the default_language string
            // when none has been saved.
            listPref.setSummary(prefs.getString("languageEntrySummary", getResources().getString(R.string.default_language)));

            final String[] languages_keys = getResources()
                    .getStringArray(R.array.languages_keys);
            final String[] languages = getResources().getStringArray(R.array.languages);

            listPref.setOnPreferenceChangeListener((preference, newValue) -> {
                // The same index is used in both string arrays, so they must be in the same order
                // as the list preference's entry values.
                int entryIndex = listPref.findIndexOfValue((String) newValue);
                String key = languages_keys[entryIndex];

                Configuration config = new Configuration(getResources().getConfiguration());

                if (!key.equals("default")) {
                    // The key serves as both language and country, so a key of "fr" gives the
                    // locale fr_FR.
                    config.locale = new Locale(key, key.toUpperCase());
                } else {
                    config.locale = Locale.getDefault();
                }

                prefs.putString("languageEntry", key);
                prefs.putString("languageEntrySummary", languages[entryIndex]);

                // Changes the shared resources in place, then rebuilds the fragment so its titles
                // are read again in the new locale.
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());

                ((SettingsPrefsActivity) getActivity()).loadFragment();

                return true;
            });

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }
}
