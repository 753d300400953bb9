package com.zensaren.foster.utils;

import com.google.gson.Gson;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {
    /**
     * 上传图片名中的尺寸：xxx_w宽_h高.ext
     */
    private static final Pattern IMG_SIZE = Pattern.compile("_w(\\d+)_h(\\d+)\\.\\w+$");
    /**
     * 上传语音名中的时长（秒）：xxx_t秒.ext
     */
    private static final Pattern SOUND_TIME = Pattern.compile("_t(\\d+)\\.\\w+$");
    /**
     * Matches a literal backslash, a u and four hex digits, which is the form encode writes.
     */
    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 转义表情等 BMP 以外的字符为 \\uXXXX，便于保存到日记 JSON
     */
    public static String encode(String str) {
        if (isEmpty(str)) {
            return str;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isSurrogate(c)) {
                builder.append(String.format("\\u%04x", (int) c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * encode 的逆操作
     */
    public static String decode(String str) {
        if (isEmpty(str)) {
            return str;
        }
        Matcher matcher = UNICODE.matcher(str);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            // Each escape becomes one char, so two consecutive escapes rebuild the surrogate pair
            // that encode split.
            char c = (char) Integer.parseInt(matcher.group(1), 16);
            // quoteReplacement is needed because appendReplacement reads $ and \ in the
            // replacement as group references and escapes; a decoded backslash or dollar would
            // otherwise throw or be misread.
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(String.valueOf(c)));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * 从图片地址中取宽高 {w, h}，没有时返回 null
     */
    public static int[] getMatcherImgSizeByUrl(String url) {
        if (isEmpty(url)) {
            return null;
        }
        Matcher matcher = IMG_SIZE.matcher(url);
        // The $ anchor only accepts the token at the very end: "a_w640_h480.jpg" gives {640, 480},
        // but anything after the extension, such as a query string, gives null.
        if (!matcher.find()) {
            return null;
        }
        // A digit run too long for an int makes parseInt throw NumberFormatException.
        return new int[]{Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2))};
    }

    /**
     * 从语音地址中取时长（秒），没有时返回 0
     */
    public static int getMatcherSoundTimeByUrl(String url) {
        if (isEmpty(url)) {
            return 0;
        }
        Matcher matcher = SOUND_TIME.matcher(url);
        // "voice_t15.amr" gives 15; a name without the token, or with text after the extension,
        // gives 0.
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
    }

    public static String mapToJson(Map<String, ?> map) {
        return new Gson().toJson(map);
    }

    /**
     * 手机号隐藏中间四位
     */
    public static String phonePrivacy(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // "13812345678" becomes "138****5678"; because the length is at least 7, the kept first
        // three and last four characters never overlap.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
