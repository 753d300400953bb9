/*
 * Downloads an installer from the url extra on a worker thread through DownloadService.download,
 * with no progress listener. It then, on the main thread, either opens the system package
 * installer or shows a failure toast, and stops itself. isDownloading, touched only on the main
 * thread, keeps a second start from launching a parallel download.
 */
package com.zensaren.foster.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zensaren.foster.utils.FileUtils;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.ToastUtils;

import java.io.File;

/**
 * 下载新版本安装包（extra "url"），完成后打开系统安装界面
 */
public class AppUpdateService extends Service {
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean isDownloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent == null ? null : intent.getStringExtra("url");
        // A start with no url, or one arriving during a download, is ignored; the service only
        // stops itself when nothing is in progress, so the running download is not cut off.
        if (url == null || url.length() == 0 || isDownloading) {
            if (!isDownloading) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        isDownloading = true;
        ToastUtils.makeText("正在下载新版本");
        // The target name comes from the url, so downloading the same url again replaces the
        // earlier file.
        final File file = new File(FileUtils.getExternalFilePath("download") + File.separator + FileUtils.getFileNameByUrl(url));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = DownloadService.download(url, file, null);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isDownloading = false;
                        if (success) {
                            install(file);
                        } else {
                            ToastUtils.makeText("新版本下载失败");
                        }
                        stopSelf();
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void install(File file) {
        Uri uri;
        try {
            // If FileUtils.getUri throws, a plain file Uri built from the path is used instead.
            uri = FileUtils.getUri(file.getPath());
        } catch (RuntimeException e) {
            LogUtils.e("安装包地址 : " + e);
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a Service context, and the read grant lets
        // the installer open a content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            LogUtils.e("打开安装界面失败 : " + e);
            ToastUtils.makeText("无法打开安装界面");
        }
    }
}
