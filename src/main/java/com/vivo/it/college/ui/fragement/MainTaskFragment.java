/*
 * Builds the task-center screen: a sliding tab strip over a ViewPager whose tabs depend on which
 * features the current user may see. initData2 reads the requested start position and tab key from
 * the arguments. initViews builds the tab list through initTabs, maps the requested key to a
 * position and wires the pager, whose adapter calls createFragment for each page. tabIds holds
 * string resource ids that serve as tab keys, kept in step with tabTitles, and badge updates, tab
 * switching and fragment creation all search it. Badge counts are fetched on every resume and on
 * each LearningCountEvent, and their total also goes on the third bottom-bar item.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.LearningCount;
import com.vivo.it.college.bean.enumpackage.UserType;
import com.vivo.it.college.bean.event.ChangeTabEvent;
import com.vivo.it.college.bean.event.LearningCountEvent;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.MainActivity;
import com.vivo.it.college.ui.adatper.FragmentListPagerAdapter;
import com.vivo.it.college.ui.widget.BottomBar;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTaskFragment extends BaseLazyFragment implements PageFragmentFactory {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab key (a string resource id) that should open first; -1 when the arguments carry none, and
     * -1 matches no entry in tabIds.
     */
    private int mainTaskIndex;
    /**
     * Position shown first; replaced in initData2 and again in initViews when mainTaskIndex
     * matches a tab key.
     */
    int selectedPage=1;
    List<String> tabTitles=new ArrayList<>();
    /**
     * Parallel to tabTitles: entry i is the key of tab i, so both lists must always be appended
     * together.
     */
    List<Integer> tabIds=new ArrayList<>();
    public static Fragment newInstance(Bundle bundle){
        MainTaskFragment homeFragement = new MainTaskFragment();
        homeFragement.setArguments(bundle);
        return homeFragement;
    }
    public MainTaskFragment(){

    }
    @Override
    int getLayoutId() {
        return R.layout.college_fragment_main_task;
    }

    @Override
    void initData2() {
        // Falls back to position 0 when the arguments have no start page.
        selectedPage=fragmentArgs.getInt("defalutPage",0);
        mainTaskIndex=fragmentArgs.getInt("MAIN_TASK_INDEX",-1);
    }

    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);
        setTitleRes(R.string.college_task_center);
        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.college_menu_sub_app);
            setHasOptionsMenu(true);
            // Removes the navigation icon so the toolbar shows only the title and the menu.
            toolbar.setNavigationIcon(null);
        }
    }

    @Override
    void initViews(View view) {
        // initTabs must run first because it fills tabIds, which the loop below and createFragment
        // read. The lists are never cleared, so a second call would append every tab again.
        String[] tabs = initTabs();
        // Turns the requested key into a position; with no match selectedPage keeps its value from
        // initData2. Example: tabIds = [exam, questionnaire] and mainTaskIndex = questionnaire
        // gives selectedPage 1.
        for(int i=0;i<tabIds.size();i++){
            if(tabIds.get(i)==mainTaskIndex){
                selectedPage=i;
            }
        }
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        viewPager.setOffscreenPageLimit(5);
        // This fragment is passed as the page factory, so the adapter calls
        // createFragment(position); tabs gives the titles in the same order as tabIds.
        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), this,tabs));
        tabLayout.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Hides the soft keyboard as soon as a swipe starts, so it does not stay open over
                // the next page.
                KeyboardUtils.hideKeyboard(viewPager);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Moves both the pager and the tab strip to selectedPage.
        viewPager.setCurrentItem(selectedPage);
        tabLayout.setCurrentTab(selectedPage,true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge counts each time the screen comes back to the foreground.
        loadMessageCounts();
    }
    /**
     * Chooses the page by the tab key at this position rather than the position itself, so it
     * holds for whatever subset initTabs produced. An unknown key falls back to the offline course
     * page.
     */
    public Fragment createFragment(int position){
        switch (tabIds.get(position)){
            case R.string.college_offline_course:
                return PublicCourseFragment2.newInstance();
            case R.string.college_study_map:
                return StudyMapFragement.newInstance();
            case  R.string.college_in_out_training:
                return IQOOFragement.newInstance();
            case R.string.college_training_project1:
                return ProjectListFragment.newInstance();
            case R.string.college_exam:
                return ExamListFragment2.newInstance();
            case R.string.college_questionnaire:
                return QuestionnaireFragment.newInstance();
            case R.string.college_teaching_task:
                return TaskTeachTabFragment.newInstance();
            case R.string.college_new_study_map:
                return NewStudyMapFragement.newInstance();
        }
        return PublicCourseFragment2.newInstance();
    }
    private void loadMessageCounts(){
        // One request returns all four counts; for tabs missing from tabIds, indexOf gives -1 and
        // that badge is skipped.
        apiClient.getLearningCount().compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<LearningCount>(getActivity(),false) {
                    @Override
                    public void onSuccess(LearningCount item) throws Exception {
                        int index=-1;
                        index=tabIds.indexOf(R.string.college_training_project1);
                        if(index>=0){
                            // A count of zero or less hides the badge instead of showing 0.
                            if(item.getProjectCount()>0) {
                                tabLayout.showMsg(index, item.getProjectCount());
                                tabLayout.setMsgMargin(index, 3, 8);
                            }else{
                                tabLayout.hideMsg(index);
                            }
                        }
                        index=tabIds.indexOf(R.string.college_exam);
                        if(index>=0){
                            if(item.getExamCount()>0) {
                                tabLayout.showMsg(index, item.getExamCount());
                                tabLayout.setMsgMargin(index, 3, 8);
                            }else{
                                tabLayout.hideMsg(index);
                            }
                        }
                        index=tabIds.indexOf(R.string.college_questionnaire);
                        if(index>=0){
                            if(item.getQuestionnaireCount()>0) {
                                tabLayout.showMsg(index, item.getQuestionnaireCount());
                                tabLayout.setMsgMargin(index, 3, 8);
                            }else{
                                tabLayout.hideMsg(index);
                            }
                        }
                        index=tabIds.indexOf(R.string.college_new_study_map);
                        if(index>=0){
                            if(item.getLearningMapCount()>0) {
                                tabLayout.showMsg(index, item.getLearningMapCount());
                                tabLayout.setMsgMargin(index, 3, 8);
                            }else{
                                tabLayout.hideMsg(index);
                            }
                        }

                        // Expects the host to be MainActivity with a bottomBar view. The third
                        // bottom item shows the sum of all four counts, including tabs not shown
                        // here. Example: 2 projects, 1 exam, 0 questionnaires and 3 map items give
                        // 6.
                        BottomBar tabBar = (BottomBar) ((MainActivity)getActivity()).findViewById(R.id.bottomBar);
                        tabBar.getItem(2).setUnreadCount(item.getExamCount()+item.getQuestionnaireCount()
                                +item.getProjectCount()+item.getLearningMapCount());
                    }
                });
    }
    /**
     * Appends one title and one key per feature the user may see, in a fixed order that becomes
     * the tab order. The new study map tab reuses the study map title but keeps its own key, so
     * createFragment can still tell the two apart.
     */
    public String[] initTabs(){
        if(UserType.isShowIQOOCourse(currentUser)){
            tabTitles.add(getString(R.string.college_in_out_training));
            tabIds.add(R.string.college_in_out_training);
        }
        if(UserType.isShowOfflineCourse(currentUser)){
            tabTitles.add(getString(R.string.college_offline_course));
            tabIds.add(R.string.college_offline_course);
        }
        if(UserType.isShowTrainningProject(currentUser)){
            tabTitles.add(getString(R.string.college_training_project1));
            tabIds.add(R.string.college_training_project1);
        }
        if(UserType.isShowExam(currentUser)){
            tabTitles.add(getString(R.string.college_exam));
            tabIds.add(R.string.college_exam);
        }
        if(UserType.isShowQuestionnaire(currentUser)){
            tabTitles.add(getString(R.string.college_questionnaire));
            tabIds.add(R.string.college_questionnaire);
        }
        if(UserType.isNewShowStudyMap(currentUser)){
            tabTitles.add(getString(R.string.college_study_map));
            tabIds.add(R.string.college_new_study_map);
        }
        if(UserType.isShowTeachTask(currentUser)){
            tabTitles.add(getString(R.string.college_teaching_task));
            tabIds.add(R.string.college_teaching_task);
        }
        if(UserType.isShowStudyMap(currentUser)){
            tabTitles.add(getString(R.string.college_study_map));
            tabIds.add(R.string.college_study_map);
        }
        String[] temp = new String[tabTitles.size()];
        return tabTitles.toArray(temp);
    }
    /**
     * Sent by the push service when the counts changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLearningCountEvent(LearningCountEvent event) {
        loadMessageCounts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTabEvent(ChangeTabEvent event) {
        // Stays on the first tab when the event's key is not among tabIds.
        int index=0;
        for(int i=0;i<tabIds.size();i++){
            if(tabIds.get(i)==event.subTabIndex){
                index=i;
                break;
            }
        }
        // If the event arrives before initViews has run, the pager does not exist yet and the
        // switch is dropped.
        if(viewPager!=null){
            viewPager.setCurrentItem(index);
        }
    }
}
