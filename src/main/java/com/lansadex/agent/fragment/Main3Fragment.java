/*
 * Shows the user's team: total headcount, per-level agent counts and report totals on three cards,
 * a preview card of one agent picked by tab, and a bottom dialog listing agents of a chosen level.
 * initView styles the cards and builds mAdapter, onViewCreated builds the dialog around that
 * adapter and then requests team data. The reply fills the counters and stores the level-one and
 * level-two lists, which the card tabs and dialog tabs read later. mAdapter is shared by the
 * dialog list, the dialog tabs and the network callback, so whichever runs last decides what the
 * list shows.
 */
package com.lansadex.agent.fragment;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansadex.agent.R;
import com.lansadex.agent.adapter.AgentsAdapter;
import com.lansadex.agent.base.BaseTitleFragment;
import com.lansadex.agent.bean.MyTeamBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.util.SingleToast;
import com.lansadex.agent.weight.AutoTextView;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Main3Fragment extends BaseTitleFragment {
    @BindView(R.id.tv_level_one_people)
    TextView mTvLevelOnePeople;
    @BindView(R.id.tv_level_two_people)
    TextView mTvLevelTwoPeople;
    @BindView(R.id.tv_level_more_people)
    TextView mTvLevelMorePeople;
    @BindView(R.id.tv_level_one_pos)
    TextView mTvLevelOnePos;
    @BindView(R.id.tv_level_two_pos)
    TextView mTvLevelTwoPos;
    @BindView(R.id.tv_level_more_pos)
    TextView mTvLevelMorePos;
    @BindView(R.id.qrl_one_agent)
    QMUIRelativeLayout mQrlOneAgent;
    @BindView(R.id.qrl_two_agent)
    QMUIRelativeLayout mQrlTwoAgent;
    @BindView(R.id.qrl_three_agent)
    QMUIRelativeLayout mQrlThreeAgent;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_today_pos_num)
    TextView mTvTodayPosNum;
    @BindView(R.id.tv_total_pos_num)
    TextView mTvTotalPosNum;
    @BindView(R.id.atv_one_agent)
    AutoTextView mAtvOneAgent;
    @BindView(R.id.atv_two_agent)
    AutoTextView mAtvTwoAgent;
    @BindView(R.id.atv_three_agent)
    AutoTextView mAtvThreeAgent;
    @BindView(R.id.tv_people)
    TextView mTvPeople;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    /***
     * 一级代理
     */
    private List<MyTeamBean.DataBean.ListBean> mLevelOneList;
    /**
     * 二级代理
     */
    private List<MyTeamBean.DataBean.ListBean> mLevelTwoList;
    /**
     * Built once in onViewCreated and only hidden by dismiss, so onViewClicked reopens the same
     * dialog with its current list and tab.
     */
    private QMUIDialog mAgentDialog;
    /**
     * Created in initView and reused by the dialog's RecyclerView, so initView must have run
     * before initAgentDialog attaches it.
     */
    private AgentsAdapter mAdapter;


    @Override
    public void initView() {
        super.initView();
        setTitle("我的团队");
        // Each card gets a 4 dp corner radius and a 2 dp shadow drawn at half opacity.
        mQrlOneAgent.setRadiusAndShadow(dp2px(4), dp2px(2), 0.5f);
        mQrlTwoAgent.setRadiusAndShadow(dp2px(4), dp2px(2), 0.5f);
        mQrlThreeAgent.setRadiusAndShadow(dp2px(4), dp2px(2), 0.5f);
        mAtvOneAgent.setMaxTextSize(12);
        mAtvTwoAgent.setMaxTextSize(12);
        mAtvThreeAgent.setMaxTextSize(12);
        mAtvOneAgent.setText("  一级代理商(人)");
        mAtvTwoAgent.setText("  二级代理商(人)");
        mAtvThreeAgent.setText("  其他代理商(人)");
        mAdapter = new AgentsAdapter(R.layout.item_rv_agent);
        // Inflated with a null parent, so layout_ attributes on the root of layout_rv_empty are
        // not applied.
        View empty = LayoutInflater.from(mActivity).inflate(R.layout.layout_rv_empty, null);
        TextView tvEmptyDesc = empty.findViewById(R.id.tv_empty);
        tvEmptyDesc.setText("暂无代理商");
        View foot = LayoutInflater.from(mActivity).inflate(R.layout.layout_foot_revenue, null);
        // The empty view shows while the adapter holds no agents, which covers the time before the
        // team reply arrives.
        mAdapter.setEmptyView(empty);
        mAdapter.setFooterView(foot);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MyTeamBean.DataBean.ListBean listBean;
                // The card is reset before the switch, so a null or empty list, or any tab past
                // position 1, leaves the placeholder name and blank fields.
                mTvName.setText("暂无代理商");
                mTvPhone.setText("");
                mTvTodayPosNum.setText("");
                mTvTotalPosNum.setText("");
                switch (tab.getPosition()) {
                    case 0:
                        // Tab 0 shows the first level-one agent and tab 1 the first level-two
                        // agent; the card shows no agent when the list is null or empty.
                        if (mLevelOneList != null && !mLevelOneList.isEmpty()) {
                            listBean = mLevelOneList.get(0);
                            mTvName.setText(listBean.getAgent_name());
                            mTvPhone.setText(String.format("TEL：%s", listBean.getAgent_phone()));
                            mTvTodayPosNum.setText("今日报单：" + listBean.getToday_pos());
                            mTvTotalPosNum.setText("历史报单：" + listBean.getTotal_pos());
                        }
                        break;
                    case 1:
                        if (mLevelTwoList != null && !mLevelTwoList.isEmpty()) {
                            listBean = mLevelTwoList.get(0);
                            mTvName.setText(listBean.getAgent_name());
                            mTvPhone.setText(String.format("TEL：%s", listBean.getAgent_phone()));
                            mTvTodayPosNum.setText("今日报单：" + listBean.getToday_pos());
                            mTvTotalPosNum.setText("历史报单：" + listBean.getTotal_pos());
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Applies 20 dip margins to this tab row the same way as the dialog's tab row below.
        setIndicator(mTabLayout, 20, 20);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog is built before the request so mAdapter is already attached to its list when
        // the reply replaces the adapter data.
        initAgentDialog();
        getMyTeamInfo();
    }

    private void initAgentDialog() {

        //创建点击弹出框
        QMUIDialog.CustomDialogBuilder cardBuilder = new QMUIDialog.CustomDialogBuilder(mActivity);
        // After create, the dialog's content is replaced by a fresh inflation of the same layout
        // sized to the screen, and the findViewById calls below resolve against that replacement.
        cardBuilder.setLayout(R.layout.layout_dialog_agent);
        mAgentDialog = cardBuilder.create();
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        // getSize fills outSize in pixels, for example 1080 by 1920, and these values become the
        // content view's width and height.
        display.getSize(outSize);
        int width = outSize.x;
        int height = outSize.y;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,
                height);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_agent, null);
        mAgentDialog.setContentView(view, layoutParams);
        Window window = mAgentDialog.getWindow();
        // getWindow can return null, so the slide-in animation is set only when a window exists.
        if (window != null) {
            window.setWindowAnimations(R.style.BottomDialogAnimation);
        }
        RecyclerView rvAgents = mAgentDialog.findViewById(R.id.rv_agents);
        rvAgents.setLayoutManager(new LinearLayoutManager(mActivity));
        rvAgents.setAdapter(mAdapter);
        TabLayout tabLayout = mAgentDialog.findViewById(R.id.tab_layout_dialog);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Swaps the shared adapter's data to the chosen level; no event fires for the tab
                // selected at start, so the list first shows whatever getMyTeamInfo loaded.
                switch (tab.getPosition()) {
                    case 0:
                        mAdapter.replaceData(mLevelOneList);
                        break;
                    case 1:
                        mAdapter.replaceData(mLevelTwoList);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        ImageView ivFold = mAgentDialog.findViewById(R.id.iv_fold);
        ivFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the dialog; mAgentDialog keeps it for the next click on rl_people.
                mAgentDialog.dismiss();
            }
        });
        setIndicator(tabLayout, 20, 20);
    }

    /**
     * TabLayout添加左右边距
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Same reflection-based spacing as Main2Fragment.setIndicator: it reads the private
        // mTabStrip layout and gives each tab equal width with the given margins.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (tabStrip == null) {
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dip is converted with the system display metrics and truncated, so 20 dip at density 2.0
        // gives 40 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                rightDip, Resources.getSystem().getDisplayMetrics());


        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private void getMyTeamInfo() {
        // The call is registered through addCallToCancelList before it is queued, and the reply is
        // handled in the callback below.
        Call<MyTeamBean> myTeam = mRetrofitService.getMyTeam(mToken);
        addCallToCancelList(myTeam);
        myTeam.enqueue(new Callback<MyTeamBean>() {
            @Override
            public void onResponse(@NonNull Call<MyTeamBean> call,
                                   @NonNull Response<MyTeamBean> response) {
                // Only HTTP 200 is parsed; any other status, including other 2xx codes, is just
                // logged.
                if (response.code() == 200) {
                    MyTeamBean body = response.body();
                    if (body != null) {
                        if (body.getCode() == 1) {
                            MyTeamBean.DataBean data = body.getData();
                            // getData, getOne_agent, getTwo_agent and getMore_agent are
                            // dereferenced directly once the code is 1.
                            mTvPeople.setText(String.valueOf(data.getTotal_person()));
                            String daySum = "今日总报单数：" + data.getToday_num();
                            String historySum = "历史总报单数：" + data.getHistory_num();
                            mTvLevelOnePeople.setText(String.valueOf(data.getOne_agent().getAgent_num()));
                            mTvLevelTwoPeople.setText(String.valueOf(data.getTwo_agent().getAgent_num()));
                            mTvLevelMorePeople.setText(String.valueOf(data.getMore_agent().getAgent_num()));
                            String one = "总报单：" + data.getOne_agent().getAgent_pos();
                            String two = "总报单：" + data.getTwo_agent().getAgent_pos();
                            String more = "总报单：" + data.getMore_agent().getAgent_pos();
                            mTvLevelOnePos.setText(one);
                            mTvLevelTwoPos.setText(two);
                            mTvLevelMorePos.setText(more);
                            // Stored for the card tabs and dialog tabs, which read these fields on
                            // each later tab selection.
                            mLevelOneList = data.getOne_list();
                            mLevelTwoList = data.getTwo_list();
                            // The preview card and the dialog list are filled from the first
                            // level-one agent only when that list has entries; otherwise the card
                            // and list keep their current contents.
                            if (mLevelOneList != null && !mLevelOneList.isEmpty()) {
                                MyTeamBean.DataBean.ListBean listBean = mLevelOneList.get(0);
                                mTvName.setText(listBean.getAgent_name());
                                mTvPhone.setText(String.format("TEL：%s", listBean.getAgent_phone()));
                                mTvTodayPosNum.setText("今日报单：" + listBean.getToday_pos());
                                mTvTotalPosNum.setText("历史报单：" + listBean.getTotal_pos());
                                mAdapter.replaceData(mLevelOneList);
                            }
                        } else if (body.getCode() == -2) {
                            // A code of -2 posts TOKEN_FAILURE without a toast, while other non-1
                            // codes only show the server message.
                            EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                        } else {
                            SingleToast.showToast(mActivity.getApplicationContext(), body.getMsg());
                        }
                    } else {
                        Log.e(TAG, "getMyTeamInfo: code=" + response.code());
                    }
                } else {
                    Log.e(TAG, "getMyTeamInfo: code=" + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<MyTeamBean> call, @NonNull Throwable t) {
                // Transport failures are only logged, so the screen keeps its layout defaults with
                // no message to the user.
                Log.e(TAG, "getMyTeamInfo", t);

            }
        });

    }

    @OnClick(R.id.rl_people)
    public void onViewClicked() {
        // Relies on mAgentDialog having been built in onViewCreated before any click can arrive.
        mAgentDialog.show();
    }

    @Override
    public int initLayout() {
        // Must contain every id bound above, including rl_people and tab_layout, or binding fails.
        return R.layout.fragment_3;
    }
}
