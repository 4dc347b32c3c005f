/*
 * Small string helpers for appending query parameters to a URL, making random alphanumeric
 * strings, and pulling one regex group out of text.
 */
package com.vivo.it.college.utils;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static String buildUrl(String url, String... params) {
        // For example, "a" with x=1 and y=2 gives "a?x=1&y=2", and "a?z=0" gives "a?z=0&x=1&y=2";
        // with no params and no ?, the result keeps a trailing ?.
        if (url.contains("?")) {
            for (String param : params) {
                url += ("&" + param);
            }
        } else {
            url += "?";
            for (int i = 0; i < params.length; i++) {
                if (i == 0) {
                    url += (params[i]);
                    continue;
                }
                url += ("&" + params[i]);
            }
        }

        LogUtils.error("StringUtils", url);
        return url;
    }

    public static String randomString(int length) {
        String base = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    public static String regexGroup(String content, String regex, int groupId) {
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(content);
        String value = null;
        // Only the first match is used. No match returns null, and a groupId beyond the pattern's
        // groups throws IndexOutOfBoundsException.
        if(m.find()){
            value = m.group(groupId);
        }
        return value;
    }

}
