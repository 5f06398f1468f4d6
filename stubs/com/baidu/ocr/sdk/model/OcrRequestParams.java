// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk.model.OcrRequestParams): the picture of a general request.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {
    private File mImageFile;

    public void setImageFile(File imageFile) {
        mImageFile = imageFile;
    }

    public File getImageFile() {
        return mImageFile;
    }
}
