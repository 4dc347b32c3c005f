package com.vivo.it.college.ui.fragement;

import androidx.fragment.app.Fragment;

/**
 * Page of the "in/out training" tab that MainTaskFragment shows to IQOO users. Nothing in the
 * source says what the page holds, so it has no content of its own.
 */
public class IQOOFragement extends Fragment {

    public static Fragment newInstance() {
        return new IQOOFragement();
    }
}
