/*
 * Supplies fragments to a ViewPager from a list held by reference. A null list yields zero pages,
 * so getItem is not reached for it.
 */
package com.lansadex.agent.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragmentList;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragmentList){
        super(fm);
        mFragmentList = fragmentList;
    }

    /**
     * This only swaps the reference. The pager sees the new list after notifyDataSetChanged is
     * called.
     */
    public void updateList(List<Fragment> fragmentList) {
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        if (mFragmentList == null) return null;
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object){
        // POSITION_NONE makes every notifyDataSetChanged drop all current pages and rebuild them
        // through getItem.
        return POSITION_NONE;
    }
}
