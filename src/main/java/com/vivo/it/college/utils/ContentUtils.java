package com.vivo.it.college.utils;

import android.text.Html;

/**
 * Text helpers for rich content from the server.
 */
public class ContentUtils {

    /**
     * The text of an HTML fragment without its tags, e.g. "<p>Hi <b>all</b></p>" gives "Hi all";
     * null stays null.
     */
    public static String toPlainText(String content) {
        if (content == null) {
            return null;
        }
        return Html.fromHtml(content).toString().trim();
    }
}
