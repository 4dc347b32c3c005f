/*
 * Connects PublicCourseDetailActivity's view fields to the views in its layout and sends six
 * clickable views to the activity's single onClick method. The constructor runs once, when
 * ButterKnife binds the activity. It first lets the base binding fill the inherited fields, then
 * finds each view by id, checks its class and stores it on the activity. unbind undoes all of this
 * by nulling every field and detaching each listener, and it may run only once per binding.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.FlowTagLayout;

/**
 * 名称：PublicCourseDetailActivity_ViewBinding
 */
public class PublicCourseDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private PublicCourseDetailActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners. Some of them are
     * also stored on the activity as cast fields, but the back view has no activity field at all.
     */
    private View signUpClickView;
    private View signInClickView;
    private View wjClickView;
    private View experienceClickView;
    private View shareClickView;
    private View backClickView;

    /**
     * If any id named here is missing from source, or its view has an incompatible class, the
     * Utils lookups throw IllegalStateException with the quoted description. The layout must
     * therefore hold every listed id with a matching view type.
     */
    public PublicCourseDetailActivity_ViewBinding(final PublicCourseDetailActivity target, View source) {
        // Runs first so fields declared on the base activity are bound before this class fills its
        // own.
        super(target, source);
        this.target = target;

        // Each findRequiredViewAsType both finds the view and checks its class; the quoted string
        // only labels the error message.
        target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
        target.flowTagLayout = Utils.findRequiredViewAsType(source, R.id.flowTagLayout, "field 'flowTagLayout'", FlowTagLayout.class);
        target.courseTime = Utils.findRequiredViewAsType(source, R.id.course_time, "field 'courseTime'", TextView.class);
        target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", TextView.class);
        target.rvTeacher = Utils.findRequiredViewAsType(source, R.id.rv_teacher, "field 'rvTeacher'", RecyclerView.class);
        target.llTeacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'llTeacher'", LinearLayout.class);
        target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
        target.llIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_introduction, "field 'llIntroduction'", LinearLayout.class);
        target.tvObjectOriented = Utils.findRequiredViewAsType(source, R.id.tv_object_Oriented, "field 'tvObjectOriented'", TextView.class);
        target.llObjectOriented = Utils.findRequiredViewAsType(source, R.id.ll_object_Oriented, "field 'llObjectOriented'", LinearLayout.class);
        target.tvCourseTarget = Utils.findRequiredViewAsType(source, R.id.tv_course_target, "field 'tvCourseTarget'", TextView.class);
        target.llTarget = Utils.findRequiredViewAsType(source, R.id.ll_target, "field 'llTarget'", LinearLayout.class);
        target.tvCourseOutline = Utils.findRequiredViewAsType(source, R.id.tv_course_outline, "field 'tvCourseOutline'", TextView.class);
        target.llOutline = Utils.findRequiredViewAsType(source, R.id.ll_outline, "field 'llOutline'", LinearLayout.class);
        target.rvMaterial = Utils.findRequiredViewAsType(source, R.id.rv_material, "field 'rvMaterial'", RecyclerView.class);
        target.llMaterial = Utils.findRequiredViewAsType(source, R.id.ll_material, "field 'llMaterial'", LinearLayout.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.btnSignUp = Utils.findRequiredViewAsType(source, R.id.tv_sign_up, "field 'btnSignUp'", TextView.class);
        // Views that get a listener are first found as a plain View. That one reference is then
        // cast into the activity field and also kept in a ...ClickView field for unbind. Here the
        // id is ll_sign_up, but the cast is to RelativeLayout, so the layout element must be a
        // RelativeLayout whatever the id prefix says.
        View signUpView = Utils.findRequiredView(source, R.id.ll_sign_up, "field 'rlSignUp' and method 'onClick'");
        target.rlSignUp = Utils.castView(signUpView, R.id.ll_sign_up, "field 'rlSignUp'", RelativeLayout.class);
        signUpClickView = signUpView;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
        // one's reset has run, so a quick double tap reaches onClick once. The same onClick
        // receives all six sources and can tell them apart only by the view it is passed.
        signUpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same pattern for sign-in: the rl_sign_in row carries the listener, while btnSignIn,
        // bound separately below from tv_sign_in, has no listener of its own.
        View signInView = Utils.findRequiredView(source, R.id.rl_sign_in, "field 'rlSignIn' and method 'onClick'");
        target.rlSignIn = Utils.castView(signInView, R.id.rl_sign_in, "field 'rlSignIn'", RelativeLayout.class);
        signInClickView = signInView;
        signInView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.btnSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'btnSignIn'", TextView.class);
        target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
        target.tvWjEndTime = Utils.findRequiredViewAsType(source, R.id.tv_wj_end_time, "field 'tvWjEndTime'", TextView.class);
        target.tvWj = Utils.findRequiredViewAsType(source, R.id.tv_wj, "field 'tvWj'", TextView.class);
        // llWj is cast to RelativeLayout although its name starts with ll. The cast follows the
        // layout element's type, so changing that element's type in the layout makes this line
        // throw.
        View wjView = Utils.findRequiredView(source, R.id.ll_wj, "field 'llWj' and method 'onClick'");
        target.llWj = Utils.castView(wjView, R.id.ll_wj, "field 'llWj'", RelativeLayout.class);
        wjClickView = wjView;
        wjView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvExEndTime = Utils.findRequiredViewAsType(source, R.id.tv_ex_end_time, "field 'tvExEndTime'", TextView.class);
        target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tvExperience'", TextView.class);
        View experienceView = Utils.findRequiredView(source, R.id.ll_experience, "field 'llExperience' and method 'onClick'");
        target.llExperience = Utils.castView(experienceView, R.id.ll_experience, "field 'llExperience'", RelativeLayout.class);
        experienceClickView = experienceView;
        experienceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llWjExperience = Utils.findRequiredViewAsType(source, R.id.ll_wjExperience, "field 'llWjExperience'", LinearLayout.class);
        target.tvCourseSerise = Utils.findRequiredViewAsType(source, R.id.tvCourseSerise, "field 'tvCourseSerise'", TextView.class);
        target.rbBar = Utils.findRequiredViewAsType(source, R.id.rbBar, "field 'rbBar'", RatingBar.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
        target.llMaterialTitle = Utils.findRequiredViewAsType(source, R.id.llMaterialTitle, "field 'llMaterialTitle'", LinearLayout.class);
        target.tvMaterialCount = Utils.findRequiredViewAsType(source, R.id.tvMaterialCount, "field 'tvMaterialCount'", TextView.class);
        target.ivMaterialRight = Utils.findRequiredViewAsType(source, R.id.ivMaterialRight, "field 'ivMaterialRight'", ImageView.class);
        // The share icon is both an ImageView field on the activity and one more click source for
        // the shared onClick.
        View shareView = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
        target.ivShare = Utils.castView(shareView, R.id.ivShare, "field 'ivShare'", ImageView.class);
        shareClickView = shareView;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvRelativeCourseTitle = Utils.findRequiredViewAsType(source, R.id.tvRelativeCourseTitle, "field 'tvRelativeCourseTitle'", TextView.class);
        target.rvRelativeCourse = Utils.findRequiredViewAsType(source, R.id.rvRelativeCourse, "field 'rvRelativeCourse'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tvTeacher, "field 'tvTeacher'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.emptyTitle, "field 'emptyTitle'", TextView.class);
        target.emptyImage = Utils.findRequiredViewAsType(source, R.id.emptyImage, "field 'emptyImage'", ImageView.class);
        target.sdvView = Utils.findRequiredViewAsType(source, R.id.sdvView, "field 'sdvView'", SimpleDraweeView.class);
        // rlBack is bound only for its click: the activity has no field for it, so the description
        // names only the method.
        View backView = Utils.findRequiredView(source, R.id.rlBack, "method 'onClick'");
        backClickView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the field to a local before nulling it, so the rest of the method still has the
        // activity while this.target already reads as cleared.
        PublicCourseDetailActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of quietly doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing every view field leaves the activity with no references into the layout. Any
        // activity code that runs after unbind and reads these fields will get null.
        target.courseTitle = null;
        target.subTitle = null;
        target.duration = null;
        target.flowTagLayout = null;
        target.courseTime = null;
        target.tvPlace = null;
        target.rvTeacher = null;
        target.llTeacher = null;
        target.tvIntroduction = null;
        target.llIntroduction = null;
        target.tvObjectOriented = null;
        target.llObjectOriented = null;
        target.tvCourseTarget = null;
        target.llTarget = null;
        target.tvCourseOutline = null;
        target.llOutline = null;
        target.rvMaterial = null;
        target.llMaterial = null;
        target.tvEndTime = null;
        target.btnSignUp = null;
        target.rlSignUp = null;
        target.rlSignIn = null;
        target.btnSignIn = null;
        target.llSign = null;
        target.tvWjEndTime = null;
        target.tvWj = null;
        target.llWj = null;
        target.tvExEndTime = null;
        target.tvExperience = null;
        target.llExperience = null;
        target.llWjExperience = null;
        target.tvCourseSerise = null;
        target.rbBar = null;
        target.tvScore = null;
        target.llMaterialTitle = null;
        target.tvMaterialCount = null;
        target.ivMaterialRight = null;
        target.ivShare = null;
        target.tvRelativeCourseTitle = null;
        target.rvRelativeCourse = null;
        target.scrollView = null;
        target.tvTeacher = null;
        target.emptyView = null;
        target.emptyTitle = null;
        target.emptyImage = null;
        target.sdvView = null;

        // Removing each listener drops the anonymous listener, which holds the activity, from its
        // view. The ...ClickView fields are then nulled so the binding keeps no views either.
        signUpClickView.setOnClickListener(null);
        signUpClickView = null;
        signInClickView.setOnClickListener(null);
        signInClickView = null;
        wjClickView.setOnClickListener(null);
        wjClickView = null;
        experienceClickView.setOnClickListener(null);
        experienceClickView = null;
        shareClickView.setOnClickListener(null);
        shareClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;

        // Base fields are released last, mirroring the constructor, where the base bound first.
        super.unbind();
    }
}
