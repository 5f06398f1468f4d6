/*
 * Shows the agent's team summary: total members, today's and historical order counts, member and
 * order totals for three agent tiers, and a list of first- or second-tier agents. initView looks
 * up every view by id, and onViewCreated then sets up one adapter and makes a single team request.
 * A successful reply fills the text views and keeps the two agent lists. It then wires the tier
 * radio group, whose default check loads the first-tier list. Level switches only swap the
 * adapter's data, and no further request is made.
 */
package com.lansadex.agent.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lansadex.agent.R;
import com.lansadex.agent.adapter.AgentsAdapter;
import com.lansadex.agent.base.BaseTitleFragment;
import com.lansadex.agent.bean.MyTeamBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.util.SingleToast;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的团队
 */

public class TeamFragment extends BaseTitleFragment {
    /**
     * Looked up by id in initView rather than injected; each successful reply overwrites their
     * text.
     */
    private TextView mTvPeople;
    private TextView mTvTodayForm;
    private TextView mTvHistoryForm;
    private TextView mTvLevelOnePeople;
    private TextView mTvLevelTwoPeople;
    private TextView mTvLevelMorePeople;
    private TextView mTvLevelOnePos;
    private TextView mTvLevelTwoPos;
    private TextView mTvLevelMorePos;
    private RadioGroup mRgLevel;
    private RecyclerView mRvAgents;
    private AgentsAdapter mAdapter;
    /**
     * Set from each successful reply and handed whole to the adapter when a tier is chosen.
     */
    private List<MyTeamBean.DataBean.ListBean> mLevelOneList;
    private List<MyTeamBean.DataBean.ListBean> mLevelTwoList;

    /*************** life *******************/
    @Override
    public int initLayout() {
        return R.layout.fragment_team;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initAdapter needs mRvAgents to have been found by initView already; the team request
        // starts only after the adapter is attached.
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
        getMyTeamInfo();
    }

    @Override
    public void initData() {
        // Adds nothing of its own beyond the base setup.
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("我的团队");
        View contentView = getContentView();
        // Rounds the card's corners to 4dp and gives it a 2dp shadow at 0.3 alpha, matching the
        // revenue card.
        QMUILinearLayout qllCard = contentView.findViewById(R.id.qll_card);
        qllCard.setRadiusAndShadow(QMUIDisplayHelper.dp2px(mActivity, 4), QMUIDisplayHelper
                .dp2px(mActivity, 2), 0.3f);
        mTvPeople = contentView.findViewById(R.id.tv_people);
        mTvTodayForm = contentView.findViewById(R.id.tv_today_pos);
        mTvHistoryForm = contentView.findViewById(R.id.tv_history_pos);
        mTvLevelOnePeople = contentView.findViewById(R.id.tv_level_one_people);
        mTvLevelTwoPeople = contentView.findViewById(R.id.tv_level_two_people);
        mTvLevelMorePeople = contentView.findViewById(R.id.tv_level_more_people);
        mTvLevelOnePos = contentView.findViewById(R.id.tv_level_one_pos);
        mTvLevelTwoPos = contentView.findViewById(R.id.tv_level_two_pos);
        mTvLevelMorePos = contentView.findViewById(R.id.tv_level_more_pos);
        mRgLevel = contentView.findViewById(R.id.rg_level);
        mRvAgents = contentView.findViewById(R.id.rv_agents);
    }

    private void initAdapter() {
        mRvAgents.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvAgents.setNestedScrollingEnabled(false);
        // Created once per view. Tier switches call replaceData on this same instance.
        mAdapter = new AgentsAdapter(R.layout.item_agent_info);
        mRvAgents.setAdapter(mAdapter);
    }


    /**
     * 获取个人团队的信息
     */
    private void getMyTeamInfo() {
        // No loading dialog is shown. The call is registered through addCallToCancelList, and the
        // reply is applied with no check of which request it answers.
        Call<MyTeamBean> myTeam = mRetrofitService.getMyTeam(mToken);
        addCallToCancelList(myTeam);
        myTeam.enqueue(new Callback<MyTeamBean>() {
            @Override
            public void onResponse(@NonNull Call<MyTeamBean> call, @NonNull Response<MyTeamBean>
                    response) {
                // A non-200 status or an empty body is ignored without any message.
                if (response.code() != 200) {
                    return;
                }
                MyTeamBean body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getCode() != 1) {
                    // Code -2 posts TOKEN_FAILURE with no toast. Any other failure code shows the
                    // server's msg, using the application context so the toast does not hold the
                    // activity.
                    if (body.getCode() == -2) {
                        // token失效
                        EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                        return;
                    }
                    SingleToast.showToast(mActivity.getApplicationContext(), body.getMsg());
                    return;
                }

                MyTeamBean.DataBean data = body.getData();
                // The header shows total_person, and the two order lines prefix today_num and
                // history_num with their labels.
                mTvPeople.setText(String.valueOf(data.getTotal_person()));
                String toadyForm = "今日总报单数：" + data
                        .getToday_num();
                String historyForm = "历史总报单数：" + data.getHistory_num();
                mTvTodayForm.setText(toadyForm);
                mTvHistoryForm.setText(historyForm);

                // The third tier (more_agent) has member and order totals but no list, so the
                // radio group can switch only between the first two.
                mTvLevelOnePeople.setText(String.valueOf(data.getOne_agent().getAgent_num()));
                mTvLevelTwoPeople.setText(String.valueOf(data.getTwo_agent().getAgent_num()));
                mTvLevelMorePeople.setText(String.valueOf(data.getMore_agent().getAgent_num()));

                String levelOneForm = "总报单：" + data.getOne_agent().getAgent_pos();
                String levelTwoForm = "总报单：" + data.getTwo_agent().getAgent_pos();
                String levelMoreForm = "总报单：" + data.getMore_agent().getAgent_pos();
                mTvLevelOnePos.setText(levelOneForm);
                mTvLevelTwoPos.setText(levelTwoForm);
                mTvLevelMorePos.setText(levelMoreForm);
                // 获取一级与二级代理商的集合
                mLevelOneList = data.getOne_list();
                mLevelTwoList = data.getTwo_list();
                // The radio group is wired only here, so taps on it before a successful reply
                // change no data.
                initRadioGroup();
            }

            @Override
            public void onFailure(@NonNull Call<MyTeamBean> call, @NonNull Throwable t) {
                // Failures are only printed; the views keep their layout defaults.
                t.printStackTrace();
            }
        });
    }


    /**
     * 初始化分组栏状态
     */
    private void initRadioGroup() {
        // 监听分组栏的选择状态
        mRgLevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Level one and level two swap the list contents. Any other id is ignored. The check
            // on level one below fires this listener straight away and fills the list.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // 一级代理商
                    case R.id.rb_level_one:
                        mAdapter.replaceData(mLevelOneList);
                        break;
                    // 二级代理商
                    case R.id.rb_level_two:
                        mAdapter.replaceData(mLevelTwoList);
                        break;
                    default:
                        break;
                }
            }
        });
        // 默认选中一级代理商
        mRgLevel.check(R.id.rb_level_one);
    }
}
