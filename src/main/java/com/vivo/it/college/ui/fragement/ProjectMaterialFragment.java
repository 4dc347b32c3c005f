/*
 * Shows a project's materials in a plain vertical list backed by one CourseMaterialAdapter, set
 * directly on the RecyclerView rather than through the delegate adapter. Items are replaced
 * whenever an UpdateProjectTabEvent arrives. A tap opens a player for audio or video, or an
 * attachment-info screen for anything else. initAdapter2 is routed to loadDelegates, so the
 * adapter and layout manager are in place before events can refill them; loadPage is empty, so
 * events are the only data source.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.bean.Material;
import com.vivo.it.college.bean.MediaType;
import com.vivo.it.college.bean.event.UpdateProjectTabEvent;
import com.vivo.it.college.ui.activity.AttachInfoActivity;
import com.vivo.it.college.ui.activity.PlayActtActivity;
import com.vivo.it.college.ui.adatper.CourseMaterialAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.utils.ActivityLauncher;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目资料列表
 */
public class ProjectMaterialFragment extends BaseListFragment {
    CourseMaterialAdapter materialAdapter;

    /**
     * Clears before adding, so each event replaces the list. The handler relies on loadDelegates
     * having created materialAdapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateProjectTab(UpdateProjectTabEvent event) {
        materialAdapter.clearItems();
        materialAdapter.addItems(event.project.getMaterials());
        materialAdapter.notifyDataSetChanged();
    }
    @Override
    public void loadDelegates() {
        materialAdapter = new CourseMaterialAdapter(getActivity());
        materialAdapter.setOnItemClickListener(new OnItemClickListener<Material>() {
            @Override
            public void onItemClick(Material datum, int position2) {
                Bundle bundle = new Bundle();
                bundle.putString("attachUrl", datum.getFileUrl());
                if (!TextUtils.isEmpty(datum.getSourceFileName())) {
                    bundle.putString("attachName", datum.getSourceFileName());
                } else if (!TextUtils.isEmpty(datum.getFileName())) {
                    bundle.putString("attachName", datum.getFileName());
                } else {
                    bundle.putString("attachName", datum.getName());
                }
                bundle.putLong("attachSize", datum.getFileSize());
                bundle.putSerializable("FLAG_KEY", datum);
                // Both AUDIO and VIDEO open the player; any other media type opens the attachment
                // info screen.
                if (MediaType.valuesOf(datum.getMediaType()) == MediaType.AUDIO || MediaType.valuesOf(datum.getMediaType()) == MediaType.VIDEO) {
                    ActivityLauncher.startActivityInPackage(getActivity(), PlayActtActivity.class, bundle);
                } else {
                    ActivityLauncher.startActivityInPackage(getActivity(), AttachInfoActivity.class, bundle);
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(materialAdapter);

    }

    @Override
    protected void initAdapter2() {
        loadDelegates();
    }
    @Override
    void initData2() {

    }

    @Override
    void loadPage(int page) {

    }
}
