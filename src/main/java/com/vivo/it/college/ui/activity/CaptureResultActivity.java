/*
 * Shows a scanned text with its links and phone numbers made tappable, plus the captured barcode
 * image when one was sent, and offers a button that copies the text to the clipboard. initData
 * reads the intent extras, and initViews puts them on screen.
 */
package com.vivo.it.college.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.vivo.it.college.R;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.TextViewAutoLinkMovement;

public class CaptureResultActivity extends com.vivo.it.college.ui.activity.BaseActivity implements com.vivo.it.college.utils.TextViewAutoLinkMovement.OnLinkClickListener {
    @BindView(R.id.result_icon)
    ImageView ivIcon;
    @BindView(R.id.result_copy)
    TextView btnCopy;
    @BindView(R.id.result_content)
    TextView tvContent;
    /**
     * Both are filled in initData and read by initViews, so initViews depends on initData having
     * run first.
     */
    private String scanResult = null;
    private Bitmap scanBitmap = null;

    @Override
    protected int getLayoutId() {
        return R.layout.college_activity_capture_result;
    }

    @Override
    protected void initViews() {
        setTitleFromRes(R.string.college_capture_result_title);
        tvContent.setText(scanResult);

        tvContent.setMovementMethod(new TextViewAutoLinkMovement(this, this));

        // The icon is made visible only when a bitmap arrived; otherwise it keeps the layout's
        // visibility.
        if (scanBitmap != null) {
            ivIcon.setImageBitmap(scanBitmap);
            ivIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        intent.getIntExtra("width", 0);
        intent.getIntExtra("height", 0);
        scanResult = intent.getStringExtra("result");

        try {
            // Any failure while reading the image extra leaves the bitmap null and the screen
            // shows text only.
            scanBitmap = intent.getParcelableExtra("image");
        } catch (Exception e) {
            scanBitmap = null;
            e.printStackTrace();
        }
    }

    @OnClick(R.id.result_copy)
    void onClick(View view) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the full scanned text, not only a tapped link.
        cmb.setText(scanResult);

        Toast.makeText(this, R.string.college_copy_to_clipboard_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLinkClick(String linkText, TextViewAutoLinkMovement.LinkType linkType) {
        switch (linkType) {
            case WEB_URL:
                try {
                    if (!linkText.startsWith("http://") && !linkText.startsWith("https://")) {
                        linkText = "http://" + linkText;
                    }
                    Uri uri = Uri.parse(linkText);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case PHONE:
                // Phone links open the dialer with the number filled in; they do not place a call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + linkText)));
                break;
        }
        LogUtils.error("CaptureResultActivity", "linktext:" + linkText);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onLinkLongPress(String linkText) {

    }
}
