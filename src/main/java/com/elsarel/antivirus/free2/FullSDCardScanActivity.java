/*
 * Scans every file under external storage for known malware and shows live counts and a wave
 * progress indicator. onCreate sends the user to SdIntroActivity when storage permission is
 * missing. Otherwise create starts an SDScanTask that lists all files recursively, hashes each
 * with MD5, encrypts the uppercase hex digest and looks the resulting key up in Database,
 * recording hits. The background thread writes counts into the shared PassData pd, and the
 * UI-thread listener reads pd on each progress update. At the end a loaded interstitial ad is
 * shown first, then ScanResultActivity opens with the threat count.
 */
package com.elsarel.antivirus.free2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elsarel.antivirus.intro.SdIntroActivity;
import com.elsarel.antivirus.pro.classes.AppAdRequester;
import com.elsarel.antivirus.pro.classes.CryptClass;
import com.elsarel.antivirus.pro.classes.Database;
import com.elsarel.antivirus.pro.classes.PermissionsMaster;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import me.itangqi.waveloadingview.WaveLoadingView;

public class FullSDCardScanActivity extends AppCompatActivity{
	private SDScanTask t;
	private Database db;
	private CryptClass cc;
	/**
	 * Shared between the scan task, which writes it on the background thread, and the listener
	 * callbacks, which read it on the UI thread; all counts start at zero.
	 */
	private PassData pd = new PassData();
	private class PassData{
		public int totalFiles, scannedFiles, threatsDetected;
		public File currentFile;
	}
	private AdView mAdView;
	/**
	 * Stays null until the interstitial finishes loading; onEnd checks it so the results open even
	 * without an ad.
	 */
	private InterstitialAd mInterstitialAd = null;
	private ActivityResultLauncher<Intent> storageActivityResultLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new ActivityResultCallback<ActivityResult>() {
				@Override
				public void onActivityResult(ActivityResult result) {
				}
			});
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = new Database(getApplicationContext());
		cc = new CryptClass();
		setContentView(R.layout.activity_full_sdcard_scan);
		Toolbar toolBar = findViewById(R.id.toolBar);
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

		// Without storage permission the scan is not started: the user is sent to the intro screen
		// with a next_activity extra, and this activity ends before any scan or ad setup.
		if(!PermissionsMaster.hasPermissionForStorage(getApplicationContext()))
		{
			Intent intent = new Intent(this, SdIntroActivity.class);
			//intent back to this activity
			intent.putExtra("next_activity", 1007);
			startActivity(intent);
			finish();
			return;
		}
		create();
		mAdView = findViewById(R.id.adView);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				mAdView.setVisibility(View.VISIBLE);
			}
		});
		mAdView.loadAd(AppAdRequester.getAdRequest(this));
		// The interstitial loads while the scan runs; if it is not ready when the scan ends, it is
		// not shown at all.
		InterstitialAd.load(this, getResources().getString(R.string.interstitial_id), AppAdRequester.getAdRequest(this), new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				super.onAdLoaded(interstitialAd);
				mInterstitialAd = interstitialAd;
			}
		});

	}
	private void create(){
		final TextView totalFilesTextView = findViewById(R.id.totalFilesTextView);
		final TextView totalScannedTextView = findViewById(R.id.totalScannedTextView);
		final TextView totalDetectedTextView = findViewById(R.id.totalDetectedTextView);
		final TextView fileNowTextView = findViewById(R.id.fileNowTextView);
		final WaveLoadingView animationView = findViewById(R.id.animation_view);
		
		// Only a mounted external storage is scanned; for any other state a toast is shown and the
		// activity finishes.
		boolean isSDCard = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if( !isSDCard ) {
			Toast.makeText(this, getResources().getString(R.string.sd_card_no), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		t = new SDScanTask(Environment.getExternalStorageDirectory());
		t.setListener(new SDScanListener() {
			
			@Override
			public void onStart() {
				getSupportActionBar().setSubtitle(getResources().getString(R.string.scanning));
			}
			
			@Override
			public void onEnd() {
				totalFilesTextView.setText(String.valueOf(pd.totalFiles));
				totalScannedTextView.setText(String.valueOf(pd.scannedFiles));
				fileNowTextView.setVisibility(View.GONE);
				totalDetectedTextView.setText(String.valueOf(pd.threatsDetected));
				// The final view is forced to 100% because onPostExecute set scannedFiles equal to
				// totalFiles before calling onEnd.
				animationView.setCenterTitle(MessageFormat.format("{0}%", 100));
				animationView.setProgressValue(100);
				if (mInterstitialAd != null) {
					// Both dismissal and failure to show lead to the results, so a loaded ad never
					// blocks them.
					mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							super.onAdDismissedFullScreenContent();
							openResults(pd.threatsDetected);
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							super.onAdFailedToShowFullScreenContent(adError);
							openResults(pd.threatsDetected);
						}
					});
					mInterstitialAd.show(FullSDCardScanActivity.this);
				} else {
					openResults(pd.threatsDetected);
				}
			}

			@Override
			public void onDataUpdated() {
				totalFilesTextView.setText(String.valueOf(pd.totalFiles));
				totalScannedTextView.setText(String.valueOf(pd.scannedFiles));
				fileNowTextView.setText(pd.currentFile.getAbsolutePath());
				totalDetectedTextView.setText(String.valueOf(pd.threatsDetected));
				// Example: 25 of 200 files scanned gives 12.5, which Math.round turns into 13.
				// This only runs after at least one file was processed, so totalFiles is not zero
				// here.
				float progress = (float) pd.scannedFiles / (float) pd.totalFiles *
						100;
				animationView.setCenterTitle(MessageFormat.format("{0}%", Math.round(progress)));
				animationView.setProgressValue(Math.round(progress));
			}
		});
		t.execute();
	}
	/**
	 * Called on the UI thread from onEnd or the ad callbacks; finishing removes the scan screen
	 * from the back stack.
	 */
	private void openResults(int threatsCount){
		Intent intent = new Intent(this, ScanResultActivity.class);
		intent.putExtra("threatsCount", threatsCount);
		startActivity(intent);
		finish();
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// Only the storage request code is handled; when the permission is still missing the
		// screen closes, otherwise the scan starts.
		if(requestCode==PermissionsMaster.STORAGE)
		{
			if(!PermissionsMaster.checkPermissions(FullSDCardScanActivity.this, PermissionsMaster.STORAGE, false)) {
				finish();
			}
			else
			{
				create();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	private class SDScanTask extends AsyncTask<Void, Object, Void>{
		private SDScanListener listener;
		private File SCAN_PATH;
		/**
		 * Counted locally and copied into pd after each file, including files whose hashing or
		 * lookup threw.
		 */
		private int filesScanned = 0;
		
		public SDScanTask(File SCAN_PATH){
			this.SCAN_PATH = SCAN_PATH;
		}
		@Override
		protected void onPreExecute() {
			if(listener!=null)
				listener.onStart();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			List<File> fs = null;
			try{
				// If listing throws, fs stays null, no file is scanned and onPostExecute still
				// reports zero files and zero threats.
				fs = getListFiles(SCAN_PATH);
			}catch(Exception e){
				
			}
			if(fs!=null){
				pd.totalFiles = fs.size();
				for(File f : fs){
					// Checked once per file, so a cancel takes effect only after the current file
					// is finished.
					if(isCancelled())
						return null;
					
					// Any failure for one file, such as an unreadable file or a lookup error, is
					// ignored and the file still counts as scanned.
					try{
			            byte[] byteArray = cc.encrypt(getMD5Checksum(f.getAbsolutePath())
			            		.toUpperCase());
			            // The hex text of the encrypted digest is cut to its first 64 characters,
			            // the key form that isVirus is queried with.
			            String hex = cc.bytesToHex(byteArray).substring(0, 64);
			            Cursor c = db.isVirus(hex);
						if (c.moveToFirst()) {
							String malwareName = c.getString(c
									.getColumnIndex("name"));
		                    String decryptedMalwareName;
							try{
								// Names that fail to decrypt are stored as read from the database.
								decryptedMalwareName = new String(cc.decrypt(malwareName));
							}catch(Exception e){
								decryptedMalwareName = malwareName;
							}
		                    pd.threatsDetected++;
				            db.insertThread(f.getAbsolutePath(), "file." + decryptedMalwareName);
							
						}
						c.close();
					}catch(Exception ex){
						
					}
					pd.scannedFiles = ++filesScanned;
					pd.currentFile = f.getAbsoluteFile();
					// Triggers onProgressUpdate on the UI thread, which calls
					// listener.onDataUpdated to redraw from pd.
					publishProgress();
				}
				return null;
				
			}

			return null;
		
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			listener.onDataUpdated();
			super.onProgressUpdate(values);
		}
		/**
		 * Depth-first walk that returns only regular files; directories contribute their contents
		 * but are not listed themselves.
		 */
		private List<File> getListFiles(File parentDir) {
			List<File> resultList = new ArrayList<File>();
			File[] files = parentDir.listFiles();
			// unreadable directories yield null; skip them instead of aborting the whole listing
			if (files == null) {
				return resultList;
			}
			for (File file : files) {
				if (file.isDirectory()) {
					resultList.addAll(getListFiles(file));
				} else {
					resultList.add(file);
				}
			}
			return resultList;
		}
		public void setListener(SDScanListener listener){
			this.listener=listener;
		}
		/**
		 * Reads the file in 1024-byte chunks into an MD5 digest until read returns -1; a read of
		 * zero bytes adds nothing.
		 */
		private byte[] createChecksum(String filename) throws Exception {
            InputStream fis = new FileInputStream(filename);

            byte[] buffer = new byte[1024];
            MessageDigest complete = MessageDigest.getInstance("MD5");
            int numRead;
            do {
                numRead = fis.read(buffer);
                if (numRead > 0) {
                    complete.update(buffer, 0, numRead);
                }
            } while (numRead != -1);
            fis.close();
            return complete.digest();
        }
        private String getMD5Checksum(String filename) throws Exception {
            byte[] b = createChecksum(filename);
            String result = "";
            for (int i = 0; i < b.length; i++) {
                // Adding 0x100 forces three hex digits, so dropping the first leaves two. For
                // example, byte 0x0a gives 266, then "10a", then "0a", while byte -1 masks to 255,
                // giving "1ff", then "ff". A 16-byte digest yields 32 lowercase hex characters.
                result += Integer.toString((b[ i ] & 0xff) + 0x100, 16).substring(1);
            }
            return result;
        }
		@Override
		protected void onPostExecute(Void result) {
			if(listener!=null){
				// Reports the scan as complete before onEnd draws the final counts; a cancelled
				// task does not reach this method, since AsyncTask calls onCancelled instead.
				pd.scannedFiles = pd.totalFiles;
				listener.onEnd();
			}
			getSupportActionBar().setSubtitle("");
			super.onPostExecute(result);
		}
		
	}
	private interface SDScanListener{
		public void onDataUpdated();
		public void onEnd();
		public void onStart();
	}
	public void backPressed() {
		if (t != null) {
			// A running scan needs confirmation: the positive button cancels the task and closes
			// the screen, the negative one only dismisses the dialog and lets the scan go on. Any
			// other state, including no task at all, closes the screen directly.
			if (t.getStatus().equals(AsyncTask.Status.RUNNING)) {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						this);
				alertDialogBuilder
						.setTitle(
								getResources().getString(
										R.string.text_scan_want_to_exit))
						.setMessage(
								getResources().getString(R.string.scanning))
						.setIcon(R.drawable.ic_launcher)
						.setCancelable(false)
						.setPositiveButton(
								getResources().getString(R.string.cancel_exit),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int id) {
										// cancel(true) may interrupt the worker thread; the loop
										// also stops at its next isCancelled check.
										t.cancel(true);
										
										dialog.cancel();
										finish();

									}
								})
						.setNegativeButton(
								getResources().getString(R.string.scanContinue),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int id) {
										dialog.cancel();

									}
								});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();

			}
			else{
				finish();
			}
		}
		else{
			finish();
		}
	}
    @Override
    public void onBackPressed() {
        backPressed();
    }
    @Override
    public void onPause() {
      // mAdView stays null when onCreate returned early for missing permission, hence the null
      // checks here and in onResume and onDestroy.
      if (mAdView != null) {
        mAdView.pause();
      }
      super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
      super.onResume();
      if (mAdView != null) {
        mAdView.resume();
      }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
      // Destroy the AdView.
      if (mAdView != null) {
        mAdView.destroy();
      }
      // a scan of this screen must not go on to update or finish it
      if (t != null) {
        t.cancel(true);
      }
      super.onDestroy();
    }
}
