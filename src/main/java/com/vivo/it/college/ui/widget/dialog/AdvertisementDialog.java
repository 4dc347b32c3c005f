/*
 * Shows a banner in a dialog that has a close icon and an open-link text. Both actions build a
 * history record from the banner's id, course id and link URL, save it, and dismiss the dialog.
 * The open action first launches the web screen on the banner's link.
 */
package com.vivo.it.college.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Banner;
import com.vivo.it.college.bean.BannerReportHistory;
import com.vivo.it.college.bean.dbhelper.BannerReportHistoryDaoDbHelper;
import com.vivo.it.college.ui.activity.WebActivity;

public class AdvertisementDialog extends Dialog {

    ImageView closeView;
    TextView clickOpenView;


    public AdvertisementDialog(Context context, Banner advertisement) {
        super(context, R.style.CustomDialogStyle);

        View view = View.inflate(context, R.layout.college_dialog_advertisement, null);
        setContentView(view);

        clickOpenView = view.findViewById(R.id.tv_advertisement_click_open);
        closeView = view.findViewById(R.id.iv_advertisement_close);

        // Closing records the banner the same way opening does, so either action leaves a history
        // entry for it.
        closeView.setOnClickListener(v -> closeAndReport(advertisement, v));

        clickOpenView.setOnClickListener(v -> openLink(context, advertisement, v));
    }

    private void closeAndReport(Banner advertisement, View v) {

        BannerReportHistory bannerReportHistory = new BannerReportHistory(advertisement.getId(), advertisement.getCourseId(), advertisement.getLinkUrl());

        BannerReportHistoryDaoDbHelper.save(bannerReportHistory);

        dismiss();
    }

    private void openLink(Context context, Banner advertisement, View v) {
        Intent intent = new Intent(context, WebActivity.class);
        // The web screen gets its extras under these string keys, so the keys must match on both
        // sides. The title is passed as empty.
        intent.putExtra("IS_FROM_WJ", false);
        intent.putExtra("WEB_URL", advertisement.getLinkUrl());
        intent.putExtra("WEB_TITLE", "");

        // If the dialog's context is not an Activity, starting an activity without the new-task
        // flag fails. The dialog therefore needs an Activity context.
        context.startActivity(intent);

        BannerReportHistory bannerReportHistory = new BannerReportHistory(advertisement.getId(), advertisement.getCourseId(), advertisement.getLinkUrl());

        BannerReportHistoryDaoDbHelper.save(bannerReportHistory);

        dismiss();
    }

}
