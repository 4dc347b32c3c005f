/*
 * Shows a paged list of all teachers, filtered by a sort popup and a teacher-type popup that both
 * drop down under the same anchor bar. Choosing an item in either popup bumps filterGeneration,
 * resets to page 1 and calls loadPage. loadPage turns the two flags and the type position into
 * request parameters. It drops any response whose captured generation no longer matches the
 * current one, and it sends the rest to TeacherListCallback.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Teacher;
import com.vivo.it.college.bean.TeacherSortType;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.TeacherDetailsActivity;
import com.vivo.it.college.ui.adatper.TerminalTeacherCenterAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.popwindow.LearningPartShadowPopView;
import com.vivo.it.college.ui.widget.popwindow.PopupBuilder;
import com.vivo.it.college.ui.widget.popwindow.PopupListener;
import com.vivo.it.college.utils.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 全部老师
 */
public class TeacherListFragment2 extends BaseRefreshFragment {

    LinearLayout popupAnchor;

    TextView hotView;
    TextView allTypeView;

    List<TeacherSortType> sortTypes = new ArrayList<>();
    List<TeacherSortType> teacherTypes = new ArrayList<>();

    /**
     * Set only by the sort popup. Position 0 sets hotSortFlag to 1, position 1 sets
     * teacherTypeFlag to 1, and any later position leaves both null.
     */
    Integer hotSortFlag = null;
    Integer teacherTypeFlag = null;

    /**
     * Bumped on every filter change so responses for an earlier filter are dropped.
     */
    int filterGeneration = 0;

    TerminalTeacherCenterAdapter teacherAdapter;

    /**
     * Lines up with teacherTypes shifted by one, because position 0 there is the added "all"
     * entry.
     */
    String[] typeValues;


    LearningPartShadowPopView<TeacherSortType> sortPopup;
    LearningPartShadowPopView<TeacherSortType> areaPopup;

    /**
     * The popup listener marks the trigger label as selected while the popup is open and clears it
     * when the popup closes.
     */
    private void showSortPopup(View view) {
        PopupBuilder builder = PopupBuilder.with(getActivity());
        builder.setPopupView(sortPopup);
        builder.setPopupListener(new PopupListener() {
                    @Override
                    public void onShow() {
                        hotView.setSelected(true);
                    }

                    @Override
                    public void onDismiss() {
                        hotView.setSelected(false);
                    }
                });
        builder.setAnchorView(popupAnchor);
        builder.show();
    }


    private void showAreaPopup(View view) {
        PopupBuilder builder = PopupBuilder.with(getActivity());
        builder.setPopupView(areaPopup);
        builder.setPopupListener(new PopupListener() {
                    @Override
                    public void onShow() {
                        allTypeView.setSelected(true);
                    }

                    @Override
                    public void onDismiss() {
                        allTypeView.setSelected(false);
                    }
                });
        builder.setAnchorView(popupAnchor);
        builder.show();
    }

    public static TeacherListFragment2 newInstance() {
        TeacherListFragment2 fragment = new TeacherListFragment2();
        return fragment;
    }

    @Override
    int getLayoutId() {
        return R.layout.college_fragment_all_terminal_techer_list;
    }

    @Override
    void initData2() {
        String[] sorts = getResources().getStringArray(R.array.college_sort_terminal_teacher);
        for (int i = 0; i < sorts.length; i++) {
            sortTypes.add(new TeacherSortType(sorts[i], 0));
        }

        String[] typeNames = getResources().getStringArray(R.array.college_teacher_type);
        // The "all" entry is inserted ahead of the resource names, so popup position i > 0 maps to
        // typeValues[i - 1].
        teacherTypes.add(new TeacherSortType(getString(R.string.college_all), 0));
        for (int i = 0; i < typeNames.length; i++) {
            teacherTypes.add(new TeacherSortType(typeNames[i], 0));
        }

        typeValues = getResources().getStringArray(R.array.college_teacher_type_value);
    }

    @Override
    void initViews(View view) {
        super.initViews(view);

        // The listeners use hotView and allTypeView, which are looked up further down. This is
        // fine because the listeners run only on later clicks.
        sortPopup = new LearningPartShadowPopView<>(getActivity(), new OnItemClickListener<TeacherSortType>() {
            @Override
            public void onItemClick(TeacherSortType data, int pos) {
                hotSortFlag = pos == 0 ? 1 : null;
                teacherTypeFlag = pos == 1 ? 1 : null;
                hotView.setText(data.getName());
                sortPopup.dismiss();
                filterGeneration++;

                // The list resets to page 1 and the top, shows the refresh state and the footer
                // spinner, and then loads with the new filter.
                page = 1;
                recyclerView.scrollToPosition(0);
                refreshLayout.setRefreshing(true);
                refreshLayout.setmRefreshingEnd(false);
                showFooterLoading();
                loadPage(page);
            }
        }, sortTypes);


        areaPopup = new LearningPartShadowPopView<>(getActivity(), new OnItemClickListener<TeacherSortType>() {
            @Override
            public void onItemClick(TeacherSortType data, int pos) {
                allTypeView.setText(data.getName());
                areaPopup.dismiss();
                filterGeneration++;
                page = 1;
                recyclerView.scrollToPosition(0);
                refreshLayout.setRefreshing(true);
                refreshLayout.setmRefreshingEnd(false);
                showFooterLoading();
                loadPage(page);
            }
        }, teacherTypes);

        sortPopup.setSelectedItemPostion(null);

        allTypeView = view.findViewById(R.id.tvAllType);
        popupAnchor = view.findViewById(R.id.llArea);

        hotView = view.findViewById(R.id.tvHot);
        hotView.setOnClickListener(this::showSortPopup);
        allTypeView.setOnClickListener(this::showAreaPopup);
    }


    @Override
    public void loadDelegates() {
        // Installs the real adapter before any page arrives. The callback puts it back whenever a
        // PlaceholderAdapter has taken its place.
        teacherAdapter = new TerminalTeacherCenterAdapter(getActivity());
        teacherAdapter.setOnItemClickListener(new OnItemClickListener<Teacher>() {
            @Override
            public void onItemClick(Teacher data, int pos) {
                Bundle bundle = new Bundle();
                bundle.putLong("FLAG_TEACHER_ID", data.getId());
                ActivityLauncher.startActivityInPackage(getActivity(), TeacherDetailsActivity.class, bundle);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(teacherAdapter);
    }

    @Override
    protected void initAdapter2() {
        loadDelegates();
    }

    @Override
    void loadPage(int page) {
        JSONArray jsonArray = new JSONArray();
        // At position 0 ("all") the type parameter is sent as null. Otherwise a one-element JSON
        // array is sent, for example position 2 gives typeValues[1] as ["value"].
        if (areaPopup.getSeletedItemPostion() > 0) {
            jsonArray.put(typeValues[areaPopup.getSeletedItemPostion() - 1]);
        }

        // The generation is captured when the request is made and compared with the live field
        // when the response arrives. A response for an earlier filter is dropped, and only popup
        // choices change the generation.
        final int generation = filterGeneration;
        // Requests 20 teachers per page. The page number is also handed to the callback, so page 1
        // clears the list before new items are added.
        apiClient.listTeachers(teacherTypeFlag, hotSortFlag, page, 20, null, areaPopup.getSeletedItemPostion() == 0 ? null : jsonArray.toString())
                .compose(ResponseTransformers.responseTransformer())
                .filter(response -> generation == filterGeneration)
                .subscribe(new TeacherListCallback(this, getActivity(), false, page));

    }
}
