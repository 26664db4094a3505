/*
 * Checks the cooler. Two planted running apps fill its list, and the action button kills both
 * processes, empties the list and shows scene2. AsyncTask work runs inline, and main-looper idles
 * after the build and after the click run the posted steps.
 */
package com.elsarel.antivirus.free2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsarel.antivirus.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CoolerActivityTest {

    @Test
    public void coolerStopsTheRunningAppsOneByOneAndShowsItsCompletionScene() throws Exception {
        TestApps.usageAccess(true);
        TestApps.plantRunning("com.example.game", "Game", 120_000, 4001);
        TestApps.plantRunning("com.example.chat", "Chat", 60_000, 4002);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        CoolerActivity activity = Robolectric.buildActivity(CoolerActivity.class).setup().get();
        // The idle lets the loaded apps reach the adapter before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Game, with 120,000 ms in the foreground against Chat's 60,000, is expected in the first
        // row.
        assertEquals("Game", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        activity.findViewById(R.id.button_action).performClick();
        // Idling runs every posted step, so both kills and the emptying of the list are done
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(4001));
        assertTrue(ShadowProcess.wasKilled(4002));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scene2).getVisibility());
    }
}
