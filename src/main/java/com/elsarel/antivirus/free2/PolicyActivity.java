package com.elsarel.antivirus.free2;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elsarel.antivirus.pro.classes.AppPreferences;

/**
 * First start: the privacy policy. Agreeing stores the agreement and leads on to the ads
 * consent.
 */
public class PolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        findViewById(R.id.button_agree).setOnClickListener(v -> {
            new AppPreferences(getApplicationContext()).putBoolean(AppPreferences.KEY_PRIVACY_POLICY_AGREE, true);
            startActivity(new Intent(this, ConsentActivity.class).putExtra("lActivity", "policy"));
            finish();
        });
    }
}
