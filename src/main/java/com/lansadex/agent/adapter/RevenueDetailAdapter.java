/*
 * Binds revenue detail rows with type, description, time and amount, formatting the amount to two
 * decimals with one formatter made on the first bind.
 */
package com.lansadex.agent.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansadex.agent.R;
import com.lansadex.agent.bean.RevenueDetailBean;

import java.text.DecimalFormat;

public class RevenueDetailAdapter extends BaseQuickAdapter<RevenueDetailBean.DataBean.DatasBean,BaseViewHolder> {

    private DecimalFormat mDecimalFormat;

    public RevenueDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RevenueDetailBean.DataBean.DatasBean item) {
        if(mDecimalFormat == null){
            mDecimalFormat = new DecimalFormat("##0.00");
        }
        helper.setText(R.id.tv_revenue_cn,item.getType_str())
                .setText(R.id.tv_detail,item.getDes_str())
                .setText(R.id.tv_time,item.getAdd_time())
                .setText(R.id.tv_price,"¥ " + mDecimalFormat.format(item.getMoney()));
    }
}
