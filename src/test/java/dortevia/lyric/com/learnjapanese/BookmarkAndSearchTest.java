/*
 * Robolectric tests of the bookmark and search screens over the seeded database. They cover
 * bookmark listing and un-starring, case-insensitive search with a red highlight, and row taps
 * that expand, play or show a toast, plus sharing. setUp reopens the database before each test.
 * tearDown closes it and resets the static search string, because both are static and would
 * otherwise carry over into the next test.
 */
package dortevia.lyric.com.learnjapanese;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarkAndSearchTest {

    @Before
    public void setUp() throws Exception {
        // Every media source reports a 100 ms duration with no preparation delay, so shadow
        // players can reach the playing state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        DatabaseAccessor.initDB(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        DatabaseAccessor.closeDB();
        // Resets the query because SearchActivity writes it and the row adapter reads it.
        Constants.SEARCH_STRING = "";
    }

    /**
     * Runs pending main-looper tasks so RecyclerView lays out its rows before getChildAt is
     * called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The row index is a child-view index, so it is valid only for rows laid out on screen.
     */
    private static TextView word(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.englishText);
    }

    @Test
    public void bookmarksListOnlyBookmarkedPhrasesAndTheStarClearsOne() {
        // Bookmarks ids 2 and 5, which list in that order as "Konnichiwa" and then "Eki wa doko
        // desu ka".
        DatabaseAccessor.updateBookMark("2", 1);
        DatabaseAccessor.updateBookMark("5", 1);
        RecyclerView list = Robolectric.buildActivity(BookmarkActivity.class).setup().get().findViewById(R.id.recyclerView);
        idle();
        assertEquals(2, list.getChildCount());
        assertEquals("Konnichiwa", word(list, 0).getText().toString());
        assertEquals("Eki wa doko desu ka", word(list, 1).getText().toString());

        // The star on row 0 clears id 2's bookmark; the result is read back from DatabaseAccessor,
        // not from the list.
        list.getChildAt(0).findViewById(R.id.bookmarkImage).performClick();
        assertEquals(1, DatabaseAccessor.getBookmarkItem().size());
        assertEquals(5, DatabaseAccessor.getBookmarkItem().get(0).getId());
    }

    @Test
    public void searchShowsOnlyMatchingWordsWithTheMatchInRed() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        SearchView searchView = activity.findViewById(R.id.searchView);

        // An uppercase query checks lowercasing; setQuery with submit false still fires
        // onQueryTextChange.
        searchView.setQuery("KON", false);
        idle();
        assertEquals(2, list.getChildCount());
        assertEquals("Konnichiwa", word(list, 0).getText().toString());
        assertEquals("Konbanwa", word(list, 1).getText().toString());
        // The red span on "Konbanwa" covers indexes 0 to 3, the three letters that match "kon".
        Spanned text = (Spanned) word(list, 1).getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(3, text.getSpanEnd(spans[0]));

        // An empty query brings back all 7 phrases, and "xyz" matches none; counts come from the
        // adapter, since an empty list has no child views.
        searchView.setQuery("", false);
        idle();
        assertEquals(7, list.getAdapter().getItemCount());

        searchView.setQuery("xyz", false);
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void rowTapExpandsAndPlaysOrSaysAudioNotFoundAndShareSendsThePhrase() {
        // Sets phrase 2's voice column to "none", so row 1 ("Konnichiwa") has no sound to play.
        ContentValues noSound = new ContentValues();
        noSound.put("voice", "none");
        DatabaseAccessor.wdb.update("phrase", noSound, "_id = ?", new String[]{"2"});
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        idle();

        // Tapping row 0 expands it and plays raw resource p1_f through the adapter's private "mp"
        // field, which is read by reflection.
        list.getChildAt(0).performClick();
        idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.hideLayoutView).getVisibility());
        MediaPlayer mp = ReflectionHelpers.getField(list.getAdapter(), "mp");
        assertEquals(R.raw.p1_f, shadowOf(mp).getSourceResId());
        assertTrue(mp.isPlaying());

        // Tapping row 1 shows the "Audio Not Found" toast and still collapses row 0.
        list.getChildAt(1).performClick();
        idle();
        assertEquals("Audio Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.hideLayoutView).getVisibility());

        // The send intent is wrapped in a chooser, so the text sits in the inner EXTRA_INTENT.
        list.getChildAt(1).findViewById(R.id.shareImage).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Konnichiwa\nこんにちは\nHello",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // A new sound, from the play button or a row tap, releases the player of the one before.
        list.getChildAt(2).findViewById(R.id.playImage).performClick();
        // END is the shadow's state for a released player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        // Captures the player the play button started, to check that a row tap releases it too.
        MediaPlayer played = ReflectionHelpers.getField(list.getAdapter(), "mp");
        list.getChildAt(0).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
    }
}
