// Stand-in for AndServer 1.x (com.yanzhenjie:andserver, not served): a 200 answer with a text body.
package com.yanzhenjie.andserver.view;

import org.apache.httpcore.entity.ContentType;
import org.apache.httpcore.entity.StringEntity;

public class OkView extends View {
    /**
     * A null text gives an empty body.
     */
    public OkView(String text) {
        super(200, new StringEntity(text == null ? "" : text, ContentType.create("text/plain", "utf-8")));
    }
}
