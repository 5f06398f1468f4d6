// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk.OCR): no recognition service here; every readable picture gets
// the service's answer for a picture in which it finds no words, delivered on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.Word;

import java.io.File;

public class OCR {
    private static OCR sInstance;
    /** 营业执照识别结果中的字段，未识别到的值为“无” */
    private static final String[] LICENSE_FIELDS = {"单位名称", "类型", "法人", "地址", "有效期", "证件编号",
            "社会信用代码", "成立日期", "注册资本", "经营范围", "登记机关", "组成形式"};

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    /**
     * The context is ignored and no access token is set up. The real SDK needs its token
     * initialisation before recognition works, while this stub answers without it.
     */
    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) sInstance = new OCR();
        return sInstance;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        deliver(params, listener, new IDCardResult(params.getIdCardSide(), new Word(""), new Word(""), new Word("")));
    }

    public void recognizeBusinessLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        StringBuilder json = new StringBuilder("{\"log_id\":").append(System.currentTimeMillis())
                .append(",\"words_result_num\":").append(LICENSE_FIELDS.length).append(",\"words_result\":{");
        for (int i = 0; i < LICENSE_FIELDS.length; i++) {
            json.append(i == 0 ? "" : ",").append('"').append(LICENSE_FIELDS[i]).append("\":{\"words\":\"无\"}");
        }
        deliver(params, listener, new OcrResponseResult(json.append("}}").toString()));
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        deliver(params, listener, new BankCardResult("", BankCardResult.BankCardType.Unknown, ""));
    }

    /** 图片文件缺失或为空时按服务的“图片为空”错误回答，否则回答识别结果 */
    private <T> void deliver(OcrRequestParams params, final OnResultListener<T> listener, final T result) {
        File image = params.getImageFile();
        if (image == null || !image.isFile() || image.length() == 0) {
            mMainHandler.post(() -> listener.onError(new OCRError(216200, "empty image")));
        } else {
            mMainHandler.post(() -> listener.onResult(result));
        }
    }
}
