// Stand-in for Luban (top.zibin.luban.Luban): compresses pictures to JPEG files in a target folder, off the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    /** 压缩后长边不超过此像素 */
    private static final int MAX_SIDE = 1600;
    private static final int QUALITY = 60;

    private final Context mContext;
    private final List<String> mPaths = new ArrayList<>();
    private int mIgnoreKb = 100;
    private String mTargetDir;
    private CompressionPredicate mFilter;
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        mPaths.add(path);
        return this;
    }

    public Luban load(List<String> paths) {
        mPaths.addAll(paths);
        return this;
    }

    /** 只支持 file:// 形式的 Uri */
    public Luban load(Uri uri) {
        mPaths.add(uri.getPath());
        return this;
    }

    /** 不超过 kb 大小的文件原样返回 */
    public Luban ignoreBy(int kb) {
        mIgnoreKb = kb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        mTargetDir = dir;
        return this;
    }

    public Luban filter(CompressionPredicate filter) {
        mFilter = filter;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    /** 每个文件依次压缩，逐个回调 onStart 和 onSuccess / onError */
    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        final File dir = mTargetDir != null ? new File(mTargetDir) : new File(mContext.getCacheDir(), "luban_disk_cache");
        new Thread(() -> {
            for (final String path : mPaths) {
                // The listener is called with no null check, unlike Luban, which skips callbacks
                // when none is set.
                main.post(() -> mListener.onStart());
                try {
                    final File result = compress(path, dir);
                    main.post(() -> mListener.onSuccess(result));
                } catch (final Exception e) {
                    main.post(() -> mListener.onError(e));
                }
            }
        }).start();
    }

    private File compress(String path, File dir) throws IOException {
        File source = new File(path);
        if (mFilter != null && !mFilter.apply(path)) return source;
        if (!source.isFile()) throw new IOException("file not found: " + path);
        if (source.length() <= mIgnoreKb * 1024L) return source;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size doubles until the long side is at most 1600 pixels, whereas Luban picks
        // it from the side ratio by its own rule and also turns JPEGs by their EXIF orientation,
        // which this stub skips.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) throw new IOException("not a picture: " + path);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
