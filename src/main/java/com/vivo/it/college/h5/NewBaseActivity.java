/*
 * A base FragmentActivity that styles the status bar and binds annotated views each time a content
 * view is set. setContentView(int) goes through setContentViewWithBars with default colours, so
 * the bar is set to white and then to status_bar_bg. Views are bound again after state restore. A
 * back panel in the layout, if there is one, finishes the activity.
 */
package com.vivo.it.college.h5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.vivo.it.college.R;
import com.vivo.it.college.utils.StatusBarUtils;

public class NewBaseActivity extends FragmentActivity {

    /**
     * Bound with an optional lookup, so it is null in layouts that have no title view.
     */
    @BindView(R.id.public_top_title_tv)
    public TextView tvTitle;//标题

    protected boolean useImmersiveBar = true;

    public NewBaseActivity() {
        // the receiver is created but never registered
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION);
            }
        };
    }

    /**
     * Must run after a content view is set, because the binding searches the current layout.
     */
    private void init() {
        ButterKnife.bind(this);
    }


    protected void initImmersionBar() {
        //设置共同沉浸式样式
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        Log.v("NewBaseActivity", "initImmersionBar 1 ");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        init();
    }

    /**
     * The order matters: initImmersionBar applies white first, then statusColorId overrides it.
     * Only after that are views bound.
     */
    public void setContentViewWithBars(int layoutResID, int statusColorId, int navigationColorId) {
        super.setContentView(layoutResID);
        initImmersionBar();
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, statusColorId));
        init();
    }

    @Override
    public void setContentView(View view) {
        // A View-based layout only gets the white status bar, with no second colour.
        super.setContentView(view);
        initImmersionBar();
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentViewWithBars(layoutResID, R.color.status_bar_bg, R.color.white);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Optional lets the binding skip wiring when the layout has no back panel.
     */
    @OnClick(R.id.public_top_title_back_panel)
    @Optional
    void onBackClick() {
        finish();
    }
}
