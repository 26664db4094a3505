package com.elsarel.antivirus.pro.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The app's SQLite store: virus signatures, the threats found by the scans, the statistics of
 * scans and updates, and the apps the app lock guards.
 */
public class Database extends SQLiteOpenHelper {

    private static final String NAME = "antivirus.db";
    private static final int VERSION = 1;

    public Database(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // hash and name are stored in CryptClass's form: hash is the first 64 hex characters of
        // the encrypted upper-case MD5, name the hex of the encrypted threat name
        db.execSQL("CREATE TABLE signatures (hash TEXT PRIMARY KEY, name TEXT NOT NULL)");
        db.execSQL("CREATE TABLE threats (id INTEGER PRIMARY KEY AUTOINCREMENT, package TEXT NOT NULL, "
                + "thread TEXT NOT NULL, UNIQUE (package, thread))");
        db.execSQL("CREATE TABLE statistics (id INTEGER PRIMARY KEY AUTOINCREMENT, action TEXT NOT NULL, "
                + "text TEXT NOT NULL, data TEXT NOT NULL)");
        db.execSQL("CREATE TABLE locked_apps (package TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The signature rows whose hash matches, with the column "name"; empty when the hash is clean. */
    public Cursor isVirus(String hash) {
        return getReadableDatabase().query("signatures", new String[]{"name"}, "hash = ?", new String[]{hash},
                null, null, null);
    }

    public void insertSignature(String hash, String name) {
        ContentValues values = new ContentValues();
        values.put("hash", hash);
        values.put("name", name);
        getWritableDatabase().insertWithOnConflict("signatures", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Records a threat: an app's package or a file's path with the threat's name. A repeat is kept once. */
    public void insertThread(String pack, String thread) {
        ContentValues values = new ContentValues();
        values.put("package", pack);
        values.put("thread", thread);
        getWritableDatabase().insertWithOnConflict("threats", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** The threats as maps with the keys "id", "package" and "thread". */
    public ArrayList<HashMap<String, Object>> getThreads() {
        return rows(getReadableDatabase().query("threats", new String[]{"id", "package", "thread"},
                null, null, null, null, "id"));
    }

    public void deleteThread(String id) {
        getWritableDatabase().delete("threats", "id = ?", new String[]{id});
    }

    /** Adds a statistics row dated now. Action "0" is a scan, "1" an update. */
    public void insertStatistics(String action, String text) {
        ContentValues values = new ContentValues();
        values.put("action", action);
        values.put("text", text);
        values.put("data", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date()));
        getWritableDatabase().insert("statistics", null, values);
    }

    /** The statistics rows, newest first, as maps with the keys "action", "text" and "data". */
    public ArrayList<HashMap<String, Object>> getStatistics() {
        return rows(getReadableDatabase().query("statistics", new String[]{"action", "text", "data"},
                null, null, null, null, "id DESC"));
    }

    public void deleteStats() {
        getWritableDatabase().delete("statistics", null, null);
    }

    public boolean isLockedApp(String pack) {
        try (Cursor cursor = getReadableDatabase().query("locked_apps", new String[]{"package"}, "package = ?",
                new String[]{pack}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public void setLockedApp(String pack, boolean locked) {
        if (locked) {
            ContentValues values = new ContentValues();
            values.put("package", pack);
            getWritableDatabase().insertWithOnConflict("locked_apps", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } else {
            getWritableDatabase().delete("locked_apps", "package = ?", new String[]{pack});
        }
    }

    private static ArrayList<HashMap<String, Object>> rows(Cursor cursor) {
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
        try (Cursor c = cursor) {
            while (c.moveToNext()) {
                HashMap<String, Object> row = new HashMap<>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.put(c.getColumnName(i), c.getString(i));
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
