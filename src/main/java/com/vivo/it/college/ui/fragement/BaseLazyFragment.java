/*
 * Inflates a subclass layout and binds it with ButterKnife. It loads the stored user and the API
 * services, and turns visibility hints into lazy callbacks: onFirstVisible runs once, then
 * onVisibilityChanged runs on each visibility flip. onViewCreated and setUserVisibleHint share the
 * cached view and two flags, which resetState restores in onCreate and onDestroy. onCreateView
 * runs initData2, initToolbar and initViews in that order, then registers for EventBus;
 * onDestroyView reverses the registration and the binding.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vivo.it.college.utils.ExtraKeys;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.bean.event.UpdateLearningApi;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.ApiService;
import com.vivo.it.college.http.CollegeApiService;
import com.vivo.it.college.http.HttpServiceFactory;
import com.vivo.it.college.utils.PrefObjectStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLazyFragment extends Fragment implements ExtraKeys {

    protected Bundle fragmentArgs;
    protected ApiService apiClient;
    protected CollegeApiService apiService;

    protected Toolbar toolbar;

    PrefObjectStore prefHelper;
    User currentUser;
    /**
     * First view passed to onViewCreated; while it is null, setUserVisibleHint ignores hints
     * because there is nothing to show yet.
     */
    private View cachedView;

    /**
     * Stays true until onFirstVisible has run once; resetState sets it back so a recreated
     * fragment loads again.
     */
    private boolean needsFirstLoad;
    /**
     * Marks that onVisibilityChanged(true) was sent, so a hidden hint only sends false after a
     * matching true.
     */
    private boolean isVisibleNotified;
    private boolean useCachedView;
    Unbinder unbinder;

    private TextView titleView;

    abstract int getLayoutId();

    // 加载view 数据
    abstract void initViews(View view);

    // 加载 业务逻辑
    abstract void initData2();

    /**
     * Called from both onCreate and onDestroy, so each new fragment instance starts with no cached
     * view and a pending first load.
     */
    private void resetState() {
        needsFirstLoad = true;
        isVisibleNotified = false;
        cachedView = null;
        useCachedView = true;
    }

    protected void initToolbar(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The navigation arrow finishes the whole host activity, not just this
                            // fragment.
                            getActivity().finish();
                        }
                    });
            titleView = toolbar.findViewById(R.id.tvTitle);
        }
    }

    /**
     * The check lets this run on every onCreateView without registering twice, which EventBus
     * rejects with an exception.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Does nothing when the toolbar has no tvTitle view or initToolbar has not run yet.
     */
    protected void setTitleRes(int titleRes) {
        if (titleView != null) {
            titleView.setText(titleRes);
        }
    }

    protected void showToast(int info) {
        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
    }

    protected void showToastMessage(String info) {
        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments, user and services are set before initData2 so it can use them, but initData2
        // runs before initToolbar and initViews, so it cannot rely on views those methods look up.
        View view = inflater.inflate(getLayoutId(), container, false);
        prefHelper = PrefObjectStore.getInstance(getActivity().getApplicationContext(), "ShareprefrenceDefaultFile");
        currentUser = PrefObjectStore.getObject("SP_USER", User.class);
        unbinder = ButterKnife.bind(this, view);
        apiClient = ApiClients.getLogApi();
        apiService = ApiClients.getSecureApi();
        fragmentArgs = getArguments();
        initData2();
        initToolbar(view);
        initViews(view);
        registerEventBus();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, so events posted later do not reach a fragment
        // without views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Rebuilds both services on every resume; if building fails, the trace is printed and
            // the previous instances stay in use.
            apiClient = HttpServiceFactory.newApiService();
            apiService = HttpServiceFactory.newSecondaryApiService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the first view is cached and dispatched. useCachedView is set true by resetState,
        // which runs in onCreate first, so super receives that first view.
        if (cachedView == null) {
            cachedView = view;
            // Covers a fragment that is already visible when its view appears, whose earlier
            // setUserVisibleHint(true) was ignored because cachedView was null.
            if (getUserVisibleHint()) {
                if (needsFirstLoad) {
                    onFirstVisible();
                    needsFirstLoad = false;
                }
                onVisibilityChanged(true);
                isVisibleNotified = true;
            }
        }
        super.onViewCreated(useCachedView ? cachedView : view, savedInstanceState);
    }

    /**
     * Runs on the main thread and swaps only apiClient back to the log service; apiService is left
     * as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onrived(UpdateLearningApi event) {
        apiClient = ApiClients.getLogApi();

    }

    protected void onFirstVisible() {
    }

    protected void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are dropped; onViewCreated catches up using
        // getUserVisibleHint.
        if (cachedView == null) {
            return;
        }

        // 可见，需要先判断是否通知过 onFirstVisible
        // 再通知 onVisibilityChanged 可见
        if (needsFirstLoad && isVisibleToUser) {
            onFirstVisible();
            needsFirstLoad = false;
        }
        if (isVisibleToUser) {
            onVisibilityChanged(true);
            isVisibleNotified = true;
        } else if (isVisibleNotified) {
            isVisibleNotified = false;
            onVisibilityChanged(false);
        }
    }
}
