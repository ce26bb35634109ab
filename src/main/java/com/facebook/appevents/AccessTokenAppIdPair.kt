package com.facebook.appevents

import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.internal.Utility
import java.io.Serializable

class AccessTokenAppIdPair : Serializable {
    private val h: String?
    private val i: String

    constructor(accessToken: AccessToken) : this(accessToken.getToken(), FacebookSdk.getApplicationId())

    constructor(accessToken: String?, applicationId: String) {
        // Tokens that Utility.isNullOrEmpty accepts become null, so equals and hashCode treat them as absent.
        this.h = if (Utility.isNullOrEmpty(accessToken)) null else accessToken
        this.i = applicationId
    }

    // Serialized through the b_2 proxy
    private fun writeReplace(): Any {
        return b_2(h, i)
    }

    fun a(): String? {
        return h
    }

    fun b(): String {
        return i
    }

    override fun equals(other: Any?): Boolean {
        if (other !is AccessTokenAppIdPair) {
            return false
        }
        return Utility.areObjectsEqual(other.h, h) && Utility.areObjectsEqual(other.i, i)
    }

    override fun hashCode(): Int {
        // A null token hashes as 0, which leaves only i.hashCode().
        val tokenHashCode = if (h == null) 0 else h.hashCode()

        return tokenHashCode xor i.hashCode()
    }

    class b_2(
        private val h: String?,
        private val i: String
    ) : Serializable {

        companion object {

            private const val serialVersionUID = -2488473066578201069L
        }

        /**
         * Rebuilding through the constructor reapplies the null-token rule when the object is
         * deserialized.
         */
        private fun readResolve(): Any {
            return AccessTokenAppIdPair(h, i)
        }
    }

    companion object {

        private const val serialVersionUID = 1L
    }
}
