/*
 * Shows course material files as rows with a type icon, name and size, and reports row taps and,
 * in delete mode, delete-icon taps. onBindViewHolder picks a display name and derives a file name
 * from the decoded file URL. It combines the two to choose the icon and to check whether a local
 * copy exists under PathManager's file directory, then wires the click callbacks. Delete mode and
 * the divider line are adapter-wide flags read at every bind, so changing them affects a row only
 * when it is next bound.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Material;
import com.vivo.it.college.ui.widget.CustomClickListener;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.utils.AnalyticsUtils;
import com.vivo.it.college.utils.FileUtils;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.PathManager;
import com.vivo.it.college.utils.TimeUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 课程资料适配器
 */
public class CourseMaterialAdapter extends BaseListAdapter<Material, CourseMaterialAdapter.CourseMaterialViewHolder> {


    public CourseMaterialAdapter(Context context) {
        super(context);
        this.layoutHelper = LayoutHelperFactory.createBlankHelper();
    }


    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_course_material;
    }

    @Override
    public CourseMaterialViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = inflater.inflate(R.layout.college_item_course_material, viewGroup, false);
        return new CourseMaterialViewHolder(view);
    }

    /**
     * displayName and fileNameFromUrl are shared instance fields overwritten at the start of every
     * bind. They hold only the current row's values and are read only inside onBindViewHolder.
     */
    private boolean deleteMode = false;//删除模式
    private boolean decorationVisible = false;//底部间隔线是否显示
    private String displayName = "";
    private String fileNameFromUrl="";
    private OnItemClickListener<Material> itemClickListener2;//删除回调

    @Override
    public void onBindViewHolder(CourseMaterialViewHolder viewHolder, final int i) {
        final Material item = items.get(i);
        //displayName 依次取 name、源文件名、item.getFileName()   fileNameFromUrl就是从FileUrl解析出来的文件名
        //displayName为空  就显示fileNameFromUrl
        if(!TextUtils.isEmpty(item.getName())){
            displayName = item.getName();
        }else if (!TextUtils.isEmpty(item.getSourceFileName())){
            displayName = item.getSourceFileName();
        }else {
            displayName = item.getFileName();
        }
        try {
            // URLDecoder throws IllegalArgumentException on malformed percent escapes, and then
            // the raw URL's last path segment is used instead. For example, a URL ending in
            // /docs/a%20b.pdf gives "a b.pdf" when decoded and "a%20b.pdf" on the fallback path.
            String fileUrl = URLDecoder.decode(item.getFileUrl(), "UTF-8");
            fileNameFromUrl = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            fileNameFromUrl = item.getFileUrl().substring(item.getFileUrl().lastIndexOf("/") + 1);
        }
        // The visible name is the chosen display name, or the URL file name if there is none. The
        // suffixed form computed below is used only for the icon and the local-file check.
        if(TextUtils.isEmpty(displayName)){
            viewHolder.tvName.setText(fileNameFromUrl);
            displayName = fileNameFromUrl;
        }else {
            viewHolder.tvName.setText(displayName);
            displayName = FileUtils.appendNameSuffix(displayName,fileNameFromUrl);
        }

        String suffix = FileUtils.getFileExtension(displayName);
        // Drops the first character when the extension is longer than one, so a value such as
        // ".pdf" becomes "pdf" for the icon lookup.
        if (suffix.length() > 1){
            suffix = suffix.substring(1);
        }
        int res = AnalyticsUtils.getFileIconRes(suffix);
        ImageLoadUtils.displayResourceImage(activity, viewHolder.ivCover,res, 4);
        viewHolder.tvSize.setText(TimeUtils.formatFileSize(item.getFileSize()));
        // The path is plain concatenation, so getFileDir must end with a separator for the check
        // to find the file.
        File file = new File(PathManager.getInstance().getFileDir() + displayName);
        if(file.exists()){
            viewHolder.tvOpen.setTextColor(Color.parseColor("#121732"));
            viewHolder.tvOpen.setText(R.string.college_open);
            viewHolder.tvOpen.setBackgroundResource(R.drawable.college_bg_file_open);
        }else{
            viewHolder.tvOpen.setTextColor(activity.getResources().getColor(R.color.college_white));
            viewHolder.tvOpen.setText(R.string.college_download);
            viewHolder.tvOpen.setBackgroundResource(R.drawable.college_bg_file_download);
        }
        // The button is hidden after being styled, so row taps reach itemClickListener through the
        // itemView listener below.
        viewHolder.tvOpen.setVisibility(View.GONE);
        viewHolder.ivDelete.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        viewHolder.itemDecoration.setVisibility(decorationVisible ? View.VISIBLE : View.GONE);

        // The delete listener is set only in delete mode. A row rebound outside delete mode keeps
        // any old listener, but its icon is GONE then.
        if (deleteMode) {
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener2 != null) {
                        itemClickListener2.onItemClick(item, i);
                    }
                }
            });
        }

        viewHolder.tvOpen.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item, i);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item, i);
                }
            }
        });
    }

    /**
     * Receives delete-icon taps with the item and its bound position. Row taps go to
     * itemClickListener from the base adapter instead.
     */
    public void setOnItemClickListener2(OnItemClickListener<Material> itemClickListener2) {
        this.itemClickListener2 = itemClickListener2;
    }

    public void setDecorationVisible(boolean decorationVisible) {
        this.decorationVisible = decorationVisible;
    }

    /**
     * Stores the flag only. Rows already on screen change after they are rebound.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    public static class CourseMaterialViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_Cover)
        SimpleDraweeView ivCover;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.tv_open)
        TextView tvOpen;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.item_decoration)
        View itemDecoration;

        public CourseMaterialViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
