/*
 * Lists training plans for the key given in the arguments, 30 per page, handing each page to
 * TrainingPlanCallback, which appends it to planAdapter.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.TrainingPlanAdapter;
import com.vivo.it.college.ui.widget.RecycleViewDivider;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

//实施计划
public class TrainingPlanFragment extends BaseRefreshFragment {
    int flagKey;
    TrainingPlanAdapter planAdapter;
    public static TrainingPlanFragment newInstance(Bundle bundle) {
        TrainingPlanFragment fragement = new TrainingPlanFragment();
        fragement.setArguments(bundle);
        return fragement;
    }

    @Override
    void initData2() {
        // Defaults to 0 when FLAG_KEY is missing; sent with every page request.
        flagKey = fragmentArgs.getInt("FLAG_KEY");
    }

    @Override
    public void loadDelegates() {
        planAdapter = new TrainingPlanAdapter(getActivity());
        // Spaces rows by 12 dp converted to pixels, drawn in the view line color.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DisplayMetricsUtil.dip2px(getActivity(),12.0F), R.color.college_view_line_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(planAdapter);
    }


    @Override
    protected void initAdapter2() {
        // Reuses loadDelegates as the adapter setup, so planAdapter exists for the callback.
        loadDelegates();
    }


    @Override
    void loadPage(int pageIndex) {
        // Page size 30; pageIndex is passed on so the callback clears the list on page 1.
        apiClient.listTrainingPlans(flagKey,pageIndex, 30)
                .compose(ResponseTransformers.responseTransformer()) //数据转换器
                .subscribe(new TrainingPlanCallback(this, getActivity(), false, pageIndex));
    }
}
