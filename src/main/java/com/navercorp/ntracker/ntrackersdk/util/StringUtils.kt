/*
 * hashMD5 returns the MD5 of the string's UTF-8 bytes as exactly 32 lowercase hex digits.
 */
package com.navercorp.ntracker.ntrackersdk.util

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class StringUtils {
    companion object {
        @Throws(NoSuchAlgorithmException::class)
        fun hashMD5(input: String): String {
            val md = MessageDigest.getInstance("MD5")
            val messageDigest = md.digest(input.toByteArray())
            // Signum 1 reads the digest as unsigned, and toString(16) drops leading zeros. A
            // digest starting 0x0a gives 31 digits, and the loop pads it back to "0a…".
            val number = BigInteger(1, messageDigest)
            var hashText = number.toString(16)
            while (hashText.length < 32) {
                hashText = "0$hashText"
            }
            return hashText
        }
    }
}
