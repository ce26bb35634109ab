/*
 * Lets the user edit a room search filter (deposit and rent ranges, room types, floor types,
 * parking, whether the management fee counts toward rent) and shows a live count of matching items
 * on the apply button. Each control writes straight into the shared `roomFilter` field, resyncs
 * its own view from that field, and then calls `loadRoomList`. `loadRoomList` cancels the previous
 * count task and picks a request from the "activityFrom" extra of the launching intent. Its result
 * reaches `showResultCount`, either from `onPostExecute` or later from a Retrofit callback. Apply
 * saves the filter and returns RESULT_OK with the launch extras; the toolbar close button returns
 * RESULT_CANCELED.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.search

import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.os.AsyncTaskCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.ViewIds
import com.galrovia.jikbang4a.app.enums.DealType
import com.galrovia.jikbang4a.app.enums.ServiceType
import com.galrovia.jikbang4a.app.enums.ZBFilterDepositPrice
import com.galrovia.jikbang4a.app.enums.ZBFilterFloorType
import com.galrovia.jikbang4a.app.enums.ZBFilterRentPrice
import com.galrovia.jikbang4a.app.enums.ZBFilterRoomType
import com.galrovia.jikbang4a.app.models.SectionListItemResponse
import com.galrovia.jikbang4a.app.models.room.RoomFilter
import com.galrovia.jikbang4a.app.network.ApiClient
import com.galrovia.jikbang4a.app.network.ApiClient2
import com.galrovia.jikbang4a.app.network.apis.ApiService
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity
import com.galrovia.jikbang4a.app.ui.common.views.AdditionExplainPopup
import com.galrovia.jikbang4a.app.ui.common.views.RangeSeekBar
import com.galrovia.jikbang4a.app.ui.common.views.zoomable.ZBFilterOptionGroupView
import com.galrovia.jikbang4a.app.ui.room.activities.item.ListItemsActivity
import com.galrovia.jikbang4a.app.ui.room.activities.item.ListItemsAdActivity
import com.galrovia.jikbang4a.app.ui.room.activities.item.ListOfficetelBuildingActivity
import com.galrovia.jikbang4a.app.ui.room.activities.item.ListOfficetelItemsActivity
import com.galrovia.jikbang4a.realm.ZzimQueries.RealmRepository
import com.galrovia.jikbang4a.realm.ZzimQueries.RealmRoomFilterStore
import com.galrovia.jikbang4a.support.Logger
import com.altatec.analytics.AltatecAnalytics

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SearchRoomActivity : BaseActivity() {
  /**
   * Preference key held as a field; no method in this class reads it.
   */
  private val showNotiPref = "ROOM_SHOW_FILTER_NOTI"

  /**
   * Seek bar thumbs hold enum ordinals of ZBFilterDepositPrice, from 0 to values().size - 1;
   * created in onCreate, so null before then.
   */
  private var depositSeekBar: RangeSeekBar<Int>? = null
  private var rentSeekBar: RangeSeekBar<Int>? = null
  /**
   * Created on the first tap of the help button and reused afterwards.
   */
  private var helpDialog: AdditionExplainPopup? = null
  /**
   * Built when the activity object is constructed, before onCreate: the stored ROOM deal type
   * selects which saved filter is loaded, so the screen reopens with the last filter saved for
   * that deal type.
   */
  private var roomFilter = RealmRoomFilterStore.load(
      RealmRepository.loadByType(ServiceType.ROOM).toDTO().dealType).toDTO()
  /**
   * Only the latest count request is kept here, so loadRoomList can cancel it when a newer filter
   * replaces it.
   */
  private var requestTask: AsyncTask<Void, Void, Pair<Int, Boolean>>? = null

  /**
   * Clicks in the room type group pass the option index, which must match the ZBFilterRoomType
   * ordinal because updateRoomType indexes values() with it.
   */
  private val onRoomTypeClick = object : ZBFilterOptionGroupView.OnOptionClickListener {
    override fun onOptionClick(index: Int, checked: Boolean) {
      updateRoomType(index, checked)
      loadRoomList()
    }
  }

  private val onFloorTypeClick = object : ZBFilterOptionGroupView.OnOptionClickListener {
    override fun onOptionClick(index: Int, checked: Boolean) {
      // The help toast depends only on the session check, so it can show on both checking and
      // unchecking.
      if (session.shouldShowFloorHelp()) {
        showCenteredToast(getString(R.string.txt_filter_floor_help_message))
      }
      updateFloorType(index, checked)
      loadRoomList()
    }
  }

  private val onParkingClick = object : ZBFilterOptionGroupView.OnOptionClickListener {
    override fun onOptionClick(index: Int, checked: Boolean) {
      updateParking(index, checked)
      loadRoomList()
    }
  }

  /**
   * Fires only when the checked state actually changes, including when updateValues sets it from
   * the filter, so resyncing can trigger the toast and a count reload.
   */
  private val manageFeeChangeListener = object : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
      roomFilter.includeManageCost = isChecked

      if (isChecked) {
        (findViewById(ViewIds.id.rent_title) as TextView).text = getString(R.string.txt_filter_rent_with_manage)
        showCenteredToast(getString(R.string.txt_filter_manage_toast_message))
      } else {
        (findViewById(ViewIds.id.rent_title) as TextView).text = getString(R.string.txt_filter_rent)
      }

      loadRoomList()
    }
  }

  /**
   * Thumb values are ordinals, so values()[minValue] maps them back to enum entries; for example,
   * a deposit bar at 2..5 stores values()[2] and values()[5]. The bar is told apart by identity.
   */
  private val onRangeSeekbarChangeListener = object : RangeSeekBar.OnRangeSeekBarChangeListener<Int> {
    override fun onRangeSeekBarValuesChanged(bar: RangeSeekBar<*>, minValue: Int, maxValue: Int) {
      if (bar == depositSeekBar) {
        updateDepositRange(ZBFilterDepositPrice.values()[minValue], ZBFilterDepositPrice.values()[maxValue])
      } else if (bar == rentSeekBar) {
        updateRentRange(ZBFilterRentPrice.values()[minValue], ZBFilterRentPrice.values()[maxValue])
      }
    }
  }

  /**
   * Dragging notifies continuously and only updates the stored range and the label; the network
   * count is reloaded once, when the finger lifts.
   */
  private val onActionUpListener = object : RangeSeekBar.OnActionUpListener {
    override fun onActionUp() {
      loadRoomList()
    }
  }

  private val onApplyClick = object : View.OnClickListener {
    override fun onClick(view: View?) {
      // Both analytics events are sent before the filter is saved and the screen closes.
      AltatecAnalytics.sendScreenClickEvent(this@SearchRoomActivity, "검색하기")
      AltatecAnalytics.sendRoomFilterResultEvent(this@SearchRoomActivity, roomFilter)

      // Saving happens only here, so closing through the toolbar discards the edits, while the
      // in-memory field is still reused by onResume while the activity lives.
      RealmRoomFilterStore.save(roomFilter)

      val intent = Intent()
      // Every extra of the launching intent is copied into the result, so the caller gets back its
      // own map bounds and other keys.
      intent.putExtras(getIntent()!!.extras)

      // Each of these keys is also put explicitly and logged, but only when present and non-null.
      if (getIntent()!!.extras.containsKey("danji") && getIntent()!!.extras.getSerializable("danji") != null) {
        intent.putExtra("danji", getIntent()!!.extras.getSerializable("danji"))
        Logger.log(logTag, getIntent()!!.extras.getSerializable("danji")!!.toString())
      }

      if (getIntent()!!.extras.containsKey("subway") && getIntent()!!.extras.getSerializable("subway") != null) {
        intent.putExtra("subway", getIntent()!!.extras.getSerializable("subway"))
        Logger.log(logTag, getIntent()!!.extras.getSerializable("subway")!!.toString())
      }

      // The coordinate travels together with the zoom level read from the same extras.
      if (getIntent()!!.extras.containsKey("coordinate") && getIntent()!!.extras.getSerializable("coordinate") != null) {
        intent.putExtra("coordinate", getIntent()!!.extras.getParcelable<Parcelable>("coordinate"))
        intent.putExtra("zoom", getIntent()!!.extras.getInt("zoom"))
        Logger.log(logTag, getIntent()!!.extras.getSerializable("coordinate")!!.toString())
      }

      setResult(RESULT_OK, intent)
      finish()
    }
  }

  companion object {
    @JvmStatic
    val URI: Uri = Uri.Builder()
        .scheme("altatec")
        .authority("itemFilter")
        .build()
  }

  /**
   * Sets up the views and listeners once; the filter values themselves are pushed into the views
   * in onResume.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_search_room)

    // The close icon cancels without saving, unlike the apply button.
    toolbar =findViewById(R.id.toolbar) as Toolbar
    if (toolbar != null) {
      toolbar?.setNavigationIcon(R.drawable.ic_actionbar_close_30x30_nor_black)
      toolbar?.setNavigationOnClickListener(object: View.OnClickListener {
        override fun onClick(view: View?) {
          setResult(RESULT_CANCELED)
          finish()
        }
      })
    }

    // Each seek bar spans every enum entry and starts at the full range; updateValues later moves
    // the thumbs to the filter's stored values.
    depositSeekBar = RangeSeekBar<Int>(0, ZBFilterDepositPrice.values().size - 1, this)
    // Continuous notification keeps the range label live while dragging.
    depositSeekBar?.setNotifyWhileDragging(true)
    depositSeekBar?.setSelectedMinValue(0)
    depositSeekBar?.setSelectedMaxValue(ZBFilterDepositPrice.values().size - 1)
    depositSeekBar?.setOnRangeSeekBarChangeListener(onRangeSeekbarChangeListener)
    depositSeekBar?.setOnActionUpListener(onActionUpListener)
    (findViewById(ViewIds.id.deposit_range_layout) as FrameLayout).addView(depositSeekBar)

    // Same setup as the deposit bar, sized from ZBFilterRentPrice.
    rentSeekBar = RangeSeekBar<Int>(0, ZBFilterRentPrice.values().size - 1, this)
    rentSeekBar?.setNotifyWhileDragging(true)
    rentSeekBar?.setSelectedMinValue(0)
    rentSeekBar?.setSelectedMaxValue(ZBFilterRentPrice.values().size - 1)
    rentSeekBar?.setOnRangeSeekBarChangeListener(onRangeSeekbarChangeListener)
    rentSeekBar?.setOnActionUpListener(onActionUpListener)
    (findViewById(ViewIds.id.rent_range_layout) as FrameLayout).addView(rentSeekBar)

    // room type
    (findViewById(ViewIds.id.room_type_option_group) as ZBFilterOptionGroupView).setViewTitle(getString(R.string.txt_filter_room_type))
    (findViewById(ViewIds.id.room_type_option_group) as ZBFilterOptionGroupView).setOptionTitles(ZBFilterRoomType.titleMap.map { it.value }.toList())
    (findViewById(ViewIds.id.room_type_option_group) as ZBFilterOptionGroupView).setOnOptionClickListener(onRoomTypeClick)

    // floor type
    (findViewById(ViewIds.id.floor_type_option_group) as ZBFilterOptionGroupView).setViewTitle(getString(R.string.txt_filter_floor_type))
    (findViewById(ViewIds.id.floor_type_option_group) as ZBFilterOptionGroupView).setOptionTitles(ZBFilterFloorType.titleMap.map { it.value }.toList())
    (findViewById(ViewIds.id.floor_type_option_group) as ZBFilterOptionGroupView).setOnOptionClickListener(onFloorTypeClick)

    // parking
    (findViewById(ViewIds.id.parking_option_group) as ZBFilterOptionGroupView).setViewTitle(getString(R.string.txt_filter_parking))
    (findViewById(ViewIds.id.parking_option_group) as ZBFilterOptionGroupView).setOptionTitles(listOf(getString(R.string.txt_parking_possible)))
    (findViewById(ViewIds.id.parking_option_group) as ZBFilterOptionGroupView).setOnOptionClickListener(onParkingClick)

    // include manage fee
    (findViewById(ViewIds.id.rent_title) as TextView).text = if ((findViewById(ViewIds.id.manage_fee_checkbox) as CheckBox).isChecked) {
      getString(R.string.txt_filter_rent_with_manage)
    } else {
      getString(R.string.txt_filter_rent)
    }
    (findViewById(ViewIds.id.manage_fee_checkbox) as CheckBox).setOnCheckedChangeListener(manageFeeChangeListener)
    (findViewById(ViewIds.id.manage_fee_layout) as LinearLayout).setOnClickListener {
      (findViewById(ViewIds.id.manage_fee_checkbox) as CheckBox).isChecked = !(findViewById(ViewIds.id.manage_fee_checkbox) as CheckBox).isChecked
    }

    // load manage help
    val button = findViewById(ViewIds.id.manage_fee_help) as Button
    // The popup is opened as a drop-down under the button, shifted left by half its own width.
    button.setOnClickListener {
      // Lazy creation keeps one popup instance for the life of the activity.
      if (helpDialog == null) {
        helpDialog = AdditionExplainPopup.PopupFactory.showPopup(this@SearchRoomActivity, AdditionExplainPopup.PopupType.MANAGE_COST)
        helpDialog?.setOutsideTouchable(true)
      }

      // Skipping an already visible popup avoids showing it twice.
      if (!helpDialog!!.isShowing) {
        helpDialog?.showAsDropDown(button, -helpDialog!!.width / 2, 0)
      }
    }

    (findViewById(ViewIds.id.apply_filter_button) as Button).setOnClickListener(onApplyClick)
    (findViewById(ViewIds.id.reset) as Button).setOnClickListener(object: View.OnClickListener {
      // Reset builds a default RoomFilter but keeps the current deal type, then pushes it into
      // every view and reloads the count.
      override fun onClick(view: View?) {
        val dealType = roomFilter.dealType
        roomFilter = RoomFilter()
        roomFilter.dealType = dealType
        updateValues(roomFilter)
        loadRoomList()
      }
    })
  }

  /**
   * Pushing the in-memory filter back into the views and reloading keeps the label in step with
   * the filter after returning to the screen.
   */
  override fun onResume() {
    super.onResume()
    updateValues(roomFilter)
    loadRoomList()
  }

  /**
   * Drives every control from the given filter; the range and option updaters also write back into
   * roomFilter, so passing roomFilter itself just rewrites the same values.
   */
  private fun updateValues(filter: RoomFilter) {
    updateDepositRange(filter.depositStart, filter.depositEnd)
    updateRentRange(filter.rentStart, filter.rentEnd)
    (findViewById(ViewIds.id.manage_fee_checkbox) as CheckBox).isChecked = filter.includeManageCost
    // Every room type is set explicitly, checked or not, so types missing from the filter are
    // cleared in both the filter and the view.
    val elementsRoomTypes = filter.elementsRoomTypes
    for (type in ZBFilterRoomType.values()) {
      updateRoomType(type.ordinal, elementsRoomTypes.contains(type))
    }
    val elementsFloorTypes = filter.elementsFloorTypes
    for (type in ZBFilterFloorType.values()) {
      updateFloorType(type.ordinal, elementsFloorTypes.contains(type))
    }
    (findViewById(ViewIds.id.parking_option_group) as ZBFilterOptionGroupView).setChecked(listOf(filter.parking))
    (findViewById(ViewIds.id.rent_layout) as LinearLayout).visibility = if (filter.dealType == DealType.JUNSE) View.GONE else View.VISIBLE
  }

  /**
   * Stores the range, moves the thumbs to the matching ordinals and rewrites the label; the
   * deposit listener and updateValues both use it.
   */
  private fun updateDepositRange(min: ZBFilterDepositPrice, max: ZBFilterDepositPrice) {
    roomFilter.depositStart = min
    roomFilter.depositEnd = max
    depositSeekBar?.selectedMinValue = roomFilter.depositStart.ordinal
    depositSeekBar?.selectedMaxValue = roomFilter.depositEnd.ordinal

    val depositTextView: TextView = findViewById(ViewIds.id.deposit_range_text_view) as TextView

    // An empty-width range such as start == end shows one title; otherwise "start ~ end".
    if (roomFilter.depositStart == roomFilter.depositEnd) {
      depositTextView.text = ZBFilterDepositPrice.titleOf(roomFilter.depositEnd)
    } else {
      depositTextView.text = ZBFilterDepositPrice.titleOf(roomFilter.depositStart) + " ~ " + ZBFilterDepositPrice.titleOf(roomFilter.depositEnd)
    }

    // The label is marked selected whenever the range differs from the full span _0 to
    // _UN_LIMITED, so a narrowed range is highlighted.
    depositTextView.isSelected = (roomFilter.depositStart != ZBFilterDepositPrice._0 || roomFilter.depositEnd != ZBFilterDepositPrice._UN_LIMITED)
  }

  /**
   * Same steps as updateDepositRange, for the rent bar and ZBFilterRentPrice.
   */
  private fun updateRentRange(min: ZBFilterRentPrice, max: ZBFilterRentPrice) {
    roomFilter.rentStart = min
    roomFilter.rentEnd = max
    rentSeekBar?.selectedMinValue = roomFilter.rentStart.ordinal
    rentSeekBar?.selectedMaxValue = roomFilter.rentEnd.ordinal

    val rentTextView: TextView = findViewById(ViewIds.id.rent_range_text_view) as TextView

    if (roomFilter.rentStart == roomFilter.rentEnd) {
      rentTextView.text = ZBFilterRentPrice.titleOf(roomFilter.rentEnd)
    } else {
      rentTextView.text = ZBFilterRentPrice.titleOf(roomFilter.rentStart) + " ~ " + ZBFilterRentPrice.titleOf(roomFilter.rentEnd)
    }

    // Selected unless the range is the full _0 to _UN_LIMITED span.
    rentTextView.isSelected = (roomFilter.rentStart != ZBFilterRentPrice._0 || roomFilter.rentEnd != ZBFilterRentPrice._UN_LIMITED)
  }

  /**
   * After adding or removing the clicked type, the whole group's checked list is rebuilt from the
   * filter, so the view mirrors the filter exactly; for example, with only the second type set the
   * list reads [false, true, false, ...].
   */
  private fun updateRoomType(index: Int, checked: Boolean) {
    if (checked) {
      roomFilter.addRoomType(ZBFilterRoomType.values()[index])
    } else {
      roomFilter.removeRoomType(ZBFilterRoomType.values()[index])
    }
    (findViewById(ViewIds.id.room_type_option_group) as ZBFilterOptionGroupView).setChecked(ZBFilterRoomType.values().indices.map { roomFilter.elementsRoomTypes.contains(ZBFilterRoomType.values()[it]) }.toList())
  }

  /**
   * Same pattern as updateRoomType, for ZBFilterFloorType.
   */
  private fun updateFloorType(index: Int, checked: Boolean) {
    if (checked) {
      roomFilter.addFloorType(ZBFilterFloorType.values()[index])
    } else {
      roomFilter.removeFloorType(ZBFilterFloorType.values()[index])
    }
    (findViewById(ViewIds.id.floor_type_option_group) as ZBFilterOptionGroupView).setChecked(ZBFilterFloorType.values().indices.map { roomFilter.elementsFloorTypes.contains(ZBFilterFloorType.values()[it]) }.toList())
  }

  /**
   * The parking group has one option, so the index is not used; the checked flag alone sets the
   * filter.
   */
  private fun updateParking(index: Int, checked: Boolean) {
    // Unlike the floor help, this toast shows only when parking is being checked.
    if (session.shouldShowParkingHelp() && checked) {
      showCenteredToast(getString(R.string.txt_filter_parking_help_message))
    }

    roomFilter.parking = checked
    (findViewById(ViewIds.id.parking_option_group) as ZBFilterOptionGroupView).setChecked(listOf(checked))
  }

  /**
   * Every filter change ends here: it turns the current filter into query maps, starts a
   * background count for the screen that opened this activity, and lets showResultCount update the
   * apply button.
   */
  private fun loadRoomList() {
    // Cancelling a running AsyncTask means its onPostExecute is not called, so a stale count from
    // an earlier filter never overwrites the label. Retrofit callbacks started by an earlier task
    // are not cancelled by this, but they check the task's cancelled flag before showing a count.
    if (requestTask != null) {
      // cancel(true) may also interrupt the worker thread of a request that is still blocking.
      requestTask?.cancel(true)
    }

    // The three maps are built on the calling thread from the filter as it is now, so later edits
    // do not change a request already running; each endpoint gets its own argument form.
    val roomQuery = roomFilter.toQueryMap("[01,02]")
    val officetelQuery = roomFilter.toQueryMap("[02]")
    val officetelListQuery = roomFilter.toQueryMap("02", ";")
    requestTask = object : AsyncTask<Void, Void, Pair<Int, Boolean>>() {
      // The button is disabled and relabelled while counting; showResultCount re-enables it.
      override fun onPreExecute() {
        super.onPreExecute()
        (findViewById(ViewIds.id.apply_filter_button) as Button).text = "검색중..."
        (findViewById(ViewIds.id.apply_filter_button) as Button).isClickable = false
      }

      // Returns (count, failed). A count of -1 means a Retrofit callback will report later; (0,
      // true) means failure.
      override fun doInBackground(vararg args: Void?): Pair<Int, Boolean> {
        var result: Pair<Int, Boolean>

        val extras = getIntent()!!.extras
        // The opener is chosen by comparing this extra with class simple names, so callers must
        // pass exactly their class's simpleName.
        val from = extras.getString("activityFrom")

        // Any exception in the synchronous part, such as a missing map key or a bad number,
        // becomes a failure result.
        try {
        if (from == SearchMapActivity::class.simpleName) {
          // This endpoint expects different key names, so "room" and "building" are renamed; the
          // !! throws, and so fails the count, if either key is absent.
          val filterMap = roomQuery.toMutableMap().apply {
            this.put("room_types", this["room"]!!)
            this.put("room_gubuns", this["building"]!!)
            this.remove("room")
            this.remove("building")
          }
          // toBlocking().single() waits on this worker thread for exactly one response, which is
          // safe here because doInBackground is off the main thread.
          result = Pair<Int, Boolean>(ApiClient2.create(ApiService::class.java)
              .itemByRect(
                  extras.getDouble("lat_south"),
                  extras.getDouble("lat_north"),
                  extras.getDouble("lng_west"),
                  extras.getDouble("lng_east"),
                  extras.getInt("zoom"),
                  true,
                  filterMap)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .toBlocking()
              .single()
              .count_all, false)
        } else if (from == ListItemsActivity::class.simpleName) {
          // The item-list screen reads total_count, while the map screen reads count_all.
          result = Pair<Int, Boolean>(ApiClient2.create(ApiService::class.java)
              .roomItemIdsByRect(
                  extras.getDouble("lat_south"),
                  extras.getDouble("lat_north"),
                  extras.getDouble("lng_west"),
                  extras.getDouble("lng_east"),
                  roomQuery)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .toBlocking()
              .single()
              .total_count, false)
        } else if(from == ListItemsAdActivity::class.simpleName) {
          // Ad listings are looked up by ad id and radius instead of map bounds.
          result = Pair<Int, Boolean>(ApiClient2.create(ApiService::class.java)
              .aditems(
                  extras.getInt("ad_id"),
                  extras.getFloat("radius"),
                  roomQuery)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .toBlocking()
              .single()
              .total_count, false)
        } else if (from == SearchOfficetelMapActivity::class.simpleName) {
          // The response is a list of officetels, so the count is the sum of their counts; for
          // example, counts 3 and 5 give 8.
          var sum = 0

          ApiClient2.create(ApiService::class.java)
              .officetelItems(
                  mapOf(
                      Pair("lat_south", extras.getDouble("lat_south")),
                      Pair("lat_north", extras.getDouble("lat_north")),
                      Pair("lng_west", extras.getDouble("lng_west")),
                      Pair("lng_east", extras.getDouble("lng_east"))),
                  officetelQuery)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .toBlocking()
              .single()
              .forEach { officetel -> sum += officetel.count }
          result = Pair<Int, Boolean>(sum, false)
        } else if (from == ListOfficetelItemsActivity::class.simpleName) {
          // These string values are parsed with toInt(), and an absent key passes null, so that
          // filter field is left out of the call.
          var filterMap = officetelListQuery
          ApiClient.getApiServiceV1(true).officetelitems2(
              extras.getDouble("lat_south"),
              extras.getDouble("lat_north"),
              extras.getDouble("lng_west"),
              extras.getDouble("lng_east"),
              filterMap["sales_type"],
              filterMap["deposit_s"]?.toInt(),
              filterMap["deposit_e"]?.toInt(),
              filterMap["rent_s"]?.toInt(),
              filterMap["rent_e"]?.toInt(),
              filterMap["include_manage_cost"],
              filterMap["room"],
              filterMap["floor"],
              filterMap["parking"],
              filterMap["building"],
              object: Callback<SectionListItemResponse> {
                // Callbacks run after doInBackground has returned, so they check isCancelled to
                // avoid showing a count for a filter that has been replaced.
                override fun success(result: SectionListItemResponse, response: Response) {
                  if (!isCancelled) showResultCount(result.total_count)
                }

                override fun failure(error: RetrofitError) {
                  if (!isCancelled) showResultCount(0, true)
                }
              })
          // -1 makes onPostExecute leave the "searching" label and the disabled button in place
          // until the callback arrives.
          result = Pair<Int, Boolean>(-1, false)
        } else if (from == ListOfficetelBuildingActivity::class.simpleName) {
          var filterMap = officetelListQuery
          ApiClient.getApiServiceV1(true).officetels2(
              extras.getInt("building_id"),
              filterMap["sales_type"],
              filterMap["deposit_s"]?.toInt(),
              filterMap["deposit_e"]?.toInt(),
              filterMap["rent_s"]?.toInt(),
              filterMap["rent_e"]?.toInt(),
              filterMap["include_manage_cost"],
              filterMap["room"],
              filterMap["floor"],
              filterMap["parking"],
              filterMap["building"],
              object: Callback<SectionListItemResponse> {
                override fun success(result: SectionListItemResponse, response: Response) {
                  if (!isCancelled) showResultCount(result.total_count)
                }

                override fun failure(error: RetrofitError) {
                  if (!isCancelled) showResultCount(0, true)
                }
              })
          // Same deferred result as the officetel item list.
          result = Pair<Int, Boolean>(-1, false)
        } else {
          // An unknown opener is logged and reported as a failure.
          Logger.log(logTag, "No protocol defined for ${extras.getString("activityFrom")}.")
          result = Pair<Int, Boolean>(0, true)
        }
        } catch (e: Exception) {
          result = Pair<Int, Boolean>(0, true)
        }

        return result
      }

      // Not called for a cancelled task, so only the newest task's result reaches the button.
      override fun onPostExecute(result: Pair<Int, Boolean>) {
        super.onPostExecute(result)
        showResultCount(result.first, result.second)
      }
    }
    // Copied to a local val because Kotlin cannot smart-cast a mutable property to non-null.
    val task = requestTask
    if (task != null) {
      // Parallel execution keeps a new task from queuing behind an earlier one that is still
      // blocked on the network.
      AsyncTaskCompat.executeParallel(task)
    }
  }

  // A count of -1 means the result arrives later through a callback.
  private fun showResultCount(count: Int, fail: Boolean = false) {
    // On failure the button shows zero, becomes clickable again and a network error toast appears;
    // on success, setOnClickListener also makes the button clickable again, undoing onPreExecute.
    if (fail) {
      (findViewById(ViewIds.id.apply_filter_button) as Button).text = "검색하기 0개"
      (findViewById(ViewIds.id.apply_filter_button) as Button).isClickable = true
      showToast(getString(R.string.txt_network_error))
    } else if (count != -1) {
      (findViewById(ViewIds.id.apply_filter_button) as Button).text = "검색하기 ${count}개"
      (findViewById(ViewIds.id.apply_filter_button) as Button).setOnClickListener(onApplyClick)
    }
  }
}
