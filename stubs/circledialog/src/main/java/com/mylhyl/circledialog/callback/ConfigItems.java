// Stand-in for CircleDialog (com.mylhyl:circleDialog): hook that adjusts the item list's params.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ItemsParams;

public interface ConfigItems {
    void onConfig(ItemsParams params);
}
