/*
 * Displays the document at filePath using two PDFView widgets: one scrolls vertically for portrait
 * and one pages horizontally for landscape, and only one is visible at a time. Each view is loaded
 * the first time its orientation is needed, which portraitLoaded and landscapeLoaded record. After
 * that, a rotation only jumps the already-loaded view to the page read from the view that was
 * visible. An encrypted file reports a PdfPasswordException to onError, which opens a dialog, and
 * the accepted password is kept in pdfPassword so later loads reuse it. Short taps seen in
 * dispatchTouchEvent toggle the toolbar after a 500 ms delay, and a second tap within that delay
 * cancels the toggle.
 */
package com.vivo.it.college.ui.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfPasswordException;
import com.vivo.it.college.R;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.widget.PublicDialog;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself as the load, page-change, page-error and document-error listener of both PDF
 * views, so the callbacks below come from whichever view was loaded.
 */
public class PDFActivity extends BaseDocumentActivity implements com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener,OnPageChangeListener,OnPageErrorListener,com.github.barteksc.pdfviewer.listener.OnErrorListener{
    String tag=PDFActivity.class.getSimpleName();
    private PDFView portraitPdfView;
    private PDFView landscapePdfView;
    private TextView pageIndicator;
    /**
     * Each flag is set once its view has been handed the file, and both are cleared together after
     * a password is entered so each view reopens with it.
     */
    private boolean portraitLoaded, landscapeLoaded;
    private PublicDialog passwordDialog;
    private EditText passwordInput;
    /**
     * Null until the password dialog accepts a value; it is passed on every rotation so a view
     * that loads for the first time can open an encrypted file.
     */
    private String pdfPassword;
    /**
     * Pending toolbar-toggle delay, kept so a second tap or a newer tap can cancel it before it
     * fires.
     */
    private org.reactivestreams.Subscription toolbarTimer;
    @Override
    public boolean needsWatermark() {
        return true;
    }

    @Override
    void initViews() {
        super.initViews();
        portraitPdfView = findViewById(R.id.pdfView);
        landscapePdfView = findViewById(R.id.pdfViewHorizontal);
        pageIndicator = findViewById(R.id.tv_pdf_page);
        // Always loads the portrait view first, at page 0 and without a password; an encrypted
        // file fails here and is reloaded from the password dialog.
        loadPdf(null, false, 0);
        startReportTimer();
        startProgressTimer();
        hideToolbarLater();

        Window window = getWindow();
        // Lets content lay out behind the status bar; together with the transparent status bar
        // below, the page is drawn edge to edge.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Drawing the status bar background and setting its color are only available from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        hideSystemUi();//要加这句才能隐藏虚拟键
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_pdf;
    }

    @Override
    public void onError(Throwable e) {
        // Other load errors get no response here; only a password failure opens the dialog.
        if (e instanceof PdfPasswordException) {
            showPasswordDialog();
        }
    }

