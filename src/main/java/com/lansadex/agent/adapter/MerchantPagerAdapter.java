/*
 * Supplies the four merchant-status pages to the ViewPager; their tab titles come from the title
 * list, paired by index.
 */
package com.lansadex.agent.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lansadex.agent.fragment.MerchantFragment;

import java.util.List;

public class MerchantPagerAdapter extends FragmentPagerAdapter {
    private List<String> mTitleList;
    private List<MerchantFragment> mFragmentList;

    public MerchantPagerAdapter(FragmentManager fm, List<String> titleList, List<MerchantFragment> fragmentList) {
        super(fm);
        mTitleList = titleList;
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * 标签标题：已入驻、待审核、待修改、已禁用
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
