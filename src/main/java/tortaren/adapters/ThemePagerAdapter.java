/*
 * Supplies the theme editor's pager pages from a list of title and fragment pairs, creating that
 * list on first count. It also finds page 0's fragment through the tag FragmentPagerAdapter gives
 * it. A fixed table maps colours to opacity.
 */
package tortaren.adapters;

import android.util.SparseIntArray;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.tortaren.background.BackgroundFragment;

import com.bralerix.model.CustomTheme2;
import com.bralerix.tortaren.TortaRenActivity;

import java.util.ArrayList;

public final class ThemePagerAdapter extends FragmentPagerAdapter {

    /**
     * Maps five fixed ARGB colours to an opacity value; SparseIntArray.get returns 0 for any
     * colour not listed.
     */
    public static final SparseIntArray opacityByColor = new SparseIntArray();

    static {
        opacityByColor.append(0xffff1f5f, 100);
        opacityByColor.append(0xffff7f00, 100);
        opacityByColor.append(0xff00b775, 78);
        opacityByColor.append(0xff0072ff, 100);
        opacityByColor.append(0xff6b47f9, 100);
    }

    public TortaRenActivity activity;
    public CustomTheme2 customTheme;

    public int containerId;

    public ArrayList<Pair<CharSequence, Fragment>> pages;

    public static int defaultPageCount = 3;

    public BackgroundFragment getCurrentFragment() {
        // FragmentPagerAdapter tags pages as android:switcher:<view id>:<item id>, and getItemId
        // returns the position, so this tag finds page 0. containerId must equal the pager's view
        // id, and the result is null until that page has been added.
        String backgroundFragmentTag = "android:switcher:" + containerId + ":0";
        return (BackgroundFragment) (activity).getSupportFragmentManager().findFragmentByTag(backgroundFragmentTag);
    }

    @Override
    public int getCount() {
        if (pages == null) {
            pages = new ArrayList<>();
        }
        return pages.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions yield null instead of throwing.
        if (pages == null || position < 0 || position >= pages.size()) {
            return null;
        }
        return pages.get(position).second;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).first;
    }

    public ThemePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
