// Stand-in for the chat app's share SDK: shares a link to the chat app's (WeChat's) moments, the
// same way as ChatShareSender.
package common.framework.app.sdk.share;

public class LinkShareSender extends ChatShareSender {

    @Override
    String target() {
        return "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    }
}
