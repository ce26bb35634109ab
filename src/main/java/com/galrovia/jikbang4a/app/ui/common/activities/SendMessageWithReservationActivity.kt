/*
 * Shows an inquiry form for a listing and sends the visitor's contact number and message to the
 * server. onCreate reads the listing data from the Intent, decides from the current time whether
 * the screen is labelled as a reservation message or a plain message, and prefills the phone
 * number when permission allows. Tapping the bottom button validates the form, disables the button
 * and sends the request through one of three API calls, chosen by the "from" extra and the type of
 * item. Each call ends in messageCallback or callback, which log analytics, show the server's text
 * and finish with RESULT_OK, or re-enable the button on failure.
 */
package com.galrovia.jikbang4a.app.ui.common.activities

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.AppCompatCheckBox
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.ViewIds
import com.galrovia.jikbang4a.app.activity.BaseActivity
import com.galrovia.jikbang4a.app.models.AgentProfile
import com.galrovia.jikbang4a.app.models.ItemsResponse
import com.galrovia.jikbang4a.app.models.MessageRequest
import com.galrovia.jikbang4a.app.models.MessageResponse
import com.galrovia.jikbang4a.app.models.apt.APTItemDataResult
import com.galrovia.jikbang4a.app.network.ApiClient
import com.galrovia.jikbang4a.app.network.ApiClient2
import com.galrovia.jikbang4a.app.network.apis.ApiService
import com.galrovia.jikbang4a.app.network.apis.ApisService
import com.galrovia.jikbang4a.app.network.exc.RetrofitException
import com.galrovia.jikbang4a.app.network.exc.models.BaseError
import com.galrovia.jikbang4a.app.ui.common.views.BGWhiteToolbar
import com.galrovia.jikbang4a.support.AppUtils
import com.galrovia.jikbang4a.support.ContactMessageHelper
import com.galrovia.jikbang4a.support.Logger
import com.galrovia.jikbang4a.support.TextInputFilter
import com.altatec.analytics.AltatecAnalytics

import java.io.Serializable

import net.danlew.android.joda.JodaTimeAndroid

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.onClick

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 문의메시지 폼을 보여준다.
 */
