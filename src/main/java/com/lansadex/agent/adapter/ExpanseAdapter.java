/*
 * Binds one expense entry per rounded, shadowed card: shop name, time, and the fee shown as a
 * credit.
 */
package com.lansadex.agent.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansadex.agent.R;
import com.lansadex.agent.bean.ExpenseBean;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class ExpanseAdapter extends BaseQuickAdapter<ExpenseBean.DataBean.DatasBean, BaseViewHolder> {

    public ExpanseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpenseBean.DataBean.DatasBean item) {
        QMUIRelativeLayout qrl = helper.getView(R.id.qrl);
        qrl.setRadiusAndShadow(QMUIDisplayHelper.dp2px(mContext,4), QMUIDisplayHelper.dp2px(mContext,2),0.3f);
        helper.setText(R.id.tv_shop_name, item.getShop_name());
        helper.setText(R.id.tv_date, item.getAdd_time());
        // For example, a total_fee of "12.50" displays as "+12.50元". The value is concatenated as
        // it comes, with no rounding or formatting.
        helper.setText(R.id.tv_price, "+" + item.getTotal_fee() + "元");


    }


}
