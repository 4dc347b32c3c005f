/*
 * Backs a grid of feedback images: Material items are laid out three per row, each cell 80dp
 * square, showing the file's image with a delete button. An item whose file URL is "-1" is kept at
 * the end of the list, shows no image and hides its delete button. Taps and deletes go to the
 * OnImageActionListener set by setListener. addMaterial keeps the list within maxCount, and
 * getSelectedMaterials returns every item except the "-1" ones.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Material;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.util.ArrayList;
import java.util.List;

public class AdviceFeedbackImageAdapter extends BaseListAdapter<Material, AdviceFeedbackImageAdapter.AdviceFeedbackImageHolder> {

    private OnImageActionListener listener;
    boolean addEnabled;
    /**
     * Upper bound on list length, the "-1" entry included; the constructor always replaces this
     * default.
     */
    private int maxCount=9;

    public AdviceFeedbackImageAdapter(Context activity,int maxCount) {
        super(activity);
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        gridLayoutHelper.setAutoExpand(false);
        this.maxCount=maxCount;
        layoutHelper = gridLayoutHelper;

    }

    @Override
    public void onBindViewHolder(final AdviceFeedbackImageHolder holder, final int position) {
        final Material material = items.get(position);

            // The "-1" entry clears any image a recycled holder still shows, and hides delete so
            // that entry has no delete button.
            if ("-1".equals(material.getFileUrl())) {
                holder.ivConver.setImageURI((String) null);
                holder.ivDelete.setVisibility(View.GONE);
            } else {
                ImageLoadUtils.displayImage(activity,holder.ivConver,material.getFileUrl());
                holder.ivDelete.setVisibility(View.VISIBLE);
            }
            // Size is set on every bind: 80dp both ways, converted to pixels for the current
            // screen density.
            holder.itemView.getLayoutParams().height = DisplayMetricsUtil.dip2px(activity, 80.0F);
            holder.itemView.getLayoutParams().width = DisplayMetricsUtil.dip2px(activity, 80.0F);

        // Both click handlers capture the material and position of this bind and do nothing while
        // no listener is set.
        holder.ivConver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onImageClick(material, position);
                }

            }
        });
        holder.ivDelete.setOnClickListener(view -> onDeleteClicked(material, position, view));
    }


    private void onDeleteClicked(final Material anything, final int position, final View sender) {
        if (null != listener) {
            listener.onImageDelete(anything, position);
        }
    }

    @Override
    public AdviceFeedbackImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdviceFeedbackImageHolder(inflater.inflate(R.layout.college_item_advice_feedback_image, parent, false));
    }

    public static class AdviceFeedbackImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivConver)
        SimpleDraweeView ivConver;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;

        public AdviceFeedbackImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnImageActionListener {
        void onImageDelete(Material anything, int position);

        void onImageClick(Material anything, int position);
    }

    public void setListener(OnImageActionListener onImageActionListener) {
        listener = onImageActionListener;
    }

    public void setAddEnabled(final boolean enabled) {
        addEnabled = enabled;
    }

    public void addMaterial(Material filesBean){
        // an entry with url "-1" stays last, new materials go before it
        if (items.size()>0&&"-1".equals(items.get(items.size()-1).getFileUrl())){
            // Example with maxCount 9 and eight materials plus the "-1" entry: the new item goes
            // to index 8, size becomes 10, and the trim below drops the "-1" entry, leaving nine
            // materials.
            items.add(items.size()-1,filesBean);
        }else {
            items.add(filesBean);
        }
        // Only one item is removed; with no "-1" entry at the end, the one removed is the item
        // just added.
        if (items.size()>maxCount){
            items.remove(items.size()-1);
        }

    }

    /**
     * Builds a new list in list order without "-1" entries; an empty adapter gives an empty list.
     */
    public List<Material> getSelectedMaterials(){
        List<Material> lists=new ArrayList<>();
        for (Material item:items){
            if (!"-1".equals(item.getFileUrl())){
                lists.add(item);
            }

        }
        return lists;
    }

    public boolean isAddEnabled() {
        return addEnabled;
    }

}
