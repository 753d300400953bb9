/*
 * Input filter that removes emoji from text as it is typed. filter walks the inserted range by
 * code point and drops the ones isEmoji matches. It returns the rebuilt text only when something
 * was dropped.
 */
package com.zensaren.foster.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 过滤输入中的表情符号
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder();
        boolean removed = false;
        int i = start;
        while (i < end) {
            // Stepping by charCount keeps surrogate pairs together, so each supplementary
            // character is tested and skipped as one code point.
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                removed = true;
            } else {
                builder.appendCodePoint(codePoint);
            }
            i += count;
        }
        // 没有表情时返回 null，保留原输入
        return removed ? builder.toString() : null;
    }

    private static boolean isEmoji(int codePoint) {
        // Every supplementary code point matches, so any character beyond the Basic Multilingual
        // Plane is dropped; the ranges and single values add BMP symbol blocks and joiner and
        // variation marks.
        return Character.isSupplementaryCodePoint(codePoint)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x200D || codePoint == 0x20E3 || codePoint == 0xFE0F;
    }
}
