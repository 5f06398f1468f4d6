/*
 * Shows a paged list of revenue entries for one revenue type, with a date-range picker behind the
 * title bar's calendar icon. Intent extras set the title, type and date type; for date type 3 they
 * also give a start and an end date. onCreate builds the adapter and picker, then loads the first
 * page. Each response appends items and either advances mPageNumber or ends loading. Picking a
 * range clears the list, resets paging and reloads with date type 3. mPageNumber, mDateType and
 * the two dates are shared state that every request reads.
 */
package com.lansadex.agent.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansadex.agent.R;
import com.lansadex.agent.adapter.RevenueDetailAdapter;
import com.lansadex.agent.base.BaseTitleActivity;
import com.lansadex.agent.bean.RevenueDetailBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.fragment.Main1Fragment;
import com.lansadex.agent.tool.LinearDividerDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RevenueDetailActivity extends BaseTitleActivity implements DatePickerDialog.OnDateSetListener {

    private String mPageName;
    /**
     * -1 when the extra is missing; it is sent unchanged with every request.
     */
    private int mRevenueType;
    /**
     * Defaults to 1. Only when it is 3 are mStartTime and mEndTime read from the intent; otherwise
     * they stay null until a range is picked.
     */
    private int mDateType;
    private String mStartTime;
    private String mEndTime;

    /**
     * Next page to request, counted from 1. It is incremented only after a response for a page
     * that is not the last.
     */
    private int mPageNumber = 1;
    /** The request last sent; an answer to an earlier one, for a range since replaced, is dropped. */
    private Call<RevenueDetailBean> mDetailCall;
    private FragmentManager mFragmentManager;
    private DatePickerDialog mDatePickDialog;

    private RecyclerView mRvDetail;
    private RevenueDetailAdapter mAdapter;

    @Override
    public int initLayout() {
        return R.layout.activity_revenue_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAdapter uses mRvDetail, which initView sets. getRevenueDetail's callbacks use
        // mAdapter, so the adapter must exist before the first request.
        initAdapter();
        initDatePicker();
        getRevenueDetail();
    }

    @Override
    protected void initData() {
        super.initData();
        mPageName = getIntent().getStringExtra("page_name");
        mRevenueType = getIntent().getIntExtra("revenue_type", -1);
        mDateType = getIntent().getIntExtra("date_type", Main1Fragment.DATE_TODAY);
        mFragmentManager = getFragmentManager();
        if (mDateType == Main1Fragment.DATE_CUSTOM) {
            mStartTime = getIntent().getStringExtra("start_time");
            mEndTime = getIntent().getStringExtra("end_time");
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(mPageName);
        setRightIcon(ContextCompat.getDrawable(this, R.mipmap.ic_calendar));
        mRvDetail = findViewById(R.id.rv_detail);
    }

    private void initAdapter() {
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        mRvDetail.addItemDecoration(new LinearDividerDecoration(this, true));
        mAdapter = new RevenueDetailAdapter(R.layout.item_rv_revenue_detail);
        // Shown by the adapter whenever it holds no items.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_rv_empty, null);
        mAdapter.setEmptyView(emptyView);
        // Keeps load-more from triggering when the first page doesn't fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage(mRvDetail);
        // Load-more reuses getRevenueDetail, which requests mPageNumber as already advanced by the
        // previous response.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getRevenueDetail();
            }
        }, mRvDetail);
        mRvDetail.setAdapter(mAdapter);
    }

    private void initDatePicker() {
        //开始日期默认是一个星期前，结束日期默认是今天
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // Subtracting 7 days rolls into the previous month, and year if needed, whenever the day
        // of month is 7 or less.
        startCalendar.add(Calendar.DAY_OF_MONTH, -7);
        // Calendar months are 0-based and passed on as they are; onDateSet adds 1 when it formats
        // them.
        mDatePickDialog = DatePickerDialog.newInstance(this,
                startCalendar.get(Calendar.YEAR),
                startCalendar.get(Calendar.MONTH),
                startCalendar.get(Calendar.DAY_OF_MONTH),
                endCalendar.get(Calendar.YEAR),
                endCalendar.get(Calendar.MONTH),
                endCalendar.get(Calendar.DAY_OF_MONTH));
        mDatePickDialog.setStartTitle("开始日期");
        mDatePickDialog.setEndTitle("结束日期");
        //最大日期是今天
        mDatePickDialog.setMaxDate(endCalendar);
        // The title bar's right view, set to the calendar icon in initView, opens the picker.
        setRight(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDatePickDialog.show(mFragmentManager, "DatePickerDialog");
            }
        });
    }

    private void getRevenueDetail() {
        //请求收益明细
        Call<RevenueDetailBean> getRevenueDetailCall =
                mRetrofitService.getMyRevenueDetail(mToken, mRevenueType, mDateType, mStartTime, mEndTime, mPageNumber);
        addCallToCancelList(getRevenueDetailCall);
        mDetailCall = getRevenueDetailCall;
        getRevenueDetailCall.enqueue(new Callback<RevenueDetailBean>() {
            @Override
            public void onResponse(@NonNull Call<RevenueDetailBean> call,
                                   @NonNull Response<RevenueDetailBean> response) {
                if (call != mDetailCall) return;
                // A non-200 status, a null body, a code other than 1 or -2, or a network failure
                // all mark load-more as failed, so the adapter can retry the same page.
                if (response.code() != 200) {
                    mAdapter.loadMoreFail();
                    return;
                }
                RevenueDetailBean revenueDetailBean = response.body();
                if (revenueDetailBean == null) {
                    mAdapter.loadMoreFail();
                    return;
                }
                if (revenueDetailBean.getCode() == 1) {
                    RevenueDetailBean.DataBean dataBean = revenueDetailBean.getData();
                    mAdapter.addData(dataBean.getDatas());
                    Log.d("test", "onResponse: " + new Gson().toJson(dataBean.getDatas()));
                    Log.d("test", "page: " + mPageNumber);
                    // Compares the page just loaded with total_page. With 3 pages, the responses
                    // for pages 1 and 2 advance mPageNumber to 2 and then 3, and the page 3
                    // response ends loading.
                    if (mPageNumber >= dataBean.getTotal_page()) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                        mPageNumber++;
                    }
                } else if (revenueDetailBean.getCode() == -2) {
                    EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                } else {
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(@NonNull Call<RevenueDetailBean> call,
                                  @NonNull Throwable t) {
                if (call != mDetailCall) return;
                mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        // The month is 0-based, so it is shifted by 1, and nothing is zero-padded: year Y, month
        // 0, day 5 becomes "Y-1-5".
        mStartTime = startYear + "-" + (startMonth + 1) + "-" + startDay;
        mEndTime = endYear + "-" + (endMonth + 1) + "-" + endDay;
        mDateType = Main1Fragment.DATE_CUSTOM;
        // The list is cleared and paging reset before the request, so the new range starts at page
        // 1 with no old rows.
        mAdapter.replaceData(new ArrayList<>());
        mPageNumber = 1;
        Log.d("test", "mRevenueType: " + mRevenueType);
        Log.d("test", "mStartTime: " + mStartTime);
        Log.d("test", "mEndTime: " + mEndTime);
        Log.d("test", "mDateType: " + mDateType);
        getRevenueDetail();
    }
}
