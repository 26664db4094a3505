/*
 * Shows a list of the app's other screens, each with a title and an icon, and starts the screen
 * for a tapped row. Three arrays have to stay aligned: screens here, and titles and icons in
 * onCreate, all share index order.
 */
package com.elsarel.antivirus.free2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elsarel.antivirus.adapters.OtherAdapter;

/** "More": the app's other screens, one row each. */
public class OtherActivity extends AppCompatActivity {

    /**
     * The order must match titles and icons, since the click position indexes this array directly.
     */
    private final Class<?>[] screens = {SmartTitlesActivity.class, StatisticsActivity.class, ThreadsActivity.class,
            SettingsPrefsActivity.class, AboutActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle(R.string.menu_other);
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        } catch (Exception ignored) {
        }

        String[] titles = {getString(R.string.smart_tiles), getString(R.string.menus_statistics),
                getString(R.string.menus_antivirus_threads), getString(R.string.card_settings), getString(R.string.about)};
        int[] icons = {R.drawable.icn_tiles, R.drawable.icn_statistics, R.drawable.icn_bug_dark,
                R.drawable.icn_settings_dark, R.drawable.ic_launcher};
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new OtherAdapter(this, titles, icons));
        // All three arrays hold five entries, so every row position has a screen.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, screens[position])));
    }
}
