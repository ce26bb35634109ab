/*
 * Keeps the items in its own list and hands row creation and binding to subclasses.
 * onCreateViewHolder wraps the subclass view in a ViewWrapper, and onBindViewHolder unwraps it and
 * passes the adapter position, which subclasses resolve through getItem.
 */
package com.galrovia.jikbang4a.app.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galrovia.jikbang4a.app.adapter.listener.OnViewItemClickListener;
import com.galrovia.jikbang4a.app.viewholder.base.BaseViewHolder;
import com.galrovia.jikbang4a.app.viewholder.base.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items whose rows are BaseViewHolder views, each wrapped in a
 * ViewWrapper. Subclasses create and bind the row views.
 */
public abstract class RecyclerViewBaseAdapter<T, V extends BaseViewHolder> extends RecyclerView.Adapter<ViewWrapper<V>> {

    private final Context context;
    private final List<T> items = new ArrayList<>();

    /**
     * Left null until set, so subclasses reading it must check for null.
     */
    protected OnViewItemClickListener onViewItemClickListener = null;

    public RecyclerViewBaseAdapter(Context context) {
        this.context = context;
    }

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);

    protected abstract void onBindItemView(V view, int position);

    @Override
    public ViewWrapper<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewWrapper<>(onCreateItemView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(ViewWrapper<V> holder, int position) {
        onBindItemView(holder.getView(), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * position must lie within 0..getItemCount()-1, or ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * This only appends. Callers must then call a RecyclerView notify method, or the view keeps
     * showing the old rows.
     */
    public void addAll(List<T> newItems) {
        items.addAll(newItems);
    }

    public Context getContext() {
        return context;
    }

    public void setOnViewItemClickListener(OnViewItemClickListener onViewItemClickListener) {
        this.onViewItemClickListener = onViewItemClickListener;
    }
}
