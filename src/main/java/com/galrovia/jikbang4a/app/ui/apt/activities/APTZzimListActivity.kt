/*
 * Shows the zzim apartment complexes in a list grouped under sticky date headers. Each onResume
 * runs startSafely, which reads the complexes from ZzimQueries and passes them to setItems.
 * setItems gives them to the inner ListAdapter, records each distinct formatted date in order, and
 * switches between the list and the empty view. The adapter turns a row's date into a header id
 * and fills its views through HeaderViewHolder and ItemViewHolder. A one-time notice dialog is
 * shown on create, gated by FirstRunFlags.
 */
package com.galrovia.jikbang4a.app.ui.apt.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.ViewIds
import com.galrovia.jikbang4a.app.ui.apt.views.APTDialog
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity
import com.galrovia.jikbang4a.app.ui.common.views.StarRatingView
import com.galrovia.jikbang4a.app.ui.common.views.foldable.FoldableTextListView
import com.galrovia.jikbang4a.realm.ZzimQueries
import com.galrovia.jikbang4a.realm.`object`.ROAptDanji
import com.galrovia.jikbang4a.support.Logger
import com.facebook.drawee.view.SimpleDraweeView
import com.squareup.picasso.Picasso
import com.altatec.analytics.AltatecAnalytics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import me.grantland.widget.AutofitTextView
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import se.emilsjolander.stickylistheaders.StickyListHeadersListView

class APTZzimListActivity : BaseActivity() {

