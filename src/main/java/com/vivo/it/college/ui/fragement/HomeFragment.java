/*
 * Builds the home screen as a stack of list adapters, with one or more adapters for each section
 * in the home-page response. loadPage calls refreshHome, which notifies MainActivity and requests
 * the home data; HomeResultCallback receives the result and, when there are sections, calls
 * populateCategories. populateCategories rebuilds the inherited adapters list from scratch,
 * choosing the adapters by each section's display form, and installs the list into the delegate
 * adapter on the recycler view. Title adapters carry the "more" click handling, which opens a web
 * page, a knowledge list or a teacher center depending on the section. openCategory fetches a
 * category before opening its list. flagKey comes from the fragment arguments in initData2 and is
 * sent with every home request.
 */
package com.vivo.it.college.ui.fragement;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.utils.ExtraKeys;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Banner;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.bean.CourseCategory;
import com.vivo.it.college.bean.CourseList;
import com.vivo.it.college.bean.HomeResult;
import com.vivo.it.college.bean.dbhelper.BannerReportHistoryDaoDbHelper;
import com.vivo.it.college.bean.enumpackage.UserType;
import com.vivo.it.college.bean.event.UpdateHomeCountEvent;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.KnowledgeListActivity;
import com.vivo.it.college.ui.activity.KnowledgeSortActvity;
import com.vivo.it.college.ui.activity.MainActivity;
import com.vivo.it.college.ui.activity.TeacherCenterActivity;
import com.vivo.it.college.ui.activity.TeacherDetailsActivity;
import com.vivo.it.college.ui.activity.TerminalTeacherCenterActivity;
import com.vivo.it.college.ui.activity.TrainingEntrollListActivity;
import com.vivo.it.college.ui.activity.WebActivity;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.adatper.home.CourseAdapter;
import com.vivo.it.college.ui.adatper.home.EmptyCourseAdapter;
import com.vivo.it.college.ui.adatper.home.FastEnterAdapter;
import com.vivo.it.college.ui.adatper.home.HomeBannerAdapter;
import com.vivo.it.college.ui.adatper.home.HomeTitleAdapter;
import com.vivo.it.college.ui.adatper.home.HorizontalAdapter;
import com.vivo.it.college.ui.adatper.home.HotCourseOffLineAdapter;
import com.vivo.it.college.ui.adatper.home.NewTeacherRecommendAdapter;
import com.vivo.it.college.ui.adatper.home.PublicCourseHomeAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.dialog.AdvertisementDialog;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.HostConfig;
import com.vivo.it.college.utils.RecordUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseRefreshFragment {
    /**
     * Maps buildCourseKey of a section to that section's item adapter, for the vertical,
     * horizontal, teacher and publicCourse forms. Each refresh puts fresh adapters under the same
     * keys, replacing the old ones, and entries are not removed when a section disappears.
     */
    Map<String, BaseListAdapter> adapterMap = new HashMap<>();
    /**
     * Created lazily on the first publicCourse section and kept for the fragment's lifetime, so
     * the same instance is reused on every refresh. It holds either one empty-string placeholder
     * item or nothing.
     */
    EmptyCourseAdapter publicCourseAdapter;
    /**
     * Read from the "FLAG_KEY" argument in initData2 and passed as the second argument of
     * getHomePageAll. It may be null when newInstance was given null.
     */
    Integer flagKey;
    /**
     * Joins the id and the display form with an underscore. For example, id 7 with "vertical"
     * gives "7_vertical", so the same id under two forms gets two map entries.
     */
    private String buildCourseKey(CourseList list) {
        return list.getId()+"_"+list.getDisplayForm();
    }

    /**
     * Handles only banners whose link URL contains "study_report" and whose id has no record in
     * BannerReportHistoryDaoDbHelper. Each such banner gets its own dialog, so several matches
     * open several dialogs. The dialog cannot be dismissed by touching outside it. An exception
     * from one banner is caught and printed, so the remaining banners are still checked.
     */
    private void showBannerDialogs(List<Banner> banners) {
        if(banners == null || banners.size() == 0) {
            return;
        }
        for (Banner banner : banners) {
            try {
                if (!TextUtils.isEmpty(banner.getLinkUrl()) && banner.getLinkUrl().contains("study_report")) {
                    if (!BannerReportHistoryDaoDbHelper.exists(banner.getId())) {
                        Log.d("BannerReportHistory", "未弹框过");
                        Dialog dialog = new AdvertisementDialog(getActivity(), banner);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        Log.d("BannerReportHistory", "弹框过");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Stores flagKey as a Serializable under "FLAG_KEY". initData2 casts it back to Integer, so
     * null passes through unchanged.
     */
    public static HomeFragment newInstance(Integer flagKey) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putSerializable("FLAG_KEY", flagKey);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    /**
     * Clearing adapters first makes each call rebuild the whole page from this result.
     * HomeResultCallback calls this only when the category list is non-null and non-empty. A
     * String switch throws NullPointerException on a null display form. Sections with an unknown
     * form hit continue, so they add nothing and do not set isUpdated.
     */
    final void populateCategories(final HomeResult result) {
        adapters.clear();
        boolean isUpdated = false;
        for (final CourseList courseList:result.getHomeCategoryList()) {
            final String displayForm = courseList.getDisplayForm();
            switch (displayForm) {
                case "vertical": {
                    String key = buildCourseKey(courseList);
                    BaseListAdapter titleAdapter;
                    // The title gets a "more" entry with a click handler only when the section has
                    // a more-category. Otherwise a plain title adapter with no listener is used.
                    if (courseList.getMore() != null) {
                        titleAdapter = new HomeTitleAdapter(getActivity(), R.string.college_more, "-1");
                        titleAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
                            @Override
                            public void onItemClick(String s, int position) {
                                CourseCategory data = courseList.getMore();
                                // Type 23 opens a topic page built from the host and the business
                                // id; for example, id 42 gives host + "#/main/topic?id=42". Type
                                // 24 uses the category name itself as the full URL. Any other
                                // non-null category opens KnowledgeListActivity directly, without
                                // the fetch that openCategory does.
                                if (data != null && data.getType() == 23) {
                                    long id = data.getBusinessId();
                                    String url = HostConfig.getHost() + "#/main/topic?id=" + id;
                                    Intent intent = new Intent(getActivity(), WebActivity.class);
                                    intent.putExtra("WEB_URL", url);
                                    getActivity().startActivity(intent);
                                } else if (data != null && data.getType() == 24) {
                                    String url = data.getName();
                                    Intent intent = new Intent(getActivity(), WebActivity.class);
                                    intent.putExtra("WEB_URL", url);
                                    getActivity().startActivity(intent);
                                } else if (data != null) {
                                    Bundle args = new Bundle();
                                    args.putSerializable(ExtraKeys.KEY_DATA, data);
                                    List<CourseCategory> childList = data.getChild();
                                    // FLAG_INDEX is the one-based position of the child whose id
                                    // equals the selected child's id, and 0 when nothing matches.
                                    // For example, children with ids 5, 9 and 12 and a selection
                                    // of 9 give 2. The loop does not break, so with duplicate ids
                                    // the last match wins.
                                    int position1 = 0;
                                    if (childList != null && data.getSelectData() != null) {
                                        for (int j = 0; j < data.getChild().size(); j++) {
                                            if (data.getChild().get(j).getId() == data.getSelectData().getId()) {
                                                position1 = j + 1;
                                            }
                                        }
                                    }

                                    args.putInt("FLAG_INDEX", position1);
                                    ActivityLauncher.startActivityInPackage(getActivity(), KnowledgeListActivity.class, args);
                                }
                            }
                        });
                    } else {
                        titleAdapter = new HomeTitleAdapter(getActivity());
                    }
                    titleAdapter.addItem(courseList.getName());
                    adapters.add(titleAdapter);

                    CourseAdapter adapter;
                    // A new CourseAdapter is built on every refresh, so the list holds only this
                    // result's items. It replaces any earlier adapter under the same key.
                    adapter = new CourseAdapter(getActivity());
                    adapterMap.put(key, adapter);
                    adapters.add(adapter);
                    adapter.clearItems();
                    adapter.addItems(courseList.getItemList());
                    adapter.notifyDataSetChanged();
                    break;
                }
                case "horizontal": {
                    String key = buildCourseKey(courseList);
                    BaseListAdapter titleAdapter;
                    if (courseList.getMore() != null) {
                        titleAdapter = new HomeTitleAdapter(getActivity(), R.string.college_more, "-1");
                        titleAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
                            @Override
                            public void onItemClick(String s, int position) {
                                CourseCategory data = courseList.getMore();
                                if (data != null && data.getType() == 23) {
                                    long id = data.getBusinessId();
                                    String url = HostConfig.getHost() + "#/main/topic?id=" + id;

                                    Intent intent = new Intent(getActivity(), WebActivity.class);
                                    intent.putExtra("WEB_URL", url);
                                    getActivity().startActivity(intent);
                                } else if (data != null && data.getType() == 24) {
                                    String url = data.getName();
                                    Intent intent = new Intent(getActivity(), WebActivity.class);
                                    intent.putExtra("WEB_URL", url);
                                    getActivity().startActivity(intent);
                                } else {
                                    // Unlike the vertical form, every other case, including a null
                                    // more-category, goes through openCategory. openCategory
                                    // returns immediately on null and otherwise fetches the
                                    // category before navigating.
                                    openCategory(data);
                                }
                            }
                        });
                    } else {
                        titleAdapter = new HomeTitleAdapter(getActivity());
                    }
                    titleAdapter.addItem(courseList.getName());
                    adapters.add(titleAdapter);
                    // showPrefix becomes true as soon as any course has a non-empty tag list, and
                    // it is passed on to HotCourseOffLineAdapter. The item list must be non-null
                    // here, or the for-each throws.
                    boolean showPrefix = false;
                        for (Course course : courseList.getItemList()) {
                            if(course.getTagList()!= null && !course.getTagList().isEmpty()) {
                                showPrefix = true;
                                break;
                            }
                        }
                    HotCourseOffLineAdapter innerAdapter = new HotCourseOffLineAdapter(getActivity(),true, showPrefix);

                    // The outer HorizontalAdapter takes the whole course list as one item, and the
                    // inner adapter is passed in to render the individual courses.
                    HorizontalAdapter<List<Course>> adapter = new HorizontalAdapter<>(getActivity(),innerAdapter);
                    adapterMap.put(key, adapter);
                    adapters.add(adapter);
                    adapter.clearItems();
                    adapter.getInnerAdapter().clearItems();
                    adapter.addItem(courseList.getItemList());
                    break;
                }
                case "teacher": {
                    String key = buildCourseKey(courseList);
                    // A teacher title always shows "more". Type 24 opens its name as a URL.
                    // Anything else opens TerminalTeacherCenterActivity for agent users
                    // (UserType.isAgent on currentUser) and TeacherCenterActivity for everyone
                    // else.
                    BaseListAdapter titleAdapter = new HomeTitleAdapter(getActivity(), R.string.college_more);
                    titleAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
                        @Override
                        public void onItemClick(String s, int position) {
                            CourseCategory more = courseList.getMore();
                            if (more != null && more.getType() == 24) {
                                String url = more.getName();
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("WEB_URL", url);
                                getActivity().startActivity(intent);
                            } else {
                                if(UserType.isAgent(currentUser)) {
                                    ActivityLauncher.startActivity(getActivity(), TerminalTeacherCenterActivity.class);
                                }else {
                                    ActivityLauncher.startActivity(getActivity(), TeacherCenterActivity.class);
                                }
                            }
                        }
                    });
                    titleAdapter.addItem(courseList.getName());
                    adapters.add(titleAdapter);

                    NewTeacherRecommendAdapter innerAdapter = new NewTeacherRecommendAdapter(getActivity());
                    innerAdapter.setOnItemClickListener(new OnItemClickListener<Course>() {
                        @Override
                        public void onItemClick(Course course, int position) {
                            Bundle bundle = new Bundle();
                            // The teacher id of the tapped course is passed under
                            // "FLAG_TEACHER_ID" to TeacherDetailsActivity.
                            bundle.putLong("FLAG_TEACHER_ID", course.getTeacherId());
                            ActivityLauncher.startActivityInPackage(getActivity(), TeacherDetailsActivity.class, bundle);
                        }
                    });
                    HorizontalAdapter<List<Course>> adapter = new HorizontalAdapter<>(getActivity(),innerAdapter);
                    adapterMap.put(key, adapter);
                    adapters.add(adapter);
                    adapter.clearItems();
                    adapter.getInnerAdapter().clearItems();
                    adapter.addItem(courseList.getItemList());
                    break;
                }
                case "category": {
                    FastEnterAdapter adapter = new FastEnterAdapter(getActivity(),4);
                    adapter.setOnItemClickListener(new OnItemClickListener<CourseCategory>() {
                        @Override
                        public void onItemClick(CourseCategory courseCategory, int position) {
                            // A category with id 0 opens the sort screen. Any other id is recorded
                            // through RecordUtils before openCategory navigates to it.
                            if (courseCategory.getId() == 0) {
                                ActivityLauncher.startActivity(getActivity(), KnowledgeSortActvity.class);
                            } else {
                                RecordUtils.submitRecord(null,null,2,null,courseCategory.getId(),6);
                                openCategory(courseCategory);
                            }
                        }
                    });
                    adapter.addItems(courseList.getCourseCategory());
                    adapters.add(adapter);
                    break;
                }
                case "banner": {
                    // The whole banner list is added as a single adapter item. The dialog check
                    // then runs on every populate, so a qualifying banner with no history record
                    // is offered again on each refresh.
                    HomeBannerAdapter adapter = new HomeBannerAdapter(getActivity());
                    adapter.addItem(courseList.getAppBanner());
                    adapters.add(adapter);
                    showBannerDialogs(courseList.getAppBanner());
                    break;
                }
                case "publicCourse": {
                    String key = buildCourseKey(courseList);
                    if(publicCourseAdapter == null) {
                        publicCourseAdapter = new EmptyCourseAdapter(getActivity());
                    }
                    // The title's "new" marker comes from isHasNew, and the same flag is forwarded
                    // under "FLAG_KEY" when the list is opened.
                    HomeTitleAdapter titleAdapter = new HomeTitleAdapter(getActivity(), R.string.college_more, courseList.isHasNew());
                    titleAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
                        @Override
                        public void onItemClick(String s, int position) {
                            CourseCategory data = courseList.getMore();
                            if (data != null && data.getType() == 24) {
                                String url = data.getName();
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("WEB_URL", url);
                                getActivity().startActivity(intent);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("FLAG_KEY", courseList.isHasNew());
                                bundle.putString("FLAG_COURSE_PUBLIC_IS_MINE", "N");
                                ActivityLauncher.startActivityInPackage(getActivity(), TrainingEntrollListActivity.class, bundle);
                                // Hiding the marker changes only this title adapter. The next
                                // refresh builds a new title from the server's isHasNew.
                                if(courseList.isHasNew()) {
                                    titleAdapter.setShowNew(false);
                                    titleAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                    titleAdapter.addItem(courseList.getName());
                    adapters.add(titleAdapter);

                    PublicCourseHomeAdapter publicCourseHomeAdapter = new PublicCourseHomeAdapter(getActivity());
                    HorizontalAdapter horizontalAdapter = new HorizontalAdapter<>(getActivity(),publicCourseHomeAdapter);
                    // With no courses, the shared placeholder gets one empty-string item and the
                    // horizontal adapter stays empty. With courses, the placeholder is emptied and
                    // the list becomes the horizontal adapter's single item.
                    if(courseList.getItemList()==null || courseList.getItemList().isEmpty()) {
                        publicCourseAdapter.clearItems();
                        publicCourseAdapter.addItem("");
                    }else {
                        publicCourseAdapter.clearItems();
                        horizontalAdapter.addItem(courseList.getItemList());
                    }

                    adapterMap.put(key, horizontalAdapter);
                    adapters.add(horizontalAdapter);
                    // The contains check keeps the shared placeholder in the list at most once,
                    // even if several publicCourse sections appear. It is placed after the first
                    // such section's row.
                    if(!adapters.contains(publicCourseAdapter)) {
                        adapters.add(publicCourseAdapter);
                    }
                    break;
                }
                default:
                    continue;
            }
            isUpdated = true;
        }
        // isUpdated is true once any known section was added. Only then are the adapters handed to
        // the delegate, and the delegate set on the recycler view, which also replaces a
        // placeholder installed by HomeResultCallback.
        if(isUpdated) {
            delegateAdapter.setAdapters(adapters);
            delegateAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(delegateAdapter);
        }else {
            for(RecyclerView.Adapter adapter:adapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A null category is ignored. Otherwise the category is fetched by id. On success the fetched
     * data is passed, while FLAG_INDEX is still computed from the passed category's children and
     * selection. On error the passed category itself is sent instead, so a tap opens
     * KnowledgeListActivity either way.
     */
    private void openCategory(final CourseCategory category) {
        if (category == null) return;
        apiService.getCategoryById(category.getId())
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<CourseCategory>() {
                    @Override
                    public void handleError(Throwable e) {
                        Bundle args = new Bundle();
                        args.putSerializable(ExtraKeys.KEY_DATA, category);
                        List<CourseCategory> childList = category.getChild();
                        int position = 0;
                        if (childList != null && category.getSelectData() != null) {
                            for (int j = 0; j < category.getChild().size(); j++) {
                                if (category.getChild().get(j).getId() == category.getSelectData().getId()) {
                                    position = j + 1;
                                }
                            }
                        }

                        args.putInt("FLAG_INDEX", position);
                        ActivityLauncher.startActivityInPackage(getActivity(), KnowledgeListActivity.class, args);
                    }

                    @Override
                    public void onSuccess(CourseCategory categoryData) throws Exception {
                        Bundle args = new Bundle();
                        args.putSerializable(ExtraKeys.KEY_DATA, categoryData);
                        List<CourseCategory> childList = category.getChild();
                        int position = 0;
                        if (childList != null && category.getSelectData() != null) {
                            for (int j = 0; j < category.getChild().size(); j++) {
                                if (category.getChild().get(j).getId() == category.getSelectData().getId()) {
                                    position = j + 1;
                                }
                            }
                        }

                        args.putInt("FLAG_INDEX", position);
                        ActivityLauncher.startActivityInPackage(getActivity(), KnowledgeListActivity.class, args);
                    }
                });

    }


    @Override
    protected String getEmptyMessage() {
        return getString(R.string.college_home_page_not_exits);
    }


    /**
     * The host activity must be a MainActivity, or the cast throws ClassCastException. The page
     * argument is not forwarded. The flagKey parameter goes first, the field second, and the
     * callback is built as not cancelable.
     */
    void refreshHome(int page, Integer flagKey) {
        ((MainActivity) getActivity()).onHomeRefresh();
        apiClient.getHomePageAll(flagKey,this.flagKey)
                .compose(ResponseTransformers.responseTransformer()).subscribe(new HomeResultCallback(this,getActivity(), false));
    }

    @Override
    void initData2() {
        // Registering with EventBus here lets onUpdateHomeCountEvent receive UpdateHomeCountEvent
        // on the main thread.
        flagKey = (Integer) fragmentArgs.getSerializable("FLAG_KEY");
        registerEventBus();
    }

    @Override
    void initViews(View rootView) {
        super.initViews(rootView);
        setTitleRes(R.string.college_app_name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState){
        View view = super.onCreateView(inflater,container,savedInstanceState);
        useEmptyFooter();
        return view;
    }


    @Override
    public void loadDelegates() {
    }


    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Every page load passes 1 as the flagKey argument, whatever the page number.
     */
    @Override
    void loadPage(int page) {
        refreshHome(page, 1);
    }


    /**
     * Each cap is keyed by a layout resource id used as a view type, so it applies only to
     * adapters that return that layout id as their view type.
     */
    @Override
    protected void configureRecycledPool(RecyclerView.RecycledViewPool recyclerViewPool) {
        recyclerViewPool.setMaxRecycledViews(R.layout.college_item_banner,2);
        recyclerViewPool.setMaxRecycledViews(R.layout.college_item_empty_public_course_home,2);
        recyclerViewPool.setMaxRecycledViews(R.layout.college_item_fast_enter,1);
        recyclerViewPool.setMaxRecycledViews(R.layout.college_item_home_title,5);
        recyclerViewPool.setMaxRecycledViews(R.layout.college_item_public_course,10);
        recyclerViewPool.setMaxRecycledViews(R.layout.college_item_horizontal_view,5);
        recyclerViewPool.setMaxRecycledViews(R.layout.college_item_top_case,5);
    }

    @Override
    int getLayoutId() {
        return R.layout.college_fragment_list_more;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateHomeCountEvent(UpdateHomeCountEvent event) {
    }
}
