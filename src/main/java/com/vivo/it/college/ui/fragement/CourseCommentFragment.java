/*
 * Shows a course's comment list with paging, together with the input bar for top-level comments,
 * ratings and replies. Pages are fetched through apiClient and parsed into totalCount,
 * commentEnabled and a list. They then go to the one shared CommentLoadCallback, which also
 * receives the reloads that follow a submit or delete. Keyboard visibility drives the entry UI:
 * showing it dims the screen and restores the draft for the current reply target, and hiding it
 * resets the bar and ends reply mode. Drafts are kept per target comment id with 0L for a
 * top-level comment, and courseCompleted arrives through an EventBus status event.
 */
package com.vivo.it.college.ui.fragement;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Comment;
import com.vivo.it.college.bean.CourseCommentExtra;
import com.vivo.it.college.bean.ExtraResponse;
import com.vivo.it.college.bean.event.OnCommentKeyBoardChangeEvent;
import com.vivo.it.college.bean.event.UpdateCommentStatusEvent;
import com.vivo.it.college.bean.exception.EmptyException;
import com.vivo.it.college.bean.exception.NoMoreDataException;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.adatper.CourseCommentAdapter;
import com.vivo.it.college.ui.widget.BottomSheetUtils;
import com.vivo.it.college.ui.widget.LearningDefaultAnimate;
import com.vivo.it.college.ui.widget.SimplePaddingDecoration;
import com.vivo.it.college.ui.widget.SimpleRatingBar;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;
import com.vivo.it.college.utils.AnalyticsUtils;
import com.vivo.it.college.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Action;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Publisher;

public class CourseCommentFragment extends BaseRefreshFragment {

    LinearLayout commentLayout;
    LinearLayout gradeLayout;
    EditText commentInput;
    Button submitButton, defaultSubmitButton;
    TextView commentTextView;
    View blackView;
    FrameLayout commentContainer;
    View parentBlackView;

    long courseId;

    boolean keyboardShowing;

    /**
     * Unsent text per reply target, keyed by the target comment's id or 0L for a top-level
     * comment; written only while the keyboard is up, and blanked after a successful submit.
     */
    Map<Long,String> draftComments=new HashMap<>();
    CourseCommentAdapter commentAdapter;

    /**
     * Score sent with a new comment, 1 to 10, where 0 means none and is sent as null; set by the
     * grade row or as twice the star rating.
     */
    private int ratingScore;
    /**
     * Last star rating, so a newly built rating sheet starts from it.
     */
    private float ratingValue;
    /**
     * Text typed in the rating sheet, put back when the sheet is built again.
     */
    private String pendingCommentText;
    /**
     * Refreshed from each page's extra data; true shows the input bar, false the comment
     * container.
     */
    boolean commentEnabled=true;
    int totalCount=0;
    boolean canComment;

    /**
     * Comment being replied to, null for a top-level comment; set by showCommentMenu and cleared
     * when the keyboard hides or after a delete.
     */
    private Comment replyTarget;

    boolean courseCompleted;

    /**
     * One subscriber is shared by loadPage, submitComment and deleteComment, so every result goes
     * through the same list handling.
     */
    RefreshHttpSubscriber<List<Comment>> loadCallback;


    public static CourseCommentFragment newInstance(Bundle args) {
        CourseCommentFragment fragment = new CourseCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void listenKeyboard() {
        KeyboardUtils.setKeyboardListener(getActivity(), this::onKeyboardChanged);
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.college_empty_content);
    }

    @Override
    void initData2() {
        // A missing courseId argument becomes 0.
        courseId = fragmentArgs.getLong("courseId", 0L);
        com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(getActivity(), 75);
    }

