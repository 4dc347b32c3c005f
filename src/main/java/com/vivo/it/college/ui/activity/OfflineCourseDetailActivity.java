/*
 * Offline course detail screen with the tab strip hidden. It shows the course detail fragment at
 * position 0 and the teacher list at any other position, and both receive the intent extras. The
 * back buttons on the header and on the empty view close the screen. needsWatermark and
 * needsSecureFlag both return true. On the comment keyboard event, it moves the hidden tab strip's
 * bottom margin the same way the online course screen does.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.OfflineCourseDetail;
import com.vivo.it.college.bean.event.OnCommentKeyBoardChangeEvent;
import com.vivo.it.college.ui.fragement.OfflineCourseDetailFragment;
import com.vivo.it.college.ui.fragement.TeacherListFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：线下课程详情
 */
public class OfflineCourseDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.flLayout)
    public FrameLayout flLayout;
    @BindView(R.id.rlBack)
    RelativeLayout ivBack;
    @BindView(R.id.emptyCourseView)
    public FrameLayout emptyView;
    @BindView(R.id.emptyTitle)
    public TextView emptyTitle;
    @BindView(R.id.emptyImage)
    public ImageView emptyImage;
    @BindView(R.id.ivEmptyBack)
    public ImageView ivEmptyBack;
    @BindView(R.id.sdvView)
    public SimpleDraweeView sdvView;

    public OfflineCourseDetail offlineCourse;

    private int contentHeight;

    @Override
    void initViews() {
        super.initViews();
        setTitleFromRes(R.string.college_course_detail);
        registerEventBus();
        // Binding follows registerEventBus here, so the bound views are still null if an event is
        // handled before this line.
        ButterKnife.bind(this);
        tabLayout.setVisibility(View.GONE);
        ivBack.setOnClickListener(this::onBackClick);
        ivEmptyBack.setOnClickListener(this::onEmptyBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onEmptyBackClick(View view) {
        finish();
    }

    @Override
    public boolean needsWatermark() {
        return true;
    }

    @Override
    public boolean needsSecureFlag() {
        return true;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return OfflineCourseDetailFragment.newInstance(intentExtras);
        else return TeacherListFragment.newInstance(intentExtras);
    }

    @Override
    void initData() {
        intentExtras.getLong("courseId");
        intentExtras.getLong("trainingNodeId", 0L);
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_offline_course_detail;
    }

    @Override
    int[] getTitleResIds() {
        return new int[]{R.string.college_course_detail};
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sign_in) {
            // The sign-in menu item is consumed here with no further action, so the base class
            // never receives it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveCommentKeyBoardChangeEvent(OnCommentKeyBoardChangeEvent event) {
        // Measured once, at the first event, then reused; a measured 0 is measured again on the
        // next event.
        if (contentHeight == 0) {
            contentHeight = viewPager.getMeasuredHeight();
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
        // For example, a content height of 600 and a keyboard of 700 give a bottomMargin of -100;
        // otherwise the margin is 0.
        if (contentHeight < event.getKeyboardHeight()) {
            layoutParams.bottomMargin = contentHeight - event.getKeyboardHeight();
        } else {
            layoutParams.bottomMargin = 0;
        }
        tabLayout.setLayoutParams(layoutParams);
    }
}
