package com.galrovia.jikbang4a.app.models.room

import com.galrovia.jikbang4a.app.enums.DealType
import com.galrovia.jikbang4a.app.enums.ZBFilterDepositPrice
import com.galrovia.jikbang4a.app.enums.ZBFilterFloorType
import com.galrovia.jikbang4a.app.enums.ZBFilterRentPrice
import com.galrovia.jikbang4a.app.enums.ZBFilterRoomType
import com.galrovia.jikbang4a.realm.`object`.RORoomFilter
import org.apache.commons.lang3.builder.EqualsBuilder
import java.net.URLEncoder

class RoomFilter() {
	var dealType = DealType.ROOM_ALL
	var depositStart = ZBFilterDepositPrice._0
	/**
	 * The setter reads the current depositStart, so depositStart must be assigned before
	 * depositEnd. The secondary constructor does this. A zero-to-zero range is never stored: if
	 * the start is _0 and the end is set to _0, the end becomes _100. Changing depositStart
	 * afterwards does not re-check the end.
	 */
	var depositEnd: ZBFilterDepositPrice = ZBFilterDepositPrice._UN_LIMITED
		set(value) {
			field = if (depositStart == ZBFilterDepositPrice._0 && value == ZBFilterDepositPrice._0) {
				ZBFilterDepositPrice._100
			} else {
				value
			}
		}
	var rentStart = ZBFilterRentPrice._0
	/**
	 * Works like depositEnd: a _0 start with a _0 end is stored as a _0 start with a _10 end.
	 * rentStart must be set first for the check to see it.
	 */
	var rentEnd: ZBFilterRentPrice = ZBFilterRentPrice._UN_LIMITED
		set(value) {
			field = if (rentStart == ZBFilterRentPrice._0 && value == ZBFilterRentPrice._0) {
				ZBFilterRentPrice._10
			} else {
				value
			}
		}
	/**
	 * Holds every value when the filter is off. Add and remove keep it sorted, free of duplicates
	 * and never empty, so a size equal to values().size means no room-type filter.
	 */
	private var roomTypes: ArrayList<ZBFilterRoomType> = ArrayList(ZBFilterRoomType.values().sorted())
	private var floorTypes: ArrayList<ZBFilterFloorType> = ArrayList(ZBFilterFloorType.values().sorted())
	var includeManageCost = false
	var parking = false

	/**
	 * The given lists are stored by reference, so later changes to them by the caller also change
	 * this filter. clone passes fresh copies for that reason.
	 */
	constructor(dealType: DealType, depositStart: ZBFilterDepositPrice, depositEnd: ZBFilterDepositPrice,
	            rentStart: ZBFilterRentPrice, rentEnd: ZBFilterRentPrice, includeManageCost: Boolean,
	            roomTypes: ArrayList<ZBFilterRoomType>, floorTypes: ArrayList<ZBFilterFloorType>, parking: Boolean): this() {
		this.dealType = dealType
		this.depositStart = depositStart
		this.depositEnd = depositEnd
		this.rentStart = rentStart
		this.rentEnd = rentEnd
		this.includeManageCost = includeManageCost
		this.roomTypes = roomTypes
		this.floorTypes = floorTypes
		this.parking = parking
	}

	/**
	 * Mutable property roomTypes get methods
	 */
	val elementsRoomTypes: ArrayList<ZBFilterRoomType>
		get() = ArrayList(roomTypes)

	/**
	 * Ignores values already present, then re-sorts so the joined strings always come out in enum
	 * order.
	 */
	fun addRoomType(value: ZBFilterRoomType) {
		if (!roomTypes.contains(value)) {
			roomTypes.add(value)
			roomTypes.sort()
		}
	}

	/**
	 * Removing the only remaining type resets the list to all types, which means no filter.
	 * Removing an absent value changes nothing.
	 */
	fun removeRoomType(value: ZBFilterRoomType) {
		if (roomTypes.remove(value) && roomTypes.isEmpty()) {
			roomTypes = ArrayList(ZBFilterRoomType.values().sorted())
		}
	}

	/**
	 * Joins titles with the enum's separator in sorted order, for example two types give "title1",
	 * separator, "title2". The result is empty only if the list is empty, which the add and remove
	 * rules prevent.
	 */
	val titlesOfRoomTypes: String
		get() {
			val builder = StringBuilder()

			roomTypes.forEachIndexed { index, type ->
				if (index != 0) {
					builder.append(ZBFilterRoomType.separator)
				}

				builder.append(type.title)
			}

			return builder.toString()
		}

	val valuesOfRoomTypes: String
		get() {
			val builder = StringBuilder()

			roomTypes.forEachIndexed { index, type ->
				if (index != 0) {
					builder.append(ZBFilterRoomType.separator)
				}

				builder.append(type.value)
			}

			return builder.toString()
		}


	/**
	 * Mutable property floorTypes get methods
	 */
	val elementsFloorTypes: ArrayList<ZBFilterFloorType>
		get() = ArrayList(floorTypes)

