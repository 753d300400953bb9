/*
 * Bitmap helpers for reading a file at reduced size, saving as JPEG and cutting a round avatar.
 * saveImage chains them: getBitmap decodes with a power-of-two sample size, then the result is
 * scaled down to fit maxWidth x maxHeight if it is still larger. saveBitmap then writes it at JPEG
 * quality 90.
 */
package com.zensaren.foster.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理
 */
public class ImageUtils {

    /**
     * 读取 srcPath 的图片，缩小到不超过 maxWidth x maxHeight 后保存到 dstPath（JPEG）
     */
    public static boolean saveImage(String srcPath, String dstPath, int maxWidth, int maxHeight) {
        Bitmap bitmap = getBitmap(srcPath, maxWidth, maxHeight);
        if (bitmap == null) {
            return false;
        }
        // The smaller ratio keeps the aspect and fits both limits: 1000x500 into 800x800 gives
        // min(0.8, 1.6) = 0.8, so 800x400. A ratio of 1 or more leaves the bitmap as it is, so
        // images are never enlarged.
        float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        return saveBitmap(bitmap, dstPath);
    }

    /**
     * 保存为 JPEG
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        // Missing parent folders are created so the stream can open; the path needs a parent
        // directory.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress returns false if encoding fails, and the stream is closed in finally either
            // way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 按目标尺寸采样读取图片，读取失败返回 null
     */
    public static Bitmap getBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles while halving again would still cover both targets. For
        // 4000x3000 and a 1000x1000 target: 2000/1500 passes, giving 2; then 1000/750 fails on
        // height, so 2 is kept and the bitmap decodes at 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 居中裁剪为 size x size 的圆形图片，recycle 为 true 时回收原图
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap, int size, boolean recycle) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Scaling by the shorter side fills size exactly. 300x200 into 100 gives scale 0.5, so
        // 150x100, shifted by (-25, 0) to centre it.
        float scale = size / (float) Math.min(width, height);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((size - width * scale) / 2f, (size - height * scale) / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        if (recycle) {
            // Recycling comes after drawCircle has read bitmap's pixels through the shader;
            // callers passing true must not use bitmap afterwards.
            bitmap.recycle();
        }
        return result;
    }
}
