/*
 * Binds module entries as an icon above a name; the constructors only forward the layout and data.
 */
package com.lansadex.agent.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansadex.agent.R;
import com.lansadex.agent.bean.BaseModuleItemBean;

import java.util.List;

public class MainModulesAdapter extends BaseQuickAdapter<BaseModuleItemBean, BaseViewHolder> {

    public MainModulesAdapter(int layoutResId, @Nullable List<BaseModuleItemBean> data) {
        super(layoutResId, data);
    }

    public MainModulesAdapter(@Nullable List<BaseModuleItemBean> data) {
        super(data);
    }

    public MainModulesAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseModuleItemBean item) {
        // Unlike BaseModuleItemAdapter, the icon is always applied with no -1 check, so every item
        // needs a valid drawable resource id.
        helper.setImageResource(R.id.iv_icon,item.getIcon())
                .setText(R.id.tv_name,item.getName());
    }
}
