/*
 * Connects the views in ExpatriateCourseDetailActivity's layout to its fields and routes clicks on
 * the questionnaire and experience containers to its onClick. The constructor looks up each
 * required view in the source view and stores it on the target. Two of those views also get click
 * listeners and are kept in fields so unbind can detach them. unbind reverses all of this once and
 * then defers to the parent binding.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.MixtureTextView;

/**
 * Extends the parent activity's binding, so its constructor and unbind chain to
 * BaseActivity_ViewBinding for the inherited views.
 */
public class ExpatriateCourseDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null between construction and unbind; unbind clears it to detect a second call.
     */
    private ExpatriateCourseDetailActivity target;

    /**
     * Held only so unbind can remove the click listener it set.
     */
    private View viewLlWj;

    /**
     * Same role as viewLlWj, for the experience container.
     */
    private View viewLlExperience;

    /**
     * The super call comes first so the inherited views are bound before this class's views. Each
     * lookup fails with an exception naming the field if the view is missing or has the wrong
     * type.
     */
    public ExpatriateCourseDetailActivity_ViewBinding(final ExpatriateCourseDetailActivity target,
            View source) {
        super(target, source);

        this.target = target;

        target.courseType = Utils.findRequiredViewAsType(source, R.id.course_type, "field 'courseType'", TextView.class);
        target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", MixtureTextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
        target.rvTeacher = Utils.findRequiredViewAsType(source, R.id.rv_teacher, "field 'rvTeacher'", RecyclerView.class);
        target.courseTime = Utils.findRequiredViewAsType(source, R.id.course_time, "field 'courseTime'", TextView.class);
        target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
        target.tvCourseTarget = Utils.findRequiredViewAsType(source, R.id.tv_course_target, "field 'tvCourseTarget'", TextView.class);
        target.llTarget = Utils.findRequiredViewAsType(source, R.id.ll_target, "field 'llTarget'", LinearLayout.class);
        target.llIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_introduction, "field 'llIntroduction'", LinearLayout.class);
        target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
        target.tvObjectOriented = Utils.findRequiredViewAsType(source, R.id.tv_object_Oriented, "field 'tvObjectOriented'", TextView.class);
        target.llObjectOriented = Utils.findRequiredViewAsType(source, R.id.ll_object_Oriented, "field 'llObjectOriented'", LinearLayout.class);
        target.tvCourseOutline = Utils.findRequiredViewAsType(source, R.id.tv_course_outline, "field 'tvCourseOutline'", TextView.class);
        target.llOutline = Utils.findRequiredViewAsType(source, R.id.ll_outline, "field 'llOutline'", LinearLayout.class);
        target.rvMaterial = Utils.findRequiredViewAsType(source, R.id.rv_material, "field 'rvMaterial'", RecyclerView.class);
        target.llMaterial = Utils.findRequiredViewAsType(source, R.id.ll_material, "field 'llMaterial'", LinearLayout.class);
        target.tvWjEndTime = Utils.findRequiredViewAsType(source, R.id.tv_wj_end_time, "field 'tvWjEndTime'", TextView.class);
        target.tvWj = Utils.findRequiredViewAsType(source, R.id.tv_wj, "field 'tvWj'", TextView.class);
        // The description names both the field and the method, so a missing view is reported for
        // both uses.
        viewLlWj = Utils.findRequiredView(source, R.id.ll_wj, "field 'llWj' and method 'onClick'");
        target.llWj = Utils.castView(viewLlWj, R.id.ll_wj, "field 'llWj'", RelativeLayout.class);
        // A debouncing listener drops repeat clicks that arrive in quick succession before
        // forwarding to target.onClick, so a double tap does not open the page twice.
        viewLlWj.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvExEndTime = Utils.findRequiredViewAsType(source, R.id.tv_ex_end_time, "field 'tvExEndTime'", TextView.class);
        target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tvExperience'", TextView.class);
        // Looked up with findRequiredView and cast separately, because the same view is both
        // stored in a field and given a listener.
        viewLlExperience = Utils.findRequiredView(source, R.id.ll_experience, "field 'llExperience' and method 'onClick'");
        target.llExperience = Utils.castView(viewLlExperience, R.id.ll_experience, "field 'llExperience'", RelativeLayout.class);
        viewLlExperience.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.llWjExperience = Utils.findRequiredViewAsType(source, R.id.ll_wjExperience, "field 'llWjExperience'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.emptyTitle, "field 'emptyTitle'", TextView.class);
    }

    /**
     * Can be called only once; a second call throws because target was already cleared. It nulls
     * every bound field on the activity, detaches the two click listeners, then lets the parent
     * binding clear its own views.
     */
    @Override
    public void unbind() {
        ExpatriateCourseDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the field resets, so the once-only check still holds if a later
        // step throws.
        this.target = null;

        target.courseType = null;
        target.courseTitle = null;
        target.subTitle = null;
        target.rvTeacher = null;
        target.courseTime = null;
        target.tvPlace = null;
        target.tvCourseTarget = null;
        target.llTarget = null;
        target.llIntroduction = null;
        target.tvIntroduction = null;
        target.tvObjectOriented = null;
        target.llObjectOriented = null;
        target.tvCourseOutline = null;
        target.llOutline = null;
        target.rvMaterial = null;
        target.llMaterial = null;
        target.tvWjEndTime = null;
        target.tvWj = null;
        target.llWj = null;
        target.tvExEndTime = null;
        target.tvExperience = null;
        target.llExperience = null;
        target.llWjExperience = null;
        target.scrollView = null;
        target.emptyView = null;
        target.emptyTitle = null;

        // Removing the listeners breaks the reference from the views back to the activity through
        // the anonymous listener classes.
        viewLlWj.setOnClickListener(null);
        viewLlWj = null;
        viewLlExperience.setOnClickListener(null);
        viewLlExperience = null;

        // Called last so the parent's inherited views are cleared after this class's own.
        super.unbind();
    }
}
