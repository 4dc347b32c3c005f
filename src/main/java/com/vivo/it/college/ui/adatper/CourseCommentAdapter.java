/*
 * Lists course comments, each with avatar, optional score and stars, text, time, author, pinned
 * label and like count, followed by up to three of its replies and a link to all replies.
 * onBindViewHolder fills a recycled holder from a Comment and builds the reply rows as new
 * TextViews on every bind. Likes, long presses and taps on a comment or reply are passed to the
 * CommentActionListener given to the constructor. Only the all-replies link acts by itself,
 * opening CourseCommentDetailsActivity with the comment.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Comment;
import com.vivo.it.college.ui.activity.CourseCommentDetailsActivity;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.DateFormatUtils;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.NumberFormatUtil;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

/**
 * 课程详情评论
 */
public class CourseCommentAdapter extends BaseListAdapter<Comment, CourseCommentAdapter.CourseCommentHolder> {

    /**
     * Receives every user action except opening the details screen. It is called without a null
     * check, so it must be non-null before any row is tapped.
     */
    protected CommentActionListener listener;

    public CourseCommentAdapter(Context context, CommentActionListener listener) {
        super(context);
        this.listener = listener;
        this.layoutHelper = LayoutHelperFactory.createFrameHelper();
    }

    /**
     * Every row uses the same layout, so the layout id serves as the single view type.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_course_comment;
    }

    @Override
    public CourseCommentHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.college_item_course_comment, viewGroup, false);
        return new CourseCommentHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseCommentHolder viewHolder, int i) {
        Comment item = items.get(i);
        ImageLoadUtils.displayAvatar(activity, viewHolder.ivAvatar, item.getUserAvatar());
        // Both score branches set visibility explicitly because a recycled holder may still show
        // the state of another comment.
        if (item.getScore() == null) {
            viewHolder.tvScore.setVisibility(View.GONE);
            viewHolder.rbBar.setVisibility(View.GONE);
        } else {
            viewHolder.tvScore.setText(NumberFormatUtil.formatFloat(item.getScore()));
            // The score is halved for the bar, so a score of 8 shows 4 stars and a score of 7
            // shows 3.5.
            viewHolder.rbBar.setRating((float) (item.getScore() * 1.0 / 2));
            viewHolder.tvScore.setVisibility(View.VISIBLE);
            viewHolder.rbBar.setVisibility(View.VISIBLE);
        }
        // A comment with no text shows a default hint in grey. Otherwise the colour is reset to
        // black so a recycled row does not keep the grey.
        if (TextUtils.isEmpty(item.getContent())) {
            viewHolder.tvComment.setText(R.string.college_course_default_tips);
            viewHolder.tvComment.setTextColor(activity.getResources().getColor(R.color.college_grey));
        } else {
            viewHolder.tvComment.setText(item.getContent());
            viewHolder.tvComment.setTextColor(activity.getResources().getColor(R.color.black));
        }

        viewHolder.tvTime.setText(DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_yyMMddHHmm), item.getCreatedTime()));
        // A top-level comment shows only its author. A reply formats the author and the replied-to
        // user through college_comment_reply.
        if (item.getReplyToId() == null) {
            viewHolder.tvName.setText(item.getCreatedUserName());
        } else {
            viewHolder.tvName.setText(activity.getString(R.string.college_comment_reply, item.getCreatedUserName(), item.getReplyToUserName()));
        }
        viewHolder.tvTop.setVisibility(item.getTopStatus() == 1 ? View.VISIBLE : View.GONE);

        Drawable drawable = activity.getResources().getDrawable(item.getLikeStatus() ? R.drawable.college_ic_good_selected : R.drawable.college_ic_good);
        // setCompoundDrawables uses the drawable's current bounds, so they are set to its minimum
        // size first, or the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        viewHolder.tvGoodCount.setCompoundDrawables(drawable, null, null, null);
        // A count of zero leaves the text empty so only the icon shows.
        viewHolder.tvGoodCount.setText(item.getLikeCount() == 0 ? "" : item.getLikeCount() + "");
        // Listeners are replaced on every bind so they capture the current item rather than one
        // from an earlier binding of this holder.
        viewHolder.tvGoodCount.setOnClickListener(v -> handleLikeClick(item, v));
        viewHolder.itemView.setOnLongClickListener(v -> handleLongClick(item, v));
        viewHolder.itemView.setOnClickListener(v -> handleItemClick(item, v));

        //二级评论的回复区域
        viewHolder.llLevel2Reply.removeAllViews();
        // Reply rows were cleared just above because the holder may still hold rows from another
        // comment. A null or empty list adds none.
        if (item.getCommentReplyList() != null && !item.getCommentReplyList().isEmpty()) {


            // A reply shows as name:content when it answers this comment directly (its replyToId
            // equals this comment's id) or answers its own author (its replyToUserId equals its
            // userId). Any other reply formats both names through college_comment_reply. The loop
            // stops once three rows exist, so a list of five replies gives three rows.
            for (Comment replyItem : item.getCommentReplyList()) {
                //当replyToId和当前评论的id相同时，说明是直接回复当前评论;当replyToUserId和回复自身的userId相同时，也算是直接回复
                if ((replyItem.getReplyToId() != null && replyItem.getReplyToId().longValue() == item.getId())
                        || (replyItem.getReplyToUserId() != null && replyItem.getReplyToUserId().longValue() == replyItem.getUserId())) {
                    viewHolder.llLevel2Reply.addView(createSingleReplyView(replyItem, replyItem.getCreatedUserName(), replyItem.getContent()));
                } else {
                    viewHolder.llLevel2Reply.addView(createReplyView(replyItem, replyItem.getCreatedUserName(), replyItem.getReplyToUserName(), replyItem.getContent()));
                }
                //只展示三条
                if (viewHolder.llLevel2Reply.getChildCount() >= 3) {
                    break;
                }
            }
        }
        //评论数量大于3,展示全部x条回复
        if (item.getCommentReplyCount() > 3) {
            // This row depends on getCommentReplyCount, not on the list size. With a count of 5,
            // it gets 5 as its argument and follows the three reply rows, giving four children.
            viewHolder.llLevel2Reply.addView(createMoreRepliesView(item, item.getCommentReplyCount()));
        }

    }

    /**
     * 创建全部回复的view
     */
    protected TextView createMoreRepliesView(Comment item, int commentReplyCount) {
        TextView viewReply = new TextView(activity);
        viewReply.setTextColor(activity.getResources().getColor(R.color.college_c_exam_right));
        viewReply.setTextSize(13);
        viewReply.setText(activity.getString(R.string.college_all_num_reply, commentReplyCount));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every reply row uses the same 4dp bottom margin, converted to pixels for the screen
        // density.
        layoutParams.bottomMargin = DisplayMetricsUtil.dip2px(activity, 4);
        viewReply.setLayoutParams(layoutParams);
        // Tapping opens the details screen directly instead of notifying the listener.
        viewReply.setOnClickListener(v -> openDetails(item, v));
        return viewReply;
    }

