/*
 * Turns text into styled spans for a TextView: colorize tints one character range, while
 * setPhoneLinkText finds eleven-digit runs in the content and makes the first one an underlined,
 * tinted link. Tapping that link opens the dialer with the number. setPhoneLinkText drives the
 * flow by calling buildPhoneLinkSpan, which in turn relies on extractPhoneNumbers.
 */
package com.vivo.it.college.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.vivo.it.college.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneLinkUtils {

    /**
     * 为字符串的指定区间上色
     *
     * @param textViewStr  文本内容
     * @param strInitIndex 开始字符索引
     * @param strEndIndex  结束字符索引
     * @param strFcolor    设置的颜色
     */
    public static SpannableString colorize(String textViewStr, int strInitIndex, int strEndIndex,
                                           int strFcolor) {
        SpannableString spanText = new SpannableString(textViewStr);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted right at either end of the range from taking on
        // the color.
        spanText.setSpan(new ForegroundColorSpan(strFcolor), strInitIndex, strEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    private static List<String> extractPhoneNumbers(String content) {
        List<String> phoneNumbers = new ArrayList<>();
        // Matches any eleven consecutive digits with no boundary check, so a 12-digit run yields
        // its first eleven digits and a 22-digit run yields two numbers.
        Pattern pattern = Pattern.compile("(\\d{11})");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String phoneNumber = matcher.group(1);
            phoneNumbers.add(phoneNumber.toString());
        }
        return phoneNumbers;
    }

    public static void setPhoneLinkText(Context context, TextView tvContent, String content) {
        SpannableString ss = buildPhoneLinkSpan(context, content);
        // A transparent highlight hides the press background that LinkMovementMethod would
        // otherwise draw over the clicked span.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setText(ss);
        // Without this movement method the ClickableSpan would render but never receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static SpannableString buildPhoneLinkSpan(Context context, String content) {
        SpannableString s = new SpannableString(content);
        List<String> phones = extractPhoneNumbers(content);
        int size = phones.size();
        if (size > 0) {
            // Only the first extracted number becomes clickable; any later numbers stay plain
            // text.
            s.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.college_c_415fff));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phones.get(0));
                    intent.setData(data);
                    context.startActivity(intent);
                }
            }, content.indexOf(phones.get(0)), content.indexOf(phones.get(0)) + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
