/*
 * Fills the option popup with one row per option group and records filter choices in three fields
 * that getSelections returns as one Bag3. Each group's tags are a SelectableDataList in a
 * FlowLayout. Taps in group 0 rebuild type from the selected tags, taps in group 1 set star or
 * recently, and taps in later groups change nothing. The reset button clears every flow, nulls the
 * three fields and then calls the listener passed to the constructor.
 */
package com.vivo.it.college.ui.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Bag3;
import com.vivo.it.college.bean.Option;
import com.vivo.it.college.utils.FlowLayout;
import com.vivo.it.college.utils.SelectableDataList;

import java.util.List;

import org.json.JSONArray;

public class TeacherCenterOptionPopWindow extends OptionPopWindow {
    /**
     * A null field means no filter: type is a JSON array string of codes, and star and recently
     * are either 1 or null.
     */
    String type;
    Integer star;
    Integer recently;
    public TeacherCenterOptionPopWindow(Activity activity, List<Option> list, View.OnClickListener listener) {
        super(activity, list, listener);
    }
    public Bag3<String, Integer, Integer> getSelections() {
        return new Bag3<>(type, star, recently);
    }
    @Override
    public void initRestAndOptionView() {
        for (int i = 0; i < optionList.size(); i++) {
            Option option = optionList.get(i);
            View filterView = LayoutInflater.from(activity).inflate(R.layout.college_item_pop_option, null);
            TextView tvGroupName = (TextView) filterView.findViewById(R.id.tvGroupName);
            FlowLayout flowLayout = filterView.findViewById(R.id.flLayout);
            tvGroupName.setText(option.getGroupName());
            // Captured copy of the group index, which decides which fields a tap in this group may
            // change.
            int index = i;
            SelectableDataList<String> dataList = new SelectableDataList<String>(true, option.isSingle(), option.getOptions()) {
                @Override
                public void onItemClick(View view, String item, int position) {
                    if (index == 0) {
                        // type is rebuilt from the selected state of every sibling tag, not just
                        // the tapped one, so deselecting also updates it. Codes go by tag
                        // position: 0 gives 2, 1 gives 1, and any later position gives 10, so
                        // selecting the first and third tags yields "[2,10]".
                        JSONArray array = new JSONArray();
                        FlowLayout parent = (FlowLayout) view.getParent();
                        // 按选中项的位置写入对应的类型值
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            if (((TextView) parent.getChildAt(i)).isSelected()) {
                                if (i == 0) {
                                    array.put(2);
                                } else if (i == 1) {
                                    array.put(1);
                                } else {
                                    array.put(10);
                                }
                            }
                        }
                        // If no child is selected, type is cleared to null.
                        if (array.length() > 0) {
                            TeacherCenterOptionPopWindow.this.type = array.toString();
                        } else {
                            TeacherCenterOptionPopWindow.this.type = null;
                        }
                    }
                    if (index == 1) {
                        // Uses the tapped tag's own selected state: position 0 drives star,
                        // position 1 drives recently, and other positions are ignored.
                        if (position == 0) {
                            if (view.isSelected()) {
                                TeacherCenterOptionPopWindow.this.star = 1;
                            } else {
                                TeacherCenterOptionPopWindow.this.star = null;
                            }
                        } else if (position == 1) {
                            if (view.isSelected()) {
                                TeacherCenterOptionPopWindow.this.recently = 1;
                            } else {
                                TeacherCenterOptionPopWindow.this.recently = null;
                            }
                        }
                    }
                }

                @Override
                public String getTag(String item) {
                    return item;
                }
            };
            flowLayout.setItems(dataList);

            root.addView(filterView);
        }
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts each child of root to LinearLayout and looks up its flLayout, so root must
                // hold only such rows.
                int childCount = root.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    LinearLayout linearLayout = (LinearLayout) root.getChildAt(i);
                    FlowLayout flowLayout = linearLayout.findViewById(R.id.flLayout);
                    flowLayout.clearSelection();
                }
                type = null;
                star = null;
                recently = null;
                // The listener runs after the fields are cleared, so getSelections then returns
                // all nulls.
                listener.onClick(v);
            }
        });

    }
}
