/*
 * Runs text recognition on an image file through the OCR SDK and hands back one string per request
 * on the main thread. Each request builds params from the file path and starts the SDK call.
 * Either the result or the error goes through post, so the listener sees both the same way, with
 * an error arriving as its message text.
 */
package com.lansadex.agent.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;

/**
 * 文字识别：营业执照、银行卡。结果在主线程回调，识别出错时也回调（内容为错误信息），调用方在回调里上传图片
 */
public class RecognizeService {

    /**
     * Receives one string per request; nothing in the callback says whether it is a result or an
     * error message.
     */
    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * Bound to the main looper, so every listener call runs on the UI thread whatever thread the
     * SDK calls back on.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /** 营业执照：回调识别结果的原始 json（words_result） */
    public static void recBusinessLicense(Context ctx, String filePath, final ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeBusinessLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                post(listener, result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                // String.valueOf turns a null message into the text "null" instead of passing null
                // on.
                post(listener, String.valueOf(error.getMessage()));
            }
        });
    }

    /** 银行卡：回调 "卡号/卡类型/银行名" */
    public static void recBankCard(Context ctx, String filePath, final ServiceListener listener) {
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                // Joined with "/" in number, type, name order; any missing part shows up as "null"
                // within the string.
                post(listener, result.getBankCardNumber() + "/" + result.getBankCardType() + "/" + result.getBankName());
            }

            @Override
            public void onError(OCRError error) {
                post(listener, String.valueOf(error.getMessage()));
            }
        });
    }

    /**
     * listener must not be null; it is called later on the main thread, not during this call.
     */
    private static void post(final ServiceListener listener, final String result) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }
}