    /**
     * Shows the view for the requested orientation and hides the other one. The first call for a
     * view configures it with the file, a spacing of 8 between pages, this activity as listener,
     * currentPage as start page, the swipe direction (horizontal in landscape, vertical in
     * portrait) and the password, then starts loading. Later calls skip loading and only jump to
     * currentPage.
     */
    private void loadPdf(String password, final boolean landscape, int currentPage) {
        File file = new File(filePath);
        if (landscape) {
            if (!landscapeLoaded) {
                landscapePdfView.setVisibility(View.VISIBLE);
                PDFView.Configurator configurator = landscapePdfView
                        .fromFile(file)
                        .spacing(8)
                        .onError(this)
                        .onPageError(this)
                        .defaultPage(currentPage)
                        .onPageChange(this)
                        .enableSwipe(true)
                        .onLoad(this)
                        .swipeHorizontal(true)
                        .password(password)
                        .pageFitPolicy(landscape ? FitPolicy.HEIGHT : FitPolicy.WIDTH);
                configurator.load();
                // Set as soon as loading is started, not when it completes, so a load that fails
                // still counts as loaded until the password dialog clears the flag.
                landscapeLoaded = true;
            } else {
                // The view already holds the document, so only the page position changes.
                landscapePdfView.jumpTo(currentPage);
                landscapePdfView.setVisibility(View.VISIBLE);
            }
            portraitPdfView.setVisibility(View.GONE);
        } else {
            if (!portraitLoaded) {
                portraitPdfView.setVisibility(View.VISIBLE);
                PDFView.Configurator configurator = portraitPdfView
                        .fromFile(file)
                        .spacing(8)
                        .onError(this)
                        .onPageError(this)
                        .defaultPage(currentPage)
                        .onPageChange(this)
                        .enableSwipe(true)
                        .onLoad(this)
                        .swipeHorizontal(false)
                        .password(password)
                        .pageFitPolicy(landscape ? FitPolicy.HEIGHT : FitPolicy.WIDTH);
                configurator.load();
                portraitLoaded = true;
            } else {
                portraitPdfView.jumpTo(currentPage);
                portraitPdfView.setVisibility(View.VISIBLE);
            }
            landscapePdfView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageIndicator.setVisibility(View.VISIBLE);
        // Page numbers arrive zero-based and are shown one-based: page 0 of 12 reads 1/12.
        pageIndicator.setText((page + 1) + "/" + pageCount);
    }

    @Override
    public void loadComplete(int nbPages) {
        Log.e(tag,"loadComplete");
        portraitPdfView.getDocumentMeta().getAuthor();
    }

    @Override
    public void onPageError(int page, Throwable t) {
        // A page that fails to render is only logged; the other pages keep displaying.
        Log.e(tag,"Cannot load page " + page);
    }

    /**
     * Builds a new dialog on each call, with a masked text field and its error line hidden. An
     * empty entry shows a toast and closes the activity, Cancel also closes it, and a non-empty
     * entry reloads the document with that password.
     */
    private void showPasswordDialog() {
        View layout = View.inflate(this, R.layout.college_vivospace_editdlg_content, null);
        layout.findViewById(R.id.input_text_error).setVisibility(View.GONE);
        passwordInput = layout.findViewById(R.id.input_text_edit);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordDialog = new PublicDialog(this);
        passwordDialog.setCancelable(true);
        passwordDialog.setContent(layout);
        passwordDialog.setTitle(R.string.college_pdf_password_label);
        passwordDialog.setRightButton(R.string.college_ok);
        passwordDialog.setLeftButton(R.string.college_cancel);
        passwordDialog.setLeftButtonVisible(true);
        passwordDialog.setRightButtonVisible(true);
        passwordDialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordInput.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(PDFActivity.this, R.string.college_login_password_isempty, Toast.LENGTH_SHORT).show();
                    PDFActivity.this.finish();
                } else {
                    // the first load already failed, so the document has to be opened again with the password
                    portraitLoaded = false;
                    landscapeLoaded = false;
                    // Stored so that onConfigurationChanged can pass the password when the other
                    // orientation's view loads for the first time.
                    pdfPassword = password;
                    // Reopens in the current orientation at page 0.
                    loadPdf(password, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE, 0);
                }
            }
        });
        passwordDialog.setLeftButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                PDFActivity.this.finish();
            }
        });
        passwordDialog.showDialog();
    }

    /**
     * Tap-detection state shared with the delayed toggle. singleClickPending stays true from a
     * qualifying tap until the timer fires or another touch is released; moveCount is only logged
     * and then reset.
     */
    long downTime = 0;
    long upTime = 0;
    boolean singleClickPending = false;
    int moveCount=0;
    float downX;
    float downY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action=ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the comparison on release does not depend on
                // which view receives the event.
                downTime = System.currentTimeMillis();
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveCount++;
                break;
            case MotionEvent.ACTION_UP: {
                upTime = System.currentTimeMillis();
                Log.e("cxy", "upTime=" + upTime + ",downTime=" + downTime + ",isSingleClick=" + singleClickPending + ",moveCount=" + moveCount);

                // The first qualifying tap schedules a toggle. Any release while that toggle is
                // pending cancels it, so a double tap leaves the toolbar unchanged.
                if (!singleClickPending) {
                    singleClickPending = true;

                    float upX = ev.getRawX();
                    float upY = ev.getRawY();
                    // A tap must last under 500 ms and move less than 10 pixels on each axis. For
                    // example, down at (100,200) and up at (105,208) after 300 ms qualifies, while
                    // a 12-pixel drift or a 600 ms press clears the pending flag.
                    if ((upTime - downTime) < 500 && (Math.abs(downX - upX)<10) && (Math.abs(downY - upY) < 10)) {
                        scheduleToolbarToggle();
                    } else {
                        singleClickPending = false;
                    }
                }else{
                    singleClickPending = false;
                    if (toolbarTimer != null) {
                        toolbarTimer.cancel();
                    }
                }
                // Reset after every release, so each gesture counts its own moves.
                moveCount = 0;
            }
            break;
        }


        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The page to restore is read from the view that is currently shown.
        int currentPage = (landscapePdfView.getVisibility() == View.VISIBLE ? landscapePdfView : portraitPdfView).getCurrentPage();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // pdfPassword is still null unless the password dialog has accepted a value.
            loadPdf(pdfPassword, true, currentPage);
        } else {
            loadPdf(pdfPassword, false, currentPage);
        }
    }

    /**
     * Cancels any earlier pending toggle, then waits 500 ms on the main thread before flipping the
     * toolbar's visibility; the wait gives a second tap time to cancel it.
     */
    private void scheduleToolbarToggle() {
        if (toolbarTimer != null) {
            toolbarTimer.cancel();
        }
        Log.e("cxy", "excuteShowToolbar()");
        io.reactivex.Flowable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Long>() {
                    @Override
                    public void onStart(org.reactivestreams.Subscription d) {
                        super.onStart(d);
                        // Stored as soon as the timer starts, so dispatchTouchEvent can cancel it
                        // within the 500 ms window.
                        toolbarTimer = d;
                    }

                    @Override
                    public void onSuccess(Long o) throws Exception {
                        // Cleared before toggling so the next tap starts a new cycle.
                        singleClickPending = false;
                        if (toolbar.getVisibility() == View.VISIBLE) {
                            toolbar.setVisibility(View.GONE);
                        } else {
                            toolbar.setVisibility(View.VISIBLE);
                        }
                        // Called again after every toggle, as initViews also does at start.
                        hideToolbarLater();
                    }
                });
    }

    //隐藏虚拟按键
    public void hideSystemUi() {
        // Hides both the status bar and the navigation bar while content keeps its full-screen
        // layout. From API 19, the sticky immersive flag lets the bars reappear on a swipe and
        // hide again by themselves; older releases only dim the bars through low profile.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        if (Build.VERSION.SDK_INT >= 19) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }
}
