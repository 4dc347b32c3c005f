/*
 * Fills a FlowTagLayout with course labels through a freshly built CourseTagAdapter. Both methods
 * share the same label rules and differ only in how an empty or null list hides the layout.
 */
package com.vivo.it.college.utils;

import android.content.Context;
import android.view.View;

import com.vivo.it.college.ui.adatper.CourseTagAdapter;
import com.vivo.it.college.ui.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

public class TagLayoutHelper {
    /**
     * 课程标签，无标签时不可见（INVISIBLE）
     */
    public static void setTags(Context context, FlowTagLayout orderFlowTagLayout, List<String> labelList) {
        // INVISIBLE hides the tags but keeps their space in the parent layout.
        if (labelList == null || labelList.isEmpty()) {
            orderFlowTagLayout.setVisibility(View.INVISIBLE);
            return;
        }
        List<String> data = new ArrayList<>();
        // A single label is shown in full. With two or more, each label is cut to five characters
        // plus "..." and at most three are kept, so ["Android","UI","Kotlin","Java"] becomes
        // ["Andro...","UI","Kotli..."].
        if (labelList.size() == 1) {
            data.addAll(labelList);
        } else {
            for (String label : labelList) {
                if (label.length() > 5) {
                    label = label.substring(0, 5) + "...";
                }
                data.add(label);
                if (data.size() == 3) {
                    break;
                }
            }
        }
        orderFlowTagLayout.setVisibility(View.VISIBLE);
        // Each call sets a new adapter, replacing whatever tags the layout showed before.
        CourseTagAdapter orderTagAdapter = new CourseTagAdapter(context);
        orderFlowTagLayout.setTagCheckedMode(0);
        orderFlowTagLayout.setAdapter(orderTagAdapter);
        orderTagAdapter.addItems(data);

    }

    /**
     * 课程标签，无标签时隐藏（GONE）
     */
    public static void setTagsGone(Context context, FlowTagLayout orderFlowTagLayout, List<String> labelList) {
        // GONE removes the layout from measurement, so surrounding views close up the space.
        if (labelList == null || labelList.isEmpty()) {
            orderFlowTagLayout.setVisibility(View.GONE);
            return;
        }
        List<String> data = new ArrayList<>();
        if (labelList.size() == 1) {
            data.addAll(labelList);
        } else {
            for (String label : labelList) {
                if (label.length() > 5) {
                    label = label.substring(0, 5) + "...";
                }
                data.add(label);
                if (data.size() == 3) {
                    break;
                }
            }
        }
        orderFlowTagLayout.setVisibility(View.VISIBLE);
        CourseTagAdapter orderTagAdapter = new CourseTagAdapter(context);
        orderFlowTagLayout.setTagCheckedMode(0);
        orderFlowTagLayout.setAdapter(orderTagAdapter);
        orderTagAdapter.addItems(data);

    }
}
