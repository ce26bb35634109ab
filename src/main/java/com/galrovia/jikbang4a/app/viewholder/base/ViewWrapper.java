package com.galrovia.jikbang4a.app.viewholder.base;

import android.support.v7.widget.RecyclerView;

/**
 * ViewWrapper is wrapper of View for easy using.
 */
public class ViewWrapper<V extends BaseViewHolder> extends RecyclerView.ViewHolder {

    private V mRootView = null;

    public ViewWrapper(V itemView) {
        super(itemView);

        mRootView = itemView;
    }

    /**
     * get Customized view
     * @return the wrapped view, with its position set to the current adapter position
     */
    public V getView() {
        // Refreshed on every call because the adapter position changes as items move. It is
        // RecyclerView.NO_POSITION (-1) while the holder is detached.
        mRootView.setPosition(getAdapterPosition());
        return mRootView;
    }

}
