/*
 * Shows one course comment with its replies and lets the user like, copy, reply to or delete
 * comments. The root comment arrives in the intent. Three adapters show it, a reply-count header
 * and the paged replies, and every reply request feeds the single pageCallback, whose onSuccess
 * updates those adapters. replyTarget names the comment a reply goes to, and replyDrafts keeps
 * unsent text per target id across keyboard closes. The keyboard listener drives toggleReplyPanel,
 * which shows or hides the submit button, a dark overlay and the reply bar.
 */
package com.vivo.it.college.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Comment;
import com.vivo.it.college.bean.ExtraResponse;
import com.vivo.it.college.bean.exception.EmptyException;
import com.vivo.it.college.bean.exception.NoMoreDataException;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.CommentDetailsTitleAdapter;
import com.vivo.it.college.ui.adatper.CourseCommentAdapter;
import com.vivo.it.college.ui.adatper.ReplyListAdapter;
import com.vivo.it.college.ui.widget.BottomSheetUtils;
import com.vivo.it.college.ui.widget.TargetProxy;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;
import com.vivo.it.college.utils.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论详情页面
 * 可以对评论点赞,回复
 */
public class CourseCommentDetailsActivity extends PageListMoreActivity {

    /**
     * Total reply count from the server, shown in the header. Each extract method refreshes it
     * before pageCallback sees the page.
     */
    int replyCount;
    EditText commentInput;
    CommentDetailsTitleAdapter titleAdapter;
    CourseCommentAdapter commentAdapter;
    ReplyListAdapter replyAdapter;
    Comment comment;
    FrameLayout showCommentLayout;
    Button submitButton;
    /**
     * Null while the keyboard is closed; toggleReplyPanel falls back to the root comment when the
     * panel reopens.
     */
    private Comment replyTarget;
    private boolean commentInputVisible;
    LinearLayout scoreLayout, commentLayout;
    PageListMoreActivity.RefreshObserver<List<Comment>> pageCallback;
    View blackView;

    /**
     * Unsent reply text keyed by comment id. Key 0L is used when a comment is posted with a null
     * target id.
     */
    Map<Long, String> replyDrafts = new HashMap<Long, String>();

    @Override
    int getLayoutId() {
        return R.layout.college_activity_course_comment_details;
    }

