// Stand-in for Umeng push SDK's IUmengCallback: the answer to PushAgent.enable/disable (callers may pass null).
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
