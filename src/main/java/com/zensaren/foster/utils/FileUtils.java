/*
 * File helpers rooted in the app's storage: directories under external storage with an internal
 * fallback, recursive size and delete, file names taken from URLs, zip extraction into a
 * directory, and Uris for handing files to other apps. The storage paths and Uris are built from
 * the context that MainApplication.getInstance returns.
 */
package com.zensaren.foster.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.zensaren.foster.BuildConfig;
import com.zensaren.foster.MainApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具
 */
public class FileUtils {
    /**
     * FileProvider 的 authority
     */
    private static final String AUTHORITY = BuildConfig.APPLICATION_ID + ".fileprovider";

    /**
     * 应用外部存储下的目录（不存在则创建），外部存储不可用时用内部存储
     */
    public static String getExternalFilePath(String dir) {
        Context context = MainApplication.getInstance();
        // getExternalFilesDir gives null when external storage is unavailable, and the internal
        // files directory then takes its place under the same name.
        File file = context.getExternalFilesDir(dir);
        if (file == null) {
            file = new File(context.getFilesDir(), dir);
        }
        file.mkdirs();
        return file.getAbsolutePath();
    }

    /**
     * 应用外部缓存目录，外部存储不可用时用内部缓存目录
     */
    public static String getExternalCachePath() {
        Context context = MainApplication.getInstance();
        File file = context.getExternalCacheDir();
        if (file == null) {
            file = context.getCacheDir();
        }
        return file.getAbsolutePath();
    }

    /**
     * 文件或文件夹大小，单位 MB，保留两位小数
     */
    public static double getFileOrFilesSize(String path) {
        long size = getSize(new File(path));
        // Bytes become MB rounded half up to two places: 1,572,864 bytes give 1.5 and 5,243 bytes
        // give 0.01. A missing path counts as 0.
        return new BigDecimal(size / 1024.0 / 1024.0).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static long getSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles is null for a non-directory or on an I/O error, so such entries add nothing to
        // the total.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getSize(f);
            }
        }
        return size;
    }

    /**
     * 删除文件或文件夹
     */
    public static void deleteFile(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory. Failed
        // deletes are not reported.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
        file.delete();
    }

    /**
     * 由地址取文件名
     */
    public static String getFileNameByUrl(String url) {
        // Takes what follows the last slash and drops any query, so a/b/foster.apk?v=2 gives
        // foster.apk. Without a slash, the whole string is used.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int index = name.indexOf('?');
        return index >= 0 ? name.substring(0, index) : name;
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /**
     * 解压 zip 到 outDir，失败时抛出 RuntimeException
     */
    public static void UnZipFolder(String zipPath, String outDir) {
        ZipInputStream zis = null;
        try {
            File dir = new File(outDir);
            // The trailing separator makes the prefix test reject a sibling such as out2 when
            // outDir is out.
            String dirPath = dir.getCanonicalPath() + File.separator;
            zis = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                // Each entry is resolved against outDir and must stay inside it after
                // canonicalisation, so a name containing .. cannot write elsewhere.
                if (!file.getCanonicalPath().startsWith(dirPath)) {
                    throw new IOException("bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parents are created because a file entry may come before its directory entry, or
                // without one.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    int len;
                    while ((len = zis.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
        } catch (IOException e) {
            // Any I/O failure aborts the whole extraction, and files written so far stay on disk.
            throw new RuntimeException(e);
        } finally {
            close(zis);
        }
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 文件的 Uri，7.0 及以上使用 FileProvider
     */
    public static Uri getUri(String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider throws IllegalArgumentException unless the file lies under a path
            // configured for this authority.
            return FileProvider.getUriForFile(MainApplication.getInstance(), AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }
}
