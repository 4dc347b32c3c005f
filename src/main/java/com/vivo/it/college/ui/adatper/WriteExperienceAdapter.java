/*
 * Shows a single text-entry row for writing an experience, either as an editable box with a hint
 * and live character counter or as read-only text. In editable mode the item string fills the hint
 * and, parsed as an integer, serves as the counter's maximum. In read-only mode it is shown as the
 * text instead. A text watcher keeps currentText in step with typing, and getCurrentText exposes
 * it to callers. editable, hintResId and maxLength are read at bind time, so set them before the
 * row is bound or rebound.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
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

public class WriteExperienceAdapter extends BaseListAdapter<String, WriteExperienceAdapter.WriteExperienceHolder> {
    /**
     * 0 selects the default experience hint, and -1 removes the hint and skips counter text. Any
     * other value is a string resource formatted with the item.
     */
    private int hintResId;
    private boolean editable = true;
    private boolean showLine = true; // 是否显示下划线
    /**
     * Last text seen in the box. It starts empty and is overwritten on every text change, by
     * setCurrentText, and when a read-only row is bound.
     */
    private String currentText = "";
    /**
     * Applied as an InputFilter length limit on editable rows; the default Integer.MAX_VALUE
     * imposes no practical limit.
     */
    private int maxLength = Integer.MAX_VALUE; // 可输入字数限制

    public WriteExperienceAdapter(Context context) {
        super(context);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
    }

    /**
     * 设置可输入字数限制
     *
     * @param maxLength 可输入字数
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public String getCurrentText() {
        return currentText;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_write_experience;
    }

    @Override
    public void onBindViewHolder(final WriteExperienceHolder holder, int position) {
        final String content = items.get(position);
        // Editable rows get touch focus, the length filter and a hint; the text itself is not set
        // here.
        if (editable) {
            holder.etContent.setFocusableInTouchMode(true);
            InputFilter[] filter = {new InputFilter.LengthFilter(maxLength)};
            holder.etContent.setFilters(filter);
            // Example: with the item "200" and hintResId 0, the default hint resource is formatted
            // with "200".
            if (hintResId == 0) {
                holder.etContent.setHint(activity.getResources().getString(R.string.college_experience_hint, content));
            } else if (hintResId == -1) {
                holder.etContent.setHint(null);
            } else {
                holder.etContent.setHint(activity.getResources().getString(hintResId, content));
            }
            // The counter shows the current length against Integer.valueOf(content), so "200" with
            // nothing typed gives the arguments 0 and 200. content must parse as an integer, or
            // this throws NumberFormatException.
            if (hintResId != -1) {
                holder.textCount.setText(activity.getResources().getString(R.string.college_experience_text_count,
                        getCurrentText() == null ? 0 : getCurrentText().length(), Integer.valueOf(content)));
            }
        } else {
            // Read-only rows hide the counter, show the item as text, disable editing, lift the
            // height cap and record the item as currentText.
            holder.textCount.setVisibility(View.GONE);
            holder.etContent.setText(content);
            holder.etContent.setEnabled(false);
            holder.etContent.setMaxHeight(Integer.MAX_VALUE);
            setCurrentText(content);
        }
        // After each edit the watcher refreshes currentText and, for editable rows that keep a
        // hint, the counter text.
        holder.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                currentText = s.toString();
                // editable and hintResId are read when the text changes, not when the watcher was
                // added.
                if (editable && hintResId != -1) {
                    holder.textCount.setText(activity.getResources().getString(R.string.college_experience_text_count,
                            currentText == null ? 0 : currentText.length(), Integer.valueOf(content)));
                }
            }
        });

        if (!showLine) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }

        // A click on the box explicitly opens the soft keyboard through KeyboardUtils.
        holder.etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.showKeyboard(holder.etContent);
            }
        });
        // Lets text longer than the box scroll inside the EditText.
        holder.etContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        holder.etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down on the box, the parent is asked not to intercept touches,
                // so the box's own scrolling wins over the list. ACTION_UP hands control back to
                // the parent.
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if ((MotionEvent.ACTION_UP == event.getAction())) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }

                // Returning false leaves the event to the EditText, so its scrolling and click
                // handling still run.
                return false;
            }
        });
    }

    @Override
    public WriteExperienceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WriteExperienceHolder(inflater.inflate(R.layout.college_item_write_experience, parent, false));
    }


    public static class WriteExperienceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.etContent)
        EditText etContent;
        @BindView(R.id.textCount)
        TextView textCount;
        @BindView(R.id.vLine)
        View vLine;

        public WriteExperienceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Overrides currentText directly; binding a read-only row also sets it.
     */
    public void setCurrentText(String currentText) {
        this.currentText = currentText;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setHintResId(int hintResId) {
        this.hintResId = hintResId;
    }
}
