/*
 * Stores a room search filter in Realm as plain strings, ints and booleans, and turns it back into
 * a RoomFilter through toDTO, which maps each stored value to its enum. Because dealType is the
 * primary key, the store holds at most one filter per deal type. equals and hashCode both cover
 * the same nine fields, so two copies with the same values match and hash alike.
 */
package com.galrovia.jikbang4a.realm.`object`

import com.galrovia.jikbang4a.app.enums.DealType
import com.galrovia.jikbang4a.app.enums.ZBFilterDepositPrice
import com.galrovia.jikbang4a.app.enums.ZBFilterFloorType
import com.galrovia.jikbang4a.app.enums.ZBFilterRentPrice
import com.galrovia.jikbang4a.app.enums.ZBFilterRoomType
import com.galrovia.jikbang4a.app.models.room.RoomFilter

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import io.realm.internal.Keep

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor for Realm. A fresh
 * filter spans the whole price range, from _0 up to _UN_LIMITED, for both deposit and rent.
 */
@Keep
open class RORoomFilter(@Required @PrimaryKey var dealType: String = DealType.ROOM_ALL.value,
                        var depositStart: Int = ZBFilterDepositPrice._0.value,
                        var depositEnd: Int = ZBFilterDepositPrice._UN_LIMITED.value,
                        var rentStart: Int = ZBFilterRentPrice._0.value,
                        var rentEnd: Int = ZBFilterRentPrice._UN_LIMITED.value,
                        var includeManageCost: Boolean = false,
                        var roomTypes: String = ZBFilterRoomType.value,
                        var floorTypes: String = ZBFilterFloorType.value,
                        var parking: Boolean = false) : RealmObject() {
    /**
     * Compares all nine persisted fields by value. An argument of any other type is handed to
     * RealmObject's own equals.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is RORoomFilter) {
            dealType == other.dealType &&
                    depositStart == other.depositStart &&
                    depositEnd == other.depositEnd &&
                    rentStart == other.rentStart &&
                    rentEnd == other.rentEnd &&
                    includeManageCost == other.includeManageCost &&
                    roomTypes == other.roomTypes &&
                    floorTypes == other.floorTypes &&
                    parking == other.parking
        } else
            super.equals(other)
    }

    /**
     * Turns each stored raw value back into its enum through from (fromValue for the type lists). The stored
     * floorTypes feeds the floorTypes parameter.
     */
    fun toDTO() = RoomFilter(dealType = DealType.from(dealType),
            depositStart = ZBFilterDepositPrice.from(depositStart),
            depositEnd = ZBFilterDepositPrice.from(depositEnd),
            rentStart = ZBFilterRentPrice.from(rentStart),
            rentEnd = ZBFilterRentPrice.from(rentEnd),
            includeManageCost = includeManageCost,
            roomTypes = ZBFilterRoomType.fromValue(roomTypes),
            floorTypes = ZBFilterFloorType.fromValue(floorTypes),
            parking = parking)

    /**
     * Folds the fields in the same order equals checks them, multiplying by 31 before each step,
     * so filters that are equal get the same hash. Int overflow simply wraps around. The boolean
     * fields add their standard hash codes.
     */
    override fun hashCode(): Int {
        var result = dealType.hashCode()
        result = 31 * result + depositStart
        result = 31 * result + depositEnd
        result = 31 * result + rentStart
        result = 31 * result + rentEnd
        result = 31 * result + includeManageCost.hashCode()
        result = 31 * result + roomTypes.hashCode()
        result = 31 * result + floorTypes.hashCode()
        result = 31 * result + parking.hashCode()
        return result
    }
}
