/*
 * Backs a ViewPager with a list of tab objects. The page count is the list size, and page n is the
 * fragment held by the n-th PagerTabObject.
 */
package io.talrivo.AdapterUtil;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import io.talrivo.ObjectUtil.PagerTabObject;

import java.util.ArrayList;

/**
 * The tabs of BaseFragment: each page is its tab's fragment (BaseFragment labels the tabs).
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<PagerTabObject> tabObject;

    public HomePagerAdapter(FragmentManager fragmentManager, ArrayList<PagerTabObject> tabObject) {
        super(fragmentManager);
        this.tabObject = tabObject;
    }

    @Override
    public Fragment getItem(int position) {
        // This returns the fragment already stored in the tab object rather than creating a new
        // one.
        return tabObject.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return tabObject.size();
    }
}
