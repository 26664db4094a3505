package com.elsarel.antivirus.free2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elsarel.antivirus.pro.classes.AppPreferences;
import com.elsarel.antivirus.pro.classes.Database;

/**
 * Opened by AppService over a locked app (extra "package"). The right password closes this
 * screen and lets the user on to the app; a wrong one is refused and noted in the statistics as
 * an app blocked. Back leads to the home screen, not to the locked app.
 */
public class PinEntryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_entry);

        String packageName = getIntent().getStringExtra("package");
        CharSequence label = packageName;
        try {
            PackageManager pm = getPackageManager();
            label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
        } catch (Exception ignored) {
        }
        ((TextView) findViewById(R.id.name)).setText(getString(R.string.applock_enter_pin, label));

        final String password = new AppPreferences(this).getString(AppPreferences.KEY_APPLOCK_PASSWORD, "");
        final EditText pin = findViewById(R.id.password);
        final String appName = label.toString();
        findViewById(R.id.button).setOnClickListener(v -> {
            if (pin.getText().toString().equals(password)) {
                finish();
                return;
            }
            pin.setText("");
            pin.setError(getString(R.string.applock_wrong_pin));
            new Database(this).insertStatistics("6", appName);
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
