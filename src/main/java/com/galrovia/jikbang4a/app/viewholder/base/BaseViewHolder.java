/*
 * A LinearLayout base for list item views that binds its child views with ButterKnife and keeps
 * its own position and click listener. The view to bind is either a layout inflated into this view
 * or a root view passed in by the caller, and binding happens once that view is known.
 * ViewWrapper.getView sets the position from the adapter before handing the view out, and
 * subclasses fill their views in onBindViews.
 */
package com.galrovia.jikbang4a.app.viewholder.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galrovia.jikbang4a.app.adapter.listener.OnViewItemClickListener;

public abstract class BaseViewHolder<T> extends LinearLayout implements ViewHolderUtils<T>{

    /**
     * Set by ViewWrapper.getView to the current adapter position each time the view is fetched, so
     * it can lag until that call.
     */
    private Integer position;

    /**
     * ButterKnife binds against this view; it is either given by a constructor or setter, or
     * inflated in onButterKnifeInit.
     */
    private View mRootView = null;

    protected OnViewItemClickListener onViewItemClickListener = null;

    public BaseViewHolder(Context context) {
        super(context);
    }

    public BaseViewHolder(Context context, int layoutId) {
        super(context);

        this.onButterKnifeInit(layoutId);
    }

    /**
     * The constructors that take attributes only store rootView and do not bind, so a subclass
     * must call onButterKnifeInit itself.
     */
    public BaseViewHolder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, View rootView) {
        super(context, attrs, defStyleAttr, defStyleRes);

        mRootView = rootView;
    }

    public BaseViewHolder(Context context, AttributeSet attrs, int defStyleAttr, View rootView) {
        super(context, attrs, defStyleAttr);

        mRootView = rootView;
    }

    public BaseViewHolder(Context context, AttributeSet attrs, View rootView) {
        super(context, attrs);

        mRootView = rootView;
    }

    /**
     * rootView must be non-null here, because the null layout id passed on cannot be inflated.
     */
    public BaseViewHolder(Context context, View rootView) {
        super(context);

        mRootView = rootView;
        onButterKnifeInit(null);
    }

    /**
     * Inflation runs only when no root view is set; inflate(layoutId, this) attaches the layout to
     * this view and returns this, so mRootView then refers to this holder.
     */
    protected void onButterKnifeInit(Integer layoutId) {
        if (mRootView == null) {
            mRootView = LayoutInflater.from(getContext()).inflate(layoutId, this);
        }

        ButterKnife.bind(this, mRootView);
    }

    /**
     * Overrides View.getRootView to return the bound view instead of the top of the window
     * hierarchy.
     */
    @Override
    public View getRootView() {
        return mRootView;
    }

    public void setRootView(View mRootView) {
        this.mRootView = mRootView;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setOnViewItemClickListener(OnViewItemClickListener onViewItemClickListener) {
        this.onViewItemClickListener = onViewItemClickListener;
    }

    @Override
    public abstract void onBindViews(T data);

}
