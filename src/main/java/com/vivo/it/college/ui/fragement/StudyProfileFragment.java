/*
 * Shows the learner's study profile: a header with course count, yearly and total credits and
 * online learning hours, above two tabs for learning and favorites. The header numbers come from
 * one getTotalLearningRecord request made in initViews. The tabs are built by
 * FragmentTabPagerAdapter, which asks this fragment, as the TabFragmentProvider, for page
 * fragments and titles. Tapping a header block opens ScoreDetailsActivity with the text currently
 * shown in that block.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.TotalRecord;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.LearedActivity;
import com.vivo.it.college.ui.activity.ScoreDetailsActivity;
import com.vivo.it.college.ui.adatper.FragmentTabPagerAdapter;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.NumberFormatUtil;

import java.util.Calendar;

public class StudyProfileFragment extends BaseLazyFragment implements TabFragmentProvider {

    private LinearLayout learningScoreLayout;
    private LinearLayout totalScoreLayout;
    private LinearLayout thisYearScoreLayout;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView courseCountView;
    private TextView thisYearScoreView;
    private TextView totalScoreView;
    private TextView durationView;
    private LinearLayout learnedLayout;

    /**
     * Holds the record's update time in milliseconds once the request succeeds. A zero from the
     * server is replaced by the time of the response.
     */
    long updatedTime;

    public StudyProfileFragment() {
        System.currentTimeMillis();
    }

    private void openLearnedPage(View view) {
        ActivityLauncher.startActivity(getActivity(), LearedActivity.class);
    }

    public static Fragment newInstance() {
        return new StudyProfileFragment();
    }

    /**
     * Passes FLAG_KEY 2 and the total credit exactly as shown. If tapped before the record
     * arrives, this is the layout's initial text.
     */
    private void openTotalScoreDetails(View view) {

        Bundle bundle = new Bundle();
        bundle.putInt("FLAG_KEY", 2);
        bundle.putString("FLAG_TOTAL_SCORE", totalScoreView.getText().toString());
        bundle.putString("FLAG_TITLE", getString(R.string.college_total_learning_score));

        bundle.putString("FLAG_SHOW_TITLE", getString(R.string.college_profile_no_data));
        bundle.putString("KEY_NAME", getString(R.string.college_data_update_time_tips));
        ActivityLauncher.startActivityInPackage(getActivity(), ScoreDetailsActivity.class, bundle);
    }

    /**
     * Uses FLAG_KEY 1 to mark the this-year view, with the yearly credit text and its own no-data
     * title.
     */
    private void openThisYearScoreDetails(View view) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        getString(R.string.college_time_to_time, year + "-1-1", year + "-12-31");

        Bundle bundle = new Bundle();
        bundle.putInt("FLAG_KEY", 1);
        bundle.putString("FLAG_TOTAL_SCORE", thisYearScoreView.getText().toString());
        bundle.putString("FLAG_TITLE", getString(R.string.college_this_year_get_socre));
        bundle.putString("FLAG_SHOW_TITLE", getString(R.string.college_profile_this_year_no_data));
        bundle.putString("KEY_NAME", getString(R.string.college_data_update_time_tips));
        ActivityLauncher.startActivityInPackage(getActivity(), ScoreDetailsActivity.class, bundle);
    }

    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);
        setTitleRes(R.string.college_study_profile);
        // The options menu and the hidden back icon apply only when the base class supplied a
        // toolbar.
        if (toolbar != null) {
            setHasOptionsMenu(true);
            //隐藏左返回图标
            toolbar.setNavigationIcon(null);
        }
    }

    @Override
    void initViews(View view) {
        String[] tabTitles = getTabTitles();
        learningScoreLayout = view.findViewById(R.id.llLearningScore);
        totalScoreLayout = view.findViewById(R.id.llTotalScore);
        thisYearScoreLayout = view.findViewById(R.id.llThisYearScore);
        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.viewPager);
        // With a limit of 5 and only two tabs, both pages stay created after the first load, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(5);

        courseCountView = view.findViewById(R.id.tvCourseCount);
        thisYearScoreView = view.findViewById(R.id.tvThisYearLearningScore);
        totalScoreView = view.findViewById(R.id.tvTotalLearningScore);
        durationView = view.findViewById(R.id.tvTotalLearningDurations);
        learnedLayout = view.findViewById(R.id.llLeared);

        viewPager.setAdapter(new FragmentTabPagerAdapter(getChildFragmentManager(), this, tabTitles));
        tabLayout.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Runs on every scroll frame of a swipe, so any open keyboard is closed as soon as
                // the user starts changing tabs.
                KeyboardUtils.hideKeyboard(viewPager);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        totalScoreLayout.setOnClickListener(this::openTotalScoreDetails);
        thisYearScoreLayout.setOnClickListener(this::openThisYearScoreDetails);

        // Online-duration details use FLAG_KEY 2, as total credit does, and are told apart by
        // FLAG_TYPE 1. The shown hours text is passed as the score.
        learningScoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("FLAG_KEY", 2);
                bundle.putInt("FLAG_TYPE", 1);

                bundle.putString("FLAG_TOTAL_SCORE", durationView.getText().toString());
                bundle.putString("FLAG_TITLE", getString(R.string.college_online_study_durations));
                bundle.putString("FLAG_SHOW_TITLE", getString(R.string.college_profile_no_data));
                bundle.putString("KEY_NAME", getString(R.string.college_data_update_time_tips));
                ActivityLauncher.startActivityInPackage(getActivity(), ScoreDetailsActivity.class, bundle);
            }
        });

        learnedLayout.setOnClickListener(this::openLearnedPage);

        ApiClients.getSecureApi().getTotalLearningRecord().compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<TotalRecord>() {
                    @Override
                    public void onSuccess(TotalRecord totalRecord) throws Exception {
                        // Concatenating with an empty string turns the count into text before it
                        // is set.
                        courseCountView.setText("" + totalRecord.getOnlineLearnedCount());
                        if (totalRecord.getUpdatedTime() == 0) {
                            totalRecord.setUpdatedTime(System.currentTimeMillis());
                        }
                        thisYearScoreView.setText(NumberFormatUtil.formatWithPrecision(totalRecord.getYearCredit(), 2));
                        totalScoreView.setText(NumberFormatUtil.formatWithPrecision(totalRecord.getTotalCredit(), 2));
                        // Duration arrives in seconds and is shown in hours with two decimals.
                        // Multiplying by 1.0 forces floating-point division, so 5400 s gives 1.5 h
                        // instead of the 1 that long division would give.
                        durationView.setText(NumberFormatUtil.formatWithPrecision(totalRecord.getOnlineLearningDuration().longValue() * 1.0 / 3600, 2));
                        updatedTime = totalRecord.getUpdatedTime();
                    }
                });

    }

    @Override
    void initData2() {

    }

    @Override
    int getLayoutId() {
        return R.layout.college_fragment_main_study;
    }

    /**
     * Position 0 is the online-learning list and every other position is favorites. This matches
     * the order returned by getTabTitles.
     */
    public Fragment getPageFragment(int pageNum) {
        if (pageNum == 0) {
            return OnlineLearningFragment.newInstance();
        } else {
            return FavoriteFragment.newInstance();
        }
    }

    public String[] getTabTitles() {
        return new String[]{getString(R.string.college_learning), getString(R.string.college_collect)};
    }
}
