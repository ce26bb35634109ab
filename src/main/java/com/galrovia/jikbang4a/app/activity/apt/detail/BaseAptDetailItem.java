/*
 * The common data for every card in the apartment detail list. It holds the parent result, the
 * layout resource that picks the card type, a title with an icon, and first and last flags for
 * placement. It also holds isUnfold, which holders read and write so a card's fold state survives
 * view recycling. Subclasses add fields and pass their layout through this constructor.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.support.annotation.Nullable;

import com.galrovia.jikbang4a.support.Logger;
import com.altatec.apis.model.PropAptsIdResult;

import java.io.Serializable;

public class BaseAptDetailItem implements Serializable {
    /**
     * Marked nullable, yet holders call getParentItem().getId() without checking, so subclasses
     * that are bound need a non-null parent.
     */
    @Nullable
    private PropAptsIdResult parentItem;
    private int     layout;
    private int     titleIconResId;
    private String  title;
    private boolean isFirstItem;
    private boolean isLastItem;
    /**
     * Package-private so holders in this package can save the drawer state directly; it starts out
     * folded.
     */
    boolean         isUnfold   = false;

    public BaseAptDetailItem(final PropAptsIdResult parentItem, int layout) {
        this.parentItem = parentItem;
        this.layout = layout;
    }

    public int getLayout() {
        // Logs on every call, so list code calling it often produces one debug line per call.
        Logger.d(getClass().getSimpleName(), "getLayout()");
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public int getTitleIconResId() {
        return titleIconResId;
    }

    public void setTitleIconResId(int titleIconResId) {
        this.titleIconResId = titleIconResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFirstItem() {
        return isFirstItem;
    }

    public void setFirstItem(boolean firstItem) {
        isFirstItem = firstItem;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    protected void setParentItem(PropAptsIdResult parentItem) {
        this.parentItem = parentItem;
    }

    public PropAptsIdResult getParentItem() {
        return parentItem;
    }
}