    /**
     * 创建单个的回复
     */
    protected TextView createSingleReplyView(Comment replyItem, String createUserName, String content) {
        TextView viewReply = new TextView(activity);
        // The author's name is coloured over the range from 0 to its length, so "Ann:Good" colours
        // the first three characters. createUserName must not be null, because its length is read.
        SpannableString replyComment = new SpannableString(createUserName + ":" + content);
        ForegroundColorSpan replyFromSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.college_c_exam_right));
        replyComment.setSpan(replyFromSpan, 0, createUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewReply.setTextSize(13);
        viewReply.setText(replyComment);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DisplayMetricsUtil.dip2px(activity, 4);
        viewReply.setLayoutParams(layoutParams);
        viewReply.setOnClickListener(v -> handleSingleReplyClick(replyItem, v));
        return viewReply;
    }

    /**
     * 创建回复人的view
     *
     * @param createUserName 创建人名字
     * @param toUserName     回复人的名字
     * @param content        回复内容
     */
    protected TextView createReplyView(Comment replyItem, String createUserName, String toUserName, String content) {
        TextView viewReply = new TextView(activity);
        // The prefix is formatted a second time to find the target's position, so the content
        // cannot affect where the second span lands.
        String replyTxt = activity.getString(R.string.college_comment_reply, createUserName, toUserName) + ":" + content;
        // lastIndexOf picks the later occurrence, so when both names are equal the second span
        // marks the second one. The first span takes for granted that the formatted prefix begins
        // with the creator's name.
        int index = activity.getString(R.string.college_comment_reply, createUserName, toUserName).lastIndexOf(toUserName);
        SpannableString replyComment = new SpannableString(replyTxt);
        ForegroundColorSpan replyFromSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.college_c_exam_right));
        replyComment.setSpan(replyFromSpan, 0, createUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan replyToSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.college_c_exam_right));
        replyComment.setSpan(replyToSpan, index, index + toUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        viewReply.setTextSize(13);
        viewReply.setText(replyComment);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DisplayMetricsUtil.dip2px(activity, 4);
        viewReply.setLayoutParams(layoutParams);
        viewReply.setOnClickListener(v -> handleReplyClick(replyItem, v));
        return viewReply;
    }

    private void handleLikeClick(Comment item, View v) {
        listener.onLikeClick(item);

    }

    private boolean handleLongClick(Comment item, View v) {
        listener.onCommentLongClick(item);
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }

    private void handleItemClick(Comment item, View v) {
        listener.onCommentClick(item);
    }

    /**
     * Both reply handlers pass the reply, not its parent comment, to onCommentClick.
     */
    private void handleSingleReplyClick(Comment replyItem, View v) {
        listener.onCommentClick(replyItem);
    }

    private void handleReplyClick(Comment replyItem, View v) {
        listener.onCommentClick(replyItem);
    }

    private void openDetails(Comment item, View v) {
        Bundle bundle = new Bundle();
        // The whole comment goes under the key "Comment", the class's simple name, so the details
        // screen must read it with that same key.
        bundle.putSerializable(Comment.class.getSimpleName(), item);
        ActivityLauncher.startActivityInPackage(activity, CourseCommentDetailsActivity.class, bundle);
    }


    public static class CourseCommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.rbBar)
        AppCompatRatingBar rbBar;
        @BindView(R.id.tvScore)
        TextView tvScore;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvGoodCount)
        TextView tvGoodCount;
        @BindView(R.id.tvTop)
        TextView tvTop;
        @BindView(R.id.llLevel2Reply)
        LinearLayout llLevel2Reply;

        public CourseCommentHolder(View view) {
            super(view);
            // ButterKnife.bind fills the annotated fields from the inflated row through the
            // matching _ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks for row gestures: a long press on a row, a tap on the like count, and a tap on a
     * row or a reply row.
     */
    public interface CommentActionListener {
        void onCommentLongClick(Comment item);

        void onLikeClick(Comment item);

        void onCommentClick(Comment item);
    }

}
