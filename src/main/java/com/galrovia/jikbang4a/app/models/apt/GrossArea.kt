/*
 * Holds an area as m2 and p strings for Gson; the constructor sets only m2, so p stays an empty
 * string.
 */
package com.galrovia.jikbang4a.app.models.apt

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GrossArea(m2: String?) : Serializable {
    @SerializedName("m2")
    var m2: String? = ""
    @SerializedName("p")
    var p: String? = ""

    override fun toString(): String {
        return "GrossArea(m2=$m2, p=$p)"
    }

    init {
        this.m2 = m2
    }
}
