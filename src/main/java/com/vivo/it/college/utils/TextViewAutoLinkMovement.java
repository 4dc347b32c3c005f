package com.vivo.it.college.utils;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Hands taps on a TextView's links (as android:autoLink makes them) to a listener instead of
 * opening them, with the kind of link tapped.
 */
public class TextViewAutoLinkMovement extends LinkMovementMethod {
    private final OnLinkClickListener listener;

    public enum LinkType {
        WEB_URL, PHONE
    }

    public interface OnLinkClickListener {
        void onLinkClick(String linkText, LinkType linkType);

        void onLinkLongPress(String linkText);
    }

    public TextViewAutoLinkMovement(Context context, OnLinkClickListener listener) {
        this.listener = listener;
    }

    /**
     * On release over a link the listener gets the link's text: "tel:" links as PHONE, all
     * others as WEB_URL.
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
        if (links.length == 0) {
            return super.onTouchEvent(widget, buffer, event);
        }
        String linkText = buffer.subSequence(buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0])).toString();
        listener.onLinkClick(linkText, links[0].getURL().startsWith("tel:") ? LinkType.PHONE : LinkType.WEB_URL);
        return true;
    }
}
