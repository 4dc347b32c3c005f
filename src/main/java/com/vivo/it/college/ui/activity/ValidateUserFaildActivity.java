/*
 * Shows a title and a message taken from the FLAG_TITLE and FLAG_MSG extras, falling back to
 * string resources when either is absent. The message is rendered through PhoneLinkUtils.
 * initViews reads the fields that initData fills, so both are null if initViews runs first.
 */
package com.vivo.it.college.ui.activity;

import android.widget.TextView;

import com.vivo.it.college.R;
import com.vivo.it.college.utils.PhoneLinkUtils;

public class ValidateUserFaildActivity extends BaseActivity {

    String message;
    String title;
    TextView messageView;

    @Override
    void initViews() {
        setTitleText(title);
        messageView = (TextView) findViewById(R.id.tvMessage);
        PhoneLinkUtils.setPhoneLinkText(this, messageView, message);
    }

    @Override
    void initData() {
        message = intentExtras.getString("FLAG_MSG", getString(R.string.college_vivo_password_sysnc));
        title = intentExtras.getString("FLAG_TITLE", getString(R.string.college_modify_password));
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_validate_user_faild;
    }
}
