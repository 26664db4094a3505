/*
 * Lists installed non-system apps whose package declares any activity from a fixed list of class
 * names. refreshMenu queries every launcher activity and loads each package's declared activities.
 * It keeps matches as name/package maps in fillMaps and binds that list to the ListView through a
 * SimpleAdapter whose getView fills each row by hand. Tapping a row opens AppActivity with that
 * row's package name.
 */
package com.elsarel.antivirus.free2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetectorActivity extends AppCompatActivity{
	private ListView lv;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detector);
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

		lv = findViewById(R.id.listView);
		// When no app matches, the list shows the android.R.id.empty view instead.
		lv.setEmptyView(findViewById(android.R.id.empty));
		refreshMenu();
	}
	/**
	 * Called from onCreate, so the package queries below run on the UI thread.
	 */
	public void refreshMenu() {
		final PackageManager pm = getPackageManager();
		final ArrayList<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
		Intent mainIntent = new Intent("android.intent.action.MAIN", null);
		mainIntent.addCategory("android.intent.category.LAUNCHER");
		// Only apps with a launcher entry are seen; an app with several launcher activities yields
		// one ResolveInfo each and so can appear in the list more than once.
		List<ResolveInfo> resInfos = pm.queryIntentActivities(mainIntent, 0);
		ArrayList<String> adActivities = new ArrayList<String>();
		adActivities.add("com.millennialmedia.android.MMActivity");
		adActivities.add("com.apptracker.android.module.AppModuleActivity");
		adActivities.add("com.chartboost.sdk.CBImpressionActivity");
		adActivities.add("com.tapjoy.TJCOffersWebView");
		adActivities.add("com.tapjoy.TapjoyFullScreenAdWebView");
		adActivities.add("com.tapjoy.TapjoyVideoView");
		adActivities.add("com.tapjoy.TJAdUnitView");
		adActivities.add("com.tapjoy.mraid.view.ActionHandler");
		adActivities.add("com.tapjoy.mraid.view.Browser");
		adActivities.add("buzzcity.android.sdk.AppTrackingActivity");
		adActivities.add("com.flurry.android.FlurryFullscreenTakeoverActivity");
		adActivities.add("com.slys.gfop157653.AdActivity");
		adActivities.add("com.slys.gfop157653.BrowserActivity");
		adActivities.add("com.slys.gfop157653.VActivity");
		for (ResolveInfo ri : resInfos) {
			// Apps flagged as system apps are skipped, whatever activities they declare.
			if ((ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
				continue;
			}
			PackageInfo pi = null;
			try {
				pi = pm.getPackageInfo(ri.activityInfo.packageName,
						PackageManager.GET_ACTIVITIES);
			} catch (PackageManager.NameNotFoundException e) {
				// A package that cannot be found between the two queries is dropped rather than
				// failing the whole list.
				continue;
			}
			ActivityInfo[] activities = pi.activities;
			boolean isAdSupported = false;
			// Packages whose info carries no activities are left out.
			if (activities != null) {
				for (ActivityInfo act_info : activities) {
					// Exact match on the fully qualified activity class name; one match is enough
					// to mark the app.
					if (adActivities.contains(act_info.name)) {
						isAdSupported = true;
					}
				}

				HashMap<String, String> inMap = new HashMap<String, String>();
				final String appName = pm.getApplicationLabel(
						ri.activityInfo.applicationInfo).toString();
				if (isAdSupported) {
					inMap.put("name", appName);
					inMap.put("package", ri.activityInfo.packageName);
					fillMaps.add(inMap);
				}
			}

		}

		// Null from/to arrays mean SimpleAdapter binds nothing itself; getView below reads
		// fillMaps directly by position.
		SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(),
				fillMaps, R.layout.child_view, null, null) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// check to see if convertView is null
				if (convertView == null) {
					// Rows are recycled, so the text is always reset below; the icon is only
					// replaced when loading succeeds.
					convertView =  LayoutInflater.from(parent.getContext())
			                .inflate(R.layout.child_view, parent, false);
				}
				String appName = fillMaps.get(position).get("name").toString();
				TextView childText = convertView.findViewById(R.id.textChild);
				childText.setText(appName);
				// If the package is gone or its icon fails to load, the row keeps whatever icon
				// the layout or recycled view already had.
				try {
					ApplicationInfo ai = pm.getApplicationInfo(fillMaps.get(position).get("package").toString(), 0);
					ImageView img = convertView.findViewById(R.id.sectionitem_icon);
					img.setImageDrawable(ai.loadIcon(pm));
				}
				catch (Exception ex) {
				}
				return convertView;
			}

		};
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(DetectorActivity.this,
						AppActivity.class);
				// The row position indexes straight into fillMaps, which the adapter shows in the
				// same order.
				i.putExtra("package", fillMaps.get(position).get("package"));
				startActivity(i);
			}
		});

	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up arrow behaves like back.
			super.onBackPressed();
			return false;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No items are added, but returning true still lets the options menu be shown.
		return true;
	}

}
