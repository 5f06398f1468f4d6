// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk.model.BankCardResult): the number, type and bank read from a bank card.
package com.baidu.ocr.sdk.model;

public class BankCardResult {
    public enum BankCardType {Unknown, Debit, Credit}

    private final String mBankCardNumber;
    private final BankCardType mBankCardType;
    private final String mBankName;

    public BankCardResult(String bankCardNumber, BankCardType bankCardType, String bankName) {
        mBankCardNumber = bankCardNumber;
        mBankCardType = bankCardType;
        mBankName = bankName;
    }

    public String getBankCardNumber() {
        return mBankCardNumber;
    }

    public BankCardType getBankCardType() {
        return mBankCardType;
    }

    public String getBankName() {
        return mBankName;
    }
}
