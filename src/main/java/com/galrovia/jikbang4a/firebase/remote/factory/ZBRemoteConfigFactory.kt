/*
 * Base for factories that read a Firebase Remote Config value and turn it into a
 * RemoteConfigFrame. The companion maps a factory class to a new instance and returns that
 * instance's create() result.
 */
package com.galrovia.jikbang4a.firebase.remote.factory

import com.galrovia.jikbang4a.firebase.ConfigKeySet
import com.galrovia.jikbang4a.firebase.remote.RemoteConfigFrame
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlin.reflect.KClass

abstract class ZBRemoteConfigFactory {

  val remoteConfig : FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

  /**
   * Subclasses set this before reading it; an earlier read throws
   * UninitializedPropertyAccessException.
   */
  lateinit var testKey : ConfigKeySet

  companion object {
    fun <T : ZBRemoteConfigFactory> createFactory(clazz: Class<T>): RemoteConfigFrame? {
      return createFactory(clazz.kotlin)
    }
    /**
     * Only DanjiListTestFactory is recognised; any other class gives null. create() can still
     * throw for an unknown config value.
     */
    fun <T : ZBRemoteConfigFactory> createFactory(clazz: KClass<T>): RemoteConfigFrame? {
      return when (clazz) {
        DanjiListTestFactory::class -> {
          DanjiListTestFactory().create()
        }
        else -> null
      }
    }
  }

  abstract fun create() : RemoteConfigFrame
  abstract fun getValue(): Any
}
