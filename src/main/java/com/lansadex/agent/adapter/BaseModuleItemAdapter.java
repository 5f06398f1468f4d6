/*
 * Binds BaseModuleItemBean entries as a text label plus an optional icon. The three constructors
 * only pass the layout and initial data through to BaseQuickAdapter.
 */
package com.lansadex.agent.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansadex.agent.R;
import com.lansadex.agent.bean.BaseModuleItemBean;

import java.util.List;

public class BaseModuleItemAdapter extends BaseQuickAdapter<BaseModuleItemBean, BaseViewHolder> {
    public BaseModuleItemAdapter(int layoutResId, @Nullable List<BaseModuleItemBean> data) {
        super(layoutResId, data);
    }

    public BaseModuleItemAdapter(@Nullable List<BaseModuleItemBean> data) {
        super(data);
    }

    public BaseModuleItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseModuleItemBean item) {
        helper.setText(R.id.tv_text, item.getName());

        ImageView iconView = helper.getView(R.id.iv_icon);
        // An icon of -1 means no icon, and a recycled row's old icon is cleared.
        if (item.getIcon() != -1) {
            iconView.setImageResource(item.getIcon());
        } else {
            iconView.setImageDrawable(null);
        }

    }


}
