package com.galrovia.jikbang4a.realm.`object`

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.internal.Keep

/**
 * A room listing kept on the phone, keyed by id. The listing itself is a JSON snapshot; the flags
 * the lists query (view, zzim, contact, reportedAt) and close and delete are columns of their own.
 */
@Keep
open class ROItem : RealmObject() {
    @PrimaryKey
    private var id: Long = 0
    private var json: String? = null
    private var title: String? = null
    private var header: Boolean = false
    private var headerHeight: Int = 0
    private var close: Boolean = false
    private var delete: Boolean = false
    private var zzim: Boolean = false
    private var view: Boolean = false
    /** A ContactType code; 0 (READ) until the user contacts the agent. */
    private var contact: Int = 0
    private var reportedAt: Long = 0
    private var requested_at: Long = 0
    private var createdAt: Long = 0
    private var updatedAt: Long = 0

    fun getId(): Long = id
    fun setId(id: Long) { this.id = id }
    fun getJson(): String? = json
    fun setJson(json: String?) { this.json = json }
    fun getTitle(): String? = title
    fun setTitle(title: String?) { this.title = title }
    fun isHeader(): Boolean = header
    fun setHeader(header: Boolean) { this.header = header }
    fun getHeaderHeight(): Int = headerHeight
    fun setHeaderHeight(headerHeight: Int) { this.headerHeight = headerHeight }
    fun getClose(): Boolean = close
    fun setClose(close: Boolean) { this.close = close }
    fun getDelete(): Boolean = delete
    fun setDelete(delete: Boolean) { this.delete = delete }
    fun isZzim(): Boolean = zzim
    fun setZzim(zzim: Boolean) { this.zzim = zzim }
    fun isView(): Boolean = view
    fun setView(view: Boolean) { this.view = view }
    fun getContact(): Int = contact
    fun setContact(contact: Int) { this.contact = contact }
    fun getReportedAt(): Long = reportedAt
    fun setReportedAt(reportedAt: Long) { this.reportedAt = reportedAt }
    fun getRequested_at(): Long = requested_at
    fun setRequested_at(requested_at: Long) { this.requested_at = requested_at }
    fun getCreatedAt(): Long = createdAt
    fun setCreatedAt(createdAt: Long) { this.createdAt = createdAt }
    fun getUpdatedAt(): Long = updatedAt
    fun setUpdatedAt(updatedAt: Long) { this.updatedAt = updatedAt }
}
