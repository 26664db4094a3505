package com.elsarel.antivirus.free2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The alert over whatever is on screen when a newly installed app is a known threat: the app, the
 * threat and the app's permissions, with uninstall or ignore.
 */
public class TransparentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        Intent intent = getIntent();
        final String packageName = intent.getStringExtra("package");

        ((TextView) findViewById(R.id.name)).setText(intent.getStringExtra("appname"));
        ((TextView) findViewById(R.id.description)).setText(getString(R.string.threat_name, intent.getStringExtra("virustype")));
        String[] permissions = intent.getStringArrayExtra("permissions");
        if (permissions != null && permissions.length > 0) {
            ((TextView) findViewById(R.id.text)).setText(getString(R.string.threat_permissions) + "\n" + TextUtils.join("\n", permissions));
        }

        findViewById(R.id.button_delete).setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
            finish();
        });
        findViewById(R.id.button_ignore).setOnClickListener(v -> finish());
    }
}
