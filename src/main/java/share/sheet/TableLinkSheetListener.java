/*
 * Shares a table link from a bottom-sheet tap in one of two ways. Both ways first request a share
 * URL from the secure API for the stored id and link, pass it through the shared response
 * transformer and handle it with a LoadingSubscriber. The send happens only in onSuccess, using
 * the returned URL. Position 0 builds a JSON summary and starts a SEND_MESSAGE_TO_VCHAT activity
 * for result, position 1 hands the URL to ChatShareSender, and any other position does nothing.
 */
package share.sheet;

import android.app.Activity;
import android.content.Intent;

import com.vivo.it.college.R;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.widget.BottomSheetDialogUtils;

import common.framework.app.sdk.share.ChatShareSender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are set only in the constructor, so every tap on the sheet reuses the same activity and
 * share details.
 */
public class TableLinkSheetListener implements BottomSheetDialogUtils.IBottomeSheetListner {
    private Activity activity;
    private String link;
    private Long id;
    private String title, subtitle;

    public TableLinkSheetListener(Activity activity, Long id, String link, String title, String subtitle) {
        this.activity = activity;
        this.link = link;
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * The returned URL appears twice in the message: as the top-level url and as the value of the
     * second key/value row.
     */
    private void sendTableLink(){
        ApiClients.getSecureApi()
                .getShareUrl(2,id, link)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>() {
                    @Override
                    public void onSuccess(String t) throws Exception {
                        Intent intent = new Intent("SEND_MESSAGE_TO_VCHAT");
                        intent.putExtra("chatType", "TABLE_LINK");
                        // The summary holds url and title plus a data array of two rows: the
                        // subtitle under the title label, then the URL under the link label.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("url",t);
                            object.put("title",title);
                            JSONArray jsonArray = new JSONArray();
                            JSONObject jsonObject = new JSONObject();
                            // Row labels are read through the activity's resources when the
                            // response arrives, so the activity must still be usable at that
                            // point.
                            jsonObject.put("key",activity.getString(R.string.college_wj_title));
                            jsonObject.put("value",subtitle);
                            jsonArray.put(jsonObject);
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("key",activity.getString(R.string.college_wj_link));
                            jsonObject1.put("value",t);
                            jsonArray.put(jsonObject1);
                            object.put("data",jsonArray);
                            // The whole summary is passed as a single JSON string extra rather
                            // than as separate extras.
                            intent.putExtra("summaryinfo", object.toString());
                            activity.startActivityForResult(intent, 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Uses the same URL request as sendTableLink, but sends through ChatShareSender, passing null
     * where WebLinkSheetListener passes its cover.
     */
    private void shareViaSender(){
        ApiClients.getSecureApi()
                .getShareUrl(2,id, link)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>() {
                    @Override
                    public void onSuccess(String t) throws Exception {
                        new ChatShareSender().share(activity,title , subtitle, null,t);
                    }
                });
    }

    @Override
    public void onSheetClickListner(Object o, int position) {
        // The position is the tapped row index, so the sheet's item order must match cases 0 and
        // 1; other positions are ignored.
        switch (position) {
            case 0:
                sendTableLink();
                break;
            case 1:
                shareViaSender();
                break;
        }
    }
}
