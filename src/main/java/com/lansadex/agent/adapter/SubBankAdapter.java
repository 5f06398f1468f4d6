/*
 * Binds each sub-bank entry to a row that shows only its name.
 */
package com.lansadex.agent.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansadex.agent.R;
import com.lansadex.agent.bean.SubBankBean;

public class SubBankAdapter extends BaseQuickAdapter<SubBankBean.DataBean.DatasBean,BaseViewHolder>{

    public SubBankAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubBankBean.DataBean.DatasBean item) {
        helper.setText(R.id.tv_sub_bank,item.getSub_bank_name());
    }
}
