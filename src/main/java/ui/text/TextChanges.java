package ui.text;

import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

public final class TextChanges {
    public static final Observable<CharSequence> textChanges(TextView view) {
        // Thin static entry point; all observation behavior lives in RxTextView.
        return RxTextView.textChanges(view);
    }
}
