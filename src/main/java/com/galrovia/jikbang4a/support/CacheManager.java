package com.galrovia.jikbang4a.support;

import android.util.SparseArray;

import com.galrovia.jikbang4a.app.models.ItemsResponse;

/**
 * Items already loaded in this process, by item id.
 */
public class CacheManager {
    private final SparseArray<ItemsResponse.ItemWrapper> items = new SparseArray<>();

    /**
     * Returns null when the item is not cached.
     */
    public ItemsResponse.ItemWrapper getItem(int itemId) {
        return items.get(itemId);
    }
}
