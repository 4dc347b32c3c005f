/*
 * Shows one text box per String item and tracks its text in the adapter field currentText, which
 * callers read through getCurrentText. A bind loads the item text, sets edit or read-only mode
 * from editable, and swaps in a fresh TextWatcher that copies every edit into currentText. The
 * same bind shows or hides the divider from showDivider and sets up touch handling so the box can
 * scroll inside a scrolling parent.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.popwindow.KeyboardUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;

public class NewWriteExperienceAdapter extends BaseListAdapter<String, NewWriteExperienceAdapter.WriteExperienceHolder> {

    /**
     * Read on each bind. true allows editing and shows the counter. false disables the box and
     * shows the full text.
     */
    private boolean editable = true;
    private boolean showDivider = true;
    private String hintText;
    /**
     * 用来保存当前的内容
     */
    private String currentText="";

    public NewWriteExperienceAdapter(Context context) {
        super(context);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
    }

    /**
     * Returns the last text set by a bind or an edit. With several items it reflects whichever
     * happened last: binding row 0 with "a" and then row 1 with "b" returns "b".
     */
    public String getCurrentText() {
        return currentText;
    }

    @Override
    public WriteExperienceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WriteExperienceHolder(inflater.inflate(R.layout.college_item_write_experience, parent, false));
    }

    @Override
    public void onBindViewHolder(final WriteExperienceHolder holder, int position) {
        holder.etContent.setHint(hintText);
        // Each bind overwrites currentText with the item at position. An edit that was not copied
        // into items is lost when the row binds again.
        currentText = items.get(position);
        //根据editable判断是编辑模式还是查看模式
        if(editable){
            holder.etContent.setFocusableInTouchMode(true);
            holder.etContent.setEnabled(true);
            holder.textCount.setVisibility(View.VISIBLE);
            holder.etContent.setText(currentText);
        } else {
            holder.textCount.setVisibility(View.GONE);
            holder.etContent.setText(currentText);
            holder.etContent.setEnabled(false);
            // In read-only mode the height limit is lifted, so the whole text shows instead of a
            // scrolling window.
            holder.etContent.setMaxHeight(Integer.MAX_VALUE);
        }
        // The previous watcher is still attached while setText runs above, so it fires and writes
        // the same text into currentText. It must be removed before the new one is added, or a
        // recycled holder would pile up watchers.
        if (holder.textWatcher != null) {
            holder.etContent.removeTextChangedListener(holder.textWatcher);
        }
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits go only to currentText and are never written back to items.
                currentText = s.toString();
            }
        };
        holder.etContent.addTextChangedListener(holder.textWatcher);
        //根据showDivider显示或隐藏下分割线
        if(!showDivider){
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }

        holder.etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap shows the soft keyboard for this box.
                KeyboardUtils.showKeyboard(holder.etContent);
            }
        });

        // ScrollingMovementMethod lets long text scroll inside the box rather than only growing
        // it.
        holder.etContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        holder.etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //  禁止父布局拦截Touch事件
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    //  允许父布局拦截Touch事件
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false lets the EditText still handle the event itself, for the cursor,
                // scrolling and clicks.
                return false;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id is the single view type, and onCreateViewHolder does not read viewType.
        return R.layout.college_item_write_experience;
    }

    /**
     * Takes effect on the next bind only.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Runs the one-argument constructor first, so the frame layout helper is set, and then
     * overrides the default of showing the divider.
     */
    public NewWriteExperienceAdapter(Context context, boolean showDivider) {
        this(context);
        this.showDivider = showDivider;
    }

    public static class WriteExperienceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.etContent)
        EditText etContent;
        @BindView(R.id.textCount)
        TextView textCount;
        @BindView(R.id.vLine)
        View vLine;

        /**
         * The watcher attached by the last bind, kept so the next bind of this holder can remove
         * it.
         */
        TextWatcher textWatcher;

        public WriteExperienceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
