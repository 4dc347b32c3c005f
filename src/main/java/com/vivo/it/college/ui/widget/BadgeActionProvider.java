/*
 * Toolbar action provider that draws a menu item as an icon with a text badge, sized to a square
 * of the default action-bar height. onCreateActionView inflates the view and keeps its icon and
 * badge views. The badge setters write to those views, so they need that method to have run first.
 * Clicks on the view go to this class's own no-argument listener.
 */
package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ActionProvider;

import com.vivo.it.college.R;

public class BadgeActionProvider extends ActionProvider {
    private ImageView mIvIcon;
    private TextView mTvBadge;
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public BadgeActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {

        // Width and height both take the action bar's default height, giving a square touch
        // target.
        int size = getContext().getResources().getDimensionPixelSize(R.dimen
                .abc_action_bar_default_height_material);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
        // Inflated with no parent, so the layout params are set by hand on the next lines.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.college_action_badge, null, false);
        view.setLayoutParams(params);
        mIvIcon = (ImageView) view.findViewById(R.id.iv_icon);
        mTvBadge = (TextView) view.findViewById(R.id.tv_badge);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after the view
                // exists; with none set, the click does nothing.
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
            }
        });
        return view;
    }

    /**
     * The number is shown as plain decimal text with no cap, for example 120 shows "120".
     */
    public void setBadgeNum(int num) {
        mTvBadge.setText(Integer.toString(num));
    }

    public void setBadgeText(String text) {
        mTvBadge.setText(text);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setBadgeVisibility(int visibility) {
        mTvBadge.setVisibility(visibility);
    }

    public interface OnClickListener {
        void onClick();
    }
}
