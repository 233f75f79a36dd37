/*
 * Supplies the main ViewPager's three pages by position: online wallpapers, ringtones and bundled
 * wallpapers. getItem builds a new fragment each time FragmentPagerAdapter asks for one.
 */
package app.ui.main.pages.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.OnlineFragment;
import app.ui.RingtoneFragment;
import app.ui.StaticFragment;

/**
 * The main screen's three pages: 0 online wallpapers, 1 ringtones, 2 the app's own wallpapers.
 */
public class OnlinePagerAdapter extends FragmentPagerAdapter {

    public OnlinePagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new OnlineFragment();
            case 1:
                return new RingtoneFragment();
            // Every position other than 0 and 1 lands here; with getCount at 3, only position 2
            // does.
            default:
                return new StaticFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
