package com.vivo.it.college.application;

/**
 * Robolectric starts this in place of LearningApp (its Test-prefixed name). It sets what the
 * Android host sets and Robolectric leaves out: the app's native library folder, which Fresco's
 * SoLoader reads when LearningApp initialises the image pipeline.
 */
public class TestLearningApp extends LearningApp {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getDir("lib", MODE_PRIVATE).getAbsolutePath();
        super.onCreate();
    }
}
