/*
 * Binds one message per row: a picture loaded from the server, and the title, date and content
 * text.
 */
package com.lansadex.agent.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansadex.agent.R;
import com.lansadex.agent.bean.MessagesBean;
import com.lansadex.agent.tool.RetrofitTool;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class MessageAdapter extends BaseQuickAdapter<MessagesBean.DataBean.DatasBean, BaseViewHolder> {




    public MessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessagesBean.DataBean.DatasBean item) {
        QMUILinearLayout qmuiLinearLayout = helper.getView(R.id.qll_item);
        // Only a 4dp corner radius is applied here, with no shadow, unlike the card adapters.
        qmuiLinearLayout.setRadius(QMUIDisplayHelper.dp2px(mContext,4));

        // mess_img is a path appended to the server address, the same way the merchant
        // adapters build their URLs.
        Glide.with(mContext).load(RetrofitTool.getHost() + item.getMess_img()).into((ImageView) helper.getView(R.id.iv_picture));
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_date, item.getAdd_time())
                .setText(R.id.tv_content, item.getContent());


    }
}
