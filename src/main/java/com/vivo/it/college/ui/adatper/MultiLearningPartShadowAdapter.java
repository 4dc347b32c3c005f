/*
 * Generic list adapter whose item type must implement IPartShadow, paired with a holder that
 * exposes one tvTitle TextView. Both constructors are protected and pass null upward, so instances
 * come only from subclasses or code in this package.
 */
package com.vivo.it.college.ui.adatper;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.IPartShadow;

import java.util.List;

public class MultiLearningPartShadowAdapter<T extends IPartShadow> extends
    BaseListAdapter<T, MultiLearningPartShadowAdapter.LearningPartShadowHolder> {
  public List<Integer> getSelectedPositions() {
    throw null;
  }

  protected MultiLearningPartShadowAdapter() {
    super(null);
  }

  @Override
  public LearningPartShadowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    throw new RuntimeException("Stub!");
  }

  public void onBindViewHolder(LearningPartShadowHolder holder, int position) {
    throw new RuntimeException("Stub!");
  }

  /**
   * The holder constructor does not call ButterKnife.bind; tvTitle is assigned only when a
   * LearningPartShadowHolder_ViewBinding is built for it.
   */
  public static class LearningPartShadowHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvTitle) TextView tvTitle;

    protected LearningPartShadowHolder() {
      super(null);
    }
  }
}
