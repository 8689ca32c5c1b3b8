/*
 * Pages a caller-supplied list of fragments through a state-saving pager adapter. setFragments
 * swaps in a new list and notifies the pager, and getItemPosition reports every existing page as
 * gone, so the pager destroys and recreates all pages instead of reusing any.
 */
package com.pritevo.android.module.homePage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 睡眠记录分页，setFragments后重建全部页面
 */
public class ChildFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is assigned, not copied, so edits made to it elsewhere show only after a
     * notifyDataSetChanged call.
     */
    private ArrayList<Fragment> fragments;

    public ChildFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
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
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page be rebuilt on each data change, even a page whose
        // fragment is unchanged.
        return POSITION_NONE;
    }
}
