/*
 * Renders the nodes of a training project as a timeline list and routes a tap on a node to the
 * screen or action for its node type. altLayout, fixed at construction, picks one of two row
 * layouts and decides whether a row shows a status label plus the end time, or only a status
 * message with an icon. onBindViewHolder maps the node's isComplete code to text and colour, then
 * attaches a click listener that fills a Bundle, branches on nodeType and finally hands the bundle
 * to CourseDetailLauncher. Sign-in and questionnaire actions are passed to an OnNodeActionListener
 * set by the owner, and the sign-in or leave choice is offered through a CircleDialog.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigItems;
import com.mylhyl.circledialog.params.ItemsParams;
import com.mylhyl.circledialog.view.listener.OnRvItemClickListener;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.ProjectNode;
import com.vivo.it.college.ui.activity.AskForLeaveActivity;
import com.vivo.it.college.ui.activity.ExpatriateCourseDetailActivity;
import com.vivo.it.college.ui.activity.OtherProjectNodeDetailsActivity;
import com.vivo.it.college.ui.activity.WebActivity;
import com.vivo.it.college.ui.activity.WriteActionPlanListActivity;
import com.vivo.it.college.ui.activity.WriteHomeWorkActivity;
import com.vivo.it.college.utils.ActionResultUrls;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.CourseDetailLauncher;
import com.vivo.it.college.utils.DateFormatUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.util.ArrayList;
import java.util.List;

public class TimeLineAdapter extends BaseListAdapter<ProjectNode, TimeLineAdapter.TimeLineHolder> {

    private boolean altLayout;

    public TimeLineAdapter(Context context, boolean altLayout) {
        super(context);
        this.altLayout = altLayout;

        // The cast requires createBlankHelper to return a LinearLayoutHelper. Any other type makes construction
        // throw ClassCastException.
        LinearLayoutHelper layoutHelper = (LinearLayoutHelper) LayoutHelperFactory.createBlankHelper();
        this.layoutHelper = layoutHelper;
        // The section laid out by this helper gets the primary colour as its background.
        layoutHelper.setBgColor(context.getResources().getColor(R.color.college_colorPrimary));
        DisplayMetricsUtil.dip2px(context, 8.0F);
        DisplayMetricsUtil.dip2px(context, 16.0F);
    }


    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, the layout id chosen by altLayout, so within one
        // adapter all holders come from the same layout.
        return altLayout ? R.layout.college_item_time_line2 : R.layout.college_item_time_line1;
    }

    @Override
    public TimeLineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is taken from altLayout rather than from viewType; both give the same id
        // because getItemViewType returns that id too.
        return new TimeLineHolder(inflater.inflate(
                altLayout ? R.layout.college_item_time_line2 : R.layout.college_item_time_line1,
                parent, false));
    }


    @Override
    public void onBindViewHolder(TimeLineHolder holder, int position) {
        final ProjectNode node = items.get(position);
        // A null item is skipped entirely: no text, state or click listener is set for it.
        if (node != null) {
            // An empty or null stage name hides the stage header instead of showing a blank line.
            if (TextUtils.isEmpty(node.getStageName())) {
                holder.tvStageName.setVisibility(View.GONE);
            } else {
                holder.tvStageName.setVisibility(View.VISIBLE);
                holder.tvStageName.setText(node.getStageName());
            }
            // Node name in corner brackets followed by the title, e.g. node name Exam and title
            // Final give 【Exam】Final.
            holder.tvNodeName.setText("【" + node.getNodeName() + "】" + node.getTitle());
            if (altLayout) {
                // In the alternative layout the state label is hidden and the message is shown,
                // then hidden again below for every code that has no message.
                holder.tvState.setVisibility(View.GONE);
                holder.tvMessage.setVisibility(View.VISIBLE);
                // Only codes 2, 6, 7 and 1 produce a message; the listed codes and any unlisted
                // one fall to the hiding branch.
                switch (node.getIsComplete()) {
                    case 0:
                    case 3:
                    case 4:
                    case 5:
                    case 8:
                    case 9:
                    case 10:
                    default:
                        holder.tvMessage.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.tvMessage.setText(activity.getString(R.string.college_ask_for_leave_unfinish));
                        holder.tvMessage.setTextColor(activity.getResources().getColor(R.color.college_c_36cf82));
                        // Each message carries an icon on its left via setLeftDrawable: the during
                        // icon for code 2 and the course time icon for codes 6, 7 and 1.
                        setLeftDrawable(holder.tvMessage, R.drawable.college_project_during_icon);
                        break;
                    case 6:
                        holder.tvMessage.setText(activity.getString(R.string.college_start_future));
                        holder.tvMessage.setTextColor(activity.getResources().getColor(R.color.college_grey));
                        setLeftDrawable(holder.tvMessage, R.drawable.college_ic_course_time);
                        break;
                    case 7:
                        holder.tvMessage.setText(activity.getString(R.string.college_expired_feature_and_finish_now));
                        holder.tvMessage.setTextColor(activity.getResources().getColor(R.color.college_grey));
                        setLeftDrawable(holder.tvMessage, R.drawable.college_ic_course_time);
                        break;
                    case 1:
                        holder.tvMessage.setText(activity.getString(R.string.college_expired_and_finish_now));
                        holder.tvMessage.setTextColor(activity.getResources().getColor(R.color.college_grey));
                        setLeftDrawable(holder.tvMessage, R.drawable.college_ic_course_time);
                        break;
                }

            } else {
                holder.tvState.setVisibility(View.VISIBLE);
                // Maps isComplete to a label and colour; code 5 and any code without a case set no
                // text or colour here.
                switch (node.getIsComplete()) {
                    case 0:
                        holder.tvState.setTextColor(activity.getResources().getColor(R.color.college_grey));
                        holder.tvState.setText(R.string.college_not_open);
                        break;
                    case 1:
                        // A code 1 node of type 14 or 15 with progress below 1.0 still shows
                        // go-and-study in the accent colour, e.g. a progress of 0.5; type 53 shows
                        // go-finish, and any other code 1 node shows the expired label in grey.
                        if ((node.getNodeType() == 14 || node.getNodeType() == 15) && node.getCompleteProgress() < 1.0) {
                            holder.tvState.setVisibility(View.VISIBLE);
                            holder.tvState.setText(R.string.college_go_and_study);
                            holder.tvState.setTextColor(activity.getResources().getColor(R.color.college_c_415fff));
                        } else if (node.getNodeType() == 53) {
                            holder.tvState.setVisibility(View.VISIBLE);
                            holder.tvState.setText(R.string.college_go_finish);
                            holder.tvState.setTextColor(activity.getResources().getColor(R.color.college_c_415fff));
                        } else {
                            holder.tvState.setText(R.string.college_expired);
                            holder.tvState.setTextColor(activity.getResources().getColor(R.color.college_grey));
                        }
                        break;
                    case 2:
                        // Same shape as code 1, except that only type 14 gets the study prompt
                        // here; a type 15 node falls through to the unfinished labels.
                        if (node.getNodeType() == 14 && node.getCompleteProgress() < 1.0) {
                            holder.tvState.setVisibility(View.VISIBLE);
                            holder.tvState.setText(R.string.college_go_and_study);
                            holder.tvState.setTextColor(activity.getResources().getColor(R.color.college_c_415fff));
                        } else if (node.getNodeType() == 53) {
                            holder.tvState.setVisibility(View.VISIBLE);
                            holder.tvState.setText(R.string.college_go_finish);
                            holder.tvState.setTextColor(activity.getResources().getColor(R.color.college_c_415fff));
                        } else {
                            holder.tvState.setTextColor(activity.getResources().getColor(R.color.college_c_36cf82));
                            // A leave request status of 1 shows the leave-unfinished text; any
                            // other status shows the ordinary unfinished text, both in green.
                            if (node.getRequestLeaveStatus() == 1) {
                                holder.tvState.setText(R.string.college_ask_for_leave_unfinish);
                                holder.tvState.setTextColor(activity.getResources().getColor(R.color.college_c_36cf82));
                            } else {
                                holder.tvState.setText(R.string.college_project_unfinish);
                                holder.tvState.setTextColor(activity.getResources().getColor(R.color.college_c_36cf82));
                            }
                        }
                        break;
                    case 3:
                        holder.tvState.setText(R.string.college_has_ask_for_leave);
                        holder.tvState.setTextColor(activity.getResources().getColor(R.color.college_grey));
                        break;
                    case 4:
                        holder.tvState.setText(R.string.college_project_finish);
                        holder.tvState.setTextColor(activity.getResources().getColor(R.color.college_c_415fff));
                        break;
                    case 5:
                        break;
                    case 6:
                        holder.tvState.setText(R.string.college_start_future);
                        holder.tvState.setTextColor(activity.getResources().getColor(R.color.college_grey));
                        break;
                    case 7:
                        holder.tvState.setText(R.string.college_end_future);
                        holder.tvState.setTextColor(activity.getResources().getColor(R.color.college_grey));
                        break;
                    case 8:
                        holder.tvState.setText(R.string.college_has_submit);
                        holder.tvState.setTextColor(activity.getResources().getColor(R.color.college_grey));
                        break;
                    case 11:
                        holder.tvState.setText(R.string.college_node_close);
                        holder.tvState.setTextColor(activity.getResources().getColor(R.color.college_grey));
                        break;
                    default:
                        break;
                }
                // In this layout the message line carries the node's end time, formatted with the
                // pattern held in the college_date_format_yyMMddHHmmss string.
                holder.tvMessage.setText(activity.getString(R.string.college_project_end_time,
                        DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_yyMMddHHmmss), node.getEndTime())));
            }
            // The listener captures this node, so a tap acts on the item that was bound to the row
            // at its last bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every tap starts from a bundle holding the course id, the completion code
                    // and the training node id; the branches below add to it.
                    Bundle bundle = new Bundle();
                    bundle.putLong("courseId", node.getCourseId());
                    bundle.putSerializable("completeStatus", node.getIsComplete());
                    bundle.putSerializable("userTrainingNodeId", node.getTrainingNodeId());
                    switch (node.getNodeType()) {
                        // Type 2 starts no screen inside the switch; it only adds the node id and
                        // the project flag to the bundle that is passed to openCourseDetail after
                        // the switch.
                        case 2:
                            bundle.putLong("trainingNodeId", node.getTrainingNodeId());
                            bundle.putBoolean("FLAG_FROM_PROJECT", true);
                            break;
                        case 30:
                        case 31:
                            bundle.putLong("trainingNodeId", node.getTrainingNodeId());
                            ActivityLauncher.startActivityInPackage(activity, ExpatriateCourseDetailActivity.class, bundle);
                            break;
                        case 36:
                            // Homework: code 1 stops with a toast, as does code 11 with a homework
                            // status below 2; homework status 2 shows a reading toast but still
                            // opens the homework screen with the whole node in the bundle.
                            if (node.getIsComplete() == 1) {
                                showToast(R.string.college_miss_home_work_time);
                                break;
                            }
                            if (node.getIsComplete() == 11 && node.getHomeworkStatus() < 2) {
                                showToast(R.string.college_node_close1);
                                break;
                            }
                            if (node.getHomeworkStatus() == 2) {
                                showToast(R.string.college_home_work_reading);
                            }
                            bundle.putSerializable(ProjectNode.class.getSimpleName(), node);
                            ActivityLauncher.startActivityInPackage(activity, WriteHomeWorkActivity.class, bundle);
                            break;
                        case 33:
                            // Sign-in: codes 3, 1, 4 and 11 each only show a toast; every other
                            // code opens the sign-in or leave dialog.
                            if (node.getIsComplete() == 3) {
                                showToast(R.string.college_request_leave_cannot_sign);
                                break;
                            } else if (node.getIsComplete() == 1) {//过期
                                showToast(R.string.college_miss_sing_or_leave_time);
                            } else if (node.getIsComplete() == 4) {
                                showToast(R.string.college_singed_or_leave_time);
                            } else if (node.getIsComplete() == 11) {
                                showToast(R.string.college_node_close1);
                            } else {
                                showActionDialog(node);
                            }
                            break;
                        case 32:
                            // Questionnaire: code 1, or code 11 with a questionnaire status other
                            // than 1, gets a toast; otherwise the owner's listener handles it, and
                            // nothing happens when none is set.
                            if (node.getIsComplete() == 1) {//过期
                                showToast(R.string.college_miss_question_nare_time);
                                break;
                            } else if (node.getIsComplete() == 11 && node.getWjStatus() != 1) {
                                showToast(R.string.college_node_close1);
                                break;
                            } else {
                                if (listener != null) {
                                    listener.onQuestionnaire(node);
                                }
                            }
                            break;
                        case 35:
                            // Action plan: code 1, or code 11 with a plan status below 2, shows a
                            // toast; otherwise the plan list opens with the whole node in the
                            // bundle under its class's simple name.
                            if (node.getIsComplete() == 1) {
                                showToast(R.string.college_miss_action_plan_time);
                            } else if (node.getIsComplete() == 11 && node.getPlanStatus() < 2) {
                                showToast(R.string.college_node_close1);
                            } else {
                                bundle.putSerializable(ProjectNode.class.getSimpleName(), node);
                                ActivityLauncher.startActivityInPackage(activity, WriteActionPlanListActivity.class, bundle);
                            }
                            break;
                        case 34:
                            // Exam: code 0, code 1, or code 11 with a current exam count of 0 each
                            // stop with a toast before any paper is opened.
                            if (node.getIsComplete() == 0) {//未到开启时间
                                showToast(R.string.college_no_open_exam);
                                break;
                            }
                            if (node.getIsComplete() == 1) {//过期
                                showToast(R.string.college_project_exam_expired);
                                break;
                            }
                            if (node.getIsComplete() == 11 && node.getCurrentExamCount() == 0) {
                                showToast(R.string.college_node_close1);
                                break;
                            }
                            bundle.putLong("FLAG_PAPER_ID", node.getPaperId());
                            bundle.putBoolean("FLAG_IS_FINISH", false);
                            bundle.putBoolean("FLAG_INTERVAL", true);
                            bundle.putString("FLAG_TITLE", activity.getString(R.string.college_exam));
                            bundle.putBoolean("FLAG_FROM_PROJECT", true);
                            bundle.putInt("FLAG_COUNT", node.getCurrentExamCount());
                            // The exam may be taken only while the current time is before the
                            // node's end time, both in milliseconds; e.g. an end time 1000 ms
                            // ahead gives true, one already past gives false.
                            bundle.putBoolean("FLAG_CAN_EXAM", System.currentTimeMillis() < node.getEndTime());
                            bundle.putSerializable("userTrainingNodeId", node.getTrainingNodeId());
                            bundle.putSerializable("completeStatus", node.getIsComplete());
                            ActivityLauncher.openMockPaper(activity, bundle);
                            break;
                        case 51:
                        case 52:
                            // Types 51 and 52 open a details screen with the whole node unless the
                            // code is 11.
                            if (node.getIsComplete() == 11) {
                                showToast(R.string.college_node_close1);
                                break;
                            }
                            bundle.putSerializable(ProjectNode.class.getSimpleName(), node);
                            ActivityLauncher.startActivityInPackage(activity, OtherProjectNodeDetailsActivity.class, bundle);
                            break;
                        case 53:
                            // Type 53 opens a web page whose address is built from the training
                            // node id with no second argument.
                            Intent intent2 = new Intent(activity, WebActivity.class);
                            String url = ActionResultUrls.buildActionResultUrl(node.getTrainingNodeId(), null);
                            intent2.putExtra("WEB_URL", url);
                            activity.startActivity(intent2);
                            break;
                        default:
                            break;
                    }

                    // Runs after every branch of the switch, including those that only showed a
                    // toast or started another screen; it receives the bundle as filled above
                    // together with the node type.
                    CourseDetailLauncher.openCourseDetail(activity, bundle, node.getNodeType());
                }
            });
        }
    }

    /**
     * setCompoundDrawables draws a drawable with the bounds it already has, so the bounds are
     * first set to its minimum width and height; the icon goes on the left and the other three
     * sides get none.
     */
    private void setLeftDrawable(TextView  mMoreTv, int id) {
        Drawable drawable;
        drawable = activity.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        mMoreTv.setCompoundDrawables(drawable, null, null, null);
    }

    private void showActionDialog(final ProjectNode node) {
        // The two choices are sign in at index 0 and ask for leave at index 1; onItemClick below
        // depends on this order.
        final List<String> datas = new ArrayList<>();
        datas.add(activity.getString(R.string.college_dialog_time_line_sign_in));
        datas.add(activity .getString(R.string.college_dialog_time_line_ask_for_leave));
        // A one-column grid with every span size 1 lays the choices out one per row.
        final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 1);
        ((GridLayoutManager) layoutManager)
                .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 1;
                    }
                });
        CircleDialog.Builder builder = new CircleDialog.Builder();
        builder.setTitle(activity.getString(R.string.college_please_select))
                .configItems(new ConfigItems() {
                    @Override
                    public void onConfig(ItemsParams params) {
                        // Items are drawn without dividers and in black text.
                        params.dividerHeight = 0;
                        params.textColor = activity.getResources().getColor(R.color.college_black);
                    }
                })
                .setItems(datas, layoutManager, new OnRvItemClickListener() {
                    @Override
                    public boolean onItemClick(View v, int position) {
                        switch (position) {
                            case 0://签到
                                // Sign-in is left to the owner's listener; with no listener this
                                // choice does nothing.
                                if (listener != null) {
                                    listener.onSignIn(node);
                                }
                                break;
                            case 1:
                                // Leave: status 1 shows the waiting toast and status 3 the
                                // completed toast; any other status opens the leave form with this
                                // node in the bundle.
                                if(node.getRequestLeaveStatus() == 1){
                                    showToast(R.string.college_request_ask_for_leave_wating);
                                }else if(node.getRequestLeaveStatus() == 3){
                                    showToast(R.string.college_request_ask_for_leave_complete);
                                }else {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(ProjectNode.class.getSimpleName(), node);
                                    ActivityLauncher.startActivityInPackage(activity, AskForLeaveActivity.class, bundle);
                                }
                                break;
                            default:

                                break;
                        }
                        return true;
                    }
                })
                .setNegative((activity.getString(R.string.college_cancel)), null)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * Set by the owner through setListener; it may stay null, so each use checks it first.
     */
    OnNodeActionListener listener;

    public void setListener(OnNodeActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two node actions this adapter does not perform itself: signing in from the
     * dialog and opening a questionnaire node.
     */
    public interface OnNodeActionListener {
        void onSignIn(ProjectNode node);

        void onQuestionnaire(ProjectNode node);
    }

    /**
     * Holds the six row views shared by both timeline layouts; the fields are filled by
     * ButterKnife.bind in the constructor.
     */
    public static class TimeLineHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvStageName)
        TextView tvStageName;
        @BindView(R.id.tvNodeName)
        TextView tvNodeName;
        @BindView(R.id.tvState)
        TextView tvState;
        @BindView(R.id.tvMessage)
        TextView tvMessage;
        @BindView(R.id.llTimeLine)
        LinearLayout llTimeLine;
        @BindView(R.id.llNode)
        LinearLayout llNode;

        public TimeLineHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
