/*
 * Holds the interface address, the default resource address and the keys for push, sharing and
 * third-party login. `HOST_URL` and `QQ_OAUTH_URL` are mutable statics that other code reads at
 * call time. The remaining values are fixed constants.
 */
package com.zensaren.foster.config;

import com.zensaren.foster.BuildConfig;

/**
 * 接口地址及第三方平台配置
 */
public class UrlConfig {
    /**
     * 接口地址（不是常量：设置页的开发者菜单可切换，模型在它改变时重建 Retrofit）
     */
    public static String HOST_URL = BuildConfig.INTERFACE;
    /**
     * 默认资源地址（图片、声音），服务器 user/config 返回的 resource_url 会覆盖它
     */
    public static final String RESUOURCE_URL = BuildConfig.INTERFACE + "res/";
    /**
     * QQ 互联，用于获取 unionid（不是常量：与 HOST_URL 一样可指向别处）
     */
    public static String QQ_OAUTH_URL = "https://graph.qq.com/";

    /**
     * 友盟推送 secret
     */
    public static final String YOUMENG_PUSH = "foster_umeng_push_secret";

    /**
     * 分享 / 第三方登录
     */
    public static final String SHARE_WEXIN_APPID = "wx_foster_appid";
    /**
     * Each platform has a pair: an app id and its matching secret or key value.
     */
    public static final String SHARE_WEXIN_VALUE = "wx_foster_secret";
    public static final String SHARE_QQ_APPID = "qq_foster_appid";
    public static final String SHARE_QQ_VALUE = "qq_foster_appkey";
    public static final String SHARE_WEIBO_APPID = "weibo_foster_appkey";
    public static final String SHARE_WEIBO_VALUE = "weibo_foster_secret";
}
