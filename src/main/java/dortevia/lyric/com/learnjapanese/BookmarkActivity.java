/*
 * Lists the phrases DatabaseAccessor reports as bookmarked, with the same row adapter the search
 * screen uses.
 */
package dortevia.lyric.com.learnjapanese;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import dortevia.lyric.com.learnjapanese.adapter.RecyclerDetailAdapter2;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;

/**
 * The bookmarked phrases.
 */
public class BookmarkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The bookmark list is read once, when the screen is created.
        recyclerView.setAdapter(new RecyclerDetailAdapter2(this, DatabaseAccessor.getBookmarkItem()));
    }
}
