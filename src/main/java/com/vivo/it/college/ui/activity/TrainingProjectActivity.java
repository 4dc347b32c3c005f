/*
 * Shows sign-in or public-course lists under a segmented tab bar, and a title popup picks which
 * data set the tabs show. initData builds the labels: the project label always, and the public
 * course label only when UserType.isPublicCourseEnable(user) holds. setupToolbar adds the arrow
 * and the popup trigger only when there are at least two labels. Picking a label stores
 * selectedTab, notifies the pager adapter and resets the tab titles, and getItem then builds
 * SignInFragment pages for label 0 and PublicCourseFragment pages for any other. Destroying the
 * activity posts an UpdateLearningAcountEvent with "projectCount".
 */
package com.vivo.it.college.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.MessageLabel;
import com.vivo.it.college.bean.enumpackage.UserType;
import com.vivo.it.college.bean.event.UpdateLearningAcountEvent;
import com.vivo.it.college.ui.fragement.PublicCourseFragment;
import com.vivo.it.college.ui.fragement.SignInFragment;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.popwindow.LearningPartShadowPopView;
import com.vivo.it.college.ui.widget.popwindow.PopupBuilder;
import com.vivo.it.college.ui.widget.popwindow.PopupListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TrainingProjectActivity extends BaseSegmentTabActivity {


    /**
     * Never reassigned here; every PublicCourseFragment receives it as FLAG_COURSE_PUBLIC_IS_MINE.
     */
    private String mineFlag = "Y";


    LearningPartShadowPopView<MessageLabel> labelPopView;
    List<MessageLabel> labels = new ArrayList<>();

    /**
     * Index of the label picked in the title popup; 0 selects the sign-in pages, any other value
     * the public course pages.
     */
    int selectedTab = 0;


    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // With fewer than two labels the title keeps no arrow and no click listener.
        if (labels.size() > 1) {

            Drawable drawable = getResources().getDrawable(R.drawable.college_ic_car_info_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());//必须设置图片的大小否则不显示
            tvTitle.setCompoundDrawablePadding(com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(this, 2f));
            tvTitle.setCompoundDrawables(null, null, drawable, null);

            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds a new popup around the same labelPopView, anchored to the
                    // toolbar. The title's selected state follows the popup as it shows and
                    // dismisses.
                    PopupBuilder builder = PopupBuilder.with(TrainingProjectActivity.this);
                    builder.setPopupView(labelPopView);
                    builder.setPopupListener(new PopupListener() {
                        @Override
                        public void onShow() {
                            tvTitle.setSelected(true);
                        }

                        @Override
                        public void onDismiss() {
                            tvTitle.setSelected(false);
                        }
                    });
                    builder.setAnchorView(toolbar);
                    builder.show();
                }
            });
        }

    }

    @Override
    void initViews() {
        super.initViews();
        setTitleFromRes(R.string.college_sign_project);

        labelPopView = new LearningPartShadowPopView<>(this, new OnItemClickListener<MessageLabel>() {
            @Override
            public void onItemClick(MessageLabel o, int position) {
                // The title switches to the picked label's name and the popup closes before the
                // pages are rebuilt.
                tvTitle.setText(o.getName());
                labelPopView.dismiss();
                selectedTab = position;


                getSupportFragmentManager().beginTransaction();
                pagerAdapter.notifyDataSetChanged();

                // Label 0 restores the titles from getTitleResIds. Any other label uses the
                // "during" and "sign-in end" strings.
                if (position == 0) {
                    segmentTabLayout.setTabData(getTitles());
                } else {
                    segmentTabLayout.setTabData(new String[]{getString(R.string.college_public_course_during), getString(R.string.college_sign_in_end)});
                }

            }
        }, labels);


    }

    @Override
    public Fragment getItem(int position) {

        //报名与签到
        if (selectedTab == 0) {
            Bundle bundle = new Bundle();

            // Position 0 passes 0 and every other position passes 1, both here and for FLAG_IS_END
            // below.
            if (position == 0) {
                bundle.putInt("FLAG_IS_FINISH", 0);
            } else {
                bundle.putInt("FLAG_IS_FINISH", 1);
            }

            return SignInFragment.newInstance(bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("FLAG_COURSE_PUBLIC_IS_MINE", mineFlag);


            if (position == 0) {
                bundle.putInt("FLAG_IS_END", 0);
            } else {
                bundle.putInt("FLAG_IS_END", 1);
            }

            return PublicCourseFragment.newInstance(bundle);

        }
    }

    @Override
    void initData() {

        labels.add(new MessageLabel(getString(R.string.college_project), null, null));

        if (UserType.isPublicCourseEnable(user)) {
            labels.add(new MessageLabel(getString(R.string.college_public_course), null, null));
        }

    }

    @Override
    int[] getTitleResIds() {
        return new int[]{R.string.college_public_course_during, R.string.college_public_course_finished};
    }

    @Override
    public int getDefaultTabIndex() {
        return -2;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().post(new UpdateLearningAcountEvent("projectCount"));
        super.onDestroy();
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_public_course;
    }
}
