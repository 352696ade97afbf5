/*
 * Builds one alphabet page. It picks the katakana or hiragana string array from the "script"
 * argument and pairs each kana with the romaji at the same index. The pairs become a list handed
 * to a RecyclerView adapter. Each time a page view is created, a new MediaPlayer goes into
 * AlphabetRecyclerAdapter's static field, so both pages share whichever player was created last.
 */
package dortevia.lyric.com.learnjapanese;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dortevia.lyric.com.learnjapanese.adapter.AlphabetRecyclerAdapter;
import dortevia.lyric.com.learnjapanese.model.Alphabet;

import java.util.ArrayList;

/**
 * One page of the alphabet pager: the kana of the script named in its arguments, each with its
 * romaji and its sound asset "kana/<romaji>.wav".
 */
public class AlphabetInfoFragment extends Fragment {

    /**
     * The script travels in the arguments Bundle, which Android restores when it recreates the
     * fragment, so pages must be created through this method.
     */
    public static AlphabetInfoFragment newInstance(String script) {
        AlphabetInfoFragment fragment = new AlphabetInfoFragment();
        Bundle args = new Bundle();
        args.putString("script", script);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any script other than "katakana", including a missing one, selects hiragana;
        // getArguments() must not be null, which newInstance guarantees.
        String[] kana = getResources().getStringArray("katakana".equals(getArguments().getString("script"))
                ? R.array.katakana : R.array.hiragana);
        String[] romaji = getResources().getStringArray(R.array.romaji);
        ArrayList<Alphabet> items = new ArrayList<>();
        for (int i = 0; i < kana.length; i++) {
            // The romaji array must have at least as many entries as the kana array, since index i
            // of both names the same sound; for example, romaji "ki" gives the asset path
            // kana/ki.wav.
            items.add(new Alphabet(kana[i], romaji[i], "kana/" + romaji[i] + ".wav"));
        }
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.list_layout, container, false);
        // The static player is replaced on every page creation, so the page created last decides
        // which player the field holds.
        AlphabetRecyclerAdapter.mediaPlayer = new MediaPlayer();
        recyclerView.setAdapter(new AlphabetRecyclerAdapter(getContext(), items));
        return recyclerView;
    }
}
