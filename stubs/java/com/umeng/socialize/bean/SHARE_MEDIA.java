// Stand-in for Umeng share SDK's SHARE_MEDIA: the platforms this app shares to and signs in with
// (toString is the constant's name, so QQ reads "QQ").
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
