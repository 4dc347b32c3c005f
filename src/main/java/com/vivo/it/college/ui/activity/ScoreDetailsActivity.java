/*
 * Shows a total score and a paged list of completed learning records. initData reads the key,
 * score, title, type and texts from the intent extras, and initViews writes them into the header
 * views. loadPage asks courseApi for 20 records at a time for flagKey and hands each page to a
 * RecordsCallback, which fills adapter and reveals the list and header parts. When the list is
 * empty, the empty-state button opens MainActivity as a fresh task.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.ScoreDetailsAdapter;
import com.vivo.it.college.ui.widget.SimplePaddingDecoration;
import com.vivo.it.college.utils.ActivityLauncher;

public class ScoreDetailsActivity extends PageListMoreActivity {

    /**
     * This field and the views below are package-visible because RecordsCallback clears and fills
     * the adapter and toggles recyclerView, historyText and coverLayout directly.
     */
    ScoreDetailsAdapter adapter;

    TextView scoreText;
    TextView updateTimeText;
    RelativeLayout coverLayout;
    TextView historyText;
    TextView unitText;

    /**
     * Passed as the first argument of listCompletedRecords. It falls back to 1 when the FLAG_KEY
     * extra is missing.
     */
    private int flagKey;
    private String totalScore;
    private String titleText;
    private int scoreType;// 1 shows the score in hours
    private String showTitle;

    private String keyName;


    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        setTitleText(titleText);
    }

    @Override
    protected int getEmptyImageRes() {
        return R.drawable.college_no_data;
    }

    @Override
    void initViews() {
        super.initViews();
        scoreText = findViewById(R.id.tvScore);
        updateTimeText = findViewById(R.id.tvUpdateTime);
        coverLayout = findViewById(R.id.rlCover);
        historyText = findViewById(R.id.tvHistory);
        ImageView emptyIcon = findViewById(R.id.emptyImage);
        TextView emptyTitle = findViewById(R.id.emptyHint);
        LinearLayout emptyView = findViewById(R.id.emptyView);
        TextView emptyBtn = findViewById(R.id.emptyBtn);
        unitText = findViewById(R.id.tvUnit);

        scoreText.setText(totalScore);
        // Any scoreType other than 1 keeps the unit text from the layout.
        if (scoreType == 1) {
            unitText.setText(R.string.college_hours);
        }
        updateTimeText.setText(keyName);
    }

    @Override
    void initData() {
        super.initData();
        flagKey = intentExtras.getInt("FLAG_KEY", 1);
        totalScore = intentExtras.getString("FLAG_TOTAL_SCORE");
        titleText = intentExtras.getString("FLAG_TITLE");
        scoreType = intentExtras.getInt("FLAG_TYPE", 0);
        showTitle = intentExtras.getString("FLAG_SHOW_TITLE");
        keyName = intentExtras.getString("KEY_NAME");
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_score_details;
    }

    @Override
    void setupAdapterItems() {
        adapter = new ScoreDetailsAdapter(this, scoreType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(Color.parseColor("#ffffff"));

        recyclerView.addItemDecoration(new SimplePaddingDecoration(this, 1));


    }

    @Override
    protected void setupRecyclerView() {
        // Does not call super, so only the adapter, layout manager and divider wiring in
        // setupAdapterItems runs here.
        setupAdapterItems();
    }

    @Override
    void loadPage(int page) {
        // Fetches 20 records per page, so page 2 covers records 21 to 40. A new RecordsCallback
        // carries the page number so that page 1 clears the old rows, and false is passed as its
        // dialog flag.
        courseApi.listCompletedRecords(flagKey, null, null, null, null, null, 1, page, 20).compose(ResponseTransformers.responseTransformer()).subscribe(new RecordsCallback(this, this, false, page));
    }

    @Override
    protected View.OnClickListener getEmptyButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK together with CLEAR_TASK removes the current task, so Back from
                // MainActivity does not return to this screen.
                ActivityLauncher.startActivityWithFlags(ScoreDetailsActivity.this, MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        };
    }

    @Override
    protected String getEmptyButtonText() {
        return getString(R.string.college_go_and_study);
    }

    @Override
    protected String getEmptyTitle() {
        // Comes from the FLAG_SHOW_TITLE extra and is null if that extra was not sent.
        return showTitle;
    }

}
