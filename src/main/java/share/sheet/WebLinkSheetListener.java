/*
 * Shares a web resource from a bottom-sheet tap in three ways, each starting with the same
 * secure-API share-URL request for the stored id and link. Position 0 builds a W_LINK JSON summary
 * with a deep link and a shortened plain-text excerpt, then starts a SEND_MESSAGE_TO_VCHAT
 * activity for result. Position 1 sends through ChatShareSender and position 2 through
 * LinkShareSender, both with title, content, cover and the returned URL. All sending happens in
 * onSuccess, so nothing is sent unless the request succeeds.
 */
package share.sheet;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.it.college.R;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.widget.BottomSheetDialogUtils;
import com.vivo.it.college.utils.ContentUtils;

import common.framework.app.sdk.share.ChatShareSender;
import common.framework.app.sdk.share.LinkShareSender;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are assigned only in the constructor and read by every send path on each tap.
 */
public class WebLinkSheetListener implements BottomSheetDialogUtils.IBottomeSheetListner {
    private Activity activity;
    private Long id;
    private String link;
    private String title, content, cover;

    public WebLinkSheetListener(Activity activity, Long id, String link, String cover, String title, String content){
        this.activity = activity;
        this.link = link;
        this.id = id;
        this.cover = cover;
        this.title = title;
        this.content = content;
    }

    private String buildVchatUrl(String openType, Long id) {
        return "vchat://module/vcollege?openType="+openType+"&openId="+id+"&isExternal=1&from=vcollege";
    }

    private void sendWebLink(){
        ApiClients.getSecureApi()
                .getShareUrl(2,id, link)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>() {
                    @Override
                    public void onSuccess(String t) throws Exception {
                        Intent intent = new Intent("SEND_MESSAGE_TO_VCHAT");
                        intent.putExtra("chatType", "W_LINK");
                        JSONObject object = new JSONObject();
                        try {
                            object.put("btnTitle", activity.getString(R.string.college_app_name));
                            object.put("pcUrl", t);
                            object.put("imgUrl", cover);
                            // The stored link is passed as openType, so mobileUrl is the deep link
                            // while pcUrl is the URL returned by the server.
                            object.put("mobileUrl", buildVchatUrl(link, id));
                            object.put("title", title);
                            object.put("pkgName", "com.example.it.vcollege.prod");
                            // The 40-character cap below applies to the result of
                            // ContentUtils.toPlainText, not to the raw content.
                            String summary = ContentUtils.toPlainText(content);
                            // A null or empty summary becomes two spaces, so content is never
                            // empty. A 55-character summary is cut to its first 40 characters, and
                            // one of 40 or fewer is kept whole.
                            if (TextUtils.isEmpty(summary)){
                                object.put("content", "  ");
                            }else if (summary.length() > 40) {
                                object.put("content", summary.substring(0, 40));
                            } else {
                                object.put("content", summary);
                            }
                            object.put("pcUrlTk",1);
                            intent.putExtra("summaryinfo",object.toString());
                            activity.startActivityForResult(intent, 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Passes the full content, not the 40-character excerpt, together with the cover and the
     * returned URL to ChatShareSender.
     */
    private void sendDocLink(){
        ApiClients.getSecureApi()
                .getShareUrl(2,id, link)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>() {
                    @Override
                    public void onSuccess(String t) throws Exception {
                        new ChatShareSender().share(activity,title , content, cover,t);
                    }
                });
    }

    /**
     * Same as sendDocLink, except the send goes through LinkShareSender.
     */
    private void sendPosterLink(){
        ApiClients.getSecureApi()
                .getShareUrl(2,id, link)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>() {
                    @Override
                    public void onSuccess(String t) throws Exception {
                        new LinkShareSender().share(activity,title , content, cover,t);
                    }
                });
    }

    @Override
    public void onSheetClickListner(Object o, int position) {
        // The sheet's item order must match cases 0 to 2; any other position does nothing.
        switch (position){
            case 0:
                sendWebLink();
                break;
            case 1:
                sendDocLink();
                break;
            case 2:
                sendPosterLink();
                break;
        }
    }
}
