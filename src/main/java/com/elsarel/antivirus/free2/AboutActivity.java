/*
 * Shows a fixed list of third-party libraries with their authors, licences and web addresses. The
 * whole table is handed to AboutAdapter, which fills a ListView. The toolbar's up arrow and the
 * home menu item both return to the previous screen.
 */
package com.elsarel.antivirus.free2;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elsarel.antivirus.adapters.AboutAdapter;

public class AboutActivity extends AppCompatActivity {

    /**
     * Each inner array holds, in order, the library name, its author, its licence and a web
     * address, and the adapter receives the rows as they are.
     */
    private final String[][] soft = {
            {"ProgressWheel", "Todd Davies", "MIT License", "https://www.github.com/Todd-Davies/ProgressWheel"},
            {"Viewbadger", "Jeff Gilfelt, Copyright (c) 2011 readyState Software Ltd.", "Apache License 2.0", "https://www.github.com/jgilfelt/android-viewbadger"},
            {"WizardPager", "Tech Freak", "Apache License 2.0", "https://www.github.com/TechFreak/WizardPager"},
            {"SmoothProgressBar", "Antoine Merle", "Apache License 2.0", "https://www.github.com/castorflex/SmoothProgressBar"},
            {"ButtonMenu", "Android team at Tuenti Technologies S.L.", "Apache License 2.0", "https://www.github.com/tuenti/ButtonMenu"},
            {"NiftyDialogEffects", "Li Tao", "Apache License 2.0", "https://www.github.com/sd6352051/NiftyDialogEffects"},
            {"Android Developer Icons", "Opoloo", "Attribution-ShareAlike 4.0", "https://www.github.com/opoloo/androidicons"},
            {"Google APIs Client Library for Java", "Google", "Apache License 2.0", "https://www.github.com/google/google-api-java-client"},
            {"gson", "Google", "Apache License 2.0", "https://www.github.com/google/gson"},
            {"HttpClient", "Apache Software Foundation", "Apache License 2.0", "https://hc.apache.org/index.html"},
            {"HttpCore", "Apache Software Foundation", "Apache License 2.0", "https://hc.apache.org/index.html"},
            {"Google OAuth Client Library for Java", "Google", "Apache License 2.0", "https://github.com/google/google-oauth-java-client"},
            {"Google HTTP Client Library for Java", "Google", "Apache License 2.0", "https://github.com/google/google-http-java-client"},
            {"CreditSesameRingView", "HotBitmapGG", "Apache License 2.0", "https://github.com/HotBitmapGG/CreditSesameRingView"},
            {"AnimatedCircleLoadingView", "José Luis Martín", "Apache License 2.0", "https://github.com/jlmd/AnimatedCircleLoadingView"},
            {"android-filepicker", "Angad Singh", "Apache License 2.0", "https://github.com/Angads25/android-filepicker"},
            {"geometric-progress-view", "Viktor Bohush", "Apache License 2.0", "https://github.com/vbohush/geometric-progress-view"},
            {"lottie-android", "airbnb", "Apache License 2.0", "https://github.com/airbnb/lottie-android"},
            {"Security Scan Animation", "Caracolor / Lottiefiles", "CC BY 4.0", "https://www.lottiefiles.com"},
            {"AppIntro", "Paolo Rotolo,Maximilian Narr", "Apache License 2.0", "https://github.com/apl-devs/AppIntro"},
            {"MaterialDrawer", "Mike Penz", "Apache License 2.0", "https://github.com/mikepenz/MaterialDrawer"},
            {"WaveLoadingView", "Qi Tang", "Apache License 2.0", "https://github.com/tangqi92/WaveLoadingView"},
            {"BoxLoaderView", "nipun-birla", "Apache License 2.0", "https://github.com/nipun-birla/BoxLoaderView"},
            {"barcodescanner", "dm77", "Apache License 2.0", "https://github.com/dm77/barcodescanner"},
            {"expandable-recycler-view", "thoughtbot", "MIT License", "https://github.com/thoughtbot/expandable-recycler-view"},
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        final Toolbar toolbar = findViewById(R.id.toolBar);
        // If the toolbar or the action bar is missing, the exception is swallowed so that the
        // library list still shows, only without up navigation.
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Return to request activity
                    onBackPressed();
                }
            });
        }catch (Exception ignored){}

        ListView listView = findViewById(R.id.listView);
        // The application context is passed rather than the activity, so the adapter does not hold
        // on to this screen.
        AboutAdapter adapter = new AboutAdapter(getApplicationContext(), soft);
        listView.setAdapter(adapter);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is also handled here, in case the action bar sends the up press as a menu item
        // rather than through the toolbar listener.
        switch(item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
