/*
 * Loads remote or local images into ImageViews through Glide, resolving bare file names against
 * MainApplication.resource_url first. Every public method goes through load, which resolves the
 * URL and fixes the decode size when both dimensions are known. Each method then adds its own
 * transformation: none, a circle, or a centre crop followed by rounded corners. The two
 * BitmapTransformation classes draw the source through a BitmapShader onto a new ARGB_8888 bitmap,
 * and their getId values keep Glide's cache entries for different shapes apart.
 */
package com.zensaren.foster.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.zensaren.foster.MainApplication;

/**
 * 图片加载（Glide）
 * 服务器返回的图片多为文件名，拼接 MainApplication.resource_url；http(s) 地址和本地路径原样使用
 */
public class ImageLoad {

    /**
     * 完整地址
     */
    static String getFullUrl(String url) {
        // Null or empty input gives null rather than the bare resource_url prefix.
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        // A leading "/" marks an absolute local path, while "a.png" becomes resource_url +
        // "a.png". The method is package-private, and MediaPlayerUtils uses it to resolve audio
        // paths by the same rules.
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("/")) {
            return url;
        }
        return MainApplication.getInstance().resource_url + url;
    }

    private static DrawableRequestBuilder<String> load(Context context, String url, int width, int height) {
        DrawableRequestBuilder<String> builder = Glide.with(context).load(getFullUrl(url));
        // 尺寸未知（如 wrap_content）时按原图加载
        if (width > 0 && height > 0) {
            // override makes Glide decode to exactly these pixels, so loadRounded with size 144
            // gets a 144x144 bitmap.
            builder.override(width, height);
        }
        return builder;
    }

    /**
     * 普通图片，width、height 为像素
     */
    public static void loadImage(Context context, ImageView imageView, String url, int width, int height) {
        load(context, url, width, height).into(imageView);
    }

    /**
     * 圆形图片
     */
    public static void loadRounded(Context context, ImageView imageView, String url, int size) {
        loadRounded(context, imageView, url, size, true);
    }

    /**
     * 圆形图片，animate 为 false 时不做渐显动画
     */
    public static void loadRounded(Context context, ImageView imageView, String url, int size, boolean animate) {
        // The same size is passed for width and height, so CircleTransform receives a square
        // target.
        DrawableRequestBuilder<String> builder = load(context, url, size, size).transform(new CircleTransform(context));
        if (!animate) {
            // dontAnimate turns off Glide's default crossfade when the image appears.
            builder.dontAnimate();
        }
        builder.into(imageView);
    }

    /**
     * 圆角正方形图片，radius 为圆角像素
     */
    public static void loadSquare(Context context, ImageView imageView, String url, int size, int radius) {
        // CenterCrop runs first, so RoundTransform rounds the corners of a bitmap that is already
        // size by size.
        load(context, url, size, size).transform(new CenterCrop(context), new RoundTransform(context, radius)).into(imageView);
    }

    /**
     * 裁剪为圆形
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The shorter side sets the diameter, so a 200x150 target gives a 150 px circle
            // centred at 75.
            int size = Math.min(outWidth, outHeight);
            // Centre-cropping to a square before shading keeps the middle of the image and avoids
            // stretching it into the circle.
            Bitmap square = TransformationUtils.centerCrop(null, toTransform, size, size);
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // A circle of radius size/2 at the centre leaves the corners transparent, which the
            // ARGB_8888 result can hold.
            new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return result;
        }

        @Override
        public String getId() {
            return "ImageLoad.CircleTransform";
        }
    }

    /**
     * 圆角
     */
    private static class RoundTransform extends BitmapTransformation {
        private final int radius;

        RoundTransform(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // The source size is kept and outWidth/outHeight are ignored, relying on the
            // CenterCrop before it to have sized the bitmap.
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The radius is part of the id so images with different corner radii are cached
            // separately.
            return "ImageLoad.RoundTransform" + radius;
        }
    }
}
