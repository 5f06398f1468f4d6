/*
 * Binds each fan record to a list row showing the fan number, shop name and add time, with rounded
 * corners, a shadow and one of two gradient backgrounds. The type field decides the background on
 * every bind. setType only changes the field, so rows already bound keep their old background
 * until they are bound again.
 */
package com.lansadex.agent.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansadex.agent.R;
import com.lansadex.agent.bean.MyFansBean;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class MyFansAdapter extends BaseQuickAdapter<MyFansBean.DataBean.DatasBean,BaseViewHolder>{

    private int type = 1; //1 选用橙色渐变背景，其它选用红色渐变背景

    public MyFansAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MyFansAdapter(int layoutResId, @Nullable List<MyFansBean.DataBean.DatasBean> data) {
        super(layoutResId, data);
    }

    public MyFansAdapter(@Nullable List<MyFansBean.DataBean.DatasBean> data) {
        super(data);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFansBean.DataBean.DatasBean item) {
        helper.setText(R.id.tv_id,"ID："+item.getFans_no())
                .setText(R.id.tv_shop_name,"店铺："+item.getShop_name())
                .setText(R.id.tv_time,item.getAdd_time());
        QMUILinearLayout view = helper.getView(R.id.qll_item);
        // Converts a 4 dp corner radius and a 2 dp shadow elevation to pixels for the screen
        // density, and uses shadow alpha 0.3.
        view.setRadiusAndShadow(QMUIDisplayHelper.dp2px(mContext,4),QMUIDisplayHelper.dp2px(mContext,2),0.3f);

        // Any value other than 1, including 0 or a negative number, falls through to the red
        // gradient.
        if(type == 1)
            view.setBackgroundResource(R.drawable.shape_gradient_fcb065_to_fedf9e);
        else
            view.setBackgroundResource(R.drawable.shape_gradient_ff6f76_to_ffbaa8);
    }
}
