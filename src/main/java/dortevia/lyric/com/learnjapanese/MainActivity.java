/*
 * Acts as the entry screen. On creation it asks for microphone and storage permission, opens the
 * static database through DatabaseAccessor and lists the categories with RecyclerViewAdapter. Its
 * menu starts the alphabet, bookmark and search screens. Destroying it closes the database that
 * those screens also read through the same static accessor.
 */
package dortevia.lyric.com.learnjapanese;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import dortevia.lyric.com.learnjapanese.adapter.RecyclerViewAdapter;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;

/**
 * The start: opens the database, lists the categories and opens the alphabet, bookmarks and
 * search screens from its menu.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        // The phrase screen records the user's voice to external storage.
        requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        // A failing initDB is only printed; creation continues, and getCategory is still called
        // below.
        try {
            DatabaseAccessor.initDB(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(new RecyclerViewAdapter(this, DatabaseAccessor.getCategory()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the click; any other id goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.alphabet:
                startActivity(new Intent(this, AlphabetActivity.class));
                return true;
            case R.id.bookmarks:
                startActivity(new Intent(this, BookmarkActivity.class));
                return true;
            case R.id.search:
                startActivity(new Intent(this, SearchActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The database is closed whenever this activity is destroyed, including on a configuration
     * change, after which the new instance's onCreate opens it again.
     */
    @Override
    protected void onDestroy() {
        DatabaseAccessor.closeDB();
        super.onDestroy();
    }
}
