// Stand-in for CircleDialog (com.mylhyl:circleDialog): look of the item list (divider height in
// px, item text colour).
package com.mylhyl.circledialog.params;

import android.graphics.Color;

public class ItemsParams {
    public int dividerHeight = 1;
    public int textColor = Color.parseColor("#333333");
}
