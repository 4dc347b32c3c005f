/*
 * Shows teachers grouped by organization in two lists: organizations on the left and the selected
 * organization's teachers on the right. initViews loads the organizations, selects the first and
 * chains a request for its first 20 teachers. Tapping another organization resets paging and calls
 * loadPage, which fetches 20 teachers per page through TeacherListCallback3. The organization
 * selected in orgAdapter is the shared state that loadPage reads. Tapping a teacher opens the
 * detail screen with that teacher's id.
 */
package com.vivo.it.college.ui.fragement;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Teacher;
import com.vivo.it.college.bean.TeacherOrg;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.TeacherDetailsActivity;
import com.vivo.it.college.ui.adatper.TeacherOrgLeftAdapater;
import com.vivo.it.college.ui.adatper.TerminalTeacherCenterAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.utils.ActivityLauncher;

import org.reactivestreams.Publisher;

import io.reactivex.functions.Function;

import java.util.List;

public class TeacherListFragment3 extends BaseRefreshFragment {
    TerminalTeacherCenterAdapter teacherAdapter;
    private TeacherOrgLeftAdapater orgAdapter;
    private RecyclerView leftRecyclerView;
    public static TeacherListFragment3 newInstance(){
        return new TeacherListFragment3();
    }
    public TeacherListFragment3() {
    }
    /**
     * Replaces the whole list with items; the chain started in initViews uses it for the first
     * page.
     */
    private void updateTeachers(List<Teacher> items) {
        teacherAdapter.clearItems();
        teacherAdapter.addItems(items);
        teacherAdapter.notifyDataSetChanged();
    }
    @Override
    int getLayoutId() {
        return R.layout.college_fragment_terminal_teacher_list;
    }

    @Override
    void initData2() {
    }
    @Override
    void initViews(View view) {
        super.initViews(view);
        // The right-hand list is rvData and the organization list is rvLeft.
        recyclerView = view.findViewById(R.id.rvData);
        leftRecyclerView = view.findViewById(R.id.rvLeft);
        recyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
        orgAdapter = new TeacherOrgLeftAdapater(getActivity());
        orgAdapter.setOnItemClickListener(new OnItemClickListener<TeacherOrg>() {
            @Override
            public void onItemClick(TeacherOrg item, int position) {
                // Reloads only when a different organization is tapped; tapping the selected one
                // does nothing, and so does any tap before an organization is selected.
                if(orgAdapter.getSelectedOrg()!=null && item.getId()!=orgAdapter.getSelectedOrg().getId()){
                    orgAdapter.setSelectedOrg(item);
                    page=1;
                    loadPage(1);
                }
            }
        });
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        leftRecyclerView.setAdapter(orgAdapter);

        // Organizations and the first teacher page load as one chain: flatMap fills the left list,
        // then returns the teacher request for the first organization.
        apiClient.listTeacherOrgs().compose(ResponseTransformers.responseTransformer())
                .flatMap(new Function<List<TeacherOrg>, Publisher<List<Teacher>>>() {
                    @Override
                    public Publisher<List<Teacher>> apply(List<TeacherOrg> orgs) throws Exception {
                        // The left list is cleared and refilled inside the stream, before the
                        // teacher request is made.
                        orgAdapter.clearItems();
                        if(orgs!=null&&orgs.size()>0){
                            orgAdapter.addItems(orgs);
                            orgAdapter.setSelectedOrg(orgs.get(0));
                        }
                        orgAdapter.notifyDataSetChanged();
                        // Asks for page 1 with 20 teachers of the first organization.
                        return apiClient.listTeachersByOrg(orgs.get(0).getId(),1,20).compose(ResponseTransformers.responseTransformer());
                    }
                })
                .subscribe(new LoadingSubscriber<List<Teacher>>() {
                    @Override
                    public void onSuccess(List<Teacher> items) throws Exception {
                        updateTeachers(items);
                    }
                });

    }

    @Override
    public void loadDelegates() {
        teacherAdapter = new TerminalTeacherCenterAdapter(getActivity());
        teacherAdapter.setOnItemClickListener(new OnItemClickListener<Teacher>() {
            @Override
            public void onItemClick(Teacher item, int position) {
                Bundle bundle = new Bundle();
                // Hands the teacher's id to the detail screen under FLAG_TEACHER_ID.
                bundle.putLong("FLAG_TEACHER_ID", item.getId());
                ActivityLauncher.startActivityInPackage(getActivity(), TeacherDetailsActivity.class, bundle);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(teacherAdapter);
    }

    @Override
    protected void initAdapter2() {
        // Reuses loadDelegates as the adapter setup, so teacherAdapter and its layout manager are
        // created there.
        loadDelegates();
    }

    @Override
    void loadPage(int pageIndex) {
        // With no organization selected there is nothing to fetch, so the refresh indicator is
        // stopped right away.
        if(orgAdapter.getSelectedOrg()!=null){
            apiClient.listTeachersByOrg(orgAdapter.getSelectedOrg().getId(),pageIndex, 20)
                    .compose(ResponseTransformers.responseTransformer())
                    .subscribe(new TeacherListCallback3(this,getActivity(),false,pageIndex));
        }else{
            finishRefreshing();
        }

    }
}
