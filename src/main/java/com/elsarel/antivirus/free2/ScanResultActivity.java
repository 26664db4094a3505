/*
 * Reads the threat count from the intent and shows either a no-threats text or the count followed
 * by the detected-threats text. Its button replaces this screen with the threats list.
 */
package com.elsarel.antivirus.free2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/** Shows how many threats a scan found (extra "threatsCount") and leads to the threats list. */
public class ScanResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        Toolbar toolbar = findViewById(R.id.toolBar);
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        } catch (Exception ignored) {
        }

        // A missing extra reads as 0 and so shows the no-threats text; a count of 3 shows as "3 "
        // followed by the detected-threats string.
        int threatsCount = getIntent().getIntExtra("threatsCount", 0);
        ((TextView) findViewById(R.id.textView)).setText(threatsCount == 0
                ? getString(R.string.menus_antivirus_no_threads)
                : threatsCount + " " + getString(R.string.menus_antivirus_threads_detected));
        findViewById(R.id.button).setOnClickListener(v -> {
            startActivity(new Intent(this, ThreadsActivity.class));
            // Finishing here means going back from the threats list skips this result.
            finish();
        });
    }
}
