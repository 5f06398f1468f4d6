package com.lansadex.agent.fragment;

import com.hyphenate.helpdesk.easeui.ui.ChatFragment;

/**
 * 客服聊天界面：客服 IM 号、标题和访客信息由 ServiceActivity 通过 arguments 传入，由 ChatFragment 读取
 */
public class ServiceFragment extends ChatFragment {
}
