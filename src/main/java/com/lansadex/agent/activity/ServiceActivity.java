/*
 * Hosts the customer-service chat. It reads the agent's phone, name and level from preferences and
 * wraps them as Hyphenate visitor info. It then adds a ServiceFragment whose arguments hold the
 * service IM number, a title and that visitor info, and binds the same IM number through
 * ChatClient. initData must run before initFragment because the visitor info is built from the
 * fields it fills.
 */
package com.lansadex.agent.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansadex.agent.R;
import com.lansadex.agent.base.BaseActivity;
import com.lansadex.agent.fragment.ServiceFragment;
import com.lansadex.agent.util.SPUtils;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.VisitorInfo;

/**
 * 客服界面
 */
public class ServiceActivity extends BaseActivity {

    private static final String TAG = ServiceActivity.class.getSimpleName();

    /**
     * Used both in the fragment arguments and in bindChat, so the fragment and the chat binding
     * always point at the same value.
     */
    private static final String IM = "KEFU_IM_NUMBER_PLACEHOLDER";
    private String mPhone;
    private String mName;
    private String mLevel;

    @BindView(R.id.container)
    FrameLayout mContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        ButterKnife.bind(this);
        initData();
        initFragment();
    }

    private void initData() {
        // Phone and name default to empty strings when unset; level defaults to the ordinary-agent
        // label.
        mPhone = (String) SPUtils.get(this, "username", "");
        mName = (String) SPUtils.get(this, "agent_name", "");
        mLevel = (String) SPUtils.get(this, "agent_level", "普通代理商");
        Log.d(TAG, "mPhone: " + mPhone);
        Log.d(TAG, "mName: " + mName);
        Log.d(TAG, "mLevel: " + mLevel);
    }

    private void initFragment() {
        ServiceFragment serviceFragment = new ServiceFragment();

        // createVisitorInfo gets null and is then filled by chained setters with the three
        // preference values.
        VisitorInfo visitorInfo = ContentFactory.createVisitorInfo(null)
                .phone(mPhone)
                .name(mName)
                .description(mLevel);
        Log.d(TAG, "visitorInfo: " + visitorInfo.toString());

        Bundle bundle = new Bundle();
        //传入技能组的IM
        bundle.putString("extra_service_im_number", IM);
        bundle.putString("extra_title_name", "云川客服");
        //传入顾客信息，为了接待页面展示
        bundle.putParcelable("extra_visitor_info", visitorInfo);
        serviceFragment.setArguments(bundle);
        // A recreated screen already holds the chat fragment that its saved state restored.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, serviceFragment).commit();
        // Binding happens after the fragment transaction is committed, using the same IM constant
        // passed in the arguments.
        ChatClient.getInstance().chatManager().bindChat(IM);
    }
}
