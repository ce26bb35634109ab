package com.galrovia.jikbang4a.app.viewholder.base;

/**
 * Contract for views that render one data item of type T.
 */
public interface ViewHolderUtils<T> {

    /**
     * Method for binding Views
     * @param data what is binded on the View
     */
    void onBindViews(T data);

}
