package com.galrovia.jikbang4a.realm.repository

import com.galrovia.jikbang4a.app.models.NotiItem
import com.galrovia.jikbang4a.realm.NotiItemDAO

/**
 * The stored push notices, as the push service and the apartment notice list use them. Reads and
 * writes go through NotiItemDAO.
 */
object NotiItemRepository {

    /**
     * With isUpdate the item overwrites the row with its own id; otherwise it gets the next id.
     */
    @JvmStatic
    fun save(item: NotiItem, isUpdate: Boolean) {
        NotiItemDAO.save(item, isUpdate)
    }

    /**
     * The newest unread notices of the last 30 days for an apartment, at most 4, or null if none.
     */
    @JvmStatic
    fun getNotiItems(aptId: String?): ArrayList<NotiItem>? {
        return NotiItemDAO.findForZzimByAptId(aptId)
    }
}
