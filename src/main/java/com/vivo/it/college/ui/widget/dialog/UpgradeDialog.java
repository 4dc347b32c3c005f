/*
 * Shows a new version's name and description with a close icon and an action button. The
 * constructor inflates the layout and wires the close icon. bindVersion then fills in the text and
 * the button handler. For a forced upgrade, it also blocks cancel and hides the close icon.
 */
package com.vivo.it.college.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Version;
import com.vivo.it.college.ui.activity.BaseActivity;

public class UpgradeDialog extends Dialog {
    private ImageView closeView;
    private TextView titleView,messageView;
    private Context context;
    private Button loginButton;

    public UpgradeDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;

        View view = View.inflate(context, R.layout.college_dialog_upgrate, null);
        setContentView(view);
        closeView =  view.findViewById(R.id.ivDeletel);
        titleView = view.findViewById(R.id.tvTitle);
        messageView = view.findViewById(R.id.tvMessage);
        loginButton = view.findViewById(R.id.btn_login);
        LinearLayout privacys = view.findViewById(R.id.llPrivacy);
        // Lets a long description scroll inside its own text view.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    public Button getLoginButton(){
        return loginButton;
    }

    public void bindVersion(Version version,final View.OnClickListener onClickListener){
        // Only the exact type "force" makes the upgrade mandatory. Any other value, including
        // null, leaves the dialog closable.
        if( "force".equals(version.getUpgradeType())){
            setCancelable(false);
            closeView.setVisibility(View.GONE);
        }
        // The cast requires the dialog's context to be a BaseActivity; any other context throws a
        // ClassCastException here.
        messageView.setText(((BaseActivity)context).formatSentenceCase(version.getDescription()));
        // The title comes from a string resource that takes the version name as its argument.
        titleView.setText(context.getString(R.string.college_update_notification_dialog_title,version.getName()));
        // The caller's handler runs on tap. The dialog does not dismiss itself here, so the
        // handler decides what happens next.
        loginButton.setOnClickListener(onClickListener);
    }

}
