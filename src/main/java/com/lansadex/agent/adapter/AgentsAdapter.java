/*
 * Binds one team agent per row: name, phone, and today's and total order counts, each behind a
 * fixed label. For example, a today_pos of 5 reads "今日报单：5".
 */
package com.lansadex.agent.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansadex.agent.R;
import com.lansadex.agent.bean.MyTeamBean;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class AgentsAdapter extends BaseQuickAdapter<MyTeamBean.DataBean.ListBean, BaseViewHolder> {

    public AgentsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyTeamBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_name,item.getAgent_name())
                .setText(R.id.tv_phone,item.getAgent_phone())
                .setText(R.id.tv_today_pos_num,"今日报单：" + item.getToday_pos())
                .setText(R.id.tv_total_pos_num,"历史报单：" + item.getTotal_pos());
        QMUIRelativeLayout qrllItem = helper.getView(R.id.qll_item);
        // The card's corners and shadow are reapplied on every bind: 4dp radius, 2dp elevation and
        // 0.3 shadow alpha.
        qrllItem.setRadiusAndShadow(QMUIDisplayHelper.dp2px(mContext,4), QMUIDisplayHelper.dp2px(mContext,2),0.3f);
    }
}
