/*
 * Collects a contact phone number and an optional request text, validates them, and sends a
 * message inquiry for a listing through one of three API calls. The "from" extra and the runtime
 * type of the passed item decide which call is used. onCreate wires the views and copies intent
 * extras into the fields that onClickSendMessage and the shared retrofit callback read later. On
 * success the callback records an analytics purchase event matched to the item type, shows the
 * server reply and finishes with RESULT_OK. On failure it shows an error toast and re-enables the
 * send button, which stays disabled while a request is in flight.
 */
package com.galrovia.jikbang4a.app.ui.common.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.Toolbar
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.galrovia.jikbang4a.AppResources.ViewIds
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.models.AgentProfile
import com.galrovia.jikbang4a.app.models.ItemsResponse
import com.galrovia.jikbang4a.app.models.apt.APTItemDataResult
import com.galrovia.jikbang4a.app.network.ApiClient
import com.galrovia.jikbang4a.app.network.RxApiClient
import com.galrovia.jikbang4a.app.network.apis.ApiService
import com.galrovia.jikbang4a.support.AppUtils
import com.galrovia.jikbang4a.support.Logger
import com.galrovia.jikbang4a.support.TextInputFilter
import com.altatec.analytics.AltatecAnalytics

import java.io.Serializable

import retrofit.RetrofitError
import retrofit.client.Response

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class SendMessageActivity : BaseActivity() {

    companion object {
        /**
         * Maximum request length. The watcher truncates to it, and the counter label uses it as
         * the denominator, so 12 typed characters show as 12/80.
         */
        private val MESSAGE_TEXT_LIMIT = 80
    }

    /**
     * Read from the "item_id" extra and 0 when absent. It is sent as the listing id by
     * sendApartMessage and sendOneRoomMessage and reported in the apartment analytics event.
     */
    internal var itemId: Int = 0
    /**
     * Read from the "apt_id" extra and 0 when absent. It is sent only on the AgentProfile request
     * path and reported in apartment analytics.
     */
    internal var aptId: Int = 0
    /**
     * Kept as a string. onCreate falls back to the integer form of the same extra, so a missing
     * extra ends up as "0" rather than null.
     */
    internal var agentId: String? = null
    /**
     * Its runtime type picks both the apartment request path and the analytics branch in the
     * success callback.
     */
    internal var item: Serializable? = null
    /**
     * Shown as the request field's hint. onClickSendMessage sends it as the request text when the
     * field is left empty.
     */
    internal var hintMessage: String? = null
    /**
     * Passed only to the AgentProfile apartment request.
     */
    internal var inqSource: String? = null

    /**
     * Only afterTextChanged acts, because it is the callback in which the Editable may be edited.
     */
    internal var messageTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            val length = s.length
            // Pasting 90 characters gives two passes: the first deletes characters 80 through 89
            // and shows the toast, and the second sees 80 and shows 80/80.
            if (length > MESSAGE_TEXT_LIMIT) {
                // Over the limit, the text past it is deleted and a toast is shown. The deletion
                // edits the Editable again, so this watcher runs once more with the shorter text.
                // The counter is updated only on passes that end within the limit.
                s.delete(MESSAGE_TEXT_LIMIT, s.length)
                val message = "최대 " + MESSAGE_TEXT_LIMIT + "자까지 작성할 수 있습니다."
                Toast.makeText(this@SendMessageActivity, message, Toast.LENGTH_SHORT).show()
            } else {
                setMessageCountText(length)
            }
        }
    }

    /**
     * Shared by all three send paths. The Rx path calls it by hand with a null Response on success
     * and a null error on failure, so an Rx failure always shows the generic message.
     */
    internal var callback: retrofit.Callback<String> = object : retrofit.Callback<String> {

        override fun success(option: String, response: Response?) {
            // An empty reply skips analytics and the toast but still sets RESULT_OK and finishes.
            if (!TextUtils.isEmpty(option)) {
                // A non-empty reply with no item returns here, before the toast, setResult and
                // finish.
                if (item == null) {
                    return
                }
                val serializable = item

                // The one-room wrapper reports its inner item's own id, while the apartment item
                // reports the itemId field.
                if (serializable is ItemsResponse.ItemWrapper) {
                    val item = (this@SendMessageActivity.item as ItemsResponse.ItemWrapper).item
                    AltatecAnalytics.sendEcommercePurchaseEvent(this@SendMessageActivity, "원룸", item.id, "문자", true, item.user_no, item.title, item.rent, item.local1, item.local2, item.local3, item.deposit, item.room_type, item.near_subways, null)
                } else if (serializable is APTItemDataResult.APTItem) {
                    val item = (this@SendMessageActivity.item as APTItemDataResult.APTItem)
                    AltatecAnalytics.sendEcommercePurchaseEvent(this@SendMessageActivity, "아파트", itemId, "문자", true, item.agentId, aptId, item.roomTypeId, null)
                } else if (serializable is AgentProfile) {
                    val profile = item as AgentProfile
                    // A missing room_type_id and an explicit 0 are both sent as null, so 0 becomes
                    // null and 7 stays 7.
                    val integer = intent.getIntExtra("room_type_id", 0)
                    val typeRoom: Int? = if (integer == 0)
                        null
                    else
                        Integer.valueOf(integer)

                    // No item id is passed here, and the agent's userNo becomes null when it is
                    // absent.
                    AltatecAnalytics.sendEcommercePurchaseEvent(this@SendMessageActivity, "아파트", null, "문자", true, profile.userNo?.toInt(), aptId, typeRoom, null)
                }

                // The predicate it <= ' ' strips leading and trailing spaces and control
                // characters, the same rule Java's String.trim uses.
                Toast.makeText(this@SendMessageActivity, option.trim { it <= ' ' }, Toast.LENGTH_SHORT).show()
            }
            setResult(Activity.RESULT_OK)
            finish()
        }

        override fun failure(retrofitError: RetrofitError?) {
            if (retrofitError != null) {
                Logger.d(logTag, "error $retrofitError")
                try {
                    // A non-empty error body is shown as it is. An empty body, or an exception
                    // while reading it, falls back to the generic message.
                    if (retrofitError.body != null && retrofitError.body.toString().isNotEmpty()) {
                        val errorMessage = retrofitError.body.toString()
                        Toast.makeText(this@SendMessageActivity, errorMessage, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@SendMessageActivity, "일시적인 시스템 장애로 문자를 보낼 수 없습니다. 잠시 후 다시 시도해주시길 바랍니다.", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    Toast.makeText(this@SendMessageActivity, "일시적인 시스템 장애로 문자를 보낼 수 없습니다. 잠시 후 다시 시도해주시길 바랍니다.", Toast.LENGTH_SHORT).show()
                }

            } else {
                Toast.makeText(this@SendMessageActivity, "일시적인 시스템 장애로 문자를 보낼 수 없습니다. 잠시 후 다시 시도해주시길 바랍니다.", Toast.LENGTH_SHORT).show()
            }

            // Lets the user retry. onClickSendMessage disabled the button before sending, and
            // success never re-enables it because it finishes the activity.
            val send = findViewById<Button>(ViewIds.send_message)
            if (send != null) {
                send.isEnabled = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_message_view)

        initToolbar()

        val contact = findViewById<EditText>(ViewIds.edit_contact)
        // Inserts separators as digits are typed. isValidCheck strips them again before
        // validating.
        contact?.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        val request = findViewById<EditText>(ViewIds.edit_more_request)
        if (request != null) {
            request.addTextChangedListener(messageTextWatcher)
            // Replaces the field's filters with TextInputFilter. The 80-character cap comes from
            // the watcher, not from a filter.
            request.filters = arrayOf<InputFilter>(TextInputFilter())
        }

        findViewById<TextView>(ViewIds.provisionLink)?.setOnClickListener(View.OnClickListener {
            if (it != null) {
                onClickProvisionLink(it)
            }
        })

        findViewById<Button>(ViewIds.send_message)?.setOnClickListener(View.OnClickListener {
            if (it != null) {
                onClickSendMessage(it)
            }
        })

        // Tapping the agreement text toggles the checkbox, so the label behaves as part of it.
        findViewById<TextView>(ViewIds.agreeText)?.setOnClickListener(View.OnClickListener {
            if (it != null) {
                onChangeCheckBoxState()
            }
        })

        // Views are wired and the counter starts at 0/80 before any extras are read, so the screen
        // works even without intent data.
        setMessageCountText(0)

        val intent = intent
        if (intent != null) {
            val userName = intent.getStringExtra("user_name")
            itemId = intent.getIntExtra("item_id", 0)
            aptId = intent.getIntExtra("apt_id", 0)
            agentId = intent.getStringExtra("agent_id")
            if (TextUtils.isEmpty(agentId)) {
                agentId = intent.getIntExtra("agent_id", 0).toString()
            }
            item = intent.getSerializableExtra("item")
            hintMessage = intent.getStringExtra("hintMessage")
            inqSource = intent.getStringExtra("inqSource")

            if (!TextUtils.isEmpty(userName)) {
                var topContent = resources.getString(R.string.activity_send_message_content_top)
                // The resource string is a format pattern that takes the user name as its
                // argument.
                topContent = java.lang.String.format(topContent, userName)
                val topMsg = findViewById<TextView>(ViewIds.txt_content_top)
                topMsg?.text = topContent
            }

            if (!TextUtils.isEmpty(hintMessage)) {
                val s = findViewById<EditText>(ViewIds.edit_more_request)
                if (s != null) {
                    s.hint = hintMessage
                }
            }
        }

        // The device number is read only when AppUtils.checkPermissions returns 0 for both
        // permissions. Otherwise the contact field stays empty for manual entry.
        if (AppUtils.checkPermissions(this, arrayOf("android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE")) == 0) {
            setMyPhoneNumber()
        }
    }

    private fun initToolbar() {
        toolbar = findViewById<Toolbar>(R.id.toolbar) as Toolbar
        if (toolbar != null) {
            toolbar!!.setTitle(R.string.activity_send_message_title)
            toolbar!!.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black)
            toolbar!!.setNavigationOnClickListener(View.OnClickListener { v -> onBackPressed() })
        }
    }

    /**
     * Prefills the contact field from the line number only when it starts with "+" or "01". Any
     * other shape leaves the field untouched.
     */
    private fun setMyPhoneNumber() {
        val mgr = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val phoneNumber = mgr.line1Number

        if (!TextUtils.isEmpty(phoneNumber)) {
            Logger.d(logTag, "phone num : $phoneNumber")
            //+8210 xxxx xxxx
            //010 xxx xxxx
            if (phoneNumber.startsWith("+")) {
                // Drops the plus sign and the two country digits and prefixes 0, so +821012345678
                // becomes 01012345678.
                val localNumber = "0" + phoneNumber.substring(3)
                if (localNumber.isNotEmpty()) {
                    val contact = findViewById<EditText>(ViewIds.edit_contact)
                    if (contact != null) {
                        contact.setText(localNumber)
                    }
                }
            } else if (phoneNumber.startsWith("01")) {
                val contact = findViewById<EditText>(ViewIds.edit_contact)
                if (contact != null) {
                    contact.setText(phoneNumber)
                }
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty input, an
     * invalid number after separators are removed, then an unchecked agreement box. A missing
     * checkbox view passes.
     */
    private fun isValidCheck(phoneNumber: String): Boolean {
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "휴대폰 번호를 입력해 주세요", Toast.LENGTH_SHORT)
                    .show()
            return false
        } else {
            val phone = PhoneNumberUtils.stripSeparators(phoneNumber)
            if (!AppUtils.isValidPhone(phone)) {
                Toast.makeText(this, "휴대폰 번호를 확인해 주세요", Toast.LENGTH_SHORT).show()
                return false
            }
            val agreeCheckbox = findViewById<AppCompatCheckBox>(ViewIds.agreeCheckbox)
            if (agreeCheckbox != null && !agreeCheckbox.isChecked) {
                Toast.makeText(this, "개인정보취급방침에 대해 동의해 주셔야 합니다", Toast.LENGTH_SHORT)
                        .show()
                return false
            }
        }
        return true
    }

    private fun onChangeCheckBoxState() {
        val agreeCheckbox = findViewById<AppCompatCheckBox>(ViewIds.agreeCheckbox)
        if (agreeCheckbox != null) {
            agreeCheckbox.isChecked = !agreeCheckbox.isChecked
        }
    }

    /**
     * Writes "count/limit", for example 35/80, to the counter label if it exists.
     */
    private fun setMessageCountText(messageCount: Int) {
        val message = messageCount.toString() + "/" + MESSAGE_TEXT_LIMIT
        val s = findViewById<TextView>(ViewIds.message_text_count)
        if (s != null) {
            s.text = message
        }
    }

    /**
     * With "from" equal to the apartment label, an AgentProfile item goes to the Rx service with
     * aptId, agentId and inqSource, and any other item goes to sendApartMessage with itemId. Every
     * other "from" value goes to sendOneRoomMessage.
     */
    fun onClickSendMessage(v: View) {
        val phone = findViewById<EditText>(ViewIds.edit_contact)
        val phoneNumber = phone?.text.toString()

        var request = findViewById<EditText>(ViewIds.edit_more_request)?.text.toString()
        // An empty request falls back to the field's hint, which is hintMessage when the intent
        // supplied one and otherwise the layout's hint.
        if (TextUtils.isEmpty(request)) {
            request = findViewById<EditText>(ViewIds.edit_more_request)?.hint.toString()
        }

        if (isValidCheck(phoneNumber)) {
            val sendMessage = findViewById<Button>(ViewIds.send_message)
            if (sendMessage != null) {
                // Disabled before sending so repeated taps cannot start a second request.
                sendMessage.isEnabled = false
            }

            val from = intent.getStringExtra("from")
            if (from == "아파트") {
                AltatecAnalytics.sendScreenClickEvent(this, "문자보내기", "", "아파트", null)
                if (item is AgentProfile) {
                    val service: ApiService =  RxApiClient.createService(ApiService::class.java)
                    val observable: Observable<String> = service.sendAptMessageInquiry(
                            aptId, agentId, phoneNumber, request, "mobile", "android", FirstRunFlags.getToken(),  inqSource)

                    // The request runs on the io scheduler and results arrive on the main thread,
                    // where the callback shows toasts and touches views.
                    observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(Action1<String> { option -> callback.success(option, null) }, Action1<Throwable> { callback.failure(null) })
                } else {
                    ApiClient.createApiService(false).sendApartMessage(itemId, phoneNumber,
                            request, "mobile", "android", FirstRunFlags.getToken(), callback)
                }
            }else {
                AltatecAnalytics.sendScreenClickEvent(this, "문자보내기", "", "원룸", null)
                ApiClient.createApiService(false).sendOneRoomMessage(itemId, phoneNumber, "mobile",
                        request, callback)
            }
        }
    }

    /**
     * Opens the agreement URL from resources in whichever app handles ACTION_VIEW for it.
     */
    fun onClickProvisionLink(v: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(getString(R.string.agreement_link2_url))
        startActivity(intent)
    }
}
