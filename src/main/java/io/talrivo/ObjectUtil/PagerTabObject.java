/*
 * Pairs a tab title with the Fragment shown for it. Both setters return this for chaining, and
 * both values stay null until set.
 */
package io.talrivo.ObjectUtil;

import android.support.v4.app.Fragment;

public class PagerTabObject
{
    private String title;
    private Fragment fragment;

    public String getTitle()
    {
        return title;
    }

    public PagerTabObject setTitle(String title)
    {
        this.title = title;
        return this;
    }

    public Fragment getFragment()
    {
        return fragment;
    }

    public PagerTabObject setFragment(Fragment fragment)
    {
        this.fragment = fragment;
        return this;
    }
}
