/*
 * Language picker that marks the saved choice with a check icon and, when the user picks a
 * different language, saves it and restarts the app at MainActivity in a new task. initData reads
 * the stored code under LanguageUtil.APP.Language, defaulting to auto. initViews maps that code to
 * a row id, and updateCheckedIcon moves the check mark onto that row. Clicks go through
 * onViewClicked, which writes the new code only if it differs from the one read at start, then
 * calls LanguageManager's syncEnglishNameFlag.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vivo.it.college.R;
import com.vivo.it.college.utils.SpUtil;
import com.vivo.it.college.utils.LanguageManager;

public class SettingLanguageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.llPannel)
    LinearLayout llPannel;
    /**
     * Read once in initData and not updated after a save, because a change finishes the activity
     * anyway.
     */
    private String language;

    @Override
    int getLayoutId() {
        return R.layout.college_setting_language_activity;
    }

    @Override
    void initData() {
        // auto is the fallback when nothing is stored, and selects the automatic row in initViews.
        language = SpUtil.getString("LanguageUtil.APP.Language", "auto");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    void initViews() {
        setTitleFromRes(R.string.college_setting_multi_language);

        // startsWith lets an English variant such as en_US check the English row, while the other
        // codes need an exact match ignoring case; zh_TW and zh_HK both mark view_chines, and any
        // unrecognised code falls to the auto row.
        if (language.startsWith("en")) {
            updateCheckedIcon(R.id.view_english);
        } else if (language.equalsIgnoreCase("zh_CN")) {
            updateCheckedIcon(R.id.view_simple_chines);
        } else if (language.equalsIgnoreCase("zh_TW")) {
            updateCheckedIcon(R.id.view_chines);
        } else if (language.equalsIgnoreCase("zh_HK")) {
            updateCheckedIcon(R.id.view_chines);
        } else if (language.equalsIgnoreCase("ru")) {
            updateCheckedIcon(R.id.view_ru);
        } else if (language.equalsIgnoreCase("id")) {//印尼
            updateCheckedIcon(R.id.view_in);
        } else if (language.equalsIgnoreCase("es")){//西班牙
            updateCheckedIcon(R.id.view_es);

        } else if (language.equalsIgnoreCase("th")){//泰语
            updateCheckedIcon(R.id.view_th);
        }
        else {
            updateCheckedIcon(R.id.view_language_auto);
        }
    }

    /**
     * Required by View.OnClickListener but empty; row clicks are handled by onViewClicked.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Scans only the direct children of llPannel and touches only TextViews; the one whose id
     * matches gets the selected icon on its right, and every other TextView loses its compound
     * drawables.
     */
    private void updateCheckedIcon(int id) {
        for (int i = 0; i < llPannel.getChildCount(); i++) {
            View child = llPannel.getChildAt(i);
            if (child instanceof TextView) {
                TextView childView = (TextView) child;
                if (childView.getId() == id) {
                    Drawable img_checked = getResources().getDrawable(R.drawable.college_expand_icon_selected);
                    // setCompoundDrawables draws nothing without bounds, so the icon is sized to
                    // its minimum width and height.
                    img_checked.setBounds(0, 0, img_checked.getMinimumWidth(), img_checked.getMinimumHeight());
                    childView.setCompoundDrawables(null, null, img_checked, null);
                } else {
                    childView.setCompoundDrawables(null, null, null, null);
                }
            }
        }
    }

    @OnClick({R.id.view_language_auto, R.id.view_simple_chines, R.id.view_chines, R.id.view_english, R.id.view_ru, R.id.view_in, R.id.view_es, R.id.view_th})
    public void onViewClicked(View view) {
        // Stays false when the tapped row is already the current language, so a re-tap only
        // redraws the check mark.
        boolean needFinish = false;
        switch (view.getId()) {
            case R.id.view_simple_chines:
                // Compared with the code read at start: if language is zh_CN, tapping this row
                // saves nothing; if it is auto, zh_CN is saved and needFinish becomes true.
                if (language != null && !language.equalsIgnoreCase("zh_CN")) {
                    needFinish = true;
                    SpUtil.putString("LanguageUtil.APP.Language", "zh_CN");
                }
                break;
            case R.id.view_chines:
                if (language != null && !language.equalsIgnoreCase("zh_TW")) {
                    needFinish = true;
                    SpUtil.putString("LanguageUtil.APP.Language", "zh_TW");
                }
                break;
            case R.id.view_ru:
                if (language != null && !language.equalsIgnoreCase("ru")) {
                    needFinish = true;
                    SpUtil.putString("LanguageUtil.APP.Language", "ru");
                }
                break;
            case R.id.view_in:
                if (language != null && !language.equalsIgnoreCase("id")) {
                    needFinish = true;
                    SpUtil.putString("LanguageUtil.APP.Language", "id");
                }
                break;
            case R.id.view_english:
                // Saved as plain en, so a previous en_US counts as different and is replaced by
                // en, which triggers a restart.
                if (language != null && !language.equalsIgnoreCase("en")) {
                    needFinish = true;
                    SpUtil.putString("LanguageUtil.APP.Language", "en");
                }
                break;
            case R.id.view_es:
                if (language != null && !language.equalsIgnoreCase("es")) {
                    needFinish = true;
                    SpUtil.putString("LanguageUtil.APP.Language", "es");
                }
                break;
            case R.id.view_language_auto:
                if (language != null && !language.equalsIgnoreCase("auto")) {
                    needFinish = true;
                    SpUtil.putString("LanguageUtil.APP.Language", "auto");
                }
                break;
            case R.id.view_th:
                if (language != null && !language.equalsIgnoreCase("th")) {
                    needFinish = true;
                    SpUtil.putString("LanguageUtil.APP.Language", "th");
                }
                break;
        }
        // The check mark moves even when nothing was saved.
        updateCheckedIcon(view.getId());
        LanguageManager.getInstance().syncEnglishNameFlag();
        if (needFinish) {
            // finish plus NEW_TASK | CLEAR_TASK replaces the whole back stack with a fresh
            // MainActivity, so no activity created before the change stays in the stack.
            finish();
            Intent intent = new Intent(SettingLanguageActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
