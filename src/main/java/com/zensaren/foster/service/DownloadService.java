/*
 * Downloads files to the download directory, with each url downloading at most once at a time.
 * onStartCommand records the url in downloading, runs the static download on a new thread, and
 * broadcasts progress, then 100 or -1 at the end. The completion step is posted to the main
 * thread, where the url is removed and the service stops once the set is empty. download itself
 * writes to a .tmp file and renames it into place, and AppUpdateService reuses it without a
 * listener.
 */
package com.zensaren.foster.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zensaren.foster.utils.FileUtils;
import com.zensaren.foster.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;

/**
 * 下载文件（日记素材包）到 download 目录
 * 通过广播 BROADCAST_DOWNLOAD_PROGRESS 通知进度：progress 0..100，100 为完成，小于 0 为失败；url 为下载地址
 */
public class DownloadService extends Service {
    private Handler handler = new Handler(Looper.getMainLooper());
    // 正在下载的地址，同一地址不重复下载
    private HashSet<String> downloading = new HashSet<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null || url.length() == 0) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        // add returns false when the url is already present, so a duplicate request neither starts
        // a second thread nor stops the service.
        if (!downloading.add(url)) {
            return START_NOT_STICKY;
        }
        final File file = new File(FileUtils.getExternalFilePath("download") + File.separator + FileUtils.getFileNameByUrl(url));
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = download(url, file, new ProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        // Runs on the download thread; sendBroadcast may be called from any
                        // thread.
                        sendProgress(url, progress);
                    }
                });
                // The final event is sent here because download caps listener values at 99, so
                // receivers only see 100 when a download has finished.
                sendProgress(url, success ? 100 : -1);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloading.remove(url);
                        stopIfIdle();
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void stopIfIdle() {
        if (downloading.isEmpty()) {
            stopSelf();
        }
    }

    private void sendProgress(String url, int progress) {
        Intent intent = new Intent("BROADCAST_DOWNLOAD_PROGRESS");
        intent.putExtra("progress", progress);
        intent.putExtra("url", url);
        sendBroadcast(intent);
    }

    /**
     * 下载进度（0..99），下载结束由 {@link #download} 的返回值表示
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    /**
     * 在当前线程把 url 下载到 file：先写临时文件，完成后再改名，失败时不留下残缺文件
     *
     * @return 是否下载成功
     */
    public static boolean download(String url, File file, ProgressListener listener) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File temp = new File(file.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            // Any status other than 200 counts as failure, including 206 or a redirect that
            // HttpURLConnection did not follow.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.e("下载失败 " + connection.getResponseCode() + " : " + url);
                return false;
            }
            // getContentLength is -1 when the server gives no length, which turns off the progress
            // reports below.
            long total = connection.getContentLength();
            long count = 0;
            int lastProgress = -1;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    count += len;
                    if (total > 0 && listener != null) {
                        // Example: with total 2000, count 1000 gives 50; at count 2000 the raw 100
                        // is capped to 99, leaving 100 for the caller's completion event. Only
                        // changes are reported, so each percent is sent once.
                        int progress = (int) Math.min(99, count * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            listener.onProgress(progress);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // An old file is deleted first because File.renameTo may fail when the destination
            // already exists.
            if (file.exists()) {
                file.delete();
            }
            if (!temp.renameTo(file)) {
                LogUtils.e("下载失败，无法保存 : " + file);
                return false;
            }
            LogUtils.d("下载完成 : " + file);
            return true;
        } catch (Exception e) {
            LogUtils.e("下载失败 : " + url + " " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // After a successful rename the temp file is gone, so this only removes leftovers from
            // a failed or interrupted download.
            if (temp.exists()) {
                temp.delete();
            }
        }
    }
}
