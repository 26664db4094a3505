package com.elsarel.antivirus.pro.classes;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** Stores the first signatures, from the list shipped with the app, and marks the database as filled. */
public class InitialTask extends AsyncTask<Void, Void, Void> {

    private final Context context;

    public InitialTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try (InputStream in = context.getAssets().open("signatures.txt")) {
            storeSignatures(new Database(context), in);
            new AppPreferences(context).putBoolean("hasDatabase", true);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Stores a signature list, one "MD5;threat name" a line ('#' starts a comment), in CryptClass's
     * form, and gives how many signatures it held.
     */
    static int storeSignatures(Database db, InputStream in) throws Exception {
        CryptClass cc = new CryptClass();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        int count = 0;
        for (String line; (line = reader.readLine()) != null; ) {
            String[] parts = line.trim().split(";", 2);
            if (parts.length < 2 || parts[0].startsWith("#")) {
                continue;
            }
            db.insertSignature(cc.bytesToHex(cc.encrypt(parts[0].trim().toUpperCase())).substring(0, 64),
                    cc.bytesToHex(cc.encrypt(parts[1].trim())));
            count++;
        }
        return count;
    }
}
