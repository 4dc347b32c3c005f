/*
 * Implements IBottomeSheetListner with an empty onSheetClickListner, so every sheet click is
 * ignored.
 */
package com.vivo.it.college.ui.widget;

public class SharedBottomeSheetListner implements BottomSheetDialogUtils.IBottomeSheetListner {

    @Override
    public void onSheetClickListner(Object object, int position) {
    }

}