    @Override
    void initViews(View view) {
        super.initViews(view);
        recyclerView.setBackgroundResource(R.color.college_white);
        commentLayout =  view.findViewById(R.id.llComment);
        gradeLayout = view.findViewById(R.id.llGrade);
        commentInput = view.findViewById(R.id.etComment);
        TextView gradeSubject = view.findViewById(R.id.tvGrade);
        submitButton = view.findViewById(R.id.btnSubmit);
        defaultSubmitButton = view.findViewById(R.id.btnDefaultSubmit);
        commentTextView = view.findViewById(R.id.tvComment);
        blackView=view.findViewById(R.id.blackView);
        commentContainer=view.findViewById(R.id.flShowComment);
        parentBlackView=getActivity().findViewById(R.id.parentBlackView);
        blackView.setOnClickListener(this::onBlackViewClick);

        parentBlackView.setOnClickListener(this::onParentBlackViewClick);
        submitButton.setOnClickListener(this::onSubmitButtonClick);
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Drafts are saved only while the keyboard is up, so the setText("") run after it
                // hides leaves the stored draft alone.
                if(keyboardShowing) {
                    if(replyTarget!=null) {
                        draftComments.put(replyTarget.getId(), editable.toString());
                    }else {
                        draftComments.put(0L, editable.toString());
                    }
                }
            }
        });


        // Ten equal square cells fill the screen width less 59dp. On a 1080px screen at density 3
        // (59dp = 177px) each cell is (1080 - 177) / 10 = 90px. The side margin splits the
        // remainder: (1080 - 900 - 177) / 2 = 1px.
        int itemWidth = (com.wuxiaolong.androidutils.library.DisplayMetricsUtil.getScreenWidth(getActivity()) - com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(getActivity(), 59)) / 10;
        int margin = (com.wuxiaolong.androidutils.library.DisplayMetricsUtil.getScreenWidth(getActivity()) - itemWidth * 10 - com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(getActivity(), 59)) / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gradeLayout.getLayoutParams();
        layoutParams.rightMargin = margin;
        layoutParams.leftMargin = margin;

        //添加分数
        for (int i = 0; i < 10; i++) {
            final TextView gradeView = new TextView(getActivity());
            gradeView.setText("" + (i + 1));
            gradeView.setTextColor(getResources().getColorStateList(R.color.college_c_grey_white));
            gradeView.setBackgroundResource(R.drawable.college_bg_grade);
            gradeView.setGravity(Gravity.CENTER);
            gradeView.setClickable(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            // Every cell but the last gets a 3dp gap on its right.
            if (i < 9) {
                params.rightMargin = com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(getActivity(), 3);
            }
            gradeView.setLayoutParams(params);
            gradeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Single choice: all cells are deselected, then this one is selected and its
                    // label, 1 to 10, becomes ratingScore.
                    for (int i = 0; i < gradeLayout.getChildCount(); i++) {
                        gradeLayout.getChildAt(i).setSelected(false);
                    }
                    gradeView.setSelected(true);
                    ratingScore = Integer.valueOf(gradeView.getText().toString());

                }
            });
            gradeLayout.addView(gradeView);
        }

        commentLayout.setVisibility(View.GONE);
        listenKeyboard();

        commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentInput.requestFocus();
                canComment=courseCompleted && !commentEnabled;
                // The keyboard opens 200 ms after the focus request, the same delay replyTo uses.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        KeyboardUtils.showKeyboard(commentInput);
                    }
                },200);
            }
        });

        // Built only after the views are bound, since the callback works on them through this
        // fragment.
        loadCallback=new CommentLoadCallback(this,getActivity(),false);
            defaultSubmitButton.setOnClickListener(this::onDefaultSubmitClick);
        commentTextView.setOnClickListener(this::onCommentHintClick);

        submitButton.setEnabled(false);
        commentLayout.setVisibility(View.GONE);
        commentContainer.setVisibility(View.GONE);
        registerEventBus();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        draftComments.clear();
    }

    @Override
    public void onDestroyView() {
        // Removes the listener from the activity's root view, undoing listenKeyboard; onResume
        // registers it again.
        KeyboardUtils.removeKeyboardListener(getActivity().findViewById(android.R.id.content).getRootView());

        blackView=null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Runs on the main thread. courseCompleted is always updated, but the entry area is redrawn
     * only when the event's comment id equals this courseId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveUpdateCommentStatusEvent(UpdateCommentStatusEvent event) {
        LogUtils.error(getClass().getSimpleName(), "onReciveUpdateCommentStatusEvent" + commentEnabled + event.getChecked());
        this.courseCompleted = event.getChecked();
        if (courseCompleted) {
            if (commentEnabled) {

            }
        }

        if (event.getCommentId() == courseId) {
            if (commentEnabled) {

                showCommentInput();
            } else if (courseCompleted && !commentEnabled) {

                showCommentContainer();
            } else {

                showCommentContainerDisabled();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        listenKeyboard();
    }


    @Override
    public void loadDelegates() {
        // Long press copies the text to the clipboard, the like button toggles the like, and a tap
        // opens showCommentMenu.
        commentAdapter = new CourseCommentAdapter(getActivity(), new CourseCommentAdapter.CommentActionListener() {

            //复制内容
            @Override
            public void onCommentLongClick(Comment item) {
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", item.getContent());
                clipboardManager.setPrimaryClip(clipData);
                showToast(R.string.college_copy_content_success);
            }

            //点赞
            @Override
            public void onLikeClick(Comment item) {
                toggleLike(item);
            }

            //评论
            @Override
            public void onCommentClick(Comment comment) {
                showCommentMenu(comment);
            }
        });

        recyclerView.setItemAnimator(new LearningDefaultAnimate());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SimplePaddingDecoration(getActivity(), 1, com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(getActivity(), 72)));
        recyclerView.setAdapter(commentAdapter);
    }

    @Override
    protected void initAdapter2() {
        loadDelegates();
    }


    @Override
    void loadPage(int page) {
        // Loads 20 comments per page. The strict parser turns an empty result into EmptyException
        // or NoMoreDataException, which reach loadCallback as errors instead of onSuccess.
        apiClient.listCourseComments(courseId, page, 20)
                .compose(ResponseTransformers.<List<Comment>, CourseCommentExtra>extraResponseTransformer())
                .map(this::parseCommentPageStrict)
                .subscribe(loadCallback);
    }


    final void onLoadComplete() {

    }


    /**
     * Three states share these views. Here the container shows and the input row is hidden. The
     * disabled variant does the same but also re-enables the input and shows submit.
     * showCommentInput shows the row, hides the container, and hides submit until the keyboard
     * appears.
     */
    final void showCommentContainer() {
        commentContainer.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.GONE);
    }

    final void showCommentContainerDisabled() {
        commentContainer.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.GONE);
        commentLayout.setEnabled(true);
        commentInput.setEnabled(true);
        submitButton.setVisibility(View.VISIBLE);
    }

    final void showCommentInput() {
        commentContainer.setVisibility(View.GONE);
        commentLayout.setVisibility(View.VISIBLE);
        commentLayout.setEnabled(true);
        commentInput.setEnabled(true);
        submitButton.setVisibility(View.GONE);
    }

    private void clearGradeSelection() {
        for (int i = 0; i < gradeLayout.getChildCount(); i++) {
            gradeLayout.getChildAt(i).setSelected(false);
        }
    }


    /**
     * 点击评论时
     */
    private void replyTo(Comment targetComment) {
        commentInput.requestFocus();

        commentLayout.setVisibility(View.VISIBLE);

        // A reply carries no score, so any chosen grade is dropped; the draft stored for this
        // target is restored if present, and the keyboard listener loads it again once the
        // keyboard opens.
        ratingScore = 0;
        clearGradeSelection();
        if (draftComments.get(targetComment.getId()) != null) {
            commentInput.setText(draftComments.get(targetComment.getId()));
        }


        // The hint names the author of the comment being answered.
        commentInput.setHint(getString(R.string.college_comment_reply_hint, targetComment.getCreatedUserName()));
        new Handler().postDelayed(new Runnable() {
            public void run() {

                KeyboardUtils.showKeyboard(commentInput);
            }
        }, 200);


    }

    /**
     * 提交评论
     */

    private void submitComment(final String content, final Long parentId, int replyType) {
        AnalyticsUtils.trackEvent(getActivity(), courseId + " 点击添加评论按钮");
        // replyType 0 is a top-level comment from the rating sheet or a finished learner, 1 a
        // top-level comment before completion, and 2 a reply. Only type 0 may have empty content,
        // so a rating alone can be posted.
        if (TextUtils.isEmpty(content) && replyType != 0) {
            showToast(R.string.college_cannot_be_null);
            return;
        }
        // Reset so the reload fetches page 1 and loadCallback replaces the list instead of
        // appending to it.
        page = 1;
        // Posts, then reloads the list; the input, this target's draft and the grade are cleared
        // only when that reload completes, and results or errors go to loadCallback.
        apiClient.addComment(content, courseId, parentId, ratingScore == 0 ? null : ratingScore, replyType)
                .compose(ResponseTransformers.<Integer>responseTransformer())
                .flatMap(result -> fetchCommentsAfterSubmit(result))
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        commentInput.setText("");
                        if (parentId == null) {
                            draftComments.put(0L, "");
                        } else {
                            draftComments.put(parentId, "");
                        }
                        ratingScore = 0;

                        clearGradeSelection();
                        showToast(R.string.college_comment_success1);

                    }
                })
                .subscribe(loadCallback);

    }

    /**
     * Builds a new sheet on each call, filled with the last rating and text. Its watcher and
     * rating listener keep pendingCommentText, ratingValue and ratingScore current, so closing and
     * reopening keeps them.
     */
    private BottomSheetDialog createRatingSheet() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.college_view_course_commit_comment, null);
        final BottomSheetDialog dialog = BottomSheetUtils.createBottomSheet(getActivity(), view);

        final SimpleRatingBar ratingBar = (SimpleRatingBar) view.findViewById(R.id.srbView);
        final TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        final EditText editText = (EditText) view.findViewById(R.id.etContent);
        LinearLayout submitButton = (LinearLayout) view.findViewById(R.id.btn_login);
        TextView tvTextView = (TextView) view.findViewById(R.id.tvText);
        ImageView ivLoading = (ImageView) view.findViewById(R.id.ivLoading);
        tvTextView.setText(R.string.college_submit);
        if (!TextUtils.isEmpty(pendingCommentText)) {
            editText.setText(pendingCommentText);
        }
        ratingBar.setRating(ratingValue);
        showRatingText(tvMessage, ratingValue);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pendingCommentText = s.toString();
            }
        });

        ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                showRatingText(tvMessage, rating);
            }
        });
        submitButton.setOnClickListener(v -> {

            onRatingSubmitClick(ratingBar, tvMessage, editText, dialog, v);

        });


        return dialog;

    }

    /**
     * Deletes the comment, then reloads the current page through fetchCommentsAfterDelete, which
     * also clears replyTarget; the toast appears when that reload completes.
     */
    private void deleteComment(Comment targetComment) {
        apiClient.deleteComment(targetComment.getId()).compose(ResponseTransformers.<String>responseTransformer())
                .flatMap(result -> fetchCommentsAfterDelete(result))
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        showToast(R.string.college_delete_success);
                    }
                }).subscribe(loadCallback);
    }


    private void toggleLike(final Comment item) {
        (item.getLikeStatus() ? apiClient.cancelCommentLike(item.getId()) : apiClient.likeComment(item.getId()))
                .compose(ResponseTransformers.<String>responseTransformer()).subscribe(new LoadingSubscriber<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                // The count uses the status before it flips: a liked comment with 5 likes becomes
                // 4 and unliked, while an unliked one becomes 6 and liked. Both change only in
                // onSuccess.
                item.setLikeCount(item.getLikeCount() + (item.getLikeStatus() ? -1 : 1));
                item.setLikeStatus(!item.getLikeStatus());
                commentAdapter.notifyDataSetChanged();
            }
        });


    }

    private void showCommentMenu(final Comment comment) {
        // replyTarget is set first so replyTo and the draft lookup use it. The comment's own
        // author gets a sheet where entry 0 replies and entry 1 deletes; anyone else goes straight
        // to reply.
        replyTarget = comment;
        if (comment.getUserId() == currentUser.getId()) {
            BottomSheetUtils.createBottomSheet(getActivity(), getString(R.string.college_please_select),
                    getResources().getStringArray(R.array.college_replay),
                    new BottomSheetUtils.IBottomeSheetListner() {
                        @Override
                        public void onSheetClickListner(int position) {
                            switch (position) {
                                case 0:
                                    replyTo(comment);
                                    break;
                                case 1:
                                    deleteComment(comment);
                                    break;
                            }
                        }
                    }).show();
        } else {
            replyTo(comment);
        }
    }

    /**
     * Total and comment status are stored before the data check, so they update even when an
     * exception follows. An empty or null list throws NoMoreDataException after page 1 and
     * EmptyException on page 1, with the page number read from the response.
     */
    private List<Comment> parseCommentPageStrict(ExtraResponse<List<Comment>, CourseCommentExtra> extraResponse) throws Exception {

        totalCount=extraResponse.getExtra().getTotal();
        commentEnabled = extraResponse.getExtra().isCommentStatus();
        int page=extraResponse.getCurrentPage();
        List<Comment> comments = extraResponse.getData();
        if (page>1&&(comments == null || comments.isEmpty())) {
                throw new NoMoreDataException();
        } else if (page==1&&(comments == null || comments.isEmpty())) {
            throw new EmptyException();
        }
        return extraResponse.getData();
    }

    private void onKeyboardChanged(int height) {
        if (getActivity() == null) {
            return;
        }
        // Height 0 means hidden. The bar then goes back to the state picked from commentEnabled
        // and courseCompleted, and the text and hint are reset while the draft survives because
        // keyboardShowing is already false. Reply mode also ends.
        if (height == 0) {
            keyboardShowing = false;
            blackView.setVisibility(View.GONE);
            parentBlackView.setVisibility(View.GONE);
            EventBus.getDefault().post(new OnCommentKeyBoardChangeEvent(false, 0));

            if(commentEnabled) {
                showCommentInput();
                commentInput.setCursorVisible(false);
                commentInput.setText("");
                commentInput.setHint(R.string.college_how_about_leared_and_comment);
            }else if(courseCompleted &&!commentEnabled ){

                showCommentContainer();
            }else {

                showCommentContainerDisabled();
                commentInput.setCursorVisible(false);
                commentInput.setText("");
                commentInput.setHint(R.string.college_how_about_leared_and_comment);

            }

            replyTarget = null;
        } else {
            // Showing fades both overlays from 0 to 0.3 alpha over one second, posts an event
            // carrying 130dp, and loads the draft for the target, or 0L when there is none.
            blackView.setVisibility(View.VISIBLE);
            parentBlackView.setVisibility(View.VISIBLE);
            submitButton.setEnabled(true);
            commentInput.setCursorVisible(true);
            commentContainer.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            keyboardShowing = true;
            ObjectAnimator alphaOne = ObjectAnimator.ofFloat(blackView, "alpha", 0f, 0.3f).setDuration(1000);
            ObjectAnimator alphaSecond = ObjectAnimator.ofFloat(parentBlackView, "alpha", 0f, 0.3f).setDuration(1000);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(alphaOne, alphaSecond);
            animatorSet.start();
            EventBus.getDefault().post(new OnCommentKeyBoardChangeEvent(true, com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(getActivity(), 130)));
            // keyboardShowing is already true here, so this setText also stores the same text back
            // through the watcher.
            commentInput.setText(draftComments.get(replyTarget == null ? 0 : replyTarget.getId()));

        }


    }


    private void onRatingSubmitClick(SimpleRatingBar ratingBar, TextView tvMessage, EditText editText, BottomSheetDialog dialog, View v) {
        // A zero rating blocks the send and turns the message into a prompt. Otherwise the text,
        // even if empty, goes out as a type 0 comment with ratingScore from the stars, and the
        // sheet closes.
        if (ratingBar.getRating() == 0) {
            tvMessage.setText(R.string.college_please_click_star_and_give_score);
            tvMessage.setTextColor(getResources().getColor(R.color.college_c_ff9b80));
        } else {
            String content = editText.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    submitComment(content, null, 0);
                    dialog.dismiss();
                }else {
                    submitComment(content, null, 0);
                    dialog.dismiss();
                }

        }
    }

    private void onDefaultSubmitClick(View v) {
        //未学习完成提示
        if (!courseCompleted) {
            showToast(R.string.college_only_comment_after_course_complete);
            return;
        }
        createRatingSheet().show();

    }



    /**
     * Same as parseCommentPageStrict without the empty checks; used after a submit, so an empty
     * list reaches onSuccess and shows the placeholder.
     */
    private List<Comment> parseCommentPage(ExtraResponse<List<Comment>, CourseCommentExtra> extraResponse) throws Exception {
        totalCount=extraResponse.getExtra().getTotal();
        commentEnabled = extraResponse.getExtra().isCommentStatus();


        return extraResponse.getData();
    }

    /**
     * Tapping either dim overlay hides the keyboard, and the keyboard listener then resets the
     * bar.
     */
    private void onBlackViewClick(View v) {
        KeyboardUtils.hideKeyboard(commentInput);

    }

    private void onParentBlackViewClick(View v) {
        KeyboardUtils.hideKeyboard(commentInput);

    }

    private void onSubmitButtonClick(View v) {
        String content = commentInput.getText().toString();
        // With no target, the type is 0 for a finished course and 1 otherwise; with a target, it
        // is 2 and the target id is the parent.
        submitComment(content, replyTarget == null ? null : replyTarget.getId(),replyTarget==null?(courseCompleted?0:1):2);
        KeyboardUtils.hideKeyboard(commentInput);
    }

    private void onCommentHintClick(View v) {
        // Reuses the input's click handler, which focuses it and opens the keyboard.
        commentInput.callOnClick();

    }


    private void showRatingText(TextView view, float rating)

    {
        // Stars are bucketed by rounding up: 3.5 lands in case 4 and shows as 7 points. A rating
        // of 0 matches no case and keeps the old text, but still sets ratingScore to 0.
        switch ((int) Math.ceil(rating)) {
            case 5:

                view.setText(getString(R.string.college_place_holer2, getString(R.string.college_many_score, "" + (int) (rating * 2)), getString(R.string.college_very_manyi)));
                break;
            case 4:

                view.setText(getString(R.string.college_place_holer2, getString(R.string.college_many_score, "" + (int) (rating * 2)), getString(R.string.college_manyi)));
                break;
            case 3:

                view.setText(getString(R.string.college_place_holer2, getString(R.string.college_many_score, "" + (int) (rating * 2)), getString(R.string.college_yiban)));
                break;
            case 2:

                view.setText(getString(R.string.college_place_holer2, getString(R.string.college_many_score, "" + (int) (rating * 2)), getString(R.string.college_bumanyi)));
                break;
            case 1:

                view.setText(getString(R.string.college_place_holer2, getString(R.string.college_many_score, "" + (int) (rating * 2)), getString(R.string.college_very_bumanyi)));
                break;
        }
        ratingValue=rating;
        ratingScore=(int) (rating*2);
        view.setTextColor(getResources().getColor(R.color.college_c_6c7485));
    }

    /**
     * Non-strict parser used for the reload after a delete.
     */
    private List<Comment> parseCommentList(ExtraResponse<List<Comment>, CourseCommentExtra> extraResponse) throws Exception {
        totalCount=extraResponse.getExtra().getTotal();
        commentEnabled = extraResponse.getExtra().isCommentStatus();


        return extraResponse.getData();
    }

    /**
     * Reloads the current page without resetting it, so after a delete it fetches the same page
     * number again.
     */
    private Publisher<List<Comment>> fetchCommentsAfterDelete(String res) throws Exception {
        replyTarget = null;
        return apiClient.listCourseComments(courseId, page, 20)
                .compose(ResponseTransformers.<List<Comment>, CourseCommentExtra>extraResponseTransformer())
                .map(this::parseCommentList);
    }


    /**
     * submitComment has already set page to 1, so this fetches the first 20 comments.
     */
    private Publisher<List<Comment>> fetchCommentsAfterSubmit(Integer integer) throws Exception {
        return apiClient.listCourseComments(courseId, page, 20)
                .compose(ResponseTransformers.<List<Comment>, CourseCommentExtra>extraResponseTransformer())
                .map(this::parseCommentPage);
    }

    @Override
    int getLayoutId() {
        return R.layout.college_fragment_course_comment;
    }
}
