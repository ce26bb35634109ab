/*
 * Describes how a push notification should launch its target: PendingIntent and activity-launch
 * flags, Intent extras, deep links and an optional information alert. Acting as its own Gson
 * JsonDeserializer, deserialize builds a fresh PushIntent from a JSON object. It copies only the
 * keys that are present, so absent fields keep their defaults of false or null. Extras are
 * flattened into a String map, and information_alert is parsed by a plain Gson instance.
 */
package com.galrovia.jikbang4a.firebase.fcm

import com.github.a.a.a_2
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

open class PushIntent : JsonDeserializer<PushIntent> {

  /**
   * Extra Intent data
   */
  var extras: Map<String, String>? = null

  /**
   * 현재 떠있는 PendingIntent 를 취소할 것인지
   */
  var flag_cancel_current: Boolean = false

  /**
   * PendingIntent.FLAG_IMMUTABLE 을 적용할 것인지
   */
  var flag_immutable: Boolean = false

  /**
   * PendingIntent 가 재사용되지 않도록 할 것인지
   */
  var flag_one_shot: Boolean = false

  /**
   * 이미 만들어진, 현재 떠있는 PendingIntent 를 수정할 것인지
   */
  var flag_update_current: Boolean = false

  /**
   * Activity 를 clear top 으로 시작할 것인지
   */
  var is_activity_clear_top: Boolean = false

  /**
   * Activity 를 single top 으로 시작할 것인지
   */
  var is_activity_single_top: Boolean = false

  /**
   * Activity 를 새로운 Task 로 시작할 것인지
   */
  var is_activity_new_task: Boolean = false

  var enable_information_alert: Boolean = false
  var information_alert: PushInfoAlert? = null

  var deeplink_from_push: String? = null
  var deeplink_from_noti_center: String? = null

  override fun deserialize(
    jsonElement: JsonElement?,
    typeOfT: Type?,
    context: JsonDeserializationContext?
  ): PushIntent {
    // A null element yields an instance with all defaults rather than null.
    if (jsonElement == null) {
      return PushIntent()
    }

    // asJsonObject throws if the element is not a JSON object, for example an array or a bare
    // string.
    val jsonObject = jsonElement.asJsonObject

    // A new instance is filled in, and the instance acting as deserializer is left unchanged.
    val push = PushIntent()

    // A key that is present with a JSON null value still passes has(), and asString then throws.
    if (jsonObject.has("deeplink_from_push")) {
      push.deeplink_from_push = jsonObject["deeplink_from_push"].asString
    }

    if (jsonObject.has("deeplink_from_push")) {
      push.deeplink_from_push = jsonObject["deeplink_from_push"].asString
    }

    if (jsonObject.has("deeplink_from_noti_center")) {
      push.deeplink_from_noti_center = jsonObject["deeplink_from_noti_center"].asString
    }

    if (jsonObject.has("extras")) {
      val map = mutableMapOf<String, String>()
      val extras = jsonObject["extras"].asJsonObject

      a_2.a(extras).forEach { key ->
        val element = extras[key]

        // Non-primitive values are kept as their JSON text
        val value = try {
          // asString succeeds on primitives, so 5 is stored as "5". Objects and JSON null throw,
          // so {"a":1} is stored as the text {"a":1} and null as the text null.
          element.asString
        } catch (e: Exception) {
          Gson().toJson(element)
        }

        map[key] = value
      }

      push.extras = map
    }

    // asBoolean accepts true booleans, turns the string "true" into true and any other string or a
    // number such as 1 into false, and throws on an object.
    if (jsonObject.has("flag_cancel_current")) {
      push.flag_cancel_current = jsonObject["flag_cancel_current"].asBoolean
    }

    if (jsonObject.has("flag_immutable")) {
      push.flag_immutable = jsonObject["flag_immutable"].asBoolean
    }

    if (jsonObject.has("flag_one_shot")) {
      push.flag_one_shot = jsonObject["flag_one_shot"].asBoolean
    }

    if (jsonObject.has("flag_update_current")) {
      push.flag_update_current = jsonObject["flag_update_current"].asBoolean
    }

    if (jsonObject.has("is_activity_clear_top")) {
      push.is_activity_clear_top = jsonObject["is_activity_clear_top"].asBoolean
    }

    if (jsonObject.has("is_activity_single_top")) {
      push.is_activity_single_top = jsonObject["is_activity_single_top"].asBoolean
    }

    if (jsonObject.has("is_activity_new_task")) {
      push.is_activity_new_task = jsonObject["is_activity_new_task"].asBoolean
    }

    if (jsonObject.has("enable_information_alert")) {
      push.enable_information_alert = jsonObject["enable_information_alert"].asBoolean
    }

    if (jsonObject.has("information_alert")) {
      // Uses a new Gson with no adapters registered, so the alert is bound by default field
      // matching.
      push.information_alert = Gson().fromJson(jsonObject["information_alert"], PushInfoAlert::class.java)
    }

    return push
  }

  /**
   * Prints every field by name and value; extras appears through the map's own toString.
   */
  override fun toString(): String {
    return "PushIntent(" +
      "extras=$extras, " +
      "flag_cancel_current=$flag_cancel_current, " +
      "flag_immutable=$flag_immutable, " +
      "flag_one_shot=$flag_one_shot, " +
      "flag_update_current=$flag_update_current, " +
      "is_activity_clear_top=$is_activity_clear_top, " +
      "is_activity_single_top=$is_activity_single_top, " +
      "is_activity_new_task=$is_activity_new_task, " +
      "enable_information_alert=$enable_information_alert, " +
      "information_alert=$information_alert, " +
      "deeplink_from_push=$deeplink_from_push, " +
      "deeplink_from_noti_center=$deeplink_from_noti_center)"
  }
}
