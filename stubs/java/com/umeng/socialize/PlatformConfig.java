// Stand-in for Umeng share SDK's PlatformConfig: keeps each platform's app id and key; a platform that
// was never configured cannot share or sign in (UMShareAPI and ShareAction ask isConfigured).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, String[]> configs = new EnumMap<SHARE_MEDIA, String[]>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        put(SHARE_MEDIA.WEIXIN, appId, appSecret, null);
        put(SHARE_MEDIA.WEIXIN_CIRCLE, appId, appSecret, null);
    }

    public static void setQQZone(String appId, String appKey) {
        // Only QQ is configured here; the real setQQZone configures QZone too.
        put(SHARE_MEDIA.QQ, appId, appKey, null);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        put(SHARE_MEDIA.SINA, appKey, appSecret, redirectUrl);
    }

    static synchronized boolean isConfigured(SHARE_MEDIA platform) {
        String[] config = configs.get(platform);
        return config != null && config[0] != null && config[0].length() > 0;
    }

    private static synchronized void put(SHARE_MEDIA platform, String appId, String key, String redirectUrl) {
        configs.put(platform, new String[]{appId, key, redirectUrl});
    }
}
