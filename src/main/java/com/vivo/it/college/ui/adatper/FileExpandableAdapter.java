/*
 * Turns a list of file groups into rows for an expandable list: each group row shows the group
 * name, its file count and an arrow for whether it is open, and each child row shows one file's
 * icon, name, size, date, check state and an optional from/to line. The list view asks for group
 * and child views and passes back recycled ones. A holder object kept in each view's tag lets
 * those rows be rebound without new lookups. The group list is held by reference, so later changes
 * the caller makes to it show up here. Child ids are offset past the group ids so that all ids
 * stay stable and distinct.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.FileInfo;
import com.vivo.it.college.utils.FileFragmentUtil;
import com.vivo.it.college.utils.FileGroup;
import com.vivo.it.college.utils.ImageLoadUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileExpandableAdapter implements ExpandableListAdapter {

  private Context context;
  private LayoutInflater inflater;
  private List<FileGroup> groups = new ArrayList<FileGroup>();
  /**
   * When true, pictures and videos with a thumbnail load through the local-file loader; when
   * false, videos get a fixed icon and pictures load through the general image loader.
   */
  private boolean thumbnailMode = false;

  public FileExpandableAdapter(Context context, List<FileGroup> groups, boolean thumbnailMode) {
    super();
    this.context = context;
    inflater = LayoutInflater.from(context);
    this.groups = groups;
    this.thumbnailMode = thumbnailMode;
  }

  @Override
  public boolean areAllItemsEnabled() {
    return true;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return groups.get(groupPosition).getFileInfos().get(childPosition);
  }

  /**
   * Counts from the number of groups, so children never share an id with a group (group ids are
   * 0..n-1). Each earlier group's size is then added. Example: two groups of sizes 3 and 2 give
   * group ids 0 and 1, child ids 2–4 for group 0, and child ids 5–6 for group 1, so group 1 child
   * 1 is 2+3+1=6.
   */
  @Override
  public long getChildId(int groupPosition, int childPosition) {
    int n = groups.size();
    for (int i = 0; i < groupPosition; i++) {
      n += groups.get(i).getFileInfos().size();
    }
    return n + childPosition;
  }

  @Override
  public View getChildView(int groupPosition, final int childPosition,
                           boolean isLastChild, View convertView, ViewGroup parent) {
    FileChildViewHolder viewHolder;
    // A fresh row is inflated and gets a new holder only when no recycled view is passed; a
    // recycled view reuses the holder in its tag.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.college_expand_child_title_view, null);
      viewHolder = new FileChildViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (FileChildViewHolder) convertView.getTag();
    }
    FileInfo fileInfo = groups.get(groupPosition).getFileInfos().get(childPosition);
    // The icon depends on the file tag. Paired tags (WORD/WORDX, PPT/PPTX, EXCEL/EXCELX, RAR/ZIP)
    // share one drawable, and any tag not listed falls back to the unknown-file icon.
    if (fileInfo.getTag() == FileFragmentUtil.FileTag.AUDIO) {
      viewHolder.iconView.setImageResource(R.drawable.college_file_audio);
    } else if (fileInfo.getTag() == FileFragmentUtil.FileTag.WORD
        || fileInfo.getTag() == FileFragmentUtil.FileTag.WORDX) {
      viewHolder.iconView.setImageResource(R.drawable.college_file_word);
    } else if (fileInfo.getTag() == FileFragmentUtil.FileTag.PPT
        || fileInfo.getTag() == FileFragmentUtil.FileTag.PPTX) {
      viewHolder.iconView.setImageResource(R.drawable.college_file_ppt);
    } else if (fileInfo.getTag() == FileFragmentUtil.FileTag.EXCEL
        || fileInfo.getTag() == FileFragmentUtil.FileTag.EXCELX) {
      viewHolder.iconView.setImageResource(R.drawable.college_file_excel);
    } else if (fileInfo.getTag() == FileFragmentUtil.FileTag.PDF) {
      viewHolder.iconView.setImageResource(R.drawable.college_file_pdf);
    } else if (fileInfo.getTag() == FileFragmentUtil.FileTag.RAR
        || fileInfo.getTag() == FileFragmentUtil.FileTag.ZIP) {
      viewHolder.iconView.setImageResource(R.drawable.college_file_rar);
    } else if (fileInfo.getTag() == FileFragmentUtil.FileTag.APK) {
      viewHolder.iconView.setImageResource(R.drawable.college_file_apk);
    } else if (fileInfo.getTag() == FileFragmentUtil.FileTag.TXT) {
      viewHolder.iconView.setImageResource(R.drawable.college_file_txt);
    } else if (fileInfo.getTag() == FileFragmentUtil.FileTag.VIDEO) {
      if (thumbnailMode) {
        // A video with an empty thumbnail path keeps the generic video icon even in thumbnail
        // mode.
        if (TextUtils.isEmpty(fileInfo.getThumbnail())) {
          viewHolder.iconView.setImageResource(R.drawable.college_file_video);
        } else {
          ImageLoadUtils.displayLocalFile(context, viewHolder.iconView, fileInfo.getThumbnail());
        }
      } else {
        viewHolder.iconView.setImageResource(R.drawable.college_file_video);
      }
    } else if (fileInfo.getTag() == FileFragmentUtil.FileTag.PIC) {
      if (thumbnailMode) {
        // Both branches load from the picture's own path; only the loader differs.
        ImageLoadUtils.displayLocalFile(context, viewHolder.iconView, fileInfo.getPath());
      } else {
        ImageLoadUtils.displayImage(context, viewHolder.iconView, fileInfo.getPath());
      }
    } else {
      viewHolder.iconView.setImageResource(R.drawable.college_file_unknown);
    }
    viewHolder.nameView.setText(fileInfo.getName());
    viewHolder.sizeView.setText(formatSize(fileInfo.getSize()));
    viewHolder.dateView.setText(formatDate(fileInfo.getDateTime()));
    viewHolder.checkBox.setChecked(fileInfo.isCheck());
    // Visibility is set in both branches because a recycled row may still show the text from a
    // file bound earlier.
    if (fileInfo.getFromTo() == null || fileInfo.getFromTo().isEmpty()) {
      viewHolder.descView.setVisibility(View.GONE);
    } else {
      viewHolder.descView.setVisibility(View.VISIBLE);
      viewHolder.descView.setText(fileInfo.getFromTo());
    }
    return convertView;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // Both sides of the conditional give the list size, so the result is that size, or 0 for an
    // empty list.
    return groups.get(groupPosition).getFileInfos().size() > 0 ? groups.get(groupPosition).getFileInfos().size() : 0;
  }

  /**
   * The child id alone is enough here because getChildId already keeps child ids clear of group
   * ids.
   */
  @Override
  public long getCombinedChildId(long groupId, long childId) {
    return childId;
  }

  @Override
  public long getCombinedGroupId(long groupId) {
    return groupId;
  }

  @Override
  public Object getGroup(int groupPosition) {
    return groups.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return groups.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    FileGroupViewHolder groupView;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.college_expand_group_title_view, null);
      groupView = new FileGroupViewHolder(convertView);
      convertView.setTag(groupView);
    } else {
      groupView = (FileGroupViewHolder) convertView.getTag();
    }
    // A null file list counts as 0 files in the title.
    int size = groups.get(groupPosition).getFileInfos() == null ? 0 : groups.get(groupPosition).getFileInfos().size();
    String title = context.getResources().getString(R.string.college_file_expand_group_title,
        groups.get(groupPosition).getName(),
        size);
    groupView.titleView.setText(title);
    // A collapsed group shows the plain indicator and an expanded one shows the down indicator.
    if (!isExpanded) {
      groupView.indicatorView.setImageResource(R.drawable.college_expandable_listview_indicator);
    } else {
      groupView.indicatorView.setImageResource(R.drawable.college_expandable_listview_indicator_down);
    }
    return convertView;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  @Override
  public void onGroupCollapsed(int groupPosition) {

  }

  @Override
  public void onGroupExpanded(int groupPosition) {

  }

  /**
   * Reports non-empty even when there are no groups.
   */
  @Override
  public boolean isEmpty() {
    return false;
  }

  @Override
  public void registerDataSetObserver(DataSetObserver observer) {
  }

  @Override
  public void unregisterDataSetObserver(DataSetObserver observer) {

  }

  /**
   * Shared by every row; it formats to minute precision as year-month-day hour:minute in the
   * default time zone.
   */
  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

  /**
   * Reads the value as epoch milliseconds; unboxing the Long needs a non-null value.
   */
  private String formatDate(Long time) {
    Date date = new Date(time);
    return dateFormat.format(date);
  }

  /**
   * Returns an empty string for -1. Otherwise it divides by 1048576, rounding up to two decimals.
   * Example: 1048577 bytes gives 1.01 and "1.01MB". Exactly 1048576 gives 1.0, which is not above
   * 1, so the KB branch gives "1024.0KB". 512000 bytes gives 500.0KB.
   */
  public String formatSize(Long size) {
    if (size != null && size == -1) {
      return "";
    }

    BigDecimal value = new BigDecimal(size);
    BigDecimal m = new BigDecimal(1024 * 1024);

    // ROUND_UP rounds away from zero, so any remainder raises the last kept digit.
    float tmp = value.divide(m, 2, BigDecimal.ROUND_UP).floatValue();

    String str = "";

    if (tmp > 1) {
      str = tmp + "MB";
    } else {
      BigDecimal k = new BigDecimal(1024);
      str = value.divide(k, 2, BigDecimal.ROUND_UP).floatValue() + "KB";
    }

    return str;
  }

  /**
   * Caches the six views of a child row, found once when the row is inflated.
   */
  public static class FileChildViewHolder {
    public SimpleDraweeView iconView;
    public TextView nameView;
    public TextView sizeView;
    public TextView dateView;
    public CheckBox checkBox;
    public TextView descView;

    FileChildViewHolder(View root) {
      iconView = root.findViewById(R.id.expand_child_icon);
      nameView = root.findViewById(R.id.expand_child_name);
      sizeView = root.findViewById(R.id.expand_child_size);
      dateView = root.findViewById(R.id.expand_child_date);
      checkBox = root.findViewById(R.id.expand_child_cb);
      descView = root.findViewById(R.id.expand_child_desc);
    }
  }

  /**
   * Caches the arrow and title of a group row.
   */
  private class FileGroupViewHolder {
    ImageView indicatorView;
    TextView titleView;

    FileGroupViewHolder(View root) {
      indicatorView = root.findViewById(R.id.expand_group_icon);
      titleView = root.findViewById(R.id.expand_group_name);
    }
  }
}
