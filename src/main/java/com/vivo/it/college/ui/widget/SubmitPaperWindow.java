/*
 * Full-screen popup that counts how many questions in a supplied list have an answer and asks the
 * user to confirm, either saying all are answered or naming how many remain. setQuestions must
 * come before displayPopup, which does nothing while the list is null. The left button only
 * dismisses; the right button runs the listener given to the two-argument constructor and does not
 * dismiss by itself.
 */
package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Question;

import java.util.List;

/**
 * @file SubmitPaperWindow
 * @description 自定义弹窗
 */
public class SubmitPaperWindow extends PopupWindow {

  private Context context;
  private List<Question> questions;
  //响应提示框的确定按钮
  private View.OnClickListener clickListener;

  public SubmitPaperWindow(Context context) {
    super(context);
    this.context = context;
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    View contentView = inflater.inflate(R.layout.college_window_exam_submit, null);
    setContentView(contentView);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setBackgroundDrawable(new BitmapDrawable());
    //设置popupwindow打开关闭的动画
    this.setAnimationStyle(R.style.PopupAnimation);
  }

  public SubmitPaperWindow(Context context, View.OnClickListener clickListener) {
    this(context);
    this.clickListener = clickListener;
  }

  public void displayPopup(View parent) {
    if (null != questions) {
      int count = 0;
      for (Question question : questions) {
        // A question counts as answered when its answer text is non-empty or it has a non-empty
        // attachment list; with 10 questions and 7 answered, the message names 3 remaining.
        if (!TextUtils.isEmpty(question.getUserAnswer())
            || (null != question.getUserAttach() && !question.getUserAttach().isEmpty())) {
          count++;
        }
      }

      String tip;
      // An empty list gives count 0, equal to size 0, so it gets the all-answered message.
      if (count == questions.size()) {
        tip = context.getResources().getString(R.string.college_confirm_papers_all);
      } else {
        tip = context.getResources().getString(R.string.college_confirm_papers_remain, String.valueOf(questions.size() - count));
      }

      ((TextView) getContentView().findViewById(R.id.dialog_tip)).setText(tip);

      TextView leftBtn = (TextView) getContentView().findViewById((R.id.dialog_left_btn));
      TextView rightBtn = (TextView) getContentView().findViewById(R.id.dialog_right_btn);
      leftBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dismiss();
        }
      });
      // With the one-argument constructor clickListener is null, so the right button does nothing
      // on tap.
      rightBtn.setOnClickListener(clickListener);

      this.setFocusable(true);
      this.setOutsideTouchable(true);
      showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
  }

  public List<Question> getQuestions() {
    return questions;
  }

  public void setQuestions(List<Question> questions) {
    this.questions = questions;
  }
}
