/*
 * Turns a link on the app's own host into a custom-scheme deep link and launches it. handleUrl
 * returns false for other URLs and for links without a usable openType. It also returns false for
 * any exception, including the case where no app handles the scheme.
 */
package com.vivo.it.college.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeRouter implements ExtraKeys {

    public boolean handleUrl(Activity activity,String url){
        if (url.startsWith(HostConfig.getHost())){
            HashMap<String, String> map = ParseUrlUtil.parser(url);
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                try {
                    jsonObject.put(entry.getKey(),entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                String openType = jsonObject.getString("openType");
                // openType must be present, because a missing key throws into the catch below. An
                // empty value or the text "null" also rejects the link.
                if(TextUtils.isEmpty(openType)||"null".equals(openType)){
                    return false;
                }

                int isExternal = jsonObject.optInt("isExternal");
                String from = jsonObject.optString("from");
                StringBuffer sbScheme = new StringBuffer();
                sbScheme.append(TextUtils.isEmpty(from) ? "vcollege" : from.toLowerCase()).append("://module/vcollege?");

                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();

                    Object value = jsonObject.get(key);
                    sbScheme.append(key).append("=").append(value).append("&");
                }

                // Drops the trailing &; openType guarantees that at least one parameter was
                // appended.
                sbScheme.delete(sbScheme.length() - 1, sbScheme.length());
                Intent schemeIntent = new Intent();
                schemeIntent.setData(Uri.parse(sbScheme.toString()));
                schemeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivityForResult(schemeIntent, 1);
                return true;

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }
}
