/*
 * Shows the agent's revenue screen: balance, the range total and the historical total as
 * two-decimal figures, plus a list of revenue rows for today, this month or a picked date range.
 * Each range selection builds a fresh RevenueAdapter, installs it on the list and calls
 * getRevenueData. The reply fills the header and the adapter only if that adapter is still the
 * current one. A custom range starts in the rb_custom click, which empties the list and opens the
 * picker, and continues in onDateSet. Tapping a row opens the detail screen with the adapter's
 * date type and range. A WITHDRAW_SUCCESS event on EventBus returns the screen to today's figures.
 */
package com.lansadex.agent.fragment;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.RevenueDetailActivity;
import com.lansadex.agent.activity.WithdrawActivity;
import com.lansadex.agent.adapter.RevenueAdapter;
import com.lansadex.agent.base.BaseFragment;
import com.lansadex.agent.bean.RevenueBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.util.QmuiUtil;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 收入
 */

public class Main1Fragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Used only as the log tag when a revenue request fails.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * These date types are sent to the service as the query range and stored on the adapter, from
     * which row clicks forward them; only DATE_CUSTOM also carries start and end strings.
     */
    public static final int DATE_TODAY = 1; // 今日收益
    public static final int DATE_MONTH = 2; // 本月收益
    public static final int DATE_CUSTOM = 3; // 自定义
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_today_revenue)
    TextView mTvTodayRevenue;
    @BindView(R.id.tv_history_revenue)
    TextView mTvHistoryRevenue;
    @BindView(R.id.rg_select)
    RadioGroup mRgSelect;
    @BindView(R.id.rv_income)
    RecyclerView mRvIncome;
    @BindView(R.id.qll_income)
    QMUILinearLayout mQllIncome;
    /**
     * 自定义日期的选择器
     */
    private DatePickerDialog mDatePickDialog;
    /**
     * 帮助格式化数字，保留两位小数、自动补零
     */
    private DecimalFormat mDecimalFormat;
    /**
     * 适配器，会根据界面的查询的时间范围自动配置
     */
    private RevenueAdapter mAdapter;
    /**
     * 管理fragment
     */
    private FragmentManager mFragmentManager;


    /**
     * Reads the tapped row from whichever adapter is current; it is attached only after that
     * adapter has received data, so every position it sees indexes a loaded row.
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClick = new BaseQuickAdapter
            .OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            RevenueBean.DataBean.ProListBean item = mAdapter.getData().get(position);
            // 跳转收益详情
            String pageName = item.getType_str() + "明细";
            int revenueType = item.getType();
            int dateType = mAdapter.getDateType();
            Intent intent = new Intent(mActivity, RevenueDetailActivity.class);
            intent.putExtra("page_name", pageName);
            intent.putExtra("revenue_type", revenueType);
            // The date type comes from the adapter, not the radio group, so it always matches the
            // range the shown rows were fetched for.
            intent.putExtra("date_type", dateType);
            // 自定义时间
            if (dateType == DATE_CUSTOM) {
                // 开始时间与结束时间
                intent.putExtra("start_time", mAdapter.getStartTime());
                // Both strings were stored on the adapter in onResponse, from the values built in
                // onDateSet, so the detail screen gets the same range that produced the row.
                intent.putExtra("end_time", mAdapter.getEndTime());
            }
            startActivity(intent);
        }
    };

    /**
     * Order matters: initData creates mDialog, and initView sets mFragmentManager before anything
     * uses them. initRadioGroup runs last because its default check creates the first adapter and
     * starts a request that shows the dialog.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
        initAdapter();
        initDatePicker();
        initRadioGroup();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_revenue;
    }

    private void initData() {
        // EventBus throws if an already registered subscriber registers again, so the check keeps
        // a repeated view creation from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 初始化tip
        mDialog = QmuiUtil.getTipDialogInstance(mActivity, "");
    }

    private void initView() {
        // The framework (android.app) manager that the date range dialog is shown with.
        mFragmentManager = mActivity.getFragmentManager();
        // 设置圆角
        mQllIncome.setRadiusAndShadow(QMUIDisplayHelper.dp2px(mActivity, 4), QMUIDisplayHelper
                .dp2px(mActivity, 2), 0.3f);

    }

    private void initAdapter() {
        mRvIncome.setNestedScrollingEnabled(false);
        // No adapter is set here; each range selection installs its own.
        mRvIncome.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    /**
     * 初始化日期选择器
     */
    private void initDatePicker() {
        // 开始日期与结束日期
        Calendar end = Calendar.getInstance();
        // Start is seven days before today and end is today; they only preset the range shown when
        // the picker opens.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -7);
        // 初始化日期选择器
        mDatePickDialog = DatePickerDialog.newInstance(
                this,
                start.get(Calendar.YEAR),
                start.get(Calendar.MONTH),
                start.get(Calendar.DAY_OF_MONTH),
                end.get(Calendar.YEAR),
                end.get(Calendar.MONTH),
                end.get(Calendar.DAY_OF_MONTH)
        );
        mDatePickDialog.setStartTitle("开始日期");
        mDatePickDialog.setEndTitle("结束日期");
        // Today is the latest selectable day, as captured when the picker is built.
        mDatePickDialog.setMaxDate(end); // 不可设置结束日期到未来
    }


    /**
     * 初始化分组栏状态
     */
    private void initRadioGroup() {
        // 监听分组栏的选择状态
        mRgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Today and month each build a new adapter with the multi-row layout, install it and
            // fetch. The new adapter goes in before the request, which lets getRevenueData discard
            // replies for an earlier range. rb_custom falls to the default branch and does nothing
            // here; the click handler and onDateSet do its work.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // 今日收益
                    case R.id.rb_today:
                        mAdapter = new RevenueAdapter(R.layout.item_rv_revenue_multi);
                        mAdapter.setDateType(DATE_TODAY);
                        mRvIncome.setAdapter(mAdapter);
                        // 获取数据
                        getRevenueData(DATE_TODAY, null, null);
                        break;
                    // 本月收益
                    case R.id.rb_month:
                        mAdapter = new RevenueAdapter(R.layout.item_rv_revenue_multi);
                        mAdapter.setDateType(DATE_MONTH);
                        mRvIncome.setAdapter(mAdapter);
                        // 获取数据
                        getRevenueData(DATE_MONTH, null, null);
                        break;
                    // 自定义
                    default:
                        break;
                }
            }
        });
        // 默认选中今日收益
        mRgSelect.check(R.id.rb_today);
    }


    /**
     * Clicks reach here through the bound listeners. For rb_custom, mAdapter already exists
     * because the default today check created one. The rows are emptied at once, and no request is
     * made until a range is confirmed in onDateSet.
     */
    @OnClick({R.id.tv_withdraw, R.id.rb_custom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 跳转提现
            case R.id.tv_withdraw:
                startActivity(new Intent(mActivity, WithdrawActivity.class));
                break;
            // 自定义时间段
            case R.id.rb_custom:
                // 清空数据
                mAdapter.replaceData(new ArrayList<>());
                // 显示时间选择器
                mDatePickDialog.show(mFragmentManager, "DatePickerDialog");
                break;
            default:
                break;
        }
    }


    /**
     * 获取收入和明细数据
     *
     * @param dateType  时间类型
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    private void getRevenueData(final int dateType, final String startTime, final String
            endTime) {
        // startTime and endTime are null for today and month. The call is registered through
        // addCallToCancelList before it is enqueued.
        mDialog.show();
        Call<RevenueBean> myRevenue = mRetrofitService.getMyRevenue(mToken, dateType, startTime,
                endTime);
        addCallToCancelList(myRevenue);
        // Each selection installs a new adapter. If the user picks today and then quickly picks
        // month, the reply for today finds adapter != mAdapter and is ignored.
        final RevenueAdapter adapter = mAdapter;
        myRevenue.enqueue(new Callback<RevenueBean>() {
            @Override
            public void onResponse(@NonNull Call<RevenueBean> call,
                                   @NonNull Response<RevenueBean> response) {
                // The dialog closes before any check, so it also closes for stale, rejected and
                // empty replies.
                mDialog.dismiss();
                // a reply for a range no longer shown is dropped
                if (adapter != mAdapter) {
                    return;
                }
                // A non-200 status, an empty body or an application code other than 1 leaves the
                // screen as it was. Only code -2 does more, by posting TOKEN_FAILURE.
                if (response.code() != 200) {
                    return;
                }
                RevenueBean body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getCode() != 1) {
                    if (body.getCode() == -2) { // token失效
                        EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    }
                    return;
                }
                RevenueBean.DataBean data = body.getData();
                // Built once and reused. "##0.00" keeps at least one integer digit and exactly two
                // decimals without grouping: 5 gives "5.00", 1234.5 gives "1234.50", and 3.456
                // gives "3.46".
                if (mDecimalFormat == null) {
                    mDecimalFormat = new DecimalFormat("##0.00");
                }
                // All three header figures are rewritten on every accepted reply, so they follow
                // whatever range the server answered for. The middle one shows total_pro.
                mTvBalance.setText(mDecimalFormat.format(data.getBalance()));
                mTvTodayRevenue.setText(mDecimalFormat.format(data.getTotal_pro()));
                mTvHistoryRevenue.setText(mDecimalFormat.format(data.getHistory_pro()));
                // 先设置数据，再设置监听
                mAdapter.setStartTime(startTime);
                mAdapter.setEndTime(endTime);
                mAdapter.replaceData(data.getPro_list());
                // 监听用户的点击动作
                mAdapter.setOnItemClickListener(mOnItemClick);
            }

            // Only logs the error. The list and the figures keep their previous contents, which
            // for a custom range is the list emptied by the click.
            @Override
            public void onFailure(@NonNull Call<RevenueBean> call, @NonNull Throwable t) {
                mDialog.dismiss();
                Log.e(TAG, "getMyRevenue: ", t);
            }
        });
    }


    /**
     * 日期选择器监听
     */
    @Override
    public void onDateSet(DatePickerDialog view, int yearStart, int monthStart, int dayStart,
                          int yearEnd, int monthEnd, int dayEnd) {
        // 处理开始日期
        String start = yearStart + "-" + getDisplay(monthStart + 1) + "-" + getDisplay(dayStart);
        // 处理结束日期
        String end = yearEnd + "-" + getDisplay(monthEnd + 1) + "-" + getDisplay(dayEnd);
        // 数据请求并展示
        mAdapter = new RevenueAdapter(R.layout.item_rv_revenue_single);
        // The picker's months are zero-based, so one is added before padding: month 0 and day 5
        // become "-01-05" after the year. Custom ranges use the single-row layout and a fresh
        // adapter, so replies still pending for today or month are dropped.
        mAdapter.setDateType(Main1Fragment.DATE_CUSTOM);
        mRvIncome.setAdapter(mAdapter);
        // 获取自定义的数据
        getRevenueData(Main1Fragment.DATE_CUSTOM, start, end);
    }

    /**
     * 帮助格式化数字，如 01，02。。。，如果是两位数字不做任何处理
     */
    private String getDisplay(int i) {
        // Values below 10 get a leading zero, so 3 gives "03" and 12 stays "12". Here it only
        // receives months 1–12 and days 1–31.
        return (i < 10 ? "0" + i : "" + i);
    }

    // EventBus

    /**
     * 通知更新用户的余额与收入等信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // After a withdrawal the view is reset to today's figures, with the today tab checked.
        if (event.getFlag() == EventConstants.WITHDRAW_SUCCESS) {
            // Events with other flags are ignored. RadioGroup.check does nothing and fires no
            // listener when that id is already checked, so for that case the lines below repeat
            // the listener's today steps by hand.
            if (mRgSelect.getCheckedRadioButtonId() != R.id.rb_today) {
                // checking it runs the today branch of the listener
                mRgSelect.check(R.id.rb_today);
                return;
            }
            // 刷新数据
            mAdapter = new RevenueAdapter(R.layout.item_rv_revenue_multi);
            mAdapter.setDateType(DATE_TODAY);
            mRvIncome.setAdapter(mAdapter);
            // 获取数据
            getRevenueData(DATE_TODAY, null, null);
        }
    }

    @Override
    public void onDestroy() {
        // The unregister here pairs with the register in initData. mDialog exists once the view
        // has been created, because initData builds it.
        super.onDestroy();
        // 注销eventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // 关闭dialog
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
