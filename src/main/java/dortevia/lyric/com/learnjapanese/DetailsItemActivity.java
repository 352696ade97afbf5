/*
 * Shows the phrases of one category. The "value_pass" extra carries the category id as a string
 * (for example, "2" for Greetings in the tests), and "titleName" becomes the title.
 */
package dortevia.lyric.com.learnjapanese;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import dortevia.lyric.com.learnjapanese.adapter.RecyclerDetailAdapter;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;

/**
 * The phrases of the category whose id comes in "value_pass".
 */
public class DetailsItemActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        setTitle(getIntent().getStringExtra("titleName"));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The category id is passed to getCategoryItem as the unparsed String it arrived as.
        recyclerView.setAdapter(new RecyclerDetailAdapter(this, DatabaseAccessor.getCategoryItem(getIntent().getStringExtra("value_pass"))));
    }
}
