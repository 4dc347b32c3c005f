/*
 * Base for plain RecyclerView adapters that keep their rows in mData, which starts as an empty
 * ArrayList. It declares a row holder type VH and a separate holder type H. Subclasses must still
 * supply onCreateViewHolder and onBindViewHolder, as well as the abstract createHolder and
 * bindHolder.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.ui.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain RecyclerView adapter (no vlayout helper). Subclasses create and bind their own holder type
 * H through createHolder and bindHolder.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mData;
    protected String mAppValue;
    protected String appId;

    protected OnItemClickListener<T> mOnItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = new ArrayList<T>();
    }

    public abstract H createHolder(ViewGroup parent, int viewType);

    public abstract void bindHolder(H holder, int position);

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list gives zero rows.
        return mData.size();
    }

}
