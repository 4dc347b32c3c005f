/*
 * Holds named int constants for motion and animator resources, split into two declaration groups
 * whose values are distinct from each other and ascend within each group.
 */
package app.res.ids;

public final class MotionIds {

    /**
     * Private constructor, together with the final class, stops instances and subclasses, so
     * members are only read statically.
     */
    private MotionIds() {
        // static use only
    }

    /**
     * Values here interleave with the next group's, so a new constant must be checked against both
     * groups to avoid a duplicate.
     */
    public static final int
    design_appbar_state_list_animator = 0x7f020000,
    mtrl_btn_state_list_anim = 0x7f02000d,
    mtrl_btn_unelevated_state_list_anim = 0x7f02000e,
    mtrl_card_state_list_anim = 0x7f02000f,
    mtrl_chip_state_list_anim = 0x7f020010,
    mtrl_extended_fab_state_list_animator = 0x7f020015,
    mtrl_fab_hide_motion_spec = 0x7f020016,
    mtrl_fab_show_motion_spec = 0x7f020017;

    public static final int
    design_fab_hide_motion_spec = 0x7f020001,
    design_fab_show_motion_spec = 0x7f020002,
    linear_indeterminate_line1_head_interpolator = 0x7f020009,
    linear_indeterminate_line1_tail_interpolator = 0x7f02000a,
    linear_indeterminate_line2_head_interpolator = 0x7f02000b,
    linear_indeterminate_line2_tail_interpolator = 0x7f02000c,
    mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020011,
    mtrl_extended_fab_change_size_expand_motion_spec = 0x7f020012,
    mtrl_extended_fab_hide_motion_spec = 0x7f020013,
    mtrl_extended_fab_show_motion_spec = 0x7f020014,
    mtrl_fab_transformation_sheet_collapse_spec = 0x7f020018,
    mtrl_fab_transformation_sheet_expand_spec = 0x7f020019;

}