	fun addFloorType(value: ZBFilterFloorType) {
		if (!floorTypes.contains(value)) {
			floorTypes.add(value)
			floorTypes.sort()
		}
	}

	fun removeFloorType(value: ZBFilterFloorType) {
		if (floorTypes.remove(value) && floorTypes.isEmpty()) {
			floorTypes = ArrayList(ZBFilterFloorType.values().sorted())
		}
	}

	val titlesOfFloorTypes: String
		get() {
			val builder = StringBuilder()

			floorTypes.forEachIndexed { index, type ->
				if (index != 0) {
					builder.append(ZBFilterFloorType.separator)
				}

				builder.append(type.title)
			}

			return builder.toString()
		}

	val valuesOfFloorTypes: String
		get() {
			val builder = StringBuilder()

			floorTypes.forEachIndexed { index, type ->
				if (index != 0) {
					builder.append(ZBFilterFloorType.separator)
				}

				builder.append(type.value)
			}

			return builder.toString()
		}


	/**
	 * Stores each enum as its value field and each list as the separator-joined string from
	 * valuesOfRoomTypes and valuesOfFloorTypes.
	 */
	fun toRO(): RORoomFilter {
		return RORoomFilter(dealType.value, depositStart.value, depositEnd.value, rentStart.value, rentEnd.value,
				includeManageCost, valuesOfRoomTypes, valuesOfFloorTypes, parking)
	}


	/**
	 * 상태 확인용 메서드
	 */
	val isFiltered: Boolean
		get() = filteredCount > 0

	private fun depositApplied(): Boolean {
		return !(depositStart == ZBFilterDepositPrice._0 && depositEnd == ZBFilterDepositPrice._UN_LIMITED)
	}

	/**
	 * Rent never counts for JUNSE. Otherwise it counts when the range is narrowed or when
	 * includeManageCost is on, even with the full range.
	 */
	private fun rentApplied(): Boolean {
		return dealType != DealType.JUNSE && !(rentStart == ZBFilterRentPrice._0 && rentEnd == ZBFilterRentPrice._UN_LIMITED
				&& !includeManageCost)
	}

	/**
	 * Comparing sizes is enough only because the list never holds duplicates.
	 */
	private fun roomTypeApplied(): Boolean {
		return roomTypes.size != ZBFilterRoomType.values().size
	}

	private fun floorTypeApplied(): Boolean {
		return floorTypes.size != ZBFilterFloorType.values().size
	}

	/**
	 * Counts active categories from 0 to 5. For example, a narrowed deposit plus parking gives 2.
	 */
	val filteredCount: Int
		get() {
			var count = 0

			if (depositApplied()) count++
			if (rentApplied()) count++
			if (roomTypeApplied()) count++
			if (floorTypeApplied()) count++
			if (parking) count++

			return count
		}

	/**
	 * 상태 표시용 메서드
	 */
	private fun depositText(): String {
		// The "보:" prefix appears only for non-JUNSE deals. For JUNSE the text starts directly
		// with the amount.
		var depositStartText = if (dealType != DealType.JUNSE) "보:" else ""

		return when {
			depositStart == ZBFilterDepositPrice._0 && depositEnd == ZBFilterDepositPrice._UN_LIMITED -> ""
			depositStart == ZBFilterDepositPrice._0 && depositEnd != ZBFilterDepositPrice._UN_LIMITED -> {
				depositStartText + "~" + depositEnd.title
			}
			depositStart != ZBFilterDepositPrice._0 && depositEnd == ZBFilterDepositPrice._UN_LIMITED -> {
				depositStartText + depositStart.title + "~"
			}
			else -> {
				// With equal ends, one amount is shown instead of a range.
				if (depositStart == depositEnd) {
					depositStartText + depositStart.title
				} else {
					depositStartText + depositStart.title + "~" + depositEnd.title
				}
			}
		}
	}

	private fun rentText(): String {
		// The suffix goes right after "월". With the full rent range and manage cost on, the whole
		// text is "월(+관리비)".
		val manageCost = if (includeManageCost) "(+관리비)" else ""
		if (dealType == DealType.JUNSE) {
			return ""
		}

		return when {
			rentStart == ZBFilterRentPrice._0 && rentEnd == ZBFilterRentPrice._UN_LIMITED
					&& includeManageCost -> "월$manageCost"
			rentStart == ZBFilterRentPrice._0 && rentEnd == ZBFilterRentPrice._UN_LIMITED
					&& !includeManageCost -> ""
			rentStart == ZBFilterRentPrice._0 && rentEnd != ZBFilterRentPrice._UN_LIMITED -> {
				"월$manageCost:~" + rentEnd.title
			}
			rentStart != ZBFilterRentPrice._0 && rentEnd == ZBFilterRentPrice._UN_LIMITED -> {
				"월$manageCost:" + rentStart.title + "~"
			}
			rentStart == rentEnd -> "월$manageCost:" + rentStart.title
			else -> "월$manageCost:" + rentStart.title + "~" + rentEnd.title
		}
	}

