/*
 * Renders each string as the label of one keypad key, with keys in the order of the list given at
 * construction.
 */
package com.lansadex.agent.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansadex.agent.R;

import java.util.List;

public class KeyboardAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public KeyboardAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_key, item);

    }
}
