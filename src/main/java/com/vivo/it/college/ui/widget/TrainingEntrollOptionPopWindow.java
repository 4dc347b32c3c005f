package com.vivo.it.college.ui.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Bag;
import com.vivo.it.college.bean.Option;
import com.vivo.it.college.utils.FlowLayout;
import com.vivo.it.college.utils.SelectableDataList;

import java.util.List;

/**
 * Filter of the study-and-report list: group 0 the kind (training project, offline course, public
 * course), group 1 the enrolment status (reporting, reported by me, sign-in ended). A tap on a
 * chosen chip clears it.
 */
public class TrainingEntrollOptionPopWindow extends OptionPopWindow {

    /**
     * Type codes of group 0's chips, in chip order (101 project, 102 offline course, 1 public).
     */
    private static final int[] TYPES = {101, 102, 1};

    Integer type;
    Integer status;

    public TrainingEntrollOptionPopWindow(Activity activity, List<Option> optionList, View.OnClickListener listener) {
        super(activity, optionList, listener);
    }

    /**
     * The groups in order: the type, then the status; null when not chosen.
     */
    public Bag<Integer, Integer> getSelections() {
        return new Bag<>(type, status);
    }

    @Override
    public void initRestAndOptionView() {
        for (int i = 0; i < optionList.size(); i++) {
            Option option = optionList.get(i);
            View view = LayoutInflater.from(activity).inflate(R.layout.college_item_pop_option, null);
            TextView tvGroupName = view.findViewById(R.id.tvGroupName);
            FlowLayout flLayout = view.findViewById(R.id.flLayout);
            tvGroupName.setText(option.getGroupName());
            final int groupIndex = i;
            flLayout.setItems(new SelectableDataList<String>(true, option.isSingle(), option.getOptions()) {
                @Override
                public void onItemClick(View view, String data, int position) {
                    if (groupIndex == 0) {
                        type = view.isSelected() ? TYPES[position] : null;
                    } else {
                        // Status codes start at 1 in chip order.
                        status = view.isSelected() ? position + 1 : null;
                    }
                }

                @Override
                public String getTag(String data) {
                    return data;
                }
            });
            root.addView(view);
        }
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < root.getChildCount(); i++) {
                    LinearLayout group = (LinearLayout) root.getChildAt(i);
                    FlowLayout flowLayout = group.findViewById(R.id.flLayout);
                    flowLayout.clearSelection();
                }
                type = null;
                status = null;
                listener.onClick(v);
            }
        });
    }
}
