package com.vivo.it.college.ui.activity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.utils.ImageLoadUtils;

/**
 * Shows one downloaded picture attachment from filePath; the study time is counted and reported
 * like any document.
 */
public class ImageActivity extends BaseDocumentActivity {

    @Override
    void initViews() {
        super.initViews();
        SimpleDraweeView imageView = findViewById(R.id.ivImage);
        ImageLoadUtils.displayLocalFile(this, imageView, filePath);
        startReportTimer();
        startProgressTimer();
    }
}
