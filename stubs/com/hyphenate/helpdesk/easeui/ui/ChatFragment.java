// Stand-in for the Hyphenate helpdesk UI's chat screen (com.hyphenate.helpdesk.easeui.ui.ChatFragment): a plain chat
// view built in code: title bar, the messages sent, an input and a send button. No agent answers here.
package com.hyphenate.helpdesk.easeui.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.model.VisitorInfo;

import java.util.List;

/**
 * Typed messages are only added to the in-memory list from ChatManager and drawn as bubbles.
 * Nothing is sent, so no agent reply ever arrives, unlike the helpdesk SDK's chat screen, which
 * talks to the service.
 */
public class ChatFragment extends Fragment {
    public static final String EXTRA_SERVICE_IM_NUMBER = "extra_service_im_number";
    public static final String EXTRA_TITLE_NAME = "extra_title_name";
    public static final String EXTRA_VISITOR_INFO = "extra_visitor_info";

    protected String toChatUsername;
    protected String titleName;
    protected VisitorInfo visitorInfo;
    protected List<String> messages;
    private LinearLayout mMessageList;
    private ScrollView mScrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        toChatUsername = args.getString(EXTRA_SERVICE_IM_NUMBER, ChatClient.getInstance().chatManager().getBoundChat());
        titleName = args.getString(EXTRA_TITLE_NAME, toChatUsername);
        // The visitor details are read here but never passed on, whereas the SDK's chat screen
        // sends them to the agent.
        visitorInfo = args.getParcelable(EXTRA_VISITOR_INFO);
        messages = ChatClient.getInstance().chatManager().getConversation(toChatUsername);
        Context context = inflater.getContext();
        int pad = dp(12);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.rgb(0x21, 0x96, 0xF3));
        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(v -> getActivity().finish());
        TextView title = new TextView(context);
        title.setText(titleName);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        titleBar.addView(back);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(new View(context), new LinearLayout.LayoutParams(dp(56), 1));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        mScrollView = new ScrollView(context);
        mMessageList = new LinearLayout(context);
        mMessageList.setOrientation(LinearLayout.VERTICAL);
        mMessageList.setPadding(pad, pad, pad, pad);
        mScrollView.addView(mMessageList);
        root.addView(mScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        inputBar.setBackgroundColor(Color.WHITE);
        final EditText input = new EditText(context);
        input.setHint("请输入消息");
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) return;
            messages.add(text);
            addBubble(text);
            input.setText("");
        });
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(send);
        root.addView(inputBar);

        for (String message : messages) addBubble(message);
        return root;
    }

    /** 自己发出的消息靠右显示 */
    private void addBubble(String text) {
        TextView bubble = new TextView(mMessageList.getContext());
        bubble.setText(text);
        bubble.setTextColor(Color.BLACK);
        bubble.setTextSize(15);
        bubble.setBackgroundColor(Color.rgb(0xA0, 0xE7, 0x59));
        bubble.setPadding(dp(10), dp(8), dp(10), dp(8));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END;
        lp.bottomMargin = dp(8);
        mMessageList.addView(bubble, lp);
        mScrollView.post(() -> mScrollView.fullScroll(View.FOCUS_DOWN));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
