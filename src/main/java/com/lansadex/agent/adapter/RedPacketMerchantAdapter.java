/*
 * Binds red-packet merchant rows with their counts, a running or ended status and a shop image,
 * and marks one selected row by its layout position. The caller sets the selected position and
 * refreshes the list, because convert compares each row against it only when the row is bound.
 */
package com.lansadex.agent.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansadex.agent.R;
import com.lansadex.agent.bean.RedPacketMerchantsBean;
import com.lansadex.agent.tool.RetrofitTool;

public class RedPacketMerchantAdapter extends BaseQuickAdapter<RedPacketMerchantsBean.DataBean.DatasBean,BaseViewHolder>{

    /**
     * -1 means no row is selected, since no layout position is negative.
     */
    private int mSelectPosition = -1;

    public RedPacketMerchantAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketMerchantsBean.DataBean.DatasBean item) {
        helper.setText(R.id.tv_name,item.getShop_name())
                .setText(R.id.tv_put,String.valueOf(item.getRed_num()))
                .setText(R.id.tv_get,String.valueOf(item.getGetnum()))
                .setText(R.id.tv_drainage,String.valueOf(item.getFlownum()))
                .setText(R.id.tv_status,item.getPut_status() == 1 ? "投放中" : "已结束")
                .setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,item.getPut_status() == 1 ? R.color.color_black : R.color.color_packet_red));

        // The stored image path has the server address added before Glide loads it into the row.
        Glide.with(mContext).load(RetrofitTool.getHost() + item.getShop_head_img()).into((ImageView) helper.getView(R.id.iv_shop));
        // Both branches are needed because views are recycled, so a row that was checked must be
        // cleared when it is rebound at another position.
        if(helper.getLayoutPosition() == mSelectPosition){
            helper.setChecked(R.id.rb_check,true);
        }else {
            helper.setChecked(R.id.rb_check,false);
        }
    }
}
