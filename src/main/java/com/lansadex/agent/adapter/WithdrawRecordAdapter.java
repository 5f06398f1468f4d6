/*
 * Binds withdraw record rows: it turns the numeric review status into a label and shows the card,
 * the account name, the time and the amount.
 */
package com.lansadex.agent.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansadex.agent.R;
import com.lansadex.agent.bean.WithdrawRecordBean;

public class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawRecordBean.DataBean.DatasBean, BaseViewHolder> {

    public WithdrawRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRecordBean.DataBean.DatasBean item) {
        String status = "";
        // Only statuses 0 to 3 have labels; any other value leaves the status text empty.
        switch (item.getStatus()){
            case 0:
                status = "审核中";
                break;
            case 1:
                status = "待审核";
                break;
            case 2:
                status = "审核通过";
                break;
            case 3:
                status = "审核未通过";
                break;
        }
        helper.setText(R.id.tv_withdraw,status)
                .setText(R.id.tv_account,item.getCard_no()+" ("+item.getTx_name()+")")
                .setText(R.id.tv_time,item.getAdd_time())
                .setText(R.id.tv_money,"¥ " + item.getMoney());
    }
}
