/*
 * Hosts four file-category tabs whose fragments share the static selection set in
 * FileFragmentUtil. This screen shows the selected file count and total size, and its send button
 * returns the selected paths as the "FLAG_FILES" string list. Selection changes reach the activity
 * as EventBus RequestCompleteEvents with code 12580, and each one recomputes the summary through
 * updateSelection. The shared selection is cleared in onDestroy so the next visit starts empty.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.FileInfo;
import com.vivo.it.college.bean.event.RequestCompleteEvent;
import com.vivo.it.college.ui.fragement.FileListFragment;
import com.vivo.it.college.utils.FileFragmentUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class FileSelectActivity extends BaseFragmentActivity {
    //已选择大小
    TextView selectedSizeView;
    TextView sendView;
    private Long totalSize;

    /**
     * Rebuilds the summary from the shared selection: the send label with the count, the send
     * button enabled only when at least one file is selected, and the summed sizes formatted by
     * formatSize.
     */
    private void updateSelection() {
        sendView.setText(getResources().getString(com.vivo.it.college.R.string.college_file_send_select_tip, FileFragmentUtil.selectedFiles.size()));
        // Reset before summing, because the field keeps the previous call's total.
        totalSize = 0L;
        if (FileFragmentUtil.selectedFiles.size() > 0) {
            sendView.setEnabled(true);
        } else {
            sendView.setEnabled(false);
        }
        for (FileInfo file : FileFragmentUtil.selectedFiles) {
            totalSize += file.getSize();
        }
        selectedSizeView.setText(getResources().getString(com.vivo.it.college.R.string.college_file_select_size_tip, formatSize(totalSize)));
    }

    @Override
    void initViews() {
        super.initViews();
        setTitleFromRes(R.string.college_choose_file);
        selectedSizeView = findViewById(R.id.tv_file_selected_size);
        sendView = findViewById(R.id.tv_file_tab_send);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the paths are returned; sizes and other file details stay behind.
                ArrayList<String> files = new ArrayList<>();
                for (FileInfo file : FileFragmentUtil.selectedFiles) {
                    files.add(file.getPath());
                }
                Intent intent = new Intent();
                intent.putExtra("FLAG_FILES", files);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_file_select;
    }

    @Override
    void initData() {

    }

    @Override
    public Fragment getItem(int i) {
        // Tab positions start at 0 but the fragment receives i + 1, so the first tab builds
        // fragment 1.
        return FileListFragment.newInstance(i + 1);
    }

    @Override
    int[] getTitleResIds() {
        return new int[]{R.string.college_file_pic, R.string.college_file_av, R.string.college_file_doc, R.string.college_file_others};
    }

    /**
     * Divides the byte count by 1048576 with two decimals rounded up and shows MB if that exceeds
     * 1, otherwise KB. For example, 1572864 bytes gives 1.5 and "1.5MB", while 512000 bytes gives
     * 0.49, so it falls back to 512000 / 1024 = "500.0KB". Exactly 1048576 bytes gives 1.00, which
     * is not above 1, so it shows "1024.0KB".
     */
    public String formatSize(Long fileSize) {
        // A size of -1 yields an empty string instead of a number.
        if (fileSize != null && fileSize == -1) {
            return "";
        }
        // 判断文件大小
        String fileSizeString = "";
        BigDecimal m = new BigDecimal("1048576");
        BigDecimal q = new BigDecimal(fileSize);
        BigDecimal u = new BigDecimal("1024");

        BigDecimal b = q.divide(m, 2, BigDecimal.ROUND_UP);
        float size = b.floatValue();
        if (size > 1) {
            fileSizeString = size + "MB";
        } else {
            b = q.divide(u, 2, BigDecimal.ROUND_UP);
            fileSizeString = b.floatValue() + "KB";
        }
        return fileSizeString;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for events before the first refresh so selection changes from the fragments
        // are received.
        registerEventBus();
        // Fills the count and size labels and sets the send button state once at start.
        updateSelection();
    }

    @Override
    protected void onDestroy() {
        // The selection is static, so it is cleared here or it would carry over to the next time
        // the screen opens.
        FileFragmentUtil.clearSelection();
        super.onDestroy();
    }

    //有文件选择变更，刷新顶部已选数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestCompleteEvent event) throws JSONException {
        event.getResponse();
        // Only code 12580 marks a selection change; every other event code is ignored.
        if (event.getCode() == 12580) {
            updateSelection();
        }
    }
}
