/*
 * Splits the query part of a URL into a map from parameter names to values. A piece with no equals
 * sign is stored under the key errorParam, so only the last such piece is kept.
 */
package com.vivo.it.college.utils;

import java.io.Serializable;
import java.util.HashMap;

public class ParseUrlUtil implements Serializable {
    /**
     * 取参数部分
     */
    public static HashMap<String, String> parser(String u) {

        HashMap<String, String> map = new HashMap<>();

        // 取参数部分   ?后面部分
        if (u.contains("?")) {
            // Only the text between the first and second ? is used as the query. For "a?", split
            // drops the trailing empty string, so the query becomes empty.
            String[] idStr = u.split("\\?");
            u = idStr.length > 1 ? idStr[1] : "";
        }
        String[] uu;
        if (u.contains("&")) {
            uu = u.split("&");
        } else {
            uu = new String[]{u};
        }

        // 解析参数
        for (String up : uu) {
            if (up.contains("=")) {
                // For "a=b=c" only b is stored. A later parameter with the same name overwrites
                // the earlier one.
                String[] ss = up.split("=");
                if (ss.length == 1) {
                    // 没有参数值
                    map.put(ss[0],"");
                } else {
                    //如果有=后面空字符串，split()后返回的数组长度仍旧为1
                    map.put(ss[0], ss[1]);
                }
            } else {
                map.put("errorParam", up);
            }
        }

        return map;
    }
}
