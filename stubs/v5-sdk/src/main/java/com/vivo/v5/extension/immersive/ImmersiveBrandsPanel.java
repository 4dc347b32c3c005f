// Stand-in for the maker's V5 web SDK: the brands panel a WebView can show in immersive mode, here
// an empty view.
package com.vivo.v5.extension.immersive;

import android.content.Context;
import android.widget.FrameLayout;

public class ImmersiveBrandsPanel extends FrameLayout {

    public ImmersiveBrandsPanel(Context context) {
        super(context);
    }
}
