/*
 * Renders one add-account row for each item in the list, placed by a frame layout helper inside
 * the vlayout DelegateAdapter. Tapping the row opens AddAcountActivity from the hosting
 * BaseActivity. The item strings are never read when a row is bound, so only the number of items
 * matters.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.activity.AddAcountActivity;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.LayoutHelperFactory;

public class AddAccountAdapter extends BaseListAdapter<String, AddAccountAdapter.AddAccountHolder> {
    public AddAccountAdapter(Context context) {
        super(context);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
    }

    @Override
    public void onBindViewHolder(AddAccountHolder holder, int position) {
        // Sets the listener on every bind, replacing whatever listener the recycled view held
        // before.
        holder.accountView.setOnClickListener((view) -> {
            onAddAccountClick(view);
        });
    }

    private void onAddAccountClick(View view){
        ActivityLauncher.startActivity(activity, AddAcountActivity.class);
    }

    @Override
    public AddAccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddAccountHolder(inflater.inflate(R.layout.college_item_add_account, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the layout resource id as the view type, so this row type differs from other
        // layouts in the same DelegateAdapter. onCreateViewHolder inflates that same layout
        // whatever viewType it receives.
        return R.layout.college_item_add_account;
    }

    public static class AddAccountHolder extends RecyclerView.ViewHolder{
        LinearLayout accountView;
        public AddAccountHolder(View itemView) {
            super(itemView);
            accountView = (LinearLayout) itemView.findViewById(R.id.rl_setting_swtch_account);
        }
    }
}
