/*
 * Picks a list variant from the remote config string stored under APT_LIST_STRING_1ST. "A", "D"
 * and "T" map to type A, "B" maps to type B, and any other value throws. Each variant returns its
 * letter from value(), and run() does nothing with its callback.
 */
package com.galrovia.jikbang4a.firebase.remote.factory

import com.galrovia.jikbang4a.firebase.ConfigKeySet
import com.galrovia.jikbang4a.firebase.remote.RemoteConfigFrame

class DanjiListTestFactory : ZBRemoteConfigFactory() {

  /**
   * testKey is lateinit, so it has to be set here, before getValue() reads it.
   */
  init {
    testKey = ConfigKeySet.APT_LIST_STRING_1ST
  }

  override fun create(): RemoteConfigFrame {
    return when(getValue()) {
      "A" -> DanjiListTypeA()
      "B" -> DanjiListTypeB()
      "D" -> DanjiListTypeA()
      "T" -> DanjiListTypeA()
      else -> {
        // Any unlisted value, such as "C", ends here.
        throw IllegalArgumentException()
      }
    }
  }

  override fun getValue(): Any {
    return remoteConfig.getString(testKey.value)
  }

  class DanjiListTypeA: RemoteConfigFrame {
    override fun value(): String {
      return "A"
    }
    override fun run(callback: () -> Any) {
    }

  }
  class DanjiListTypeB: RemoteConfigFrame {
    override fun value(): String {
      return "B"
    }
    override fun run(callback: () -> Any) {
    }

  }
  class DanjiListTypeC: RemoteConfigFrame {
    override fun value(): String {
      return "C"
    }
    override fun run(callback: () -> Any) {
    }

  }
  class DanjiListTypeD: RemoteConfigFrame {
    override fun value(): String {
      return "D"
    }
    override fun run(callback: () -> Any) {
    }

  }
}
