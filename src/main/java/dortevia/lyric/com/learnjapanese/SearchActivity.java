/*
 * Loads every phrase once on creation. On each query change, it rebuilds a filtered list by
 * case-insensitive substring match on the word and passes it to the adapter's setFilter. The
 * lowercased query is stored in Constants.SEARCH_STRING first, so the adapter can read it while
 * rebinding rows to colour the match.
 */
package dortevia.lyric.com.learnjapanese;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;

import dortevia.lyric.com.learnjapanese.adapter.RecyclerDetailAdapter2;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;
import dortevia.lyric.com.learnjapanese.model.JapaneseItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * All phrases, narrowed to those whose word contains the query; the adapter colours the match.
 */
public class SearchActivity extends Activity implements SearchView.OnQueryTextListener {
    /**
     * Holds the unfiltered list; each filter pass starts from it, so deleting characters widens
     * the results again.
     */
    private List<JapaneseItem> items;
    private RecyclerDetailAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        items = DatabaseAccessor.getAllItem();
        adapter = new RecyclerDetailAdapter2(this, items);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        SearchView searchView = findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves a submit to the SearchView's default handling; the list is
        // already filtered as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Both sides are lowercased with the default locale, so "KON" becomes "kon" and matches
        // "Konnichiwa" and "Konbanwa"; an empty query matches every word, because contains("") is
        // true.
        Constants.SEARCH_STRING = newText.toLowerCase(Locale.getDefault());
        List<JapaneseItem> filtered = new ArrayList<>();
        for (JapaneseItem item : items) {
            // Each item's word must be non-null here.
            if (item.getWord().toLowerCase(Locale.getDefault()).contains(Constants.SEARCH_STRING)) {
                filtered.add(item);
            }
        }
        adapter.setFilter(filtered);
        return true;
    }
}
