/*
 * Shows one numbered text box per String item for a single blank and keeps the latest typed text
 * in currentAnswer, which callers read through getCurrentAnswer together with getIndex. Each bind
 * replaces the holder's TextWatcher. Every edit calls the OnAnswerChangeListener with null, so the
 * listener has to pull the answers itself rather than read its argument. The listener must be
 * non-null, because afterTextChanged calls it without a check.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Question;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.utils.LayoutHelperFactory;

import java.util.List;

public class ExamFillOptionAdapter extends BaseListAdapter<String, ExamFillOptionAdapter.ExamFillOptionHolder> {
    private String answerText;
    /**
     * The blank number is shown as index + 1, so 0 shows "(1)", and it is the same for every row
     * of this adapter.
     */
    private int index;
    private String currentAnswer;
    boolean editable = true;
    OnAnswerChangeListener listener;

    public ExamFillOptionAdapter(Context context, Question question, int index, String answerText, OnAnswerChangeListener listener) {
        super(context);
        this.listener = listener;
        layoutHelper = LayoutHelperFactory.createFrameHelper();
        this.index = index;
        this.answerText = answerText;
    }

    public int getIndex() {
        return index;
    }

    public String getCurrentAnswer() {
        return currentAnswer;
    }

    @Override
    public void onBindViewHolder(@NonNull final ExamFillOptionHolder holder, final int position) {
        // Removing the watcher first means a recycled holder stops reporting for its earlier
        // binding, and the setText below fires no watcher.
        if (holder.watcher != null) {
            holder.etContent.removeTextChangedListener(holder.watcher);
        }
        holder.tvIndex.setText("(" + (index + 1) + ")");
        // An empty item clears the box and leaves currentAnswer at its previous value, while a
        // non-empty item also becomes currentAnswer.
        if (TextUtils.isEmpty(items.get(position))) {
            holder.etContent.setText("");
        } else {
            holder.etContent.setText(items.get(position));
            currentAnswer = items.get(position);
        }

        if (TextUtils.isEmpty(answerText)) {
            holder.etContent.setEnabled(true);
        } else {
            holder.etContent.setEnabled(false);
        }

        // This check runs after the answerText check and sets the enabled state in both branches,
        // so it alone decides the final state.
        if (editable) {
            holder.etContent.setEnabled(true);
        } else {
            holder.etContent.setEnabled(false);
        }


        // The watcher is attached after setText, so filling the box during binding does not
        // trigger the listener.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                currentAnswer = s.toString();
                listener.onAnswersChanged(null);
                Log.e("dev", "afterTextChanged");
            }
        };
        holder.etContent.addTextChangedListener(holder.watcher);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_exam_fill_option;
    }

    @NonNull
    @Override
    public ExamFillOptionHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ExamFillOptionHolder(inflater.inflate(R.layout.college_item_exam_fill_option, viewGroup, false));
    }


    public static class ExamFillOptionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvIndex)
        TextView tvIndex;
        @BindView(R.id.etContent)
        EditText etContent;
        TextWatcher watcher;

        public ExamFillOptionHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnAnswerChangeListener {
        void onAnswersChanged(List<String> answers);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
