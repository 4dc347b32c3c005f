/*
 * Shows the members of one project, narrowed by group and by a search keyword, and lets a factory
 * user who leads the selected group create a chat group for it. initViews builds the search box
 * and the group popup, then loadGroups requests the project's groups. bindGroups sets up the title
 * and the mode, and flatMap then picks the all-members or the group-members request. Later
 * searches and group picks reload the list through createMemberObserver, which replaces the
 * adapter contents each time. The toolbar action starts blank and disabled, and only
 * onGroupSelected turns it on; confirming it runs createVchatGroup.
 */
package com.vivo.it.college.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.EmptyBean;
import com.vivo.it.college.bean.ProjectGroup;
import com.vivo.it.college.bean.ProjectMember;
import com.vivo.it.college.bean.enumpackage.UserType;
import com.vivo.it.college.bean.exception.EmptyException;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.MemberListAdapter;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.ui.widget.SimplePaddingDecoration;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;
import com.vivo.it.college.ui.widget.popwindow.LearningPartShadowPopView;
import com.vivo.it.college.ui.widget.popwindow.PopupBuilder;
import com.vivo.it.college.ui.widget.popwindow.PopupListener;
import com.vivo.it.college.utils.ClickFilter;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 员工列表页
 */

public class ProjectMemberListActivity extends PageListActivity {

    /**
     * Read from the "FLAG_NODE_ID" extra in initData and sent with every request made here.
     */
    long    projectId;
    /**
     * Null until bindGroups runs, and while null onSearchChanged ignores searches. It is true when
     * the project has no groups, so searches use the all-members request, and false otherwise.
     */
    Boolean isAllSelected;
    /**
     * Null until a group is picked, which is the same id as the synthetic "all" entry, so loading
     * before any pick sends the same id as choosing that entry.
     */
    Long    groupId;
    /**
     * Every request asks for page 1 with this size, so the whole list arrives in one response
     * instead of page by page.
     */
    int     pageSize = 4000;
    String         keyword;
    MemberListAdapter memberAdapter;

    ImageView clearButton;
    PlaceholderAdapter emptyAdapter;

    /**
     * With no groups the title is fixed and the popup is never wired. Otherwise an "all" entry
     * with a null id goes first in the same list that is handed on to selectMemberSource, and the
     * title gets an arrow icon and opens the popup.
     */
    private void bindGroups(List<ProjectGroup> list) throws Exception {
        if (list.isEmpty()) {
            tvTitle.setText(R.string.college_project_group_members);
            isAllSelected = true;
        } else {
            isAllSelected = false;
            ProjectGroup allGroup = new ProjectGroup();
            allGroup.setGroupName(getResources().getString(R.string.college_all));
            allGroup.setId(null);
            // The entry is inserted into the received list, so selectMemberSource in flatMap still
            // sees it non-empty and picks the group request.
            list.add(0, allGroup);
            groupPopView.setDatas(list);
            Drawable img = getResources().getDrawable(R.drawable.college_ic_car_info_arrow);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set from the
            // drawable's own size first.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getIntrinsicHeight());
            tvTitle.setCompoundDrawablePadding(com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(this, 2.0F));
            tvTitle.setCompoundDrawables(null, null, img, null);
            tvTitle.setText(R.string.college_all);
            tvTitle.setOnClickListener(new View.OnClickListener() {
                private void showGroupPopup() {
                    PopupBuilder popupBuilder = PopupBuilder.with(ProjectMemberListActivity.this);
                    popupBuilder.setPopupView(groupPopView);
                    popupBuilder.setPopupListener(new PopupListener() {
                        @Override
                        public void onShow() {
                            tvTitle.setSelected(true);
                        }

                        @Override
                        public void onDismiss() {
                            tvTitle.setSelected(false);
                        }
                    });
                    popupBuilder.setAnchorView(ProjectMemberListActivity.this.toolbar);
                    popupBuilder.show();
                }

                @Override
                public void onClick(View v) {
                    // The keyboard is hidden at once, and the popup is shown 200 ms later through
                    // a Handler on the click's thread.
                    KeyboardUtils.hideKeyboard(searchEdit);
                    new Handler().postDelayed(
                        () -> {
                            showGroupPopup();
                        },
                        200);
                }
            });
        }
    }

    /**
     * An empty group list means all-members mode, which matches the isAllSelected value bindGroups
     * has just set.
     */
    private io.reactivex.Flowable<List<ProjectMember>> selectMemberSource(List<ProjectGroup> groups)
        throws Exception {
        if (groups.isEmpty()) {
            return fetchAllMembers();
        } else {
            return fetchGroupMembers();
        }
    }

    private void onCreateGroupConfirmed(PublicDialog dialog, View view) {
        dialog.dismiss();
        createVchatGroup();
    }

