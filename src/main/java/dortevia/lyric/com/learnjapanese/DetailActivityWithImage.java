/*
 * Shows every food row with its picture, under the title from the "titleName" extra; unlike the
 * phrase screen, it does not read the category id.
 */
package dortevia.lyric.com.learnjapanese;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import dortevia.lyric.com.learnjapanese.adapter.RecyclerViewImageAdapter;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;

/**
 * The food pictures, opened by the first category.
 */
public class DetailActivityWithImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        // getStringExtra returns null when the extra is absent, which leaves the screen with a
        // null title.
        setTitle(getIntent().getStringExtra("titleName"));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(new RecyclerViewImageAdapter(this, DatabaseAccessor.getAllFood()));
    }
}
