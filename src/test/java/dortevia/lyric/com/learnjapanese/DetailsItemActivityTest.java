/*
 * Robolectric tests of the phrase screen for category "2", Greetings. setUp opens the database,
 * starts the activity with the extras the category list sends and idles the looper so rows are
 * laid out. The tests reach into the adapter's private fields "mp", "mp2" and "utils" and into
 * Utils' "recorder" by reflection, so renaming those fields breaks them.
 */
package dortevia.lyric.com.learnjapanese;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dortevia.lyric.com.learnjapanese.adapter.RecyclerDetailAdapter;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;
import dortevia.lyric.com.learnjapanese.model.JapaneseItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior.ASSERT;

/** The phrase screen of the "Greetings" category, as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class DetailsItemActivityTest {
    private DetailsItemActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Every media source reports a 100 ms duration with no preparation delay, so shadow
        // players can reach the playing state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        DatabaseAccessor.initDB(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsItemActivity.class)
                .putExtra("value_pass", "2").putExtra("titleName", "Greetings");
        // setup() drives the activity through create, start and resume, so the list exists before
        // the first idle.
        activity = Robolectric.buildActivity(DetailsItemActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        idle();
    }

    /**
     * DatabaseAccessor is static, so each test closes it and the next setUp opens it again.
     */
    @After
    public void closeDatabase() {
        DatabaseAccessor.closeDB();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    /**
     * Asserts the named player is playing and returns its raw resource id for comparison with
     * R.raw constants.
     */
    private int playing(String player) {
        MediaPlayer mp = ReflectionHelpers.getField(list.getAdapter(), player);
        assertTrue(mp.isPlaying());
        return shadowOf(mp).getSourceResId();
    }

    @Test
    public void rowTapExpandsOnlyThatRowAndPlaysItsSound() {
        assertEquals("Greetings", activity.getTitle());
        // Greetings has 4 phrases; row 1 is "Konnichiwa", with its meaning and Japanese text in
        // separate views.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Konnichiwa", ((TextView) view(1, R.id.englishText)).getText().toString());
        assertEquals("Hello", ((TextView) view(1, R.id.englishTranslateText)).getText().toString());
        assertEquals("こんにちは", ((TextView) view(1, R.id.japaneasText)).getText().toString());

        // Taps row 1 and then row 2; after each tap, only the tapped row's hidden layout is
        // visible, and the last tap leaves row 2's p3_f playing.
        for (int tapped : new int[]{1, 2}) {
            list.getChildAt(tapped).performClick();
            idle();
            for (int row = 0; row < list.getChildCount(); row++) {
                assertEquals(row == tapped ? View.VISIBLE : View.GONE, view(row, R.id.hideLayoutView).getVisibility());
            }
        }
        assertEquals(R.raw.p3_f, playing("mp"));
    }

    @Test
    public void playButtonPlaysTheRowsSound() {
        // The play button on row 1 plays p2_f and shows the soundPlayingState indicator.
        view(1, R.id.playImage).performClick();
        assertEquals(R.raw.p2_f, playing("mp"));
        assertEquals(View.VISIBLE, view(1, R.id.soundPlayingState).getVisibility());
    }

    @Test
    public void starTogglesTheBookmarkInTheDatabase() {
        // The first tap bookmarks row 0, "Ohayou gozaimasu", and shows the filled star; the second
        // tap removes the bookmark and restores the border star.
        view(0, R.id.bookmarkImage).performClick();
        idle();
        List<JapaneseItem> bookmarks = DatabaseAccessor.getBookmarkItem();
        assertEquals(1, bookmarks.size());
        assertEquals("Ohayou gozaimasu", bookmarks.get(0).getWord());
        assertEquals(R.drawable.ic_star_black_24dp, shadowOf(view(0, R.id.bookmarkImage).getBackground()).getCreatedFromResId());

        view(0, R.id.bookmarkImage).performClick();
        idle();
        assertEquals(0, DatabaseAccessor.getBookmarkItem().size());
        assertEquals(R.drawable.ic_star_border_black_24dp, shadowOf(view(0, R.id.bookmarkImage).getBackground()).getCreatedFromResId());
    }

    @Test
    public void micRecordsToThePhrasesFileAndReplayPlaysIt() throws Exception {
        // Row 1's recording file is Voice Recorder/p2.m4a; its replay button stays hidden until
        // the file exists.
        File file = new File(Environment.getExternalStorageDirectory(), "Voice Recorder/p2.m4a");
        assertEquals(View.GONE, view(1, R.id.soundRecorderPlay).getVisibility());

        // The first mic tap starts Utils' recorder on that path and switches the icon to pause;
        // the second tap stops and releases the recorder.
        view(1, R.id.soundRecorder).performClick();
        MediaRecorder recorder = ReflectionHelpers.getField(ReflectionHelpers.getField(list.getAdapter(), "utils"), "recorder");
        assertEquals(file.getAbsolutePath(), shadowOf(recorder).getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        assertEquals(R.drawable.ic_pause_black_24dp, shadowOf(((ImageView) view(1, R.id.soundRecorder)).getDrawable()).getCreatedFromResId());

        view(1, R.id.soundRecorder).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        // The shadow recorder writes nothing: make the file a device would have.
        assertTrue(file.createNewFile());
        // Idling lets the row rebind, now seeing the file, and show the replay button and the
        // isRecorderButton marker.
        idle();
        assertEquals(View.VISIBLE, view(1, R.id.soundRecorderPlay).getVisibility());
        assertEquals(View.VISIBLE, view(1, R.id.isRecorderButton).getVisibility());

        // Replay uses the second player, "mp2", with the recording's path as its data source.
        view(1, R.id.soundRecorderPlay).performClick();
        MediaPlayer replay = ReflectionHelpers.getField(list.getAdapter(), "mp2");
        assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(replay).getDataSource());
        assertTrue(replay.isPlaying());

        // Play stops the replay and replay stops play: each player they stop is then asked again,
        // and a call on a released player throws, as on a device.
        shadowOf(replay).setInvalidStateBehavior(ASSERT);
        view(1, R.id.playImage).performClick();
        // Waiting one second lets the 100 ms sound finish, so the next play tap meets a completed
        // player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view(1, R.id.playImage).performClick();
        // mp is fetched only now, so ASSERT is set on the player the play taps left in the field.
        shadowOf((MediaPlayer) ReflectionHelpers.getField(list.getAdapter(), "mp")).setInvalidStateBehavior(ASSERT);
        view(1, R.id.soundRecorderPlay).performClick();
        view(1, R.id.soundRecorderPlay).performClick();
        // mp2 is read from the field again rather than reusing the earlier replay reference.
        assertTrue(ReflectionHelpers.<MediaPlayer>getField(list.getAdapter(), "mp2").isPlaying());
    }

    @Test
    public void setFilterShowsOnlyTheGivenPhrases() {
        // Passing the sublist from index 1 to 2 keeps only "Konnichiwa", so one row remains.
        List<JapaneseItem> phrases = DatabaseAccessor.getCategoryItem("2");
        ((RecyclerDetailAdapter) list.getAdapter()).setFilter(phrases.subList(1, 2));
        idle();
        assertEquals(1, list.getChildCount());
        assertEquals("Konnichiwa", ((TextView) view(0, R.id.englishText)).getText().toString());
    }

    @Test
    public void shareOpensTheChooserWithTheRowsPhrase() {
        view(1, R.id.shareImage).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the send intent, whose text is word, Japanese and meaning on three
        // lines.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("Konnichiwa\nこんにちは\nHello", text);
    }
}