class SendMessageWithReservationActivity : BaseActivity() {
  /**
   * The listing object passed in the Intent; its runtime type (ItemWrapper, APTItem or
   * AgentProfile) picks the analytics event after a successful send, and an AgentProfile also
   * picks the apartment API call.
   */
  internal var item: Serializable? = null
  /**
   * itemId and aptId stay 0 when the Intent lacks "item_id" or "apt_id".
   */
  internal var itemId: Int = 0
  internal var aptId: Int = 0
  internal var agentId: String? = null
  /**
   * Used both as the message hint and as the text sent when the message field is left empty.
   */
  internal var hintMessage: String? = null
  internal var inqSource: String? = null
  /**
   * Either passed in as "current_time" or computed in onCreate; it decides the reservation or
   * normal labels.
   */
  private var currentTime: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_send_message_with_reservation_view)

    (findViewById(ViewIds.edit_more_request) as EditText?)?.apply {
      addTextChangedListener(messageTextWatcher)
      filters = arrayOf<InputFilter>(TextInputFilter())
    }

    (findViewById(ViewIds.provisionLink) as TextView?)?.onClick { v ->
      if (v != null) onClickProvisionLink(v)
    }

    (findViewById(ViewIds.bottom_button) as FrameLayout?)?.onClick { v ->
      if (v != null) onClickSendMessage(v)
    }

    (findViewById(ViewIds.agreeCheckboxLayout) as LinearLayout?)?.onClick {
      (findViewById(ViewIds.agreeCheckbox) as AppCompatCheckBox).apply {
        // Toggles the checkbox so that a tap anywhere on the surrounding layout checks or unchecks
        // it.
        isChecked = !(findViewById(ViewIds.agreeCheckbox) as AppCompatCheckBox).isChecked
      }
    }

    // Parse Intent
    intent?.apply {
      itemId = getIntExtra("item_id", 0)
      aptId = getIntExtra("apt_id", 0)
      agentId = getStringExtra("agent_id")
      item = getSerializableExtra("item")
      hintMessage = getStringExtra("hintMessage")
      inqSource = getStringExtra("inqSource")
      currentTime = getStringExtra("current_time")

      // Top TextView
      (findViewById(ViewIds.txt_content_top_name) as TextView?)?.apply {
        text = resources.getString(R.string.activity_send_message_with_reservation_content_top_desc)
      }

      // placeholder hint
      (findViewById(ViewIds.edit_more_request) as EditText?)?.apply {
        hint = if (!hintMessage.isNullOrEmpty())
          hintMessage else resources.getString(R.string.activity_send_message_with_reservation_placeholder_more_request)
      }
    }

    // 시간 검사.
    if (currentTime.isNullOrEmpty()) {
      // JodaTimeAndroid is initialised here before ContactMessageHelper computes the time text.
      JodaTimeAndroid.init(this)
      currentTime = ContactMessageHelper.getInstance(this).getMessageTextForTime(ContactMessageHelper.currentTime)
    }

    // A reservation time switches the button text, icon and toolbar title to the reservation
    // versions and shows the extra description; otherwise the plain message labels are used and
    // the description is hidden.
    if (ContactMessageHelper.isReservationTime(this, currentTime!!)) {
      (findViewById(ViewIds.send_message) as TextView?)?.apply {
        text = resources.getString(R.string.txt_detailview_reservation_message)
      }

      (findViewById(ViewIds.send_message_img) as ImageView?)?.apply {
        imageResource = R.drawable.ic_bottombtn_reservationtext_nor_56_x_56_white
      }

      (findViewById(ViewIds.modalToolbar) as BGWhiteToolbar?)?.apply {
        title = resources.getString(R.string.activity_send_message_with_reservation_title)
      }

      (findViewById(ViewIds.txt_content_top_reservation_desc) as TextView?)?.visibility = View.VISIBLE
    } else {
      (findViewById(ViewIds.send_message) as TextView?)?.apply {
        text = resources.getString(R.string.activity_send_message_title)
      }

      (findViewById(ViewIds.send_message_img) as ImageView?)?.apply {
        imageResource = R.drawable.ic_btn_oneroom_message_28x28_nor_white
      }

      (findViewById(ViewIds.modalToolbar) as BGWhiteToolbar?)?.apply {
        title = resources.getString(R.string.activity_send_message_title)
      }

      (findViewById(ViewIds.txt_content_top_reservation_desc) as TextView?)?.visibility = View.GONE
    }

    // Toolbar
    (findViewById(ViewIds.modalToolbar) as BGWhiteToolbar?)?.setNavigationOnClickListener {
      finish()
      AppUtils.overrideCloseTransition(this)
    }

    // android.permission.READ_PHONE_STATE
    val permissions = arrayOf(
        Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_PHONE_STATE
    )

    // The number is only prefilled when AppUtils.checkPermissions reports PERMISSION_GRANTED for
    // the CALL_PHONE and READ_PHONE_STATE set.
    if (AppUtils.checkPermissions(this, permissions) == PackageManager.PERMISSION_GRANTED) {
      setMyPhoneNumber()
    }
  }

  /**
   * 내 전화 번호를 입력하도록 한다.
   */
  private fun setMyPhoneNumber() {
    (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).apply {
      // line1Number may be null or empty, in which case the contact field is left untouched.
      val phoneNumber = line1Number
      if (!phoneNumber.isNullOrEmpty()) {
        Logger.d(TAG, "phone num : $phoneNumber")
        // "+8201012341234" -> "01012341234"
        if (phoneNumber.startsWith("+")) {
          // For a number starting with "+", the first three characters are dropped and "0" is
          // prefixed.
          val cPhoneNumber = "0${phoneNumber.substring(3)}"
          if (!cPhoneNumber.isNullOrEmpty()) {
            (findViewById(ViewIds.edit_contact) as EditText?)?.setText(cPhoneNumber)
          }
        } else if (phoneNumber.startsWith("01")) {
          (findViewById(ViewIds.edit_contact) as EditText?)?.setText(phoneNumber)
        }
      }
    }
  }

  /**
   * 폼 Data Validation
   */
  private fun isValidCheck(contact: String): Boolean {
    // Checks run in order and stop at the first failure: empty contact, invalid number, then
    // unchecked agreement. Each failure shows a toast and scrolls to the field at fault.
    if (TextUtils.isEmpty(contact)) {
      val message = this.resources.getString(R.string.activity_send_message_with_reservation_fill_contact)
      Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

      (findViewById(ViewIds.scrollView) as ScrollView).smoothScrollTo(0, (findViewById(ViewIds.edit_contact) as EditText).top)
      return false
    }

    // Separators are stripped first so that "010-1234-5678" is checked as "01012345678".
    val strippedContact = PhoneNumberUtils.stripSeparators(contact)
    if (!AppUtils.isValidPhoneNumber(strippedContact)) {
      val message = this.resources.getString(R.string.activity_send_message_with_reservation_check_contact)
      Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

      (findViewById(ViewIds.scrollView) as ScrollView).smoothScrollTo(0, (findViewById(ViewIds.edit_contact) as EditText).top)
      return false
    }

    // Comparing with false means a missing checkbox view passes this check; only an existing,
    // unchecked box fails it.
    if ((findViewById(ViewIds.agreeCheckbox) as AppCompatCheckBox?)?.isChecked == false) {
      val message = this.resources.getString(R.string.activity_send_message_with_reservation_agreement)
      Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

      (findViewById(ViewIds.scrollView) as ScrollView).smoothScrollTo(0, (findViewById(ViewIds.scrollView) as ScrollView).bottom)
      return false
    }

    return true
  }

  /**
   * Message 글자 수 표시
   */
  private fun setMessageCountText(messageCount: Int) {
    // Produces text such as "12/80" for a 12-character message.
    val messageCountText = "$messageCount/${SendMessageWithReservationActivity.MESSAGE_TEXT_LIMIT}"
    (findViewById(ViewIds.message_text_count) as TextView?)?.text = messageCountText
  }

  /**
   * Message 보내기
   */
  private fun onClickSendMessage(view: View) {
    val contact = (findViewById(ViewIds.edit_contact) as EditText?)?.text.toString()
    var message = (findViewById(ViewIds.edit_more_request) as EditText?)?.text.toString()

    // An empty message is replaced with the same text shown as the hint, so the request always
    // carries some message.
    if (message.isEmpty()) {
      // append default placeholder text
      message = if (!hintMessage.isNullOrEmpty())
        hintMessage!! else resources.getString(R.string.activity_send_message_with_reservation_placeholder_more_request)
    }

    // The bottom button is disabled before any request; every failure path re-enables it, and
    // success finishes the activity.
    if (isValidCheck(contact)) {
      // 문의하기 중복 실행 방지
      (findViewById(ViewIds.bottom_button) as FrameLayout?)?.isEnabled = false

      // The "from" extra chooses the apartment path; any other value takes the one-room path.
      if (intent.getStringExtra("from") == "아파트") {
        // Analytics
        AltatecAnalytics.sendScreenClickEvent(this, "문자보내기", "", "아파트", null)

        // With an AgentProfile item, the Rx call is routed into callback so both apartment paths
        // share the same success and failure handling.
        if (item is AgentProfile) {
          // 아파트 문의하기 (중개사무소 > 아파트)
          ApiClient2.createApiService(ApiService::class.java)
              .sendAptMessageInquiry(aptId, agentId, contact, message, "mobile", "android", settings.uuid(), inqSource)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe({ result ->
                this.callback.success(result, null)
              }, { error ->
                this.callback.failure(null)
              })

        } else {
          // 문의하기 (아파트)
          ApiClient.createApiService(false)
              .sendApartMessage(itemId, contact, message, "mobile", "android", settings.uuid(), callback)
        }
      } else {
        // Analytics
        AltatecAnalytics.sendScreenClickEvent(this, "문자보내기", "", "원룸", null)

        // The one-room request is sent as a MessageRequest body and reports success through
        // messageCallback.
        ApiClient2.createApiService(ApisService::class.java)
            .sendOneRoomMessage(MessageRequest(itemId, contact, "mobile", message))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
              this.messageCallback.success(result, null)
            }, { error ->
              val red = error as RetrofitException
              // Only a 500 response with an error body shows the server's own text; every other
              // error shows the generic system error message.
              if (red.response?.errorBody() != null
                  && red.response?.code() == BaseError.HttpStatus.INTERNAL_SERVER_ERROR.code) {
                showToast(red.response?.errorBody()?.string())
              } else {
                showToast(getString(R.string.txt_system_error_message))
              }
              (findViewById(ViewIds.bottom_button) as FrameLayout?)?.isEnabled = true
            })
      }
    }
  }

  /**
   * Handles a successful one-room send. The purchase event is logged only for an ItemWrapper item,
   * and it records whether the server marked the message as a reservation.
   */
  private val messageCallback = object : Callback<MessageResponse> {
    override fun success(messageResponse: MessageResponse, response: Response?) {

      // The toast, RESULT_OK and finish all run inside item?.apply, so they depend on item being
      // non-null.
      item?.apply {
        // Analytics
        if (this is ItemsResponse.ItemWrapper) {
          val i = this.item
          AltatecAnalytics.sendEcommercePurchaseEvent(
              this@SendMessageWithReservationActivity,
              "원룸",
              i.id,
              "문자",
              if (messageResponse.isReservation) "예약" else "일반",
              true,
              i.user_no,
              i.title,
              i.rent,
              i.local1,
              i.local2,
              i.local3,
              i.deposit,
              i.room_type,
              i.near_subways,
              null
          )
        }

        // The server's message is shown as the confirmation toast.
        showToast(messageResponse.message)

        setResult(Activity.RESULT_OK)
        finish()
      }
    }

    // Shows the generic error and re-enables the send button so the user can try again.
    override fun failure(error: RetrofitError?) {
      showToast(getString(R.string.txt_system_error_message))
      (findViewById(ViewIds.bottom_button) as FrameLayout?)?.isEnabled = true
    }
  }

  // Callback
  internal var callback: Callback<String> = object : Callback<String> {
    // Handles the apartment sends, which return plain text. An empty text skips analytics and the
    // toast but still sets RESULT_OK and finishes.
    override fun success(resultText: String, response: Response?) {
      if (!TextUtils.isEmpty(resultText)) {
        // A null item returns before setResult and finish, so the screen stays open.
        if (item == null) return

        // The analytics event depends on the item type: an APTItem reports its agent and room
        // type, and an AgentProfile reports the agent's user number with no item id.
        when (item) {
          is APTItemDataResult.APTItem -> {
            // Analytics
            (item as APTItemDataResult.APTItem).also {
              AltatecAnalytics.sendEcommercePurchaseEvent(
                  this@SendMessageWithReservationActivity,
                  "아파트",
                  itemId,
                  "문자",
                  true,
                  it.agentId,
                  aptId,
                  it.roomTypeId,
                  null
              )
            }
          }

          is AgentProfile -> {
            // Analytics
            (item as AgentProfile).also {
              AltatecAnalytics.sendEcommercePurchaseEvent(
                  this@SendMessageWithReservationActivity,
                  "아파트",
                  null,
                  "문자",
                  true,
                  it.userNo?.toInt(),
                  aptId,
                  null
              )
            }
          }
        }

        // Trims leading and trailing spaces and control characters from the server text before
        // showing it.
        showToast(resultText.trim { it <= ' ' })
      }

      setResult(Activity.RESULT_OK)
      finish()
    }

    // Same failure handling as messageCallback: generic error toast and the button is enabled
    // again.
    override fun failure(error: RetrofitError?) {
      showToast(getString(R.string.txt_system_error_message))
      (findViewById(ViewIds.bottom_button) as FrameLayout?)?.isEnabled = true
    }
  }

  // onClick Event for Provision의 link
  private fun onClickProvisionLink(view: View) {
    // Opens the agreement URL from resources in whatever app handles ACTION_VIEW.
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(getString(R.string.agreement_link2_url))
    startActivity(intent)
  }

  // Text Watcher : Message text change event
  private val messageTextWatcher = object : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

    // Editing the Editable here calls this watcher again, so text over the limit loses one
    // trailing character per pass. Example: pasting up to 83 characters runs three deletions with
    // a toast each, and the final pass at 80 updates the count.
    override fun afterTextChanged(editable: Editable) {
      val length = editable.length
      if (length > MESSAGE_TEXT_LIMIT) {
        // Removes the last character of the whole text, not necessarily the one just typed.
        editable.delete(editable.length - 1, editable.length)
        val resultText = resources.getString(R.string.activity_send_message_with_reservation_message_limit)
        val text = String.format(resultText, MESSAGE_TEXT_LIMIT)
        Toast.makeText(this@SendMessageWithReservationActivity, text, Toast.LENGTH_SHORT).show()
      } else {
        setMessageCountText(length)
      }
    }
  }

  companion object {
    /**
     * Maximum message length, used both for trimming input and in the "n/80" counter.
     */
    private val MESSAGE_TEXT_LIMIT = 80
  }
}
