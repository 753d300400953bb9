// Stand-in for Umeng push SDK's UMessage: one push message as the push service hands it to the app.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    /** Shown by the default notification. */
    public String title;
    public String text;
    /** The sender's custom key/value pairs. */
    public Map<String, String> extra = new HashMap<String, String>();

    public UMessage() {
    }

    public UMessage(String title, String text, Map<String, String> extra) {
        this.title = title;
        this.text = text;
        if (extra != null) {
            this.extra.putAll(extra);
        }
    }
}
