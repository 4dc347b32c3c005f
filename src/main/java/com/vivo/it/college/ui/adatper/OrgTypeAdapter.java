/*
 * Lists organisation types as single text rows, with a span marking the row whose id equals the
 * current user's id as the one in use. A tap on a row passes that row's organisation and position
 * to the item click listener inherited from the base adapter.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Org;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.utils.SpanUtils;

public class OrgTypeAdapter extends BaseListAdapter<Org, OrgTypeAdapter.OrgTypeViewHolder> {

  private User user;

  public OrgTypeAdapter(Context context, User user) {
    super(context);
    this.user = user;
  }

  private void handleItemClick(Org org, int position, View v) {
    // Calls the inherited listener directly, so a listener must be set before rows are tapped.
    itemClickListener.onItemClick(org, position);
  }

  @Override
  public void onBindViewHolder(OrgTypeViewHolder holder, int position) {
    final Org org = items.get(position);
    // The suffix is an empty string for every row except the one whose id matches the user's id.
    holder.typeView.setText(SpanUtils.orgSpan(org.getUserTypeName(), user.getId() == org.getId() ? activity.getString(R.string.college_current_used) : ""));
    // The lambda captures the position this row had when bound.
    holder.itemView.setOnClickListener(v -> handleItemClick(org,position,v));
  }

  @Override
  public OrgTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_org_type, parent, false);
    return new OrgTypeViewHolder(view);
  }

  public static class OrgTypeViewHolder extends RecyclerView.ViewHolder {
    TextView typeView;

    public OrgTypeViewHolder(View itemView) {
      super(itemView);
      typeView = itemView.findViewById(R.id.tvOrgType);
    }

  }
}
