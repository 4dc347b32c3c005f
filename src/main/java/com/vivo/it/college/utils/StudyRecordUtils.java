package com.vivo.it.college.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Opens a learning record again: the course view is logged and, for a course type, its detail
 * screen opens, as CourseDetailLauncher does.
 */
public class StudyRecordUtils {

    /**
     * The context must be an activity; the bundle holds "courseId".
     */
    public static void saveRecord(Context context, Bundle bundle, int type) {
        CourseDetailLauncher.openCourseDetail((Activity) context, bundle, type);
    }
}
