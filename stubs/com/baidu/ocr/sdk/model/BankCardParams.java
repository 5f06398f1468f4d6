// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk.model.BankCardParams): the picture of a bank-card request.
package com.baidu.ocr.sdk.model;

public class BankCardParams extends OcrRequestParams {
}
