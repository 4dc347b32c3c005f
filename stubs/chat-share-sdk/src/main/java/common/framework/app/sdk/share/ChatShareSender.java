// Stand-in for the chat app's share SDK: shares a link to a chat in the chat app (WeChat) through an
// Intent to its share screen when it is installed, otherwise shows a toast.
package common.framework.app.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

public class ChatShareSender {

    /**
     * The chat app's plain share screen takes text only, so the link goes as the text and the
     * title as the subject; description and imageUrl are not carried.
     */
    public void share(Activity activity, String title, String description, String imageUrl, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setClassName("com.tencent.mm", target())
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, url);
        if (activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            Toast.makeText(activity, "WeChat is not installed", Toast.LENGTH_SHORT).show();
        } else {
            activity.startActivity(intent);
        }
    }

    String target() {
        return "com.tencent.mm.ui.tools.ShareImgUI";
    }
}
