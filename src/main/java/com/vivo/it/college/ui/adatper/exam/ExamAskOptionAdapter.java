/*
 * Shows each String item as a scrollable text box and writes every edit back into the item list
 * and into the shared Question as its user answer. Each edit then posts an ExamTextChangeEvent on
 * the default EventBus so other screens can react. onBindViewHolder attaches a fresh TextWatcher
 * on each bind and removes the previous one stored on the holder. setEditable decides whether
 * bound boxes take focus. The editable flag is read only while binding, so rows already on screen
 * change only when they are bound again.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Question;
import com.vivo.it.college.bean.event.ExamTextChangeEvent;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.utils.LayoutHelperFactory;

import org.greenrobot.eventbus.EventBus;

//问答题选项适配器
public class ExamAskOptionAdapter extends BaseListAdapter<String, ExamAskOptionAdapter.ExamAskOptionHolder> {
    /**
     * Every row writes its text to this one Question, so with several items the text of the row
     * edited last becomes the user answer.
     */
    private Question question;
    boolean editable=true;

    public ExamAskOptionAdapter(Context context, Question question, String defaultAnswer) {
        super(context);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
        this.question = question;
    }

    @Override
    public void onBindViewHolder(@NonNull final ExamAskOptionHolder holder, final int position) {
        // Holders are recycled across positions, so without removing the old watcher, typing here
        // would still write into the position the holder was first bound for.
        if (holder.watcher != null) {
            holder.etContent.removeTextChangedListener(holder.watcher);
        }
        // The watcher is attached before setText further down, so setting the text during binding
        // runs afterTextChanged once, which writes the same value back and posts an event.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                items.set(position, s.toString());
                question.setUserAnswer(s.toString());
                EventBus.getDefault().post(new ExamTextChangeEvent());
            }
        };
        holder.etContent.addTextChangedListener(holder.watcher);

        holder.etContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The box scrolls its own text. ACTION_DOWN tells the parent not to intercept touches, so
        // a drag scrolls the text rather than the list, and ACTION_UP hands touches back to the
        // parent. Returning false keeps normal EditText handling such as cursor and focus.
        holder.etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN ) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if ((MotionEvent.ACTION_UP == event.getAction())) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        if (editable) {
            holder.itemView.setEnabled(true);
            holder.etContent.setFocusable(true);
            holder.etContent.setFocusableInTouchMode(true);
            holder.etContent.setText(items.get(position));
        } else {
            // Only focus is turned off in this branch, and itemView's enabled state is left as it
            // was.
            holder.etContent.setFocusable(false);
            holder.etContent.setText(items.get(position));
        }
    }


    @NonNull
    @Override
    public ExamAskOptionHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ExamAskOptionHolder(inflater.inflate(R.layout.college_item_exam_ask_answer, viewGroup, false));
    }


    public static class ExamAskOptionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.etContent)
        EditText etContent;

        TextWatcher watcher;

        public ExamAskOptionHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Takes effect at the next onBindViewHolder, so visible rows keep their state until they are
     * bound again.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
