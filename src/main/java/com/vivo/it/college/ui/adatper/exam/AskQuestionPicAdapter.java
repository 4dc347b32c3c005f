/*
 * Shows a question's first attached picture as a list row inside a vlayout page, with a delete
 * button that can be hidden and a tap that opens all of the question's pictures in
 * PictureFlowActivity. ExamPagerAdapter.createAskAdapter builds it around one Question. It passes
 * its editing flag as hideDelete and a listener that empties that question's attachment list. Both
 * settings are fixed at construction.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Question;
import com.vivo.it.college.bean.QuestionPic;
import com.vivo.it.college.ui.activity.ExamActivity;
import com.vivo.it.college.ui.activity.PictureFlowActivity;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;

import java.util.ArrayList;

/**
 * @Desc: 提问题的图片
 */
public class AskQuestionPicAdapter extends BaseListAdapter<Question, AskQuestionPicAdapter.AskPicHolder> {

    /**
     * When true, the delete button is GONE on every row; it is set once in the constructor.
     */
    private boolean hideDelete;
    private OnDeleteListener listener;

    public AskQuestionPicAdapter(Context context, boolean hideDelete, OnDeleteListener l) {
        super(context);
        this.hideDelete = hideDelete;
        this.listener = l;
        // Replaces the layout helper inherited from BaseListAdapter, the helper ExamPagerAdapter
        // reads through getHelper() to place this adapter's rows.
        layoutHelper = LayoutHelperFactory.createFrameHelper();
        new Handler();
    }

    /**
     * 打开大图查看
     */
    private void openPictures(int index, View view) {
        // Collects the URL of every attachment of the question at index, in list order, so the
        // viewer gets the whole set rather than only the picture shown.
        Question question = items.get(index);
        ArrayList<String> pics = new ArrayList<>();
        for (QuestionPic pic : question.getUserAttach()) {
            pics.add(pic.getFileUrl());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("FLAG_LIST_PICS", pics);
        ActivityLauncher.startActivityInPackage(activity, PictureFlowActivity.class, bundle);

        // Sets isFromSelectPic only when the host is ExamActivity; other host activities are left
        // untouched.
        if (activity instanceof ExamActivity) {
            ((ExamActivity) activity).isFromSelectPic = true;
        }

    }

    @Override
    public void onBindViewHolder(final AskPicHolder holder, final int position) {
        // Reads index 0 of getUserAttach(), so a bound question must hold at least one picture;
        // only the first is shown even when there are more.
        ImageLoadUtils.displayImageWithListener(activity, holder.picView, items.get(position).getUserAttach().get(0).getFileUrl(), new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            }
        });
        holder.deleteButton.setVisibility(hideDelete ? View.GONE : View.VISIBLE);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Uses the position captured at bind time; createAskAdapter's listener then
                    // clears all attachments of that Question.
                    listener.onDeleteClick(items.get(position));
                }
            }
        });
        // A tap anywhere on the row opens the viewer with every attachment of this question.
        holder.itemView.setOnClickListener(view -> openPictures(position, view));
    }

    @Override
    public AskPicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AskPicHolder(inflater.inflate(R.layout.college_item_ask_question_pic, parent, false));
    }

    public interface OnDeleteListener {
        void onDeleteClick(Question question);
    }

    public static class AskPicHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView picView;
        ImageView deleteButton;

        public AskPicHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.ivPic);
            deleteButton = itemView.findViewById(R.id.ivDelete);
        }
    }
}