	/**
	 * Deposit and rent texts are joined with " · " only when both are non-empty. Each later
	 * category adds the separator only if text already exists.
	 */
	fun filterStatusText(): String {
		val depositStartText = depositText()
		val monthlyRentText = rentText()

		var statusText = if (depositStartText.isNotEmpty() && monthlyRentText.isNotEmpty()) {
			depositStartText + " · " + monthlyRentText
		} else {
			depositStartText + monthlyRentText
		}

		if (roomTypes.size != ZBFilterRoomType.values().size) {
			if (statusText.isNotEmpty()) {
				statusText += " · "
			}

			statusText += "방 구조"

			// The sentence ending is added only when this category is the sole active filter. So
			// only room types changed gives "방 구조가 선택되었습니다.", but room types plus parking gives "방
			// 구조 · 주차 옵션".
			if (filteredCount == 1) {
				statusText += "가 선택되었습니다."
			}
		}

		if (floorTypes.size != ZBFilterFloorType.values().size) {
			if (statusText.isNotEmpty()) {
				statusText += " · "
			}

			statusText += "층 수 옵션"

			if (filteredCount == 1) {
				statusText += "이 선택되었습니다."
			}
		}

		if (parking) {
			if (statusText.isNotEmpty()) {
				statusText += " · "
			}

			statusText += "주차 옵션"

			if (filteredCount == 1) {
				statusText += "이 선택되었습니다."
			}
		}

		return statusText
	}


	/**
	 * Network 쿼리파람 요청용
	 * */
	fun toQueryMap(building: String): Map<String, String> {
		// Keys are left out for default bounds. An unlimited deposit end sends no deposit_e, and a
		// zero start sends no deposit_s.
		val hashMap = HashMap<String, String>()

		if (depositStart != ZBFilterDepositPrice._0) {
			hashMap["deposit_s"] = depositStart.value.toString()
		}

		if (depositEnd != ZBFilterDepositPrice._UN_LIMITED) {
			hashMap["deposit_e"] = depositEnd.value.toString()
		}

		// For JUNSE, both rent bounds take ZBFilterDepositPrice._0's value and include_manage_cost
		// is not sent.
		if (dealType == DealType.JUNSE) {
			hashMap["sales_type"] = "yearrent"
			hashMap["rent_s"] = ZBFilterDepositPrice._0.value.toString()
			hashMap["rent_e"] = ZBFilterDepositPrice._0.value.toString()
		} else {
			if (dealType == DealType.ROOM_RENT) {
				hashMap["sales_type"] = "monthrent"
			}

			// A start of _0 or _UN_LIMITED falls back to "1" for ROOM_RENT and "0" for other
			// types, so rent_s is always present for non-JUNSE deals.
			if (rentStart != ZBFilterRentPrice._0 && rentStart != ZBFilterRentPrice._UN_LIMITED) {
				hashMap["rent_s"] = rentStart.value.toString()
			} else if (dealType == DealType.ROOM_RENT) {
				hashMap["rent_s"] = "1"
			} else {
				hashMap["rent_s"] = "0"
			}

			if (rentEnd != ZBFilterRentPrice._UN_LIMITED) {
				hashMap["rent_e"] = rentEnd.value.toString()
			}

			hashMap["include_manage_cost"] = includeManageCost.toString()
		}

		// Sent as a bracketed comma list, for example "[a,b]" built from the value fields.
		hashMap["room"] = "[" + roomTypes.joinToString(",") {
			it.value
		} + "]"
		// Values are joined with "|" and substrings are replaced as plain text, "01" first and
		// then "02". The result is URL-encoded as UTF-8.
		val floorTypeStr = floorTypes.joinToString("|") { it.value }
		hashMap["floor"] = URLEncoder.encode(floorTypeStr
				.replace("01", "1~")
				.replace("02", "rooftop|semibase"), "UTF-8")
		if (parking) {
			hashMap["parking"] = parking.toString()
		}
		// building is always set, whatever the filter state.
		hashMap["building"] = building

		return hashMap
	}

	/**
	 * Builds the same map, then replaces room with an unbracketed list joined by the given
	 * separator. The cast holds because the first overload builds a HashMap.
	 */
	fun toQueryMap(building: String, seperator: String): Map<String, String> {
		val items = toQueryMap(building) as HashMap<String, String>
		items.remove("room")
		items["room"] = roomTypes.joinToString(seperator) { it.value }

		return items
	}


	/**
	 * Ect
	 */
	fun clone(): RoomFilter {
		// Copies both lists so that add and remove calls on the clone leave this filter unchanged.
		return RoomFilter(dealType, depositStart, depositEnd, rentStart, rentEnd, includeManageCost, ArrayList(roomTypes), ArrayList(floorTypes), parking)
	}

	override fun equals(other: Any?): Boolean {
		// Compares the two objects field by field through reflection, which includes both lists.
		return EqualsBuilder.reflectionEquals(other, this, "")
	}
}