    /**
     * bindGroups runs as a side effect before the member request, so isAllSelected and the popup
     * are ready when the first list arrives. Errors from either request reach the same subscriber,
     * which shows a loading indicator.
     */
    private void loadGroups() {
        apiService.listProjectGroups(projectId)
            .compose(ResponseTransformers.pageResponseTransformer())
            .doOnNext(list -> bindGroups(list))
            .flatMap(groups -> selectMemberSource(groups))
            .subscribe(createMemberObserver(true));
    }

    private void loadMembersOfGroup(Long id) {
        // Stored so that later searches through fetchGroupMembers keep the chosen group.
        this.groupId = id;
        apiService.listProjectGroupMembers(projectId, groupId, keyword, 1, pageSize)
            .compose(ResponseTransformers.responseTransformer())
            .subscribe(createMemberObserver(false));
    }

    private void createVchatGroup() {
        apiService.createVChatGroup(projectId)
            .compose(ResponseTransformers.responseTransformer())
            .subscribe(new LoadingSubscriber<String>(this, true) {
                @Override
                public void onSuccess(String s) throws Exception {
                    // Marks the picked group, so selecting it again in onGroupSelected shows the
                    // disabled "created" title instead of the create action.
                    groupPopView.getSeletedItem().setHasVchatGroup(true);
                    toolbar.getMenu().findItem(R.id.action_search).setEnabled(false);
                    toolbar.getMenu()
                        .findItem(R.id.action_search)
                        .setTitle(Html.fromHtml("<font color='#121732'>" +
                            getString(R.string.college_had_create_group) + "</font>"));
                }
            });
    }

    private io.reactivex.Flowable<List<ProjectMember>> fetchAllMembers() {
        return apiService.listAllProjectMembers(projectId, keyword, 1, pageSize)
            .compose(ResponseTransformers.responseTransformer());
    }

    /**
     * Cuts names longer than six characters to their first six plus "...", e.g. "ABCDEFGH" becomes
     * "ABCDEF..."; null and short names pass through unchanged.
     */
    private String abbreviateName(String tmp){
        if(tmp != null && tmp.length() > 6){
            tmp = tmp.substring(0, 6) + "...";
        }
        return tmp;
    }

    private io.reactivex.Flowable<List<ProjectMember>> fetchGroupMembers() {
        return apiService.listProjectGroupMembers(projectId, groupId, keyword, 1, pageSize)
            .compose(ResponseTransformers.responseTransformer());
    }

    /**
     * showLoading is passed to LoadingSubscriber. Only the initial load turns it on, and searches
     * and group picks reload without it.
     */
    private LoadingSubscriber<List<ProjectMember>> createMemberObserver(boolean showLoading) {
        return new LoadingSubscriber<List<ProjectMember>>(this, showLoading) {
            @Override
            public void onHandledError(Throwable e) {
                // An empty result clears the member list and shows one placeholder in its place.
                // clearItems runs first so the placeholder never stacks up.
                if (e instanceof EmptyException) {
                    memberAdapter.clearItems();
                    memberAdapter.notifyDataSetChanged();
                    recyclerView.setAdapter(emptyAdapter);
                    emptyAdapter.clearItems();
                    emptyAdapter.addItem(new EmptyBean(getString(R.string.college_empty_lesson),
                        null,
                        R.drawable.college_empty_data,
                        null,
                        null));
                } else {
                    super.onHandledError(e);
                }
            }

            @Override
            public void onSuccess(List<ProjectMember> data) throws Exception {
                // The empty case swaps in emptyAdapter, so a reload at page 1 puts memberAdapter
                // back. onSearchChanged and onGroupSelected set currentPage to 1 before they
                // reload.
                if (currentPage == 1) {
                    recyclerView.setAdapter(memberAdapter);
                }
                // Only the first member whose user id equals the signed-in user's id is renamed to
                // the "mine" string; members without a user id are skipped.
                for (ProjectMember m : data) {
                    if (m.getMemberUserId() != null && m.getMemberUserId()
                        .longValue() == user.getId()) {
                        m.setMemberName(getString(R.string.college_mine));
                        break;
                    }
                }
                // Each response replaces the whole list rather than appending to it.
                memberAdapter.clearItems();
                memberAdapter.addItems(data);
                memberAdapter.notifyDataSetChanged();
            }
        };
    }

    private void clearSearch(View view) {
        searchEdit.setText("");
    }

    /**
     * Filter for the debounced search stream. It returns false when the box is empty and no
     * keyword is stored, as on the first empty emission, so no request is made. Empty text
     * otherwise clears the keyword to null, and any other text becomes the keyword.
     */
    private boolean updateKeyword(CharSequence charSequence) throws Exception {
        if (TextUtils.isEmpty(charSequence.toString()) && TextUtils.isEmpty(keyword)) {
            return false;
        }

        if (TextUtils.isEmpty(charSequence.toString())) {
            keyword = null;
        } else {
            keyword = charSequence.toString();
        }

        return true;
    }

    private void onSearchChanged(CharSequence charSequence) throws Exception {
        // Reloads with the stored keyword and groupId, using the request that matches
        // isAllSelected; the text itself was already stored by updateKeyword in the filter step.
        currentPage = 1;
        if (isAllSelected == null) {
            return;
        }
        if (isAllSelected) {
            fetchAllMembers().subscribe(createMemberObserver(false));
        } else {
            fetchGroupMembers().subscribe(createMemberObserver(false));
        }
    }

