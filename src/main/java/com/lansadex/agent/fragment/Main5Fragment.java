/*
 * Shows the agent's profile page: a header card with avatar, level name and progress, plus a list
 * of module entries that open other activities. initData reads the stored chat credentials and
 * subscribes to EventBus, and initView binds the header views. onViewCreated then builds the
 * module list and starts the profile request, whose callback fills the header and, for agent type
 * 1, caches the agent's name and level through SPUtils. A PERSONAL_DATA_CHANGED event repeats that
 * request, and onDestroy drops the EventBus subscription.
 */
package com.lansadex.agent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.AboutUsActivity;
import com.lansadex.agent.activity.FeedbackActivity;
import com.lansadex.agent.activity.LoginActivity;
import com.lansadex.agent.activity.MessageActivity;
import com.lansadex.agent.activity.PersonalDataActivity;
import com.lansadex.agent.activity.RedPacketActivity;
import com.lansadex.agent.activity.SecuritySettingsActivity;
import com.lansadex.agent.activity.ServiceActivity;
import com.lansadex.agent.adapter.BaseModuleItemAdapter;
import com.lansadex.agent.base.BaseTitleFragment;
import com.lansadex.agent.bean.BaseModuleItemBean;
import com.lansadex.agent.bean.MinePageInfoBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.tool.LinearDividerDecoration;
import com.lansadex.agent.util.SPUtils;
import com.lansadex.agent.util.SingleToast;
import com.lansadex.agent.tool.RetrofitTool;
import com.hyphenate.chat.ChatClient;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Main5Fragment extends BaseTitleFragment {
    private static final String TAG = "Main5Fragment";

    /**
     * Holds the fixed entries from getModules; the item click listener reads the tapped entry back
     * from this adapter's data by position.
     */
    private BaseModuleItemAdapter mAdapter;

    private QMUIRadiusImageView mQrivPicture;
    private TextView mTvLevelName;
    private TextView mTvExplain;
    private RecyclerView mRvModules;

    private QMUILinearLayout mQllTop;
    private QMUIProgressBar mQMUIProgressBar;

    /**
     * Chat credentials read once in initData with an empty-string default and used, trimmed, only
     * for the chat login when the 在线客服 entry is tapped.
     */
    private String mHxUsername;
    private String mHxPassword;

    @Override
    public int initLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        super.initData();
        // Registration here has no guard, and EventBus rejects registering the same subscriber
        // twice, so this method must run only once per instance; onDestroy undoes it.
        EventBus.getDefault().register(this);
        mHxUsername = (String) SPUtils.get(mActivity, "hx_username", "");
        mHxPassword = (String) SPUtils.get(mActivity, "hx_password", "");

        Log.d(TAG, "mHxUsername: " + mHxUsername);
        Log.d(TAG, "mHxUsername length: " + mHxUsername.length());
        Log.d(TAG, "mHxPassword length: " + mHxPassword.length());
    }

    @Override
    public void initView() {
        super.initView();

        setTitle("个人中心", mActivity.getResources().getColor(R.color.color_white));
        setTitleBackground(mActivity.getResources().getColor(R.color.color_primary));

        View view = getContentView();
        mQrivPicture = view.findViewById(R.id.qriv_picture);
        mTvLevelName = view.findViewById(R.id.tv_level_name);
        mTvExplain = view.findViewById(R.id.tv_explain);
        mRvModules = view.findViewById(R.id.rv_modules);
        mQllTop = view.findViewById(R.id.qll_top);
        mQMUIProgressBar = view.findViewById(R.id.qrl_progress);

        // Switching account opens the login screen and finishes the host activity, so Back does
        // not return to this profile.
        view.findViewById(R.id.btn_switch_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, LoginActivity.class));
                mActivity.finish();
            }
        });

        // Rounds the header card with a 10dp corner radius and a 3dp shadow at half opacity; dp2px
        // converts the dp values to pixels.
        mQllTop.setRadiusAndShadow(dp2px(10), dp2px(3), 0.5f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initAdapter and getMinePageInfo both use views that initView binds (mRvModules and the
        // header fields), so they depend on initView having run first.
        initAdapter();
        getMinePageInfo();
    }

    /**
     * Requests the profile with the stored token and fills the header asynchronously. A non-200
     * HTTP status, an empty body or a transport failure leaves the header unchanged. Application
     * code 1 fills the header, -2 broadcasts TOKEN_FAILURE, and any other code shows the server's
     * message as a toast.
     */
    public void getMinePageInfo() {
        Call<MinePageInfoBean> call = mRetrofitService.getMinePageInfo(mToken);
        addCallToCancelList(call);
        call.enqueue(new Callback<MinePageInfoBean>() {
            @Override
            public void onResponse(@NonNull Call<MinePageInfoBean> call, @NonNull Response<MinePageInfoBean> response) {
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    return;
                }
                MinePageInfoBean information = response.body();
                if (information == null) {
                    return;
                }
                Log.d(TAG, information.toString());
                if (information.getCode() == 1) {
                    // Only the first element of the nested data list is read.
                    MinePageInfoBean.DataBeanX.DataBean bean = information.getData().getData().get(0);
                    // The head image path from the server is relative and is prefixed with the
                    // server address.
                    Glide.with(mActivity).load(RetrofitTool.getHost() + bean.getHead_img()).into(mQrivPicture);
                    // Agent type 1 gets a VIP-prefixed level, the remaining-units hint and the
                    // cached name and level. Any other type shows the fixed 普通代理商 label and leaves
                    // the cache and the hint text untouched.
                    if (bean.getAgent_type() == 1) {
                        String str = "";
                        // Maps the VIP level to a prefix; any value other than 1 to 3 leaves it
                        // empty. Example: pos_vip_level 2 with level_name "Gold" gives "V2Gold",
                        // while pos_vip_level 5 gives just "Gold".
                        switch (bean.getPos_vip_level()) {
                            case 1:
                                str = "V1";
                                break;
                            case 2:
                                str = "V2";
                                break;
                            case 3:
                                str = "V3";
                                break;
                        }
                        String level = str + bean.getLevel_name();

                        // The name and the combined level are stored under the keys agent_name and
                        // agent_level.
                        SPUtils.put(mActivity, "agent_name", bean.getName());
                        SPUtils.put(mActivity, "agent_level", level);

                        mTvLevelName.setText(level);
                        // Two-line hint whose second line carries diff_num, the number of units
                        // still to buy.
                        String explain = "距离下一个等级\n还需要购买" + bean.getDiff_num() + "台";
                        mTvExplain.setText(explain);
                        // rate_num is multiplied by 100 and truncated, so 0.375 gives progress 37.
                        // A rate of exactly zero skips the call, so the bar keeps whatever
                        // progress it already had.
                        if (bean.getRate_num() != 0) {
                            mQMUIProgressBar.setProgress((int) (bean.getRate_num() * 100));
                        }
                    } else {
                        mTvLevelName.setText("普通代理商");
                        if (bean.getRate_num() != 0) {
                            mQMUIProgressBar.setProgress((int) (bean.getRate_num() * 100));
                        }
                    }
                } else {
                    // -2 is handled as a token failure: it is broadcast as TOKEN_FAILURE for a
                    // subscriber elsewhere, with no toast here.
                    if (information.getCode() == -2) {
                        EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    } else {
                        SingleToast.showToast(mActivity.getApplicationContext(), information.getMsg());
                    }
                }
            }

            // Transport or conversion failures are only logged, and the header keeps its current
            // content.
            @Override
            public void onFailure(@NonNull Call<MinePageInfoBean> call, @NonNull Throwable e) {
                e.printStackTrace();
                Log.e(TAG, "getMinePageInfo: ", e);
            }
        });
    }

    /**
     * Builds the module list once. Nested scrolling is disabled so the RecyclerView does not take
     * part in nested scroll dispatch with its parent.
     */
    private void initAdapter() {
        mRvModules.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvModules.setNestedScrollingEnabled(false);
        mRvModules.addItemDecoration(new LinearDividerDecoration(mActivity));
        mAdapter = new BaseModuleItemAdapter(R.layout.item_right_arrow, getModules());
        mRvModules.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An entry without a page class shows the 功能完善中 toast instead of opening anything.
                // The 在线客服 entry is recognised by its display name and needs a chat login first;
                // every other entry opens its page directly.
                final BaseModuleItemBean bean = mAdapter.getData().get(position);
                if (bean.getPage() != null) {
                    if (bean.getName().equals("在线客服")) {
                        // The page opens only after the chat login succeeds, or on error code 200,
                        // which still enters the page. Other errors only log.
                        ChatClient.getInstance().login(mHxUsername.trim(), mHxPassword.trim(),
                                new com.hyphenate.helpdesk.callback.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Log.d(TAG, "onSuccess: 登录成功");
                                        Intent intent = new Intent(mActivity, bean.getPage());
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onError(int i, String s) {
                                        Log.e(TAG, "onError: i=" + i + ",s=" + s);
                                        //错误码为200时仍进入客服页面
                                        if (i == 200) {
                                            Intent intent = new Intent(mActivity, bean.getPage());
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onProgress(int i, String s) {
                                        Log.e(TAG, "onProgress: i=" + i + ",s=" + s);
                                    }
                                });
                    } else {
                        Intent intent = new Intent(mActivity, bean.getPage());
                        startActivity(intent);
                    }
                } else {
                    SingleToast.showToast(mActivity.getApplicationContext(), "功能完善中");
                }
            }
        });
    }

    /**
     * Display names double as keys: the click listener finds the chat entry by the exact string
     * 在线客服, so renaming that label changes which entry requires a login.
     */
    private List<BaseModuleItemBean> getModules() {
        List<BaseModuleItemBean> list = new ArrayList<>();
        list.add(new BaseModuleItemBean("个人资料", PersonalDataActivity.class,
                R.mipmap.ic_person_data));
        list.add(new BaseModuleItemBean("安全设置", SecuritySettingsActivity.class,
                R.mipmap.ic_security));
        list.add(new BaseModuleItemBean("在线客服", ServiceActivity.class,
                R.mipmap.ic_customer_service));
        list.add(new BaseModuleItemBean("意见反馈", FeedbackActivity.class,
                R.mipmap.ic_feedback));
        list.add(new BaseModuleItemBean("关于富知富", AboutUsActivity.class,
                R.mipmap.ic_about));
        list.add(new BaseModuleItemBean("消息通知", MessageActivity.class,
                R.mipmap.ic_message));
        list.add(new BaseModuleItemBean("红包管理", RedPacketActivity.class,
                R.mipmap.ic_red_packet));
        return list;
    }

    /**
     * Delivered on the main thread. Only PERSONAL_DATA_CHANGED reloads the profile; every other
     * flag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getFlag() == EventConstants.PERSONAL_DATA_CHANGED) {
            getMinePageInfo();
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
