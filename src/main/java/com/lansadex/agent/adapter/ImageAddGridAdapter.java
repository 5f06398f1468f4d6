/*
 * Shows a grid of picked images in which each item is a local file path. An empty or null item
 * stands for the add-image slot.
 */
package com.lansadex.agent.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansadex.agent.R;

import java.io.File;
import java.util.List;

public class ImageAddGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageAddGridAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public ImageAddGridAdapter(@Nullable List<String> data) {
        super(data);
    }

    public ImageAddGridAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iconView = helper.getView(R.id.iv_picture);
        // An empty item shows the add placeholder and hides the remove button. Otherwise the path
        // is loaded from disk by Glide and the remove button is shown.
        if (TextUtils.isEmpty(item)) {
            Glide.with(mContext)
                    .load(R.mipmap.ic_img_add)
                    .into(iconView);
            helper.setVisible(R.id.iv_remove,false);
        }else{
            Glide.with(mContext)
                    .load(new File(item))
                    .into(iconView);
            helper.setVisible(R.id.iv_remove,true);
        }

        // Clicks on the remove view go to the adapter's item-child click listener. This is
        // registered on every bind, even when the view is hidden.
        helper.addOnClickListener(R.id.iv_remove);
    }
}
