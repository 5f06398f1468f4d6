// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk.model.OcrResponseResult): a recognition's raw JSON answer.
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {
    private final String mJsonRes;

    public OcrResponseResult(String jsonRes) {
        mJsonRes = jsonRes;
    }

    public String getJsonRes() {
        return mJsonRes;
    }
}
