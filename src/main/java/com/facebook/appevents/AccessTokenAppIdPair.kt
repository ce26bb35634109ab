/*
 * Pairs an optional access token string with an application id, so the pair can serve as a key
 * that compares and hashes on both fields. Java serialization goes through a nested proxy.
 * writeReplace swaps the pair for a proxy that holds the same two strings. The proxy's readResolve
 * then rebuilds the pair with the string constructor, so the blank-token rule runs again on every
 * deserialization.
 */
package com.facebook.appevents

import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.internal.Utility
import java.io.Serializable

class AccessTokenAppIdPair : Serializable {
    private val accessTokenString: String?
    private val applicationId: String

    /**
     * The application id is read from FacebookSdk when this constructor runs; the token object's
     * own fields are not consulted for it.
     */
    constructor(accessToken: AccessToken) : this(accessToken.getToken(), FacebookSdk.getApplicationId())

    constructor(accessToken: String?, applicationId: String) {
        // Tokens that Utility.isNullOrEmpty accepts become null, so equals and hashCode treat them as absent.
        this.accessTokenString = if (Utility.isNullOrEmpty(accessToken)) null else accessToken
        this.applicationId = applicationId
    }

    // Serialized through the SerializationProxyV1 proxy
    private fun writeReplace(): Any {
        return SerializationProxyV1(accessTokenString, applicationId)
    }

    fun getAccessTokenString(): String? {
        return accessTokenString
    }

    fun getApplicationId(): String {
        return applicationId
    }

    override fun equals(other: Any?): Boolean {
        if (other !is AccessTokenAppIdPair) {
            return false
        }
        // Both fields must match, which keeps equals consistent with hashCode, since hashCode also
        // uses only these two fields.
        return Utility.areObjectsEqual(other.accessTokenString, accessTokenString) && Utility.areObjectsEqual(other.applicationId, applicationId)
    }

    override fun hashCode(): Int {
        // A null token hashes as 0, which leaves only applicationId.hashCode().
        val tokenHashCode = if (accessTokenString == null) 0 else accessTokenString.hashCode()

        return tokenHashCode xor applicationId.hashCode()
    }

    class SerializationProxyV1(
        private val accessTokenString: String?,
        private val applicationId: String
    ) : Serializable {

        companion object {

            /**
             * This fixes the proxy's stream identity, so changing the value makes previously
             * serialized pairs unreadable.
             */
            private const val serialVersionUID = -2488473066578201069L
        }

        private fun readResolve(): Any {
            return AccessTokenAppIdPair(accessTokenString, applicationId)
        }
    }

    companion object {

        private const val serialVersionUID = 1L
    }
}
