/*
 * Creates QMUI loading tip dialogs for callers to show.
 */
package com.lansadex.agent.util;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * QMUI 相关
 */
public class QmuiUtil {
    /** 加载中提示框 */
    public static QMUITipDialog getTipDialogInstance(Context context, String tipWord) {
        // A new dialog is built on each call and is not shown; the caller shows and dismisses it.
        return new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tipWord)
                .create();
    }
}
