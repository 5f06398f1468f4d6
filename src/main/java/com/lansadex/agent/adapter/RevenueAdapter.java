/*
 * Shows revenue lines by type with the amount to two decimals. When dateType is 1 or 2, each row
 * also gets a comparison line with the earlier amount, the change rate and an up or down arrow.
 * dateType must be set before rows bind. startTime and endTime are only stored for callers and
 * play no part in binding.
 */
package com.lansadex.agent.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansadex.agent.R;
import com.lansadex.agent.bean.RevenueBean;
import com.lansadex.agent.fragment.Main1Fragment;

import java.text.DecimalFormat;

public class RevenueAdapter extends BaseQuickAdapter<RevenueBean.DataBean.ProListBean,BaseViewHolder> {

    /**
     * Created lazily on the first bind and reused for every row after it.
     */
    private DecimalFormat mDecimalFormat;
    private int dateType; //1:对比昨日 2:对比上月
    private String startTime;
    private String endTime;

    public RevenueAdapter(int layoutResId) {
        super(layoutResId);
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    protected void convert(BaseViewHolder helper, RevenueBean.DataBean.ProListBean item) {
        if(mDecimalFormat == null){
            // "##0.00" always keeps at least one integer digit and exactly two decimals, so 5
            // becomes "5.00" and 1234.5 becomes "1234.50".
            mDecimalFormat = new DecimalFormat("##0.00");
        }
        helper.setText(R.id.tv_revenue_cn,item.getType_str())
                .setText(R.id.tv_revenue,mDecimalFormat.format(item.getMoney()));
        // With any other dateType, including the default 0, the comparison views are left as the
        // layout set them.
        if(dateType == Main1Fragment.DATE_TODAY || dateType == Main1Fragment.DATE_MONTH){
            String str = "";
            switch (dateType){
                case Main1Fragment.DATE_TODAY:
                    str = "对比昨日";
                    break;
                case Main1Fragment.DATE_MONTH:
                    str = "对比上月";
                    break;
            }
            // For example, money_pass 80 and diff_rate 12.5 give "80.00(12.50%)".
            helper.setText(R.id.tv_contrast,str)
                    .setText(R.id.tv_contrast_value,mDecimalFormat.format(item.getMoney_pass())
                            + "(" + mDecimalFormat.format(item.getDiff_rate()) + "%)");
            // A rate of exactly zero shows the down arrow, the same as a fall.
            if(item.getDiff_rate() > 0){
                helper.setImageResource(R.id.iv_arrow,R.mipmap.ic_up);
            }else{
                helper.setImageResource(R.id.iv_arrow,R.mipmap.ic_down);
            }
        }
    }
}
