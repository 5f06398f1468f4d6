/*
 * Binds a merchant on a simpler card than MerchantAdapter. It shows the shop image, the name and
 * the registration time instead of turnover figures.
 */
package com.lansadex.agent.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansadex.agent.R;
import com.lansadex.agent.bean.MerchantBean;
import com.lansadex.agent.tool.RetrofitTool;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class MerchantOtherAdapter extends BaseQuickAdapter<MerchantBean.DataBean.DatasBean, BaseViewHolder> {


    public MerchantOtherAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantBean.DataBean.DatasBean item) {
        QMUIRelativeLayout qmuiRelativeLayout = helper.getView(R.id.qrl);
        qmuiRelativeLayout.setRadiusAndShadow(QMUIDisplayHelper.dp2px(mContext, 4),
                QMUIDisplayHelper.dp2px(mContext, 2),
                0.3f);

        // The image URL is the same server address followed by the shop_head_img path.
        Glide.with(mContext).load(RetrofitTool.getHost() + item.getShop_head_img()).into((ImageView) helper.getView(R.id.iv_shop));
        helper.setText(R.id.tv_shop_name, item.getShop_name());
        // The registration time is shown as the raw string from the bean.
        helper.setText(R.id.tv_date, item.getShop_reg_time());


    }


}
