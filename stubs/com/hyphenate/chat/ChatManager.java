// Stand-in for the Hyphenate helpdesk SDK (com.hyphenate.chat.ChatManager): keeps each conversation's sent messages in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatManager {
    private final Map<String, List<String>> mConversations = new HashMap<>();
    private String mBoundChat;

    /** 绑定当前会话的客服 IM 号 */
    public void bindChat(String imNumber) {
        mBoundChat = imNumber;
    }

    public String getBoundChat() {
        return mBoundChat;
    }

    /** 与某个 IM 号的会话中已发出的消息 */
    public List<String> getConversation(String imNumber) {
        List<String> messages = mConversations.get(imNumber);
        if (messages == null) {
            messages = new ArrayList<>();
            mConversations.put(imNumber, messages);
        }
        return messages;
    }
}
