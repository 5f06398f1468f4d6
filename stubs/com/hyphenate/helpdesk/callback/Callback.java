// Stand-in for the Hyphenate helpdesk SDK (com.hyphenate.helpdesk.callback.Callback): an operation's outcome.
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
