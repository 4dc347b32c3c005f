/*
 * Shows a course's three text sections in one card. The first two go into TextViews as formatted
 * HTML. The third goes into a WebView after buildHtml adds styles and a script read from assets by
 * readAssetText and turns phone numbers into tel: links. The three section titles come from string
 * resource ids passed to the constructor. buildHtml runs again on every bind.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.ICourseInfo;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CourseInfoAdapter extends BaseListAdapter<ICourseInfo, CourseInfoAdapter.CourseInfoHolder> {
    /**
     * String resource ids for the section titles. onBindViewHolder reads indices 0 to 2, so at
     * least three must be passed.
     */
    int[] textIds;

    public CourseInfoAdapter(Context context, int...textIds) {
        super(context);
        this.textIds = textIds;
        // createFrameHelper must return a SingleLayoutHelper, because the next line casts it to
        // set an 8 dp top margin converted to pixels.
        layoutHelper = LayoutHelperFactory.createFrameHelper();
        ((SingleLayoutHelper)layoutHelper).setMarginTop(DisplayMetricsUtil.dip2px(context, 8));
    }

    @Override
    public void onBindViewHolder(CourseInfoHolder holder, int position) {
        final ICourseInfo courseInfo = items.get(position);
        // Makes every section layout visible again on each bind, so a recycled holder shows all
        // sections.
        holder.objectOrientedLayout.setVisibility(View.VISIBLE);
        holder.introductionLayout.setVisibility(View.VISIBLE);
        holder.targetLayout.setVisibility(View.VISIBLE);
        holder.objectOrientedTitle.setText(textIds[0]);
        holder.objectOriented.setText(Html.fromHtml(courseInfo.part1()));
        holder.introductionTitle.setText(textIds[1]);
        holder.introduction.setText(Html.fromHtml(courseInfo.part2()));
        holder.courseTargetTitle.setText(textIds[2]);
        holder.courseTarget.setText(Html.fromHtml(courseInfo.part3()));
        // Hides the third section's TextView; that section's content is shown through the WebView
        // below.
        holder.courseTarget.setVisibility(View.GONE);
        WebSettings settings = holder.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // setMixedContentMode exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setSupportZoom(true);//启用缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置布局算法
        settings.setJavaScriptEnabled(true);
        // This later call replaces the earlier UTF-8 setting, so the default encoding ends up as
        // GBK, which matches the charset handed to loadDataWithBaseURL.
        settings.setDefaultTextEncodingName("GBK"); //设置文字编码
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // With a null base URL the WebView uses about:blank as its base. When part3 is empty,
        // buildHtml returns an empty string and the view shows a blank page.
        holder.webView.loadDataWithBaseURL(null, buildHtml(activity, courseInfo.part3()), "text/html", "charset=GBK", null);
    }

    /**
     * 添加样式，并把电话号码转成 tel 链接
     */
    public static String buildHtml(Context context, String html) {
        // Empty or null input returns an empty string, with no head, styles or script.
        if (!TextUtils.isEmpty(html)) {
            StringBuilder buf = new StringBuilder();
            String head = "<html><head>";
            String style = "<style type=\"text/css\">";
            // Wraps each table in three nested divs, the middle one scrollable, and gives each row
            // a divider class, so the stylesheet read below can target these classes.
            html = html.replace("<table", "<div class =\"list card\"><div class = \"item\" style=\"overflow:scroll\"><div class = \"ViceText-scroll\"><table class = \"lineList\"");
            html = html.replace("<tr", "<tr class = \"item-divider\"");
            html = html.replace("</table>", "</table></div></div></div>");

            style = style + readAssetText(context, "styles.css") + "</style>";
            String script = "<script type=\"text/javascript\">";
            script = script + readAssetText(context, "email.js") + "</script>";
            String body = "</head><body>";

            buf.append(head).append(style).append(script).append(body);
            html = html.replace("%20", "+");
            // The pattern is one non-digit, then either an optional +86 with an 11-digit number
            // starting with 1, or a 3-4 digit area code, optional hyphen and 7-8 digits, then one
            // non-digit. The leading character is part of the match and the trailing one is only
            // looked ahead at, so a number at the very start or end of the text is not matched.
            String phoneReg = "([^0-9])(((\\+86)?1[0-9]{10})|([0-9]{3,4}-?[0-9]{7,8}))(?=[^0-9])";
            Pattern pattern = Pattern.compile(phoneReg);
            Matcher matcher = pattern.matcher(html);
            // index marks how far the original html has been copied into tmp. Matches are searched
            // in html rather than tmp, so matcher offsets stay valid while tmp grows.
            int index = 0;
            String tmp = "";
            while (matcher.find()) {
                String number = matcher.group();
                int indexAt = matcher.start();
                int indexEnd = matcher.end();
                // Both forward searches start at the number's last digit. The nearest '<' and '>'
                // after it, together with the last ones up to its leading character, decide
                // whether the number sits inside a tag.
                int indexTag = html.indexOf("<", indexEnd - 1);
                int indexClose = html.indexOf(">", indexEnd - 1);
                int indexTagBefore = html.substring(0, indexAt + 1).lastIndexOf("<");
                int indexCloseBefore = html.substring(0, indexAt + 1).lastIndexOf(">");
                // 号码位于标签内部时不处理
                if (indexTag > indexClose && indexTagBefore > indexCloseBefore) {
                    // Skipping leaves index unchanged, so the untouched text is copied later along
                    // with the next segment.
                    continue;
                }
                // 号码已在链接中时不处理
                int indexA = html.indexOf("</a>", indexEnd - 1);
                // Compares the next "</a>" with the next '<'. If both are at the same position,
                // the number runs straight into a closing anchor tag.
                if (indexA == indexTag) {
                    continue;
                }
                String surBefore = "";
                // The leading character taken by the regex is put back before the link; the trailing
                // one is not matched and is copied with the following text. Example: "
                // 13812345678." gives surBefore " " and number "13812345678". With "
                // +8613812345678." surBefore is " +86", so the link holds only the 11 digits.
                String surAfter = "";
                if (number.contains("+86")) {
                    surBefore = number.substring(0, 4);
                    number = number.substring(4, number.length());

                } else {
                    surBefore = number.substring(0, 1);
                    number = number.substring(1, number.length());
                }
                // Example: in "<p>Tel 13812345678</p>" the match runs from offset 6 to 18. tmp
                // receives "<p>Tel", then the space, then the link for 13812345678, and index
                // becomes 18. After the loop, "</p>" and the closing body and html tags are
                // appended.
                tmp = tmp + html.substring(index, matcher.start()) + surBefore +
                        "<a href=\"tel:" + number + "\" " +
                        "style=\"color:#415fff;text-decoration:none\">" + number + "</a>" + surAfter;
                index = indexEnd;
            }
            String end = tmp + html.substring(index, html.length()) + "</body></html>";
            buf.append(end);
            return buf.toString();
        }
        return "";
    }

    /**
     * 读取assets文件夹下的文本文件，读取失败时返回空串
     */
    public static String readAssetText(Context context, String cssFileName) {
        // Joins lines with no separator, so the result loses its line breaks. If an asset is
        // missing, buildHtml still writes the style or script tags, but empty.
        String result = "";
        try (InputStream is = context.getResources().getAssets().open(cssFileName);
             InputStreamReader isr = new InputStreamReader(is);
             BufferedReader br = new BufferedReader(isr)) {
            String line = null;
            while ((line = br.readLine()) != null) {
                result += line;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public CourseInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same layout whatever viewType says; getItemViewType returns that layout id
        // as the type.
        return new CourseInfoHolder(inflater.inflate(R.layout.college_item_course_info,parent,false));
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_course_info;
    }

    public static class CourseInfoHolder extends RecyclerView.ViewHolder{
        LinearLayout objectOrientedLayout;
        TextView objectOrientedTitle;
        TextView objectOriented;

        LinearLayout introductionLayout;          //课程介绍
        TextView introductionTitle;
        TextView introduction;

        LinearLayout targetLayout;

        TextView courseTargetTitle;
        TextView courseTarget;

        WebView webView;

        public CourseInfoHolder(View itemView) {
            super(itemView);
            objectOrientedLayout = (LinearLayout)itemView.findViewById(R.id.llObjectOriented);
            objectOrientedTitle = (TextView)itemView.findViewById(R.id.tvObjectOrientedTitle);
            objectOriented = (TextView)itemView.findViewById(R.id.tvObjectOriented);

            introductionLayout = (LinearLayout)itemView.findViewById(R.id.llIntroduction);
            introductionTitle = (TextView)itemView.findViewById(R.id.tvIntroductionTitle);
            introduction = (TextView)itemView.findViewById(R.id.tvIntroduction);

            targetLayout = (LinearLayout)itemView.findViewById(R.id.llTarget);
            courseTargetTitle = (TextView)itemView.findViewById(R.id.tvCourseTargetTitle);
            courseTarget = (TextView)itemView.findViewById(R.id.tvCourseTarget);

            webView = (WebView)itemView.findViewById(R.id.hwebView);
        }
    }
}
