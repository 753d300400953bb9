/*
 * Starts the camera, gallery and crop screens with startActivityForResult, each under its own
 * request code, and fixes where their images land. The camera writes CAMERA_SAVE_PATH and the crop
 * writes CROPPED_SAVE_PATH, both in the app's photo directory. The caller's onActivityResult reads
 * the file or the returned Uri and can pass it on to cropPic.
 */
package com.zensaren.foster.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照、相册、裁剪
 * 结果在 onActivityResult 中按 REQUEST_ALBUM、REQUEST_CAMERA、REQUEST_CROP 处理
 */
public class MediaPhotoUtils {
    /**
     * The request codes only need to differ from each other and from the caller's other requests.
     */
    public static final int REQUEST_ALBUM = 3021;
    public static final int REQUEST_CAMERA = 3022;
    public static final int REQUEST_CROP = 203;

    /**
     * 拍照保存路径（也用作处理后待上传的图片）
     */
    public static String CAMERA_SAVE_PATH = FileUtils.getExternalFilePath("photo") + File.separator + "camera.jpg";
    /**
     * 裁剪结果保存路径
     */
    public static String CROPPED_SAVE_PATH = FileUtils.getExternalFilePath("photo") + File.separator + "cropped.jpg";

    /**
     * 拍照，照片写入 CAMERA_SAVE_PATH
     */
    public static void openCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full photo to that file, replacing the
        // previous one, instead of returning a thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUri(CAMERA_SAVE_PATH));
        // The grants let the camera app write through the content Uri that getUri returns from
        // Android 7.0 on.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 相册选图，结果为 data.getData()
     */
    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 按 1:1 裁剪
     */
    public static void cropPic(Activity activity, Uri uri) {
        cropPic(activity, uri, 1, 1);
    }

    /**
     * 按 aspectX:aspectY 裁剪，结果写入 CROPPED_SAVE_PATH
     */
    public static void cropPic(Activity activity, Uri uri, int aspectX, int aspectY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("scale", true);
        // Setting return-data to false asks for the image in the EXTRA_OUTPUT file rather than as
        // a bitmap inside the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CROPPED_SAVE_PATH)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
