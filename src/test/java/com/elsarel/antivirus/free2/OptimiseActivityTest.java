/*
 * Opens the optimise screen for the Wi-Fi tile and checks that its single card, once tapped, works
 * for a while, then starts the system Wi-Fi settings and relabels its button "Done". The tile is
 * chosen by passing a view id as the "case" extra.
 */
package com.elsarel.antivirus.free2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptimiseActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The tile's view id goes in the "case" extra, and setup runs the activity through create,
     * start and resume before the list is looked up.
     */
    private ListView open(int tile) {
        Intent intent = new Intent(app, OptimiseActivity.class).putExtra("case", tile);
        return Robolectric.buildActivity(OptimiseActivity.class, intent).setup().get().findViewById(R.id.listView);
    }

    @Test
    public void theWifiTileChecksTheNetworkInItsSettings() throws Exception {
        ListView list = open(R.id.optimise_button3);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        TextView button = row.findViewById(R.id.button);
        button.performClick();
        // the card works for 5.5 s before it runs its action
        for (int i = 0; i < 100 && row.findViewById(R.id.progressBar2).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The card's action must have been a start of the Wi-Fi settings screen, recorded by the
        // application shadow.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals("Done", button.getText().toString());
    }
}
