/*
 * Supplies a ViewPager with pages from a fragment list that can be swapped. setList replaces the
 * list and notifies, getCount reports its size, and getItem returns the fragment at a position.
 * The list starts empty, so no page shows before setList.
 */
package com.app.ailebo.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a tabbed screen, one fragment each.
 */
public class HomeAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> list = new ArrayList<>();

    public HomeAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setList(List<? extends Fragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
