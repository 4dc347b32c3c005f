package com.vivo.it.college.h5;

/**
 * The web page that a page opens over itself through the bridge's openWebView; it shows the URL
 * passed under WEB_URL as AppWebActivity does.
 */
public class AppVCollegeWebActivity extends AppWebActivity {
}
