/*
 * Base class for the vlayout sub-adapters. It holds the item list, the layout inflater and the
 * hosting BaseActivity, and returns the LayoutHelper that each subclass assigns in its
 * constructor. Subclasses bind their views from items and report clicks through itemClickListener.
 * The list mutators here change only the data, so callers must call a notify method themselves
 * before the RecyclerView redraws.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.vivo.it.college.ui.activity.BaseActivity;
import com.vivo.it.college.ui.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import com.vivo.it.college.utils.ExtraKeys;

/**
 * 简单的列表适配器
 */
public abstract class BaseListAdapter<T, K extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<K> implements ExtraKeys {

    protected BaseActivity activity;
    protected LayoutInflater inflater;
    protected LayoutHelper layoutHelper;

    protected List<T> items;

    protected OnItemClickListener<T> itemClickListener;

    public BaseListAdapter(Context context){
        super();
        // Casts the context, so the adapter must be built with a BaseActivity or this constructor
        // throws ClassCastException.
        activity = (BaseActivity) context;
        items = new ArrayList<T>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void insertItem(int index, T item) {
        items.add(index, item);
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItems(List<T> datas) {
        if (datas != null) {
            items.addAll(datas);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift whenever items are inserted or removed ahead
        // of a row.
        return position;
    }

    public void addItemArray(T[] data) {
        if (data != null) {
            for (T value : data) {
                items.add(value);
            }
        }
    }

    public void clearItems() {
        items.clear();
    }

    public List<T> getItems() {
        // Returns the live list rather than a copy, so changes made through it show up in the
        // adapter.
        return items;
    }

    public T getFirstItem(){
        if (items != null && items.size() > 0){
            return items.get(0);
        }
        return null;
    }

    public LayoutHelper getHelper() {
        return layoutHelper;
    }

    public T getLastItem(){
        if (items != null && items.size() > 0){
            return items.get(items.size() - 1);
        }
        return null;
    }

    public void removeItemAt(int position){
        items.remove(position);
    }

    public void removeItem(T item){
        items.remove(item);
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    protected void showToast(int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

}
