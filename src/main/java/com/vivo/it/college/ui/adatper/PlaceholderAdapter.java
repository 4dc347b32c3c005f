package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.EmptyBean;
import com.vivo.it.college.utils.LayoutHelperFactory;

/**
 * Empty or no-network state of a list: each EmptyBean shows its image, title, optional subtitle
 * and optional button.
 */
public class PlaceholderAdapter extends BaseListAdapter<EmptyBean, PlaceholderAdapter.PlaceholderHolder> {

    /**
     * Row size in px; 0 keeps the size from the layout.
     */
    private int width;
    private int height;
    private boolean showDivider;
    private boolean visible = true;
    /**
     * Row layout; it must hold vDivider, ivImage, tvTitle, tvSubtitle and tvButton.
     */
    protected int layoutRes = R.layout.college_item_placeholder;

    public PlaceholderAdapter(Context context) {
        super(context);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
    }

    /**
     * width and height are the list's layout size, so the row fills the area of the list it
     * replaces.
     */
    public PlaceholderAdapter(Context context, int width, int height) {
        this(context);
        this.width = width;
        this.height = height;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /**
     * While not visible the adapter reports no rows, whatever items it holds.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int getItemCount() {
        return visible ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return layoutRes;
    }

    @Override
    public PlaceholderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutRes, parent, false);
        if (width != 0) {
            view.getLayoutParams().width = width;
        }
        if (height != 0) {
            view.getLayoutParams().height = height;
        }
        return new PlaceholderHolder(view);
    }

    @Override
    public void onBindViewHolder(PlaceholderHolder holder, int position) {
        EmptyBean bean = items.get(position);
        holder.vDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        holder.ivImage.setImageResource(bean.getImageRes());
        holder.tvTitle.setText(bean.getTitle());
        // subtitle and button are optional; rows are recycled, so both branches set visibility.
        if (TextUtils.isEmpty(bean.getSubtitle())) {
            holder.tvSubtitle.setVisibility(View.GONE);
        } else {
            holder.tvSubtitle.setText(bean.getSubtitle());
            holder.tvSubtitle.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.getButtonText())) {
            holder.tvButton.setVisibility(View.GONE);
        } else {
            holder.tvButton.setText(bean.getButtonText());
            holder.tvButton.setOnClickListener(bean.getButtonListener());
            holder.tvButton.setVisibility(View.VISIBLE);
        }
    }

    public static class PlaceholderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vDivider)
        View vDivider;
        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvSubtitle)
        TextView tvSubtitle;
        @BindView(R.id.tvButton)
        TextView tvButton;

        public PlaceholderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
