/*
 * Feeds a pager two pages of AlphabetInfoFragment, built with "hiragana" at position 0 and
 * "katakana" at position 1, and getCount fixes the page count at 2.
 */
package dortevia.lyric.com.learnjapanese.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import dortevia.lyric.com.learnjapanese.AlphabetInfoFragment;

public class AlphabetPageAdapter extends FragmentStatePagerAdapter {
    public AlphabetPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position){
            case 0:
                fragment = AlphabetInfoFragment.newInstance("hiragana");
                break;

            case 1:
                fragment = AlphabetInfoFragment.newInstance("katakana");
                break;

            // Any position other than 0 or 1 yields null; with the count of 2 below, the pager
            // asks only for positions 0 and 1.
            default:
                fragment = null;
                break;
        }
        return fragment;
    }
    @Override
    public int getCount() {
        return 2;
    }
}
