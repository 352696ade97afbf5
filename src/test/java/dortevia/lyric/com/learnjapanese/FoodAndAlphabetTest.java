/*
 * Robolectric tests of the food picture list and the two kana pages, checking the text and
 * pictures shown and which sound each tap plays. Asset sounds are identified through a
 * file-descriptor transform that names each source by its offset in the apk. assertPlaying
 * therefore compares against the offset of the expected asset. Only the food test opens the
 * database.
 */
package dortevia.lyric.com.learnjapanese;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import dortevia.lyric.com.learnjapanese.adapter.AlphabetRecyclerAdapter;
import dortevia.lyric.com.learnjapanese.adapter.RecyclerViewImageAdapter;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior.ASSERT;

@RunWith(RobolectricTestRunner.class)
public class FoodAndAlphabetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every media source reports a 100 ms duration with no preparation delay, so shadow
        // players can reach the playing state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Asset sounds are told apart by their offset in the apk.
        DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
    }

    @After
    public void closeDatabase() {
        DatabaseAccessor.closeDB();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void foodRowsShowPictureAndPlayTheirOwnSound() throws Exception {
        // Opens the database here rather than in setUp, since the alphabet test does not read it.
        DatabaseAccessor.initDB(app);
        Intent intent = new Intent(app, DetailActivityWithImage.class).putExtra("titleName", "Food");
        DetailActivityWithImage activity = Robolectric.buildActivity(DetailActivityWithImage.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Food", activity.getTitle());

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The three foods are expected in this order, with English and Japanese text and the
        // mipmaps a1 to a3 as pictures.
        String[][] foods = {{"Apple", "りんご"}, {"Rice", "ごはん"}, {"Fish", "さかな"}};
        int[] images = {R.mipmap.a1, R.mipmap.a2, R.mipmap.a3};
        assertEquals(foods.length, list.getChildCount());
        for (int i = 0; i < foods.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(foods[i][0], text(row, R.id.englishText));
            assertEquals(foods[i][1], text(row, R.id.jpText));
            assertEquals(images[i], shadowOf(row.findViewById(R.id.image).getBackground()).getCreatedFromResId());
        }

        // Row 0 plays raw a1 through the static RecyclerViewImageAdapter.mp; row 2 then replaces
        // it with a3, and the first player ends up released (END).
        list.getChildAt(0).performClick();
        MediaPlayer first = RecyclerViewImageAdapter.mp;
        assertEquals(R.raw.a1, shadowOf(first).getSourceResId());
        list.getChildAt(2).performClick();
        assertEquals(R.raw.a3, shadowOf(RecyclerViewImageAdapter.mp).getSourceResId());
        assertTrue(RecyclerViewImageAdapter.mp.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void alphabetPagesListKanaAndEachTapPlaysItsSound() throws Exception {
        AlphabetActivity activity = Robolectric.buildActivity(AlphabetActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // ViewPager keeps the page next to the current one created, so both kana lists are
        // children of the pager after setup.
        RecyclerView hiragana = (RecyclerView) pager.getChildAt(0);
        RecyclerView katakana = (RecyclerView) pager.getChildAt(1);
        // There are 46 hiragana; row 0 shows the counter "1", "あ" and "A".
        assertEquals(46, hiragana.getAdapter().getItemCount());
        View first = hiragana.getChildAt(0);
        assertEquals("1", text(first, R.id.counterTextView));
        assertEquals("あ", text(first, R.id.jpWordTextView));
        assertEquals("A", text(first, R.id.enWordTextView));
        assertEquals("ア", text(katakana.getChildAt(0), R.id.jpWordTextView));

        // A call in the wrong state throws, as on a device.
        shadowOf(AlphabetRecyclerAdapter.mediaPlayer).setInvalidStateBehavior(ASSERT);
        // Katakana rows 6 and 7 play kana/ki.wav and kana/ku.wav through that same static player.
        katakana.getChildAt(6).performClick();
        assertPlaying("kana/ki.wav");
        // The first sound ends before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        katakana.getChildAt(7).performClick();
        assertPlaying("kana/ku.wav");
    }

    /**
     * Builds the expected data source from the asset's start offset, matching the transform set in
     * setUp.
     */
    private void assertPlaying(String asset) throws Exception {
        MediaPlayer player = AlphabetRecyclerAdapter.mediaPlayer;
        assertEquals(DataSource.toDataSource("offset " + app.getAssets().openFd(asset).getStartOffset()),
                shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }
}
