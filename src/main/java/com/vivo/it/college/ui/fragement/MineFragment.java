/*
 * Shows the personal page as one list built from three stacked adapters: the user info card,
 * admin-only entries and the common settings entries. initData2 fills them with a blank User and
 * the setting rows. loadPage fetches the profile, stores it in preferences, swaps it into the info
 * card and copies role fields onto currentUser; if the request fails, the last stored profile is
 * shown instead. A sticky update event puts a red bubble on the About entry.
 */
package com.vivo.it.college.ui.fragement;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.SettingBean;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.bean.event.UpdateAppEvent;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.AboutActivity;
import com.vivo.it.college.ui.activity.AdviceFeedbackActivity;
import com.vivo.it.college.ui.activity.MyTodoActivity;
import com.vivo.it.college.ui.activity.SettingActivity;
import com.vivo.it.college.ui.adatper.MineInfoAdapter;
import com.vivo.it.college.ui.adatper.SettingAdapter;
import com.vivo.it.college.utils.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseListFragment {
    MineInfoAdapter infoAdapter;
    SettingAdapter settingAdapter;
    /**
     * True after loadPage fell back to the stored profile, false after a fresh fetch succeeded.
     */
    boolean usingCache;
    public static BaseLazyFragment newInstance(){
        return new MineFragment();
    }
    public MineFragment(){
    }


    @Override
    void initData2() {
        infoAdapter = new MineInfoAdapter(getActivity());
        // Placeholder, so the info card has one row before the profile arrives.
        infoAdapter.addItem(new User());
        // The order of the adds sets the order on screen: info card, admin entries, common
        // settings.
        adapters.add(infoAdapter);
        // Holds only the to-do entry for admins; for anyone else it stays empty but still takes
        // its slot in adapters.
        SettingAdapter adminAdapter = new SettingAdapter(getActivity());
        adminAdapter.addItems(createAdminSettings());
        adapters.add(adminAdapter);
        settingAdapter = new SettingAdapter(getActivity());
        settingAdapter.addItems(createCommonSettings());
        adapters.add(settingAdapter);
    }

    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);
        toolbar.setNavigationIcon(null);
        setTitleRes(R.string.college_mine);

    }

    @Override
    void initViews(View view) {
        super.initViews(view);
        // Registering here delivers the sticky UpdateAppEvent at once, after initData2 has created
        // settingAdapter.
        registerEventBus();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateAppEvent(UpdateAppEvent event) {
        // The bubble goes on About (index 2 of feedback, settings, about), where the update is.
        if(settingAdapter!=null&&settingAdapter.getItems().size()>2){
            // A forced update shows a count of 1; anything else clears the bubble with 0.
            settingAdapter.getItems().get(2).setRedBubbleCount(event.forceUpdate?1:0);
            settingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    void loadPage(int pageIndex) {
        // pageIndex is not used: the same profile request runs for every page.
        apiClient.getMyInfo()
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<User>(getActivity(),false) {
                    @Override
                    public void onSuccess(User user) {
                        prefHelper.putObject("SP_USER", user);
                        usingCache=false;
                        infoAdapter.clearItems();
                        infoAdapter.addItem(user);
                        // The adapters are attached again on each load, so the delegate adapter
                        // picks up the replaced info row.
                        delegateAdapter.setAdapters(adapters);
                        recyclerView.setAdapter(delegateAdapter);
                        currentUser.setTeacherId(user.getTeacherId());
                        currentUser.setIsTutor(user.getIsTutor());
                        currentUser.setIsTutorStudent(user.getIsTutorStudent());
                        currentUser.setUserTypeName(user.getUserTypeName());
                        // Replaces the entry written above, so SP_USER ends up holding currentUser
                        // with the fresh role fields.
                        prefHelper.putObject("SP_USER",currentUser);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        usingCache=true;
                        // Can be null when nothing was stored; the info card then gets that null
                        // item, and currentUser changes only when a user exists.
                        User user = prefHelper.getObject("SP_USER", User.class);
                        infoAdapter.clearItems();
                        infoAdapter.addItem(user);
                        delegateAdapter.setAdapters(adapters);
                        recyclerView.setAdapter(delegateAdapter);
                        if(user!=null){
                            currentUser.setTeacherId(user.getTeacherId());
                            currentUser.setIsTutor(user.getIsTutor());
                            currentUser.setIsTutorStudent(user.getIsTutorStudent());
                        }
                    }
                });
    }

    @Override
    public void loadDelegates() {

    }

    @Override
    int getLayoutId() {
        return R.layout.college_fragment_mine;
    }

    /**
     * Rows come in the fixed order feedback, settings, about; onUpdateAppEvent depends on About
     * being at index 2.
     */
    private List<SettingBean> createCommonSettings() {
        List<SettingBean> items = new ArrayList<>();
        items.add(new SettingBean(getString(R.string.college_feedback_title),
                R.drawable.college_ic_mine_feedback,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.startActivity(getActivity(), AdviceFeedbackActivity.class);
                    }
                }));
        items.add(new SettingBean(getString(R.string.college_settings),
                R.drawable.college_ic_mine_setting,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.startActivity(getActivity(), SettingActivity.class);
                    }
                }));
        items.add(new SettingBean(getString(R.string.college_setting_about),
                R.drawable.college_ic_mine_about,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.startActivity(getActivity(), AboutActivity.class);
                    }
                }));

        return items;
    }

    private List<SettingBean> createAdminSettings() {
        List<SettingBean> items = new ArrayList<>();
        // Without a current user, or for a non-admin, the list comes back empty.
        if(currentUser!=null&&currentUser.isAdmin()){
            items.add(new SettingBean(getString(R.string.college_my_to_do),
                    R.drawable.college_ic_mine_to_do,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityLauncher.startActivity(getActivity(), MyTodoActivity.class);
                        }
                    }));
        }
        return items;
    }

    @Override
    protected void configureRecycledPool(RecyclerView.RecycledViewPool recycledPool) {
        super.configureRecycledPool(recycledPool);
        // Pool limits are keyed by layout resource id, one per row layout.
        recycledPool.setMaxRecycledViews(R.layout.college_item_mine_info, 5);
        recycledPool.setMaxRecycledViews(R.layout.college_item_setting, 10);
        recycledPool.setMaxRecycledViews(R.layout.college_item_fast_enter, 10);
        recycledPool.setMaxRecycledViews(R.layout.college_item_home_title, 10);
    }
}
