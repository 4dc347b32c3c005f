/*
 * Turns an open type and its JSON payload into a Bundle naming the Activity to start, and pulls a
 * URL= parameter out of a deep-link Uri. buildJumpBundle sets clzzName on every path, so callers
 * such as JsBridgeInterface.openActionType can load the class by name. Most cases also put an id
 * parsed from the openId string. Web-page cases use WebActivity with WEB_TITLE, and all of them
 * except WJ_DETAIL also set WEB_URL.
 */
package com.vivo.it.college.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.activity.GiveLessonManagerActivity;
import com.vivo.it.college.ui.activity.MainActivity;
import com.vivo.it.college.ui.activity.MockMainActivity;
import com.vivo.it.college.ui.activity.NewOnlineCourseDetailActivity;
import com.vivo.it.college.ui.activity.NewProjectDetailsActivity;
import com.vivo.it.college.ui.activity.NewSeriesCourseDetailActivity;
import com.vivo.it.college.ui.activity.OfflineCourseDetailActivity;
import com.vivo.it.college.ui.activity.OrderPracticeTestActivity;
import com.vivo.it.college.ui.activity.PublicCourseDetailActivity;
import com.vivo.it.college.ui.activity.TeacherDetailsActivity;
import com.vivo.it.college.ui.activity.TrainingEntrollListActivity;
import com.vivo.it.college.ui.activity.WebActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpUtils implements ExtraKeys {

  /**
   * An openType with no case, including an empty one, falls to MainActivity with clzzName as its
   * only extra. Cases that read openId throw JSONException if it is missing, and that exception
   * goes to the caller.
   */
  public static Bundle buildJumpBundle(Activity activity, String openType, JSONObject json)
      throws JSONException {
    Bundle bundle = new Bundle();
    String className;
    switch (openType) {
      case "PUBLIC_COURSE_DETAIL":
      case "PUBLIC_DETAIL":
        className = PublicCourseDetailActivity.class.getName();
        bundle.putLong("courseId", Long.parseLong(json.getString("openId")));
        break;

      case "SIGNUP_LIST":
        className = TrainingEntrollListActivity.class.getName();

        break;
      case "TEACH_LIST":
        className = GiveLessonManagerActivity.class.getName();
        break;
      case "EXAM_LIST":
        // EXAM_LIST, PROJECT_LIST and QUESTIONNAIRE_LIST all open MainActivity with FLAG_INDEX 2
        // and differ only in the string resource id under MAIN_TASK_INDEX.
        className = MainActivity.class.getName();
        bundle.putInt("FLAG_INDEX", 2);
        bundle.putInt("MAIN_TASK_INDEX", R.string.college_exam);
        break;
      case "EXAM_DETAIL":
      case "MOCK_EXAM_DETAIL":
        className = MockMainActivity.class.getName();
        long paperId = Long.parseLong(json.getString("openId"));
        bundle.putBoolean("FLAG_CAN_JUMP_DETAILS", true);
        bundle.putLong("FLAG_PAPER_ID", paperId);
        break;
      case "PAPER_PRACTISE":
        className = OrderPracticeTestActivity.class.getName();
        long paperId2 = Long.parseLong(json.getString("openId"));
        bundle.putInt("FLAG_START", 0);
        bundle.putInt("FLAG_COUNT", 10000);
        bundle.putLong("FLAG_PAPER_ID", paperId2);
        break;
      case "PROJECT_LIST":
        className = MainActivity.class.getName();
        bundle.putInt("FLAG_INDEX", 2);
        bundle.putInt("MAIN_TASK_INDEX", R.string.college_training_project1);
        break;
      case "PROJECT_DETAIL":
      case "PROJECT_DETAIL_DATE":
      case "PROJECT_DETAIL_SIGN":
        className = NewProjectDetailsActivity.class.getName();
        // Here FLAG_INDEX carries the project id as a long, not an int index as in the list cases.
        // Only PROJECT_DETAIL_DATE adds FLAG_TAB_INDEX 1.
        bundle.putLong("FLAG_INDEX", Long.parseLong(json.getString("openId")));
        if ("PROJECT_DETAIL_DATE".equals(openType)) {
          bundle.putInt("FLAG_TAB_INDEX", 1);
        }
        break;
      case "QUESTIONNAIRE_LIST":
        className = MainActivity.class.getName();
        bundle.putInt("FLAG_INDEX", 2);
        bundle.putInt("MAIN_TASK_INDEX", R.string.college_questionnaire);
        break;
      case "ONLINE_DETAIL":
        className = NewOnlineCourseDetailActivity.class.getName();
        bundle.putLong("courseId", Long.parseLong(json.getString("openId")));
        bundle.putBoolean("CAN_CLOSE_ACTIVITY",true);
        break;
      case "SERIES_DETAIL":
        className = NewSeriesCourseDetailActivity.class.getName();
        bundle.putLong("courseId", Long.parseLong(json.getString("openId")));
        bundle.putBoolean("CAN_CLOSE_ACTIVITY",true);
        break;
      case "NODE_DETAIL_FACE":
        className = OfflineCourseDetailActivity.class.getName();
        long clickcardId = Long.parseLong(json.getString("openId"));
        bundle.putBoolean("CAN_CLOSE_ACTIVITY",true);
        bundle.putLong("courseId", clickcardId);
        break;
      case "PROJECT_TASK":{

        // Every key except URL is passed on as a query parameter
        StringBuffer urlBuffer = new StringBuffer();
        StringBuffer params = new StringBuffer();
        Iterator it = json.keys();
        boolean isStartParam = true;
        while (it.hasNext()) {
          String key = (String) it.next();
          Object value = json.get(key);
          if("URL".equalsIgnoreCase(key)){
            urlBuffer.append(value);
          }else {
            if(!isStartParam){
              params.append("&");
            }
            params.append(key).append("=").append(Uri.encode(String.valueOf(value)));
            isStartParam = false;
          }
        }
        // Without a URL key, the task share page under the host root is used. Otherwise ? or & is
        // chosen by whether the given URL already holds a ?.
        if(TextUtils.isEmpty(urlBuffer.toString())){
          urlBuffer.append(HostConfig.getHostRootUrl() + "#/main/train/taskShare");
          urlBuffer.append("?").append(params.toString());
        }else {
          urlBuffer.append(urlBuffer.indexOf("?") >= 0 ? "&" : "?").append(params.toString());
        }
        Log.v("VCollegeJumpUtils","MSG_KEY_OPEN_TYPE_PROJECT_TASK  = "+urlBuffer.toString());
        bundle.putBoolean("IS_FROM_WJ", false);
        bundle.putString("WEB_URL", urlBuffer.toString());
        bundle.putString("WEB_TITLE","");
        className = WebActivity.class.getName();
        break;
      }

      case "LEARNING_MAP_DETAIL":
      {
        bundle.putBoolean("IS_FROM_WJ", false);
        long id = Long.parseLong(json.getString("openId"));
        // The map id goes into the page query twice, as id and as openId.
        String url = HostConfig.getHostRootUrl() + "#/learningMap/0?id="+id+"&&openType=LEARNING_MAP_DETAIL&openId="+id+"&from=vcollege";

        bundle.putString("WEB_URL",url);
        bundle.putString("WEB_TITLE","");
        className = WebActivity.class.getName();
        break;
      }

      case "TEACHER_DETAIL":
      {
        bundle.putLong("FLAG_TEACHER_ID", Long.parseLong(json.getString("openId")));
        className = TeacherDetailsActivity.class.getName();
        break;
      }
      case "WJ_DETAIL":
        // No WEB_URL is set here; WebActivity gets the id under PAPER_ID and the questionnaire
        // string as its title.
        long id = Long.parseLong(json.getString("openId"));

        bundle.putLong("PAPER_ID",id);
        bundle.putString("WEB_TITLE", activity.getString(R.string.college_questionnaire));
        className = WebActivity.class.getName();
        break;



      default:
        className = MainActivity.class.getName();
        break;
    }
    bundle.putString("clzzName", className);
    return bundle;
  }

  // Returns the value of the URL= parameter from the first query part that is not a vcollege scheme
  public static String extractUrlParam(Uri uri) {
    if (uri == null) {
      return "";
    }
    String url = uri.toString();
    String[] params = url.split("\\?", 2);
    String finalParams = "";
    for (int i = 0; i < params.length; i++) {
      String param = params[i];
      if (TextUtils.isEmpty(param) || param.startsWith("vcollege")) {
        continue;
      } else {
        String[] paramsArray = param.split("&");
        for (int j = 0; j < paramsArray.length; j++) {
          String paramItem = paramsArray[j];
          if (TextUtils.isEmpty(paramItem) || !paramItem.startsWith("URL=")) {
            continue;
          } else {
            // The value after URL= is returned as written, without decoding and cut at the next &.
            // With no URL= item the result stays empty.
            finalParams = paramItem.substring(4);
            break;
          }
        }
        break;
      }
    }
    return finalParams;
  }
}
