/*
 * Shows when the virus database was last updated and lets the user start an update or go to
 * scanning. onCreate wires both buttons. The update button hands a non-cancelable progress dialog
 * to an UpdateTask. The task's finish callback swaps the update button for the scan button and
 * calls refreshText, which reads the stored "lastUpdate" preference again.
 */
package com.elsarel.antivirus.free2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elsarel.antivirus.adapters.AdAdapter;
import com.elsarel.antivirus.pro.classes.AppPreferences;
import com.elsarel.antivirus.pro.classes.UpdateTask;
import com.elsarel.antivirus.receivers.OnSimpleEventListener;
import com.google.android.gms.ads.MobileAds;

public class DatabaseActivity extends AppCompatActivity {
    private AppPreferences prefs;
    private TextView lastUpdateText;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_database);
		Toolbar toolBar = findViewById(R.id.toolBar);
        // Any exception while setting up the toolbar and its up arrow is swallowed, so the rest of
        // the screen is still built.
        try {
            setSupportActionBar(toolBar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }catch (Exception e){

        }
		prefs = new AppPreferences(getApplicationContext());
		lastUpdateText = findViewById(R.id.textView);
		// prefs and lastUpdateText must be assigned before this call, since refreshText reads
		// both.
		refreshText();
		final Button buttonScan = findViewById(R.id.buttonScan);
		buttonScan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(DatabaseActivity.this,ScanningActivity.class);
				startActivity(intent);
				// Finishing here takes this screen off the back stack once scanning starts.
				finish();
			}
		});
		final Button buttonUpdate = findViewById(R.id.button);
		
		buttonUpdate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ProgressDialog pD = new ProgressDialog(DatabaseActivity.this);
				pD.setMessage(getResources().getString(R.string.dialog_title_updating_db));
				// The user cannot dismiss the dialog while the update runs.
				pD.setCancelable(false);
				UpdateTask uT = new UpdateTask(DatabaseActivity.this, pD, DatabaseActivity.this);
				uT.setListener(new OnSimpleEventListener() {
					
					@Override
					public void onStartEvent() {
					}
					
					@Override
					public void onFinishEvent() {
						buttonUpdate.setVisibility(View.GONE);
						buttonScan.setVisibility(View.VISIBLE);
						refreshText();
						
					}
				});
				uT.execute();
			}
		});
		MobileAds.initialize(this, initializationStatus -> {
		});
		AdAdapter.refreshAd(this, findViewById(R.id.fl_adplaceholder), AdAdapter.AdType.Small);
	}
	
	/**
	 * Builds "label: value" from string resources; when no "lastUpdate" value has been saved, the
	 * "never" text is shown instead.
	 */
	public void refreshText(){
		lastUpdateText.setText(getResources().getString(R.string.menu_last_update)+": "+prefs.getString("lastUpdate", getResources().getString(R.string.item_title_never)));
	}
}
