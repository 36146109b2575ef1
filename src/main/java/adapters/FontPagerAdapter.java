package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fonts.FileFontFragment;
import app.fonts.SystemFontFragment;
import app.fonts.TamilFontFragment;

/**
 * FontActivity's pages, in the order of its tabs: built-in fonts, Tamil fonts, the user's font
 * files.
 */
public class FontPagerAdapter extends FragmentPagerAdapter {

    public FontPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new SystemFontFragment();
        }
        return position == 1 ? new TamilFontFragment() : new FileFontFragment();
    }

    @Override
    public int getCount() {
        return 3;
    }
}
