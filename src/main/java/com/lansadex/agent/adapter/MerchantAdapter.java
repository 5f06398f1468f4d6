/*
 * Binds one merchant card: shop image, shop name, and day, month and total turnover. Each figure
 * sits between a fixed label and a currency suffix.
 */
package com.lansadex.agent.adapter;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansadex.agent.R;
import com.lansadex.agent.bean.MerchantBean;
import com.lansadex.agent.tool.RetrofitTool;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class MerchantAdapter extends BaseQuickAdapter<MerchantBean.DataBean.DatasBean, BaseViewHolder> {


    public MerchantAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantBean.DataBean.DatasBean item) {
        // Logs the full image URL that is built the same way for loading below.
        Log.d("图片路径", RetrofitTool.getHost() + item.getShop_head_img());
        QMUIRelativeLayout qmuiRelativeLayout = helper.getView(R.id.qrl);
        // Card radius 4dp, shadow elevation 2dp and shadow alpha 0.3, reapplied on every bind.
        qmuiRelativeLayout.setRadiusAndShadow(QMUIDisplayHelper.dp2px(mContext, 4),
                QMUIDisplayHelper.dp2px(mContext, 2),
                0.3f);

        // shop_head_img is a path that is appended to the server address to form the
        // image URL.
        Glide.with(mContext).
                load(RetrofitTool.getHost() + item.getShop_head_img())
                .into((ImageView) helper.getView(R.id.iv_shop));
        helper.setText(R.id.tv_shop_name, item.getShop_name());
        // For example, a day_total of 30 shows as "日流水：30元". The month and sum totals follow the
        // same pattern.
        helper.setText(R.id.tv_day_expense, "日流水：" + item.getDay_total() + "元");
        helper.setText(R.id.tv_month_expense, "月流水：" + item.getMonth_total() + "元");
        helper.setText(R.id.tv_total_expense, "总流水：" + item.getSum_total() + "元");


    }


}
