// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk.model.IDCardParams): the picture and side of an ID-card request.
package com.baidu.ocr.sdk.model;

public class IDCardParams extends OcrRequestParams {
    public static final String ID_CARD_SIDE_FRONT = "front";
    public static final String ID_CARD_SIDE_BACK = "back";

    private String mIdCardSide;

    public void setIdCardSide(String idCardSide) {
        mIdCardSide = idCardSide;
    }

    public String getIdCardSide() {
        return mIdCardSide;
    }

    /** 方向检测：此处不做识别，不起作用 */
    public void setDetectDirection(boolean detectDirection) {
    }

    /** 上传前的压缩质量：此处图片不上传，不起作用 */
    public void setImageQuality(int quality) {
    }
}
