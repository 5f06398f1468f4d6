/*
 * Builds paths for image files in one folder under the public pictures directory.
 */
package com.lansadex.agent.util;

import android.os.Environment;

import java.io.File;

/**
 * 拍照、识别用的图片文件
 */
public class FileUtil {
    /** 每次返回一个新的保存路径 */
    public static File getSaveFile() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FzfAgent");
        dir.mkdirs();
        // Named by the current milliseconds, so two calls in the same millisecond get the same
        // path; the file itself is not created.
        return new File(dir, "pic_" + System.currentTimeMillis() + ".jpg");
    }
}
