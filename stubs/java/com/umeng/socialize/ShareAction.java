// Stand-in for Umeng share SDK's ShareAction: share() records what was shared (platform, link, title,
// description) instead of handing it to the platform's app, then answers the listener: onStart at once,
// onResult on the main thread; onError when the platform was not configured or there is no link.
// Tests read the records with ShareAction.getShareRecords() and empty them with clearShareRecords().
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    /** One share, as the platform would have received it. */
    public static class Record {
        public final SHARE_MEDIA platform;
        public final String link;
        public final String title;
        public final String description;
        public final String thumbUrl;

        Record(SHARE_MEDIA platform, UMWeb web) {
            this.platform = platform;
            this.link = web.toUrl();
            this.title = web.getTitle();
            this.description = web.getDescription();
            this.thumbUrl = web.getThumbImage() == null ? null : web.getThumbImage().getImageUrl();
        }

        @Override
        public String toString() {
            return platform + " " + title + " " + link;
        }
    }

    private static final List<Record> records = new ArrayList<Record>();

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = this.platform;
        final UMShareListener listener = this.listener;
        if (listener != null) {
            listener.onStart(platform);
        }
        final Throwable error;
        if (platform == null || !PlatformConfig.isConfigured(platform)) {
            error = new IllegalStateException("platform not configured");
        } else if (web == null || web.toUrl() == null || web.toUrl().length() == 0) {
            error = new IllegalArgumentException("nothing to share");
        } else {
            error = null;
            synchronized (records) {
                records.add(new Record(platform, web));
            }
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, error);
                }
            }
        });
    }

    public static List<Record> getShareRecords() {
        synchronized (records) {
            return new ArrayList<Record>(records);
        }
    }

    public static void clearShareRecords() {
        synchronized (records) {
            records.clear();
        }
    }
}
