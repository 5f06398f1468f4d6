/*
 * Lists merchants for one list type, passed in as the term argument, in a RecyclerView.
 * newInstance stores the term, and onViewCreated reads it, builds the adapter that suits it and
 * requests the list; the response callback then fills whichever adapter was built. Type 2 uses an
 * adapter with a header of expense totals and opens ExpenseActivity on tap, type 1 opens
 * AddMerchantActivity for editing, and other types only display. A MERCHANT_REFRESH event on
 * EventBus reloads the list with the same term.
 */
package com.lansadex.agent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.AddMerchantActivity;
import com.lansadex.agent.activity.ExpenseActivity;
import com.lansadex.agent.adapter.MerchantAdapter;
import com.lansadex.agent.adapter.MerchantOtherAdapter;
import com.lansadex.agent.base.BaseFragment;
import com.lansadex.agent.bean.MerchantBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.util.SingleToast;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantFragment extends BaseFragment {
    private static final String TAG = "MerchantFragment";

    /**
     * initRecycleView creates only one of these two adapters, chosen by mTerm, and the other stays
     * null, so any code that uses them must branch on the term the same way.
     */
    MerchantAdapter mMerchantAdapter;
    MerchantOtherAdapter mMerchantOtherAdapter;

    //商户列表类型，2 时显示带消费统计头部的列表
    int mTerm;

    /**
     * Assigned by MerchantFragment_ViewBinding. The expense and count TextViews below are instead
     * looked up in the header view, and only when the term is 2, so they stay null for other
     * terms.
     */
    @BindView(R.id.rv_merchant)
    RecyclerView mRvMerchant;
    TextView mTvTodayExpense;
    TextView mTvMonthExpense;
    TextView mTvTotalExpense;
    TextView mTvNum;

    /**
     * Puts the list type into the arguments bundle under "term". onViewCreated reads it back from
     * getArguments, so the fragment expects arguments created here.
     */
    public static MerchantFragment newInstance(int flag) {
        Bundle args = new Bundle();
        args.putInt("term", flag);
        MerchantFragment fragment = new MerchantFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_merchant;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens per view creation but unregistration only in onDestroy, so a
        // rebuilt view finds the fragment still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The term must be read before initRecycleView and listMerchant, since both branch on it.
        mTerm = getArguments().getInt("term");
        initRecycleView();
        listMerchant();
    }

    private void initRecycleView() {
        mRvMerchant.setLayoutManager(new LinearLayoutManager(mActivity));
        if (mTerm == 2) {
            mMerchantAdapter = new MerchantAdapter(R.layout.item_rv_merchant);
            // Inflated without a parent; the adapter places the empty view and the header itself.
            View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_rv_empty, null);
            TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
            tvEmpty.setText("暂无商户");
            mMerchantAdapter.setEmptyView(emptyView);

            View headView = LayoutInflater.from(mActivity).inflate(R.layout.layout_head_merchant, null);
            mTvTodayExpense = headView.findViewById(R.id.tv_today_expense);
            mTvMonthExpense = headView.findViewById(R.id.tv_month_expense);
            mTvTotalExpense = headView.findViewById(R.id.tv_total_expense);

            QMUIRelativeLayout qrlTodayExpense = headView.findViewById(R.id.qrl_today_expense);
            QMUIRelativeLayout qrlMonthExpense = headView.findViewById(R.id.qrl_month_expense);
            QMUIRelativeLayout qrlTotalExpense = headView.findViewById(R.id.qrl_total_expense);

            // Gives each of the three expense cards a 4dp corner radius and a 2dp shadow at half
            // opacity.
            qrlTodayExpense.setRadiusAndShadow(dp2px(4), dp2px(2), 0.5f);
            qrlMonthExpense.setRadiusAndShadow(dp2px(4), dp2px(2), 0.5f);
            qrlTotalExpense.setRadiusAndShadow(dp2px(4), dp2px(2), 0.5f);

            mTvNum = headView.findViewById(R.id.tv_num);
            mMerchantAdapter.addHeaderView(headView);

            mMerchantAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // getItem can return null, and the check then skips opening ExpenseActivity
                    // without a shop id.
                    MerchantBean.DataBean.DatasBean bean = mMerchantAdapter.getItem(position);
                    if (bean != null) {
                        Intent intent = new Intent(mActivity, ExpenseActivity.class);
                        intent.putExtra("shop_id", bean.getId());
                        startActivity(intent);
                    }
                }
            });

            mRvMerchant.setAdapter(mMerchantAdapter);
        } else {
            mMerchantOtherAdapter = new MerchantOtherAdapter(R.layout.item_rv_merchant_other);
            View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_rv_empty, null);
            TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
            tvEmpty.setText("暂无商户");
            mMerchantOtherAdapter.setEmptyView(emptyView);

            mRvMerchant.setAdapter(mMerchantOtherAdapter);

            // Only type 1 items are clickable. They open AddMerchantActivity in edit mode with
            // shop_mer_id and is_new_add set to false, while the other non-2 types show the list
            // with no click action.
            if (mTerm == 1) {
                mMerchantOtherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        MerchantBean.DataBean.DatasBean bean = mMerchantOtherAdapter.getItem(position);
                        if (bean != null) {
                            Intent intent = new Intent(mActivity, AddMerchantActivity.class);
                            intent.putExtra("shop_mer_id", bean.getShop_mer_id());
                            intent.putExtra("is_new_add", false);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Requests the merchants for mTerm with the stored token. A missing body, which Retrofit gives
     * for an unsuccessful HTTP status, shows the network error toast and logs the status code.
     * Code -2 posts TOKEN_FAILURE and shows the server message, code 1 replaces the current
     * adapter's data, and any other code is only logged.
     */
    private void listMerchant() {
        Call<MerchantBean> call = mRetrofitService.listMerchant(
                mToken,
                mTerm
        );
        addCallToCancelList(call);
        call.enqueue(new Callback<MerchantBean>() {
            @Override
            public void onResponse(Call<MerchantBean> call, Response<MerchantBean> response) {
                if (response.body() == null) {
                    SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
                    Log.e(TAG, "listMerchant=" + response.code());
                    return;
                }

                MerchantBean merchantBean = response.body();

                if (merchantBean.getCode() == -2) {
                    EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    SingleToast.showToast(mActivity.getApplicationContext(), merchantBean.getMsg());
                } else {
                    Log.d(TAG, "listMerchant: mTerm=" + mTerm + "   " + merchantBean.toString());

                    if (merchantBean.getCode() == 1) {
                        // Terms 0, 1, 3 and 4 all fill the plain adapter. Term 2 also writes the
                        // day, month and total expense figures from the first element of num into
                        // the header. Any other term leaves the list as it was.
                        switch (mTerm) {
                            case 0:
                                mMerchantOtherAdapter.replaceData(merchantBean.getData().getDatas());
                                break;
                            case 1:
                                mMerchantOtherAdapter.replaceData(merchantBean.getData().getDatas());
                                break;
                            case 2:
                                mMerchantAdapter.replaceData(merchantBean.getData().getDatas());
                                // Concatenating with an empty string hands setText a text value,
                                // so a numeric count is shown as digits rather than taken as a
                                // resource id.
                                mTvTodayExpense.setText("" + merchantBean.getData().getNum().get(0).getCount_day_total());
                                mTvMonthExpense.setText("" + merchantBean.getData().getNum().get(0).getCount_month_total());
                                mTvTotalExpense.setText("" + merchantBean.getData().getNum().get(0).getCount_sum_total());
                                break;
                            case 3:
                                mMerchantOtherAdapter.replaceData(merchantBean.getData().getDatas());
                                break;
                            case 4:
                                mMerchantOtherAdapter.replaceData(merchantBean.getData().getDatas());
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MerchantBean> call, Throwable t) {
                SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getFlag()) {
            case MERCHANT_REFRESH:
                Log.d(TAG, "onMessageEvent: 刷新商户");
                listMerchant();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
