package com.vivo.it.college.ui.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * A see-through screen that closes at once. Started when a web video leaves full screen, so the
 * page below is laid out again in portrait.
 */
public class TranslactionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