    /**
     * The title shows the abbreviated name, then the list reloads for the group's id. The toolbar
     * action is enabled with the create title only for a factory user who leads this group when
     * the group has no chat yet. A leader whose group has one sees it disabled with the "created"
     * title, and everyone else sees it disabled and blank.
     */
    private void onGroupSelected(ProjectGroup data, int position) {
        tvTitle.setText(abbreviateName(data.getName()));
        groupPopView.dismiss();
        currentPage = 1;
        loadMembersOfGroup(data.getId());
        // 工厂学习小组 && 组长
        if (data.getGroupLeaderId() == user.getId() && UserType.isFactory(user)) {
            if (data.isHasVchatGroup()) {
                toolbar.getMenu().findItem(R.id.action_search).setEnabled(false);
                toolbar.getMenu()
                    .findItem(R.id.action_search)
                    .setTitle(Html.fromHtml("<font color='#121732'>" +
                        getString(R.string.college_had_create_group) + "</font>"));
            } else {
                toolbar.getMenu().findItem(R.id.action_search).setEnabled(true);
                toolbar.getMenu()
                    .findItem(R.id.action_search)
                    .setTitle(R.string.college_create_group);
            }
        } else {
            toolbar.getMenu().findItem(R.id.action_search).setEnabled(false);
            toolbar.getMenu().findItem(R.id.action_search).setTitle("");
        }
    }

    LearningPartShadowPopView<ProjectGroup> groupPopView;

    public void showCreateGroupDialog() {
        // The dialog is not cancelable, so only its two buttons close it; the right one dismisses
        // it and starts createVchatGroup.
        final PublicDialog dialog = new PublicDialog(this);
        dialog.setTitle(R.string.college_create_group_confirm_tips);
        dialog.setContent(R.string.college_create_group_confirm_content);
        dialog.setLeftButton(R.string.college_cancel);
        dialog.setRightButton(R.string.college_sure);
        dialog.setCancelable(false);
        dialog.setLeftButtonClick(v -> {
            dialog.dismiss();
        });
        dialog.setRightButtonClick(view -> {
            onCreateGroupConfirmed(dialog, view);
        });
        dialog.show();
    }


    @Override
    protected void setupToolbar() {
        super.setupToolbar();
    }

    EditText     searchEdit;

    @Override
    void loadPage(int pageNumber) {

    }

    @Override
    void initViews() {
        super.initViews();
        LinearLayout llSearch = findViewById(R.id.llSearch);
        searchEdit = findViewById(R.id.etSearch);
        clearButton = findViewById(R.id.ivDelete);
        emptyAdapter = new PlaceholderAdapter(ProjectMemberListActivity.this);
        clearButton.setOnClickListener(this::clearSearch);
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    searchEdit.setTextIsSelectable(true);
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while the box holds text. Tapping it empties the
                // box, which also flows through the search stream and clears the keyword.
                if(editable.length()  > 0){
                    clearButton.setVisibility(View.VISIBLE);
                }else{
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        // A search request fires 400 ms after typing stops, and the debounce timer runs on the
        // main thread so onSearchChanged can touch views.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(searchEdit)
            .debounce(400L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .filter(charSequence -> updateKeyword(charSequence))
            .subscribe(charSequence -> onSearchChanged(charSequence));
        // Popup selections go to onGroupSelected. The popup is created here, before loadGroups,
        // because bindGroups fills it.
        groupPopView = new LearningPartShadowPopView<>(this, (data, position1) -> onGroupSelected(data, position1), null);

        // Returning false leaves the touch unconsumed, so the list still scrolls while the
        // keyboard is hidden.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(searchEdit);
                return false;
            }
        });

        // Kept last because the load uses groupPopView, searchEdit and emptyAdapter, which are set
        // above.
        loadGroups();
    }

    @Override
    void initData() {
        projectId = intentExtras.getLong("FLAG_NODE_ID");
    }

    @Override
    void setupAdapterItems() {
        memberAdapter = new MemberListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(memberAdapter);
        recyclerView.addItemDecoration(new SimplePaddingDecoration(this,
            1,
            com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(this, 76.0F)));
    }

    @Override
    protected void setupRecyclerView() {
        // Recycler setup here consists only of the adapter, layout and decoration from
        // setupAdapterItems.
        setupAdapterItems();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.college_menu_submit, menu);
        // The item starts with no title and disabled; only onGroupSelected and the success of
        // createVchatGroup change it.
        menu.findItem(R.id.action_search).setTitle("");
        menu.findItem(R.id.action_search).setEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // This item acts as the create-chat-group action. Taps pass through ClickFilter before the
        // confirmation dialog opens, and the event counts as handled either way.
        if (id == R.id.action_search) {
            if (ClickFilter.isValidClick()) {
                showCreateGroupDialog();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_project_member_list;
    }

}
