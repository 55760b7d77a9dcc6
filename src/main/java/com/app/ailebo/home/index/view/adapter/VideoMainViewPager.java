/*
 * Feeds a ViewPager a fixed set of fragments with one title per page, both given at construction.
 * getCount follows the fragment list.
 */
package com.app.ailebo.home.index.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.ailebo.base.view.BaseVideoFragment;

import java.util.ArrayList;

/**
 * The column pages of a list screen, one fragment and title each.
 */
public class VideoMainViewPager extends FragmentPagerAdapter {
    private final ArrayList<BaseVideoFragment> fragments;
    private final String[] titles;

    public VideoMainViewPager(FragmentManager fm, ArrayList<BaseVideoFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least as many entries as there are fragments; a shorter array makes
        // this throw ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
