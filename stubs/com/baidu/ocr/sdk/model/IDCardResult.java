// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk.model.IDCardResult): the fields read from one side of an ID card.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private final String mIdCardSide;
    private final Word mName;
    private final Word mIdNumber;
    private final Word mExpiryDate;

    public IDCardResult(String idCardSide, Word name, Word idNumber, Word expiryDate) {
        mIdCardSide = idCardSide;
        mName = name;
        mIdNumber = idNumber;
        mExpiryDate = expiryDate;
    }

    public String getIdCardSide() {
        return mIdCardSide;
    }

    public Word getName() {
        return mName;
    }

    public Word getIdNumber() {
        return mIdNumber;
    }

    public Word getExpiryDate() {
        return mExpiryDate;
    }
}
