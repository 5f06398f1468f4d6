// Stand-in for the Hyphenate helpdesk SDK (com.hyphenate.chat.ChatClient): signs the visitor in locally, no chat server.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {
    /** 已登录时再次登录返回的错误码 */
    private static final int USER_ALREADY_LOGIN = 200;
    private static final int INVALID_USER_NAME = 101;
    private static final int INVALID_PASSWORD = 102;

    private static final ChatClient sInstance = new ChatClient();
    private final ChatManager mChatManager = new ChatManager();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mCurrentUser;

    public static ChatClient getInstance() {
        return sInstance;
    }

    /** 用户名和密码都不为空即登录成功；结果在主线程回调 */
    public void login(final String user, final String password, final Callback callback) {
        // Any non-empty user name and password are accepted here without contacting a server,
        // unlike the helpdesk SDK, which checks them with its service.
        mMainHandler.post(() -> {
            if (TextUtils.isEmpty(user)) {
                callback.onError(INVALID_USER_NAME, "invalid user name");
            } else if (TextUtils.isEmpty(password)) {
                callback.onError(INVALID_PASSWORD, "invalid password");
            } else if (mCurrentUser != null) {
                callback.onError(USER_ALREADY_LOGIN, "User is already login");
            } else {
                mCurrentUser = user;
                callback.onSuccess();
            }
        });
    }

    public ChatManager chatManager() {
        return mChatManager;
    }
}
