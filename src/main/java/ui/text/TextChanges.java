package ui.text;

import android.widget.TextView;

import ui.Observable;

public final class TextChanges {
    public static final Observable<CharSequence> textChanges(TextView view) {
        // Thin static entry point; all observation behavior lives in TextChangeSource.
        return TextChangeSource.observe(view);
    }
}