  /**
   * Assigned in onCreate; startSafely and setItems dereference it, which works because onResume
   * always follows onCreate.
   */
  lateinit var adapter: ListAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_apt_zzim_list)

    // markShown runs right after the dialog, so later creations skip it as long as isShown
    // reflects that flag.
    if (!FirstRunFlags.isShown()) {
      loadRoomList()
      FirstRunFlags.markShown()
    }

    toolbar = findViewById<View>(R.id.toolbar) as Toolbar
    toolbar?.let {
      it.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black)
      it.setTitle(R.string.title_activity_apt_zzim_list)
      it.setNavigationOnClickListener { finish() }
    }

    // The adapter must exist before onResume calls startSafely, which writes into it.
    adapter = ListAdapter()
    val listView = findViewById<StickyListHeadersListView>(ViewIds.Id.listView)
    listView.adapter = adapter
  }

  override fun onResume() {
    super.onResume()

    // Reloading on every resume refreshes the list after returning from another screen, such as
    // APTDetailActivity.
    startSafely()
  }

  /**
   * A null or empty list hides the list view and shows emptyView; otherwise the reverse.
   */
  fun setItems(items: List<ROAptDanji>?) {
    adapter.items = items

    items?.run {
      AltatecAnalytics.sendScreenListStateEvent(this@APTZzimListActivity, size, null)

      // headerIds keeps distinct date strings in first-seen order, so rows dated A, A, B give
      // headerIds [A, B] and header ids 0, 0, 1.
      this.forEach {
        // The same pattern is used in getHeaderId and HeaderViewHolder, so the strings match
        // exactly; it uses the default locale and time zone.
        val date = SimpleDateFormat("yyyy. MM. dd").format(Date(it.zzimedAt))
        adapter.headers[it] = date
        if (adapter.headerIds.contains(date).not()) {
          adapter.headerIds.add(date)
        }
      }
    }

    val listView = findViewById<StickyListHeadersListView>(ViewIds.Id.listView)
    listView.visibility = if (items != null && items.isNotEmpty()) VISIBLE else GONE

    val emptyView = findViewById<LinearLayout>(ViewIds.Id.emptyView)
    // Derived from the list's visibility so exactly one of the two views is shown.
    emptyView.visibility = if (listView.visibility == View.VISIBLE) GONE else VISIBLE
  }

  fun startSafely() {
    ZzimQueries.AptRealmStore.getZzimRooms(null).let {
      setItems(it)
    }

    val bar = findViewById<ProgressBar>(ViewIds.Id.progressBar)
    bar.visibility = View.GONE

    // Called after setItems so the list redraws with the newly assigned items and header ids.
    adapter.notifyDataSetChanged()
  }

  /**
   * Only shows a notice dialog with the first_show_zzim_list text and a click listener that does
   * nothing.
   */
  private fun loadRoomList() {
    APTDialog.Builder(this,
      getString(R.string.first_show_zzim_list),
      View.OnClickListener {})
      .build().show()
  }

  inner class ListAdapter : BaseAdapter(), StickyListHeadersAdapter {

    var items: List<ROAptDanji>? = null
    val headers = LinkedHashMap<ROAptDanji, String>()
    val headerIds = ArrayList<String>()

    /**
     * A recycled view is reused only when its tag is a HeaderViewHolder; otherwise a header is
     * inflated and a holder is attached as its tag.
     */
    override fun getHeaderView(position: Int, view: View?, parent: ViewGroup): View {
      Logger.log(TAG, String.format("getHeaderView: position=%d", position))
      val header = view?.takeIf { it.tag is HeaderViewHolder }
        ?: LayoutInflater.from(parent.context)
          .inflate(R.layout.apt_list_header_clock, parent, false)
          .also { it.tag = HeaderViewHolder(it) }
      return header.also { (it.tag as? HeaderViewHolder)?.bind(getItem(position) as ROAptDanji?) }
    }

    /**
     * Rows with equal ids share one sticky header. Requires a non-null item, and the date must
     * already be in headerIds from setItems; a missing date yields -1.
     */
    override fun getHeaderId(position: Int): Long {
      Logger.log(TAG, String.format("getHeaderId: position=%d", position))
      val item = getItem(position) as ROAptDanji?
      val date = SimpleDateFormat("yyyy. MM. dd").format(Date(item!!.zzimedAt))
      return headerIds.indexOf(date).toLong()
    }

    override fun getCount(): Int = items?.size ?: 0

    override fun getItem(position: Int): Any? = items?.get(position)

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
      Logger.log(TAG, String.format("getView: position=%d", position))
      // A recycled view is reused when it carries a tag, which is the ItemViewHolder attached at
      // inflation.
      val holder =
        if (view == null || view.tag == null) {
          ItemViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.apt_list_zzim_item, parent, false))
            .apply { itemView.tag = this }
            .itemView
        } else
          view
      (holder.tag as? ItemViewHolder)?.bind(getItem(position) as ROAptDanji?, position)
      return holder
    }
  }

  inner class HeaderViewHolder(private val view: View) {

    /**
     * A zzimedAt of 0 counts as missing and shows "-" instead of a date.
     */
    fun bind(item: ROAptDanji?) {
      item?.takeIf { it.zzimedAt != 0L }
        ?.let {
          view.findViewById<TextView>(ViewIds.Id.title).text =
              SimpleDateFormat("yyyy. MM. dd").format(Date(it.zzimedAt))
        }
        ?: run { view.findViewById<TextView>(ViewIds.Id.title).text = "-" }
    }
  }

  inner class ItemViewHolder(private val view: View) {

    val itemView: View
      get() = view

    fun bind(item: ROAptDanji?, position: Int) {
      item?.let {
        Logger.log(TAG, String.format("ItemHolder.bind: item=%s", item))

        val foldableListView = view.findViewById<FoldableTextListView>(ViewIds.Id.foldable_list)
        foldableListView.setAptId(it.id.toString())

        val progressBar = view.findViewById<ProgressBar>(ViewIds.Id.item_progress)
        // The spinner shows on every bind and is hidden by the Picasso callback on success and on
        // error alike.
        progressBar.visibility = View.VISIBLE

        // image
        val param = String.format("h=%d&q=%d", 600, 60)
        // Adds h=600&q=60 with the right separator: "a.jpg" becomes "a.jpg?h=600&q=60", and
        // "a.jpg?x=1" becomes "a.jpg?x=1&h=600&q=60". A null image_url formats as "null".
        val imgUrl = String.format("%s%s%s", it.image_url,
            if (it.image_url?.contains("?") == true) "&" else "?",
            param)

        val tgtImgView = view.findViewById<SimpleDraweeView>(ViewIds.Id.apt_image)
        Picasso.with(view.context)
            .load(Uri.parse(imgUrl))
            .fit()
            .centerCrop()
            .into(tgtImgView!!, object : com.squareup.picasso.Callback {
              override fun onSuccess() {
                val bar = view.findViewById<ProgressBar>(ViewIds.Id.item_progress)
                bar.visibility = View.GONE
              }

              override fun onError() {
                val bar = view.findViewById<ProgressBar>(ViewIds.Id.item_progress)
                bar.visibility = View.GONE
              }
            })

        // 별
        view.findViewById<StarRatingView>(ViewIds.Id.star_rating_view).setPoint(it.score.toFloat())
        // The rating is hidden when the score is zero or below.
        view.findViewById<StarRatingView>(ViewIds.Id.star_rating_view).visibility =
            if (it.score > 0) VISIBLE else GONE

        // texts
        view.findViewById<TextView>(ViewIds.Id.txt_name).text = it.name
        // Takes the first four characters as the year, so a non-null build_ym must have at least
        // four characters or slice throws.
        val year = it.build_ym?.slice(0..3) ?: "-"
        val local2 = it.local2 ?: "-"
        val local3 = it.local3 ?: "-"
        // For example, local2 A, local3 B, year 1999 and 500 households give "A B · 1999년 준공 ·
        // 500세대".
        val text = String.format("%s %s · %s년 준공 · %d세대", local2, local3, year, it.households)
        view.findViewById<AutofitTextView>(ViewIds.Id.txt_content).text = text

        // click listeners
        view.setOnClickListener { _ ->
          AltatecAnalytics.sendScreenListClick(this@APTZzimListActivity, "단지", position, null)
          // The detail screen gets the complex id as a string under "apt_id".
          val intent = Intent(view.context, APTDetailActivity::class.java)
          intent.putExtra("apt_id", it.id.toString())
          view.context.startActivity(intent)
        }

        view.findViewById<FoldableTextListView>(ViewIds.Id.foldable_list).isClickable = true
        view.findViewById<FoldableTextListView>(ViewIds.Id.foldable_list).setOnClickListener {
          // Expands only when the list has more than one entry: the folded layout is hidden, the
          // detail list shown, and the view marked clicked. A tap with one entry does nothing.
          if (view.findViewById<FoldableTextListView>(ViewIds.Id.foldable_list).count > 1) {
            AltatecAnalytics.sendScreenListClick(this@APTZzimListActivity, "알림내역", null)

            view.findViewById<FoldableTextListView>(ViewIds.Id.foldable_list)
              .findViewById<View>(R.id.foldable_layout).visibility = View.GONE
            view.findViewById<FoldableTextListView>(ViewIds.Id.foldable_list)
              .findViewById<View>(R.id.detail_list).visibility = View.VISIBLE
            view.findViewById<FoldableTextListView>(ViewIds.Id.foldable_list).invalidate()
            view.findViewById<FoldableTextListView>(ViewIds.Id.foldable_list).setClicked(true)
          }
        }
      }
    }
  }
}
