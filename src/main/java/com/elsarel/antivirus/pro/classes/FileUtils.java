package com.elsarel.antivirus.pro.classes;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.free2.BoosterActivity;

public class FileUtils {

    /**
     * Asks the launcher to pin a home-screen shortcut to the booster. notify is set when the user
     * asked for it, who is then told that it was added.
     */
    public static void addShortcutIcon(Context context, boolean notify) {
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "booster")
                .setShortLabel(context.getString(R.string.booster_shortcut_label))
                .setIcon(IconCompat.createWithResource(context, R.drawable.icn_rocket_black))
                .setIntent(new Intent(context, BoosterActivity.class).setAction(Intent.ACTION_MAIN))
                .build();
        if (ShortcutManagerCompat.requestPinShortcut(context, shortcut, null) && notify) {
            Toast.makeText(context, R.string.shortcut_added, Toast.LENGTH_SHORT).show();
        }
    }
}
