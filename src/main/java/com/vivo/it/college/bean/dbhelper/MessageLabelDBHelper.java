/*
 * Builds the label list for message filtering. The list holds a single "all" entry named from a
 * string resource and is emitted once, with nothing read from the database.
 */
package com.vivo.it.college.bean.dbhelper;

import com.vivo.it.college.R;
import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.MessageLabel;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签工具类
 */

public class MessageLabelDBHelper {
    public static Flowable<List<MessageLabel>> getLabelsWithAll() {
        List<MessageLabel> migrationMessageLabels = new ArrayList<>();
        //增加全部选项
        MessageLabel allLabel = new MessageLabel();
        allLabel.setName(LearningApp.getInstance().getString(R.string.college_all));
        allLabel.setLabel("");
        // Index 0 keeps the all option at the head of the list.
        migrationMessageLabels.add(0, allLabel);
        return Flowable.just(migrationMessageLabels);
    }
}
