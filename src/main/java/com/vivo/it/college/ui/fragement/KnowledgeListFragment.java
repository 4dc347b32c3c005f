/*
 * Shows one category's knowledge courses as a paged list, filtered by a sort popup, a course-type
 * popup and a micro-course toggle. initData2 reads the category id and sort arrays and seeds the
 * type list with an "all types" entry. initViews wires the three controls and then fetches the
 * server's course types into that list. Each control handler resets to page 1, scrolls to the top,
 * shows the refresh spinner and calls loadPage, which builds the query from the current state of
 * all three controls; results reach knowledgeAdapter through KnowledgeListSubscriber.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.CourseType;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.adatper.KnowledgeAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.popwindow.LearningPartShadowPopView;
import com.vivo.it.college.ui.widget.popwindow.NearlyDaysPopupView;
import com.vivo.it.college.ui.widget.popwindow.PopupBuilder;
import com.vivo.it.college.ui.widget.popwindow.PopupListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KnowledgeListFragment extends BaseRefreshFragment {

    TextView hotText;
    TextView littleCourseText;
    TextView allTypeText;
    KnowledgeAdapter knowledgeAdapter;
    NearlyDaysPopupView nearlyDaysPopup;
    LearningPartShadowPopView<CourseType> partPopup;
    /**
     * Display names and request values of the sort options, read from two resource arrays;
     * loadPage uses the sort popup's selected position as an index into the values, so both arrays
     * must keep the same length and order.
     */
    String[] sortTypeNames;
    String[] sortTypeValues;
    /**
     * Read from the "FLAG_KEY" argument; Bundle.getLong yields 0 when the key is absent.
     */
    long categoryId;
    LinearLayout hotLayout;
    LinearLayout allTypeLayout;
    /**
     * Backing list of the type popup: index 0 is the local "all types" entry, and loadCourseTypes
     * appends the server's types after it.
     */
    List<CourseType> courseTypes;

    public static Fragment newInstance(Bundle bundle) {
        KnowledgeListFragment fragment = new KnowledgeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    void initData2() {
        categoryId = fragmentArgs.getLong("FLAG_KEY");
        sortTypeValues = getResources().getStringArray(R.array.college_knowledge_sort_type_value);
        sortTypeNames = getResources().getStringArray(R.array.college_knowledge_sort_type);
        courseTypes = new ArrayList<>();
        // Choosing this entry passes a null course type to queryCourses, unless its micro-course
        // flag is set and the toggle is selected.
        CourseType courseType = new CourseType();
        courseType.setCourseTypeName(getString(R.string.college_all_type));
        courseType.setCourseType(null);
        courseTypes.add(courseType);
    }

    @Override
    void initViews(View mainView) {
        super.initViews(mainView);
        allTypeLayout = mainView.findViewById(R.id.llAllType);
        hotLayout = mainView.findViewById(R.id.llHot);
        allTypeText = mainView.findViewById(R.id.tvAllType);
        hotText = mainView.findViewById(R.id.tvHot);
        // Relies on initData2 having filled sortTypeNames already; the first name is the label
        // shown before any choice is made.
        hotText.setText(sortTypeNames[0]);
        nearlyDaysPopup = new NearlyDaysPopupView(getActivity(), new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String item, int postion) {
                hotText.setText(item);
                nearlyDaysPopup.dismiss();
                // A new sort order restarts from page 1; loadPage reads the newly selected
                // position back from nearlyDaysPopup.
                page = 1;
                recyclerView.smoothScrollToPosition(0);
                refreshLayout.setRefreshing(true);
                refreshLayout.setmRefreshingEnd(false);
                loadPage(page);
            }
        }, null);
        nearlyDaysPopup.setData(Arrays.asList(sortTypeNames));
        partPopup = new LearningPartShadowPopView<>(getActivity(), new OnItemClickListener<CourseType>() {
            @Override
            public void onItemClick(CourseType item, int postion) {
                allTypeText.setText(item.getName());
                // The micro-course toggle is offered only for types that support it; clearing its
                // selection on hide means that switching later to a type with the button starts
                // with the toggle off.
                if (item.isIsShowMicroButton()) {
                    littleCourseText.setVisibility(View.VISIBLE);
                } else {
                    littleCourseText.setVisibility(View.INVISIBLE);
                    littleCourseText.setSelected(false);
                }
                partPopup.dismiss();
                page = 1;
                recyclerView.smoothScrollToPosition(0);
                refreshLayout.setRefreshing(true);
                refreshLayout.setmRefreshingEnd(false);
                showFooterLoading();
                loadPage(page);

            }
        }, courseTypes);
        littleCourseText = mainView.findViewById(R.id.tvLittleCourse);
        littleCourseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the toggle and reloads; loadPage checks this selected state when it picks
                // the type value.
                littleCourseText.setSelected(!littleCourseText.isSelected());
                page = 1;
                recyclerView.smoothScrollToPosition(0);
                refreshLayout.setRefreshing(true);
                refreshLayout.setmRefreshingEnd(false);
                showFooterLoading();
                loadPage(page);

            }
        });
        hotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's show and dismiss callbacks below also set the pressed state, which
                // keeps it in step with whether the popup is open.
                hotLayout.setSelected(!hotLayout.isSelected());
                PopupBuilder popupBuilder = PopupBuilder.with(getActivity());
                popupBuilder.setPopupView(nearlyDaysPopup);
                popupBuilder.setAnchorView(v);
                popupBuilder.setPopupListener(new PopupListener() {
                    @Override
                    public void onShow() {
                        hotLayout.setSelected(true);
                    }

                    @Override
                    public void onDismiss() {
                        hotLayout.setSelected(false);
                    }
                });
                popupBuilder.show();
            }

        });
        allTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allTypeLayout.setSelected(!allTypeLayout.isSelected());
                PopupBuilder popupBuilder = PopupBuilder.with(getActivity());
                popupBuilder.setPopupView(partPopup);
                popupBuilder.setAnchorView(v);
                popupBuilder.setPopupListener(new PopupListener() {
                    @Override
                    public void onShow() {
                        allTypeLayout.setSelected(true);
                    }

                    @Override
                    public void onDismiss() {
                        allTypeLayout.setSelected(false);
                    }
                });
                popupBuilder.show();
            }

        });
        loadCourseTypes();
    }

    /**
     * Appends the server's course types after the "all types" entry and hands the same list back
     * to the popup; a second call would append the same types again.
     */
    private void loadCourseTypes() {
        apiClient.listCourseTypes()
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<List<CourseType>>(getActivity(), false) {
                    @Override
                    public void onSuccess(List<CourseType> courseTypes) throws Exception {
                        KnowledgeListFragment.this.courseTypes.addAll(courseTypes);
                        partPopup.setDatas(KnowledgeListFragment.this.courseTypes);
                    }

                });
    }

    /**
     * Installs a plain linear list backed by knowledgeAdapter; KnowledgeListSubscriber swaps this
     * adapter back in if a placeholder adapter has replaced it.
     */
    @Override
    public void loadDelegates() {
        knowledgeAdapter = new KnowledgeAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(knowledgeAdapter);
    }

    @Override
    protected void initAdapter2() {
        loadDelegates();
    }

    @Override
    void loadPage(int page) {
        // Type filter: null while the popup is missing or has no selection; otherwise the selected
        // type's own value, except that a type showing the micro-course button with the toggle on
        // sends the fixed value 13. For example, such a type sends 13 with the toggle on and its
        // own type with it off.
        Integer courseType = null;
        if (partPopup != null && partPopup.getSeletedItem() != null) {
            if (!partPopup.getSeletedItem().isIsShowMicroButton() || !littleCourseText.isSelected()) {
                courseType = partPopup.getSeletedItem().getCourseType();
            } else {
                courseType = 13;
            }
        }
        // Requests 20 courses per page for this category, with the sort value taken from
        // sortTypeValues at the sort popup's selected position; the page number is passed on so
        // the subscriber knows whether to clear the list.
        apiClient.queryCourses(categoryId, courseType, sortTypeValues[nearlyDaysPopup.getSeletedItemPostion()], page, 20)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new KnowledgeListSubscriber(this, getActivity(), false, page));
    }

    @Override
    int getLayoutId() {
        return R.layout.college_fragment_knowledge_list;
    }

}
