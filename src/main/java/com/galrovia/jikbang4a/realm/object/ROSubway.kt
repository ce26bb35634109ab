package com.galrovia.jikbang4a.realm.`object`

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.internal.Keep

/**
 * A subway station the user searched by, keyed by its id.
 */
@Keep
open class ROSubway : RealmObject {
    @PrimaryKey
    var id: Int = 0
    var name: String? = null

    constructor() : super()

    constructor(id: Int, name: String?) : super() {
        this.id = id
        this.name = name
    }
}
