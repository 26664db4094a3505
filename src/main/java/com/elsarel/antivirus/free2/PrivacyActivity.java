/*
 * Shows two tabs over a ViewPager. The toolbar gets a title and an up arrow, then a
 * PrivacyPagerAdapter, given the two tab titles and a page count of 2, drives the pager, and the
 * TabLayout builds its tabs from that pager.
 */
package com.elsarel.antivirus.free2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.elsarel.antivirus.adapters.PrivacyPagerAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * Privacy protector: one tab lists the apps with their privacy level, the other groups them by
 * the permissions they request.
 */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle(R.string.menus_privacy_protector);
        // setSupportActionBar throws when the theme already supplies an action bar; the catch
        // keeps the screen working, only without the up arrow.
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        } catch (Exception ignored) {
        }

        CharSequence[] titles = {getString(R.string.privacy_tab_apps), getString(R.string.privacy_tab_permissions)};
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PrivacyPagerAdapter(getSupportFragmentManager(), titles, 2));
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
    }
}
