package com.vivo.it.college.ui.activity;

/**
 * Tabbed screen that reads its intent arguments and starts loading its own data before the tabs
 * are built, and sets its title after the toolbar.
 */
public abstract class BaseTabActivity extends BaseFragmentActivity {

    @Override
    void initData() {
        readArguments();
        loadCourseData();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        setupTitle();
    }

    abstract void readArguments();

    void loadCourseData() {
    }

    protected void setupTitle() {
    }
}
