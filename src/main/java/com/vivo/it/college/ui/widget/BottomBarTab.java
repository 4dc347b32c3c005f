/*
 * Builds a tab entirely in code: a centred vertical column with a 24dp icon over an 11sp title. A
 * hidden red pill badge is laid over it near the icon's top. setSelected recolours the title, so
 * the selection calls BottomBar makes also set the title colour. setUnreadCount shows or hides the
 * badge.
 */
package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.it.college.R;

/**
 * One tab of the BottomBar: icon, title and an unread badge at the icon's corner.
 */
public class BottomBarTab extends FrameLayout {

    private final TextView titleView;
    private final TextView unreadView;

    public BottomBarTab(Context context, int icon, String title) {
        super(context);
        // The dp sizes below become pixels by multiplying by density; at density 3, 24dp becomes
        // 72px.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView iconView = new ImageView(context);
        iconView.setImageResource(icon);
        content.addView(iconView, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        content.addView(titleView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        unreadView = new TextView(context);
        unreadView.setTextColor(Color.WHITE);
        unreadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        unreadView.setGravity(Gravity.CENTER);
        unreadView.setMinWidth((int) (16 * density));
        unreadView.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        badge.setCornerRadius(8 * density);
        unreadView.setBackground(badge);
        unreadView.setVisibility(View.GONE);
        // The badge is centred horizontally, then moved 18dp right of centre by the left margin
        // and 2dp down. That puts it over the right side of the 24dp icon. A 16dp height with an
        // 8dp corner radius rounds the ends fully into a pill.
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * density), Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = (int) (18 * density);
        badgeParams.topMargin = (int) (2 * density);
        addView(unreadView, badgeParams);
        // Runs after titleView is assigned, because the override below dereferences it; the title
        // starts in the unselected colour.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // super runs first, so the view's selected state and its children's state update along
        // with the title colour.
        titleView.setTextColor(getResources().getColor(selected ? R.color.college_c_415fff : R.color.college_color_search_history));
    }

    /**
     * Shows the count on the badge (99+ above 99); 0 or less hides it.
     */
    public void setUnreadCount(int count) {
        if (count <= 0) {
            unreadView.setVisibility(View.GONE);
        } else {
            unreadView.setText(count > 99 ? "99+" : String.valueOf(count));
            unreadView.setVisibility(View.VISIBLE);
        }
    }
}
