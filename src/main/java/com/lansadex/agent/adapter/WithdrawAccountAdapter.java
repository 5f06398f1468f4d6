/*
 * Binds withdraw account rows, where an entry with account type -1 is the add-new-account row
 * rather than a real account.
 */
package com.lansadex.agent.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansadex.agent.R;
import com.lansadex.agent.bean.WithdrawAccountBean;

public class WithdrawAccountAdapter extends BaseQuickAdapter<WithdrawAccountBean.DataBean.DatasBean,BaseViewHolder>{

    public WithdrawAccountAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawAccountBean.DataBean.DatasBean item) {
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        // Real accounts show the user name and card number with a delete icon. The add row hides
        // the icon with GONE so that it takes no space.
        if(item.getAccout_type() != -1){
            helper.setText(R.id.tv_name,item.getUser_name() + "(" + item.getCard_no() + ")");
            ivDelete.setVisibility(View.VISIBLE);
        }else{
            helper.setText(R.id.tv_name,"添加新的支付宝账户");
            ivDelete.setVisibility(View.GONE);
        }
        // Registered on every row so the adapter's child-click listener receives delete taps; on
        // the add row the icon is gone and cannot be tapped.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
