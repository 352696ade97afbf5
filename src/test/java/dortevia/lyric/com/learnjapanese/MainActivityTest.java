/*
 * Robolectric tests of the start screen. The first test launches whichever activity the manifest
 * names as launcher, checks the three category rows and checks the intents their taps start. The
 * second checks that each options-menu item starts its screen. MainActivity opens the database
 * itself, so the tests only close it afterwards.
 */
package dortevia.lyric.com.learnjapanese;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void closeDatabase() {
        DatabaseAccessor.closeDB();
    }

    /** The start: the manifest's launcher lists every category, and a tap opens its screen. */
    @Test
    public void launcherListsCategoriesAndOpensTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Takes the class from the launch intent, so the test follows the manifest rather than
        // assuming MainActivity.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        String[] titles = {"Food", "Greetings", "Travel"};
        int[] images = {R.mipmap.food, R.mipmap.greetings, R.mipmap.travel};
        // Expects Food, Greetings and Travel, in that order, each with its own mipmap.
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.englishText)).getText().toString());
            assertEquals(images[i], shadowOf(row.findViewById(R.id.image).getBackground()).getCreatedFromResId());
        }

        // Row 0 (Food, id "1") opens the picture screen; row 2 (Travel, id "3") opens the phrase
        // screen; both intents carry the id and title extras.
        list.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap's intent is checked
        // once, in order.
        Intent food = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivityWithImage.class.getName(), food.getComponent().getClassName());
        assertEquals("1", food.getStringExtra("value_pass"));
        assertEquals("Food", food.getStringExtra("titleName"));

        list.getChildAt(2).performClick();
        Intent phrases = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsItemActivity.class.getName(), phrases.getComponent().getClassName());
        assertEquals("3", phrases.getStringExtra("value_pass"));
        assertEquals("Travel", phrases.getStringExtra("titleName"));
    }

    @Test
    public void menuOpensAlphabetBookmarksAndSearch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] items = {R.id.alphabet, R.id.bookmarks, R.id.search};
        Class<?>[] screens = {AlphabetActivity.class, BookmarkActivity.class, SearchActivity.class};
        // Clicks alphabet, bookmarks and search in turn; each must start the matching screen.
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
