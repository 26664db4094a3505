/*
 * Loads the recorded threats once from Database into a list handed to ThreadsAdapter, and shows
 * the empty view whenever that list has no rows. The adapter's listener rechecks emptiness after a
 * change, and deleteThreadFromDatabase removes a row from the database by id.
 */
package com.elsarel.antivirus.free2;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsarel.antivirus.adapters.ThreadsAdapter;
import com.elsarel.antivirus.pro.classes.Database;

import java.util.ArrayList;
import java.util.HashMap;

/** Lists the threats the scans recorded; solving, deleting or ignoring one removes its row. */
public class ThreadsActivity extends AppCompatActivity {

    private Database db;
    private ArrayList<HashMap<String, Object>> threads;
    private View empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_threads);
        Toolbar toolbar = findViewById(R.id.toolBar);
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        } catch (Exception ignored) {
        }

        db = new Database(getApplicationContext());
        threads = db.getThreads();
        empty = findViewById(R.id.empty);
        ThreadsAdapter adapter = new ThreadsAdapter(this, threads);
        // Called back by the adapter with a position; it rechecks the list passed in above so the
        // empty view follows its current size.
        adapter.setListener(position -> showEmpty());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // This first check covers a database that holds no threats from the start.
        showEmpty();
    }

    private void showEmpty() {
        empty.setVisibility(threads.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes the string from the "id" key of the maps getThreads returns; deleting here does not
     * change the list on screen.
     */
    public void deleteThreadFromDatabase(String id) {
        db.deleteThread(id);
    }
}