    @Override
    void initViews() {
        super.initViews();
        TextView tvGrade = findViewById(R.id.tvGrade);
        commentInput = findViewById(R.id.etComment);
        showCommentLayout = findViewById(R.id.flShowComment);
        submitButton = findViewById(R.id.btnSubmit);
        scoreLayout = findViewById(R.id.llScore);
        commentLayout = findViewById(R.id.llComment);
        blackView = findViewById(R.id.blackView);
        blackView.setTag("1");
        blackView.setBackgroundResource(android.R.color.black);
        blackView.setOnClickListener((v) -> hideKeyboard(v));

        submitButton.setVisibility(View.GONE);
        showCommentLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.VISIBLE);
        // scoreLayout is removed from commentLayout here, yet it is still animated later through a
        // TargetProxy, and showReplyInput sets its visibility.
        commentLayout.removeView(scoreLayout);
        setTitleFromRes(R.string.college_comment_details);
        submitButton.setOnClickListener((v) -> submitReply(v));
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Drafts are saved only while the panel is open. Clearing the field after the
                // panel closes therefore leaves the stored draft intact.
                if (replyTarget != null && commentInputVisible) {
                    replyDrafts.put(replyTarget.getId(), editable.toString());
                }
            }
        });
        // Paging, posting and deleting all subscribe this one callback, so they share the same
        // onSuccess and onHandledError.
        pageCallback = new CommentPageCallback(this, this, false);
        // The listener passes 0 when the keyboard closes and any other value when it opens.
        KeyboardUtils.setKeyboardListener(this, (visible) -> toggleReplyPanel(visible));
    }

    @Override
    void initData() {
        super.initData();
        // The Comment extra is required, and a missing one makes the reads below throw. The reply
        // count is copied out, then the comment's own reply list and count are emptied, so replies
        // reach the screen only through paged requests into replyAdapter.
        comment = (Comment) intentExtras.getSerializable(Comment.class.getSimpleName());
        replyTarget = comment;
        replyCount = comment.getCommentReplyCount();
        comment.getCommentReplyList().clear();
        comment.setCommentReplyCount(0);
    }

    @Override
    void setupAdapterItems() {
        // Both listeners act alike: a long press copies the text to the clipboard with a toast, a
        // like goes to toggleLike, and a tap goes to onCommentClicked.
        commentAdapter = new CourseCommentAdapter(this, new CourseCommentAdapter.CommentActionListener() {
            @Override
            public void onCommentLongClick(Comment comment) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("Label", comment.getContent()));
                showToast(R.string.college_copy_content_success);

            }

            @Override
            public void onLikeClick(Comment comment) {
                toggleLike(comment);
            }

            @Override
            public void onCommentClick(Comment comment) {
                onCommentClicked(comment);

            }
        });


        dataItems.add(commentAdapter);
        titleAdapter = new CommentDetailsTitleAdapter(this, 0, false);
        titleAdapter.addItem(getString(R.string.college_num_reply, replyCount));
        dataItems.add(titleAdapter);
        replyAdapter = new ReplyListAdapter(this, comment.getId(), new CourseCommentAdapter.CommentActionListener() {
            @Override
            public void onCommentLongClick(Comment comment) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("Label", comment.getContent()));
                showToast(R.string.college_copy_content_success);
            }

            @Override
            public void onLikeClick(Comment comment) {
                toggleLike(comment);

            }

            @Override
            public void onCommentClick(Comment comment) {
                onCommentClicked(comment);
            }
        });
        dataItems.add(replyAdapter);
        // The root comment becomes the only item of commentAdapter.
        commentAdapter.clearItems();
        commentAdapter.addItem(comment);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    void loadPage(int page) {
        // Requests pages of 20. extractPagedComments turns an empty page into an exception, so the
        // end of the list or an empty list reaches pageCallback's error path.
        apiService.listCommentReplies(comment.getId(), page, 20)
                .compose(ResponseTransformers.extraResponseTransformer())
                .map((e) -> extractPagedComments(e))
                .subscribe(pageCallback);
    }

    /**
     * Blank input only shows a toast. Otherwise the comment is posted and page 1 is reloaded, so
     * the new reply and the updated total appear. Only when that reload completes are the field
     * and the draft for that target id cleared.
     */
    private void submitComment(Long commentId, int type) {
        if (TextUtils.isEmpty(commentInput.getText().toString())) {
            showToast(R.string.college_cannot_be_null);
        } else {
            // Set before the request so that onSuccess sees page 1 and replaces the list instead
            // of appending to it.
            currentPage = 1;
            apiService.addComment(commentInput.getText().toString(),
                    comment.getCourseId(),
                    commentId,
                    null,
                    type)
                    .compose(ResponseTransformers.responseTransformer())
                    .flatMap((i) -> loadComments(i))
                    .doOnComplete(new io.reactivex.functions.Action() {
                        @Override
                        public void run() throws Exception {
                            commentInput.setText("");
                            if (commentId == null) {
                                replyDrafts.put(0L, "");
                            } else {
                                replyDrafts.put(commentId, "");
                            }
                            showToast(R.string.college_comment_success);
                        }
                    })
                    .subscribe(pageCallback);
        }
    }

    /**
     * Unlike extractPagedComments, this lets an empty page through as a list instead of throwing.
     */
    private List extractComments(ExtraResponse response) throws Exception {
        replyCount = response.getTotal();
        return (List) response.getData();
    }

    private org.reactivestreams.Publisher loadComments(Integer i) throws Exception {
        return apiService.listCommentReplies(comment.getId(), currentPage, 20)
                .compose(ResponseTransformers.extraResponseTransformer())
                .map((e) -> extractComments(e));
    }

    /**
     * Deletes the given comment on the server, then reloads page 1 of the root comment's replies
     * through loadReplies into pageCallback.
     */
    private void refreshComment(Comment comment) {
        apiService.deleteComment(comment.getId())
                .compose(ResponseTransformers.responseTransformer())
                .flatMap((s) -> loadReplies(s)).subscribe(pageCallback);
    }

    private List extractReplies(ExtraResponse response) throws Exception {
        replyCount = response.getTotal();
        return (List) response.getData();
    }

    private org.reactivestreams.Publisher loadReplies(String s) throws Exception {
        // Resets the target to the root comment and the page to 1, so later replies go to the root
        // comment and the reloaded list replaces the old one.
        replyTarget = comment;
        currentPage = 1;
        return apiService.listCommentReplies(replyTarget.getId(), currentPage, 20)
                .compose(ResponseTransformers.extraResponseTransformer())
                .map((e) -> extractReplies(e));
    }

    private void hideKeyboard(View v) {
        KeyboardUtils.hideKeyboard(commentInput);
    }

    private void submitReply(View v) {
        // Posts the field's text to the current replyTarget with type 2, then hides the keyboard.
        submitComment(replyTarget.getId(), 2);
        KeyboardUtils.hideKeyboard(commentInput);
    }

    /**
     * Closing shrinks the reply bar from refreshThresholdPx to 0 over 200 ms and hides the
     * overlay. It also clears the field, sets a hint naming the root comment's author and resets
     * replyTarget. Opening does the reverse: the overlay fades to 0.3 alpha over 1 s while the bar
     * grows back, and the target's draft is restored.
     */
    private void toggleReplyPanel(int visible) {
        TargetProxy commentForward = new TargetProxy(scoreLayout);

        if (visible == 0) {
            // Cleared before the setText below, so the TextWatcher does not overwrite the saved
            // draft with empty text.
            commentInputVisible = false;
            FrameLayout contentView = (FrameLayout) findViewById(android.R.id.content);
            blackView.setVisibility(View.GONE);

            ObjectAnimator animator1 = ObjectAnimator.ofFloat(commentForward, "height", refreshThresholdPx, 0);
            AnimatorSet animatorSet = new AnimatorSet();//组合动画
            animatorSet.playTogether(animator1);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            animatorSet.setDuration(200);
            animatorSet.start();

            commentInput.setCursorVisible(false);
            commentInput.setText("");
            commentInput.setHint(getString(R.string.college_comment_reply_hint, comment.getCreatedUserName()));
            submitButton.setEnabled(false);
            submitButton.setVisibility(View.GONE);
            replyTarget = null;

        } else {
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setEnabled(true);
            commentInput.setCursorVisible(true);
            commentInputVisible = true;
            blackView.setVisibility(View.VISIBLE);
            // The overlay is the screen height minus 55 dp; on a 1920 px screen at density 3, that
            // is 1920 - 165 = 1755 px.
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(this) - com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(this, 55.0F));
            blackView.setLayoutParams(flp);
            // blackView is only hidden on close, not removed, so on later openings it already has
            // a parent and addView throws. The catch lets the panel open anyway.
            try {
                FrameLayout contentView = (FrameLayout) findViewById(android.R.id.content);//添加黑色蒙版
                contentView.addView(blackView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(commentForward, "height", 0, refreshThresholdPx).setDuration(200);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(blackView, "alpha", 0f, 0.3f).setDuration(1000);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator2, animator1);
            animatorSet.start();

            if (replyTarget == null) {
                replyTarget = comment;
            }
            // Runs after commentInputVisible is set, so the TextWatcher writes the restored text
            // back under the same key.
            commentInput.setText(replyDrafts.get(replyTarget == null ? 0L : replyTarget.getId()));
        }
    }

    /**
     * Sends like or unlike according to the current status. Count and status flip locally only
     * after the server succeeds; for example, liked with 5 becomes unliked with 4. Both
     * commentAdapter and replyAdapter are refreshed.
     */
    private void toggleLike(Comment comment) {
        boolean like = comment.getLikeStatus();
        (like ? apiService.cancelCommentLike(comment.getId()) : apiService.likeComment(comment.getId()))
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) throws Exception {
                        comment.setLikeCount(comment.getLikeCount() + (comment.getLikeStatus() ? -1 : 1));
                        comment.setLikeStatus(!comment.getLikeStatus());
                        commentAdapter.notifyDataSetChanged();
                        replyAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * An empty page 2 or later throws NoMoreDataException, an empty page 1 throws EmptyException,
     * and any other page returns its list. For example, with 45 replies in pages of 20, pages 1 to
     * 3 hold 20, 20 and 5, and an empty page 4 ends paging.
     */
    private List<Comment> extractPagedComments(ExtraResponse response) throws Exception {
        replyCount = response.getTotal();
        int page = response.getCurrentPage();
        List list = (List) response.getData();
        if (page > 1 && (list == null || list.isEmpty())) {
            throw new NoMoreDataException();
        } else if (page == 1 && (list == null || list.isEmpty())) {
            throw new EmptyException();
        } else {
            return (List) response.getData();
        }
    }

    /**
     * For the logged-in user's own comment, a sheet opens in which position 0 opens the reply
     * input and position 1 deletes the comment through refreshComment. Other users' comments go
     * straight to the reply input.
     */
    private void onCommentClicked(Comment comment) {
        replyTarget = comment;
        if (comment.getUserId() == user.getId()) {
            BottomSheetUtils.createBottomSheet(this, getString(R.string.college_please_select)
                    , getResources().getStringArray(R.array.college_replay), new BottomSheetUtils.IBottomeSheetListner() {
                        @Override
                        public void onSheetClickListner(int position) {
                            switch (position) {
                                case 0:
                                    showReplyInput(comment);
                                    break;
                                case 1:
                                    refreshComment(comment);
                                    break;
                            }
                        }
                    }).show();
        } else {
            showReplyInput(comment);
        }
    }

    /**
     * A saved draft for this comment replaces the field text only when one exists. The keyboard
     * opens 200 ms later through a Handler on the current thread's looper.
     */
    private void showReplyInput(Comment comment) {
        replyTarget = comment;
        commentInput.requestFocus();
        commentLayout.setVisibility(View.VISIBLE);
        scoreLayout.setVisibility(View.VISIBLE);
        if (replyDrafts.get(comment.getId()) != null) {
            commentInput.setText(replyDrafts.get(comment.getId()));
        }
        commentInput.setHint(getString(R.string.college_comment_reply_hint, comment.getCreatedUserName()));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(commentInput);
            }
        }, 200);
    }

    @Override
    public void configureRecycledPool(final RecyclerView.RecycledViewPool pool) {
        pool.setMaxRecycledViews(R.layout.college_item_course_comment, 10);
        pool.setMaxRecycledViews(R.layout.college_item_home_title, 1);
    }
}
