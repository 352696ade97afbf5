/*
 * Shows the hiragana and katakana pages in a swipeable ViewPager whose pages come from
 * AlphabetPageAdapter.
 */
package dortevia.lyric.com.learnjapanese;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import dortevia.lyric.com.learnjapanese.adapter.AlphabetPageAdapter;

/**
 * Two pages, hiragana and katakana.
 */
public class AlphabetActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alphabet);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // getSupportFragmentManager is available here only because this screen extends
        // FragmentActivity, unlike the other screens, which extend Activity.
        viewPager.setAdapter(new AlphabetPageAdapter(getSupportFragmentManager()));
    }
}
