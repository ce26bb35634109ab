/*
 * A form for asking for corrections to apartment complex information for the complex given by the
 * "apt_id" and "title" intent extras. The content field drives the request button through the
 * TextWatcher callbacks, so the button is enabled only while the content field has text.
 * onClickRequest checks the optional name, email and privacy-consent fields. It then posts a
 * ReqAptSuggest through PropertyClient on a background thread and reports the result in an
 * APTDialog on the UI thread. The button is disabled while a request is pending and is enabled
 * again only when a failure dialog is dismissed.
 */
package com.galrovia.jikbang4a.app.activity.apt

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.activity.BaseActivity
import com.galrovia.jikbang4a.app.models.TreviFactory
import com.galrovia.jikbang4a.app.view.APTDialog
import com.galrovia.jikbang4a.app.view.ZBModalToolbar
import com.galrovia.jikbang4a.support.Helper
import com.galrovia.jikbang4a.support.Logger
import com.altatec.apigateway.PropertyClient
import com.altatec.apigateway.model.ReqAptSuggest
import kotlinx.android.synthetic.main.apt_info_modification_view.*
import org.jetbrains.anko.contentView
import org.jetbrains.anko.doAsync

/**
 * 단지정보 수정 요청
 */
class APTInfoModificationActivity : BaseActivity(), TextWatcher {

    /**
     * Holds the complex id from the "apt_id" extra, or 0 when it is missing. It becomes the path
     * id of the suggestion request.
     */
    var aptId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.apt_info_modification_view)
        setStatusBarColor(R.color.alpha_orange_main_50)

        val toolbar = (findViewById(R.id.modalToolbar) as ZBModalToolbar)
        if (toolbar != null) {
            toolbar.setTitle("단지정보 수정 요청")

            toolbar.setNavigationOnClickListener {
                // Hides the soft keyboard before the screen closes.
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(contentView?.windowToken, 0)

                finish()
                Helper.setActivityTransitionModalDown(this@APTInfoModificationActivity)
            }
        }

        // Falls back to an empty string, so the bold complex name in the intro text is empty when
        // no title is passed.
        var title = ""
        if (intent != null) {
            title = intent.getStringExtra("title") ?: ""
        }

        if (intent != null) {
            aptId = intent.getIntExtra("apt_id", 0)
        }

        val textInfo = (findViewById(R.id.textInfo) as TextView)
        textInfo.text = Helper.fromHtml("<b>$title</b> 단지정보의 실제와 다른 내용을 알려주세요.<br>" +
                "이용자 분들의 의견을 귀담아 더욱 정확한 단지 정보를 드리겠습니다.")

        (findViewById(R.id.btnRequest) as Button).isEnabled = false

        (findViewById(R.id.content) as EditText).requestFocus()
        // Focus is requested on the content field just before this, so the implicit keyboard opens
        // for that field.
        val inputManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(findViewById(R.id.content), InputMethodManager.SHOW_IMPLICIT)

        (findViewById(R.id.content) as EditText).addTextChangedListener(this)
    }

    /**
     * Not used. The TextWatcher interface requires it.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Any non-empty text enables the button, including only spaces. Clearing the field disables it
     * again.
     */
    override fun afterTextChanged(s: Editable?) {
        (findViewById(R.id.btnRequest) as Button).isEnabled = !(s == null || s.toString().isEmpty())
    }


    /**
     * 요청 버튼 클릭 처리
     */
    fun onClickRequest(v: View){
        Logger.d(TAG, "onClickRequest")

        // The name and email must be both filled or both empty. For example, a name with an empty
        // email stops here and focuses the email field.
        if(userName.length() > 0 && userEmail.length() == 0) {
            showToastCenter("이메일을 입력해주세요.")
            userEmail.requestFocus()
        }else if(userName.length() == 0 && userEmail.length() > 0) {
            showToastCenter("이름을 입력해 주세요")
            userName.requestFocus()
        }else if(userName.length() > 0 && userEmail.length() > 0 && !privacyAndTerm.isChecked) {
            showToastCenter("추가 정보를 입력을 하려면 개인 정보 수집 및 이용에 동의해야 합니다.")
            privacyAndTerm.requestFocus()
        }else if(privacyAndTerm.isChecked && (userName.length() == 0 || userEmail.length() == 0)) {
            showToastCenter("개인 정보 수집 및 이용에 동의 하셨습니다.\n이름과 이메일을 입력해주세요.")
            if(userName.length() == 0){
                userName.requestFocus()
            }else if(userEmail.length() == 0){
                userEmail.requestFocus()
            }
        }else if(userEmail.length() != 0 && !Helper.isValidEmailAddress(userEmail.text.toString())){
            showToastCenter("올바른 이메일 주소를 입력해주세요.")
            userEmail.requestFocus()
        }else {
            // Disabling the button blocks duplicate submissions while the request is in flight.
            v.isEnabled = false

            try{
                val inputManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(contentView?.windowToken, 0)

                // A missing device id or user token is sent as an empty string.
                val deviceId = settings.uuid() ?: ""
                val userToken = settings.getUserToken() ?: ""
                val apartmentId = aptId.toString()
                val reqAptSuggest = ReqAptSuggest()
                reqAptSuggest.setContents(content.text.toString())
                reqAptSuggest.setDevice("android")
                // Name, email and phone go into the request only with consent. The phone is added
                // only when it is not empty.
                if(privacyAndTerm.isChecked){
                    reqAptSuggest.setUserName(userName.text.toString())
                    reqAptSuggest.setUserEmail(userEmail.text.toString())

                    if(userPhone.length() > 0){
                        reqAptSuggest.setUserPhone(userPhone.text.toString())
                    }
                }

                // The network call runs off the main thread. Any exception from building the
                // client or posting turns into a null result, which is then shown as a failure.
                doAsync {
                    val res = try {
                        val client = TreviFactory().build(PropertyClient::class.java)
                        client.apartmentsApartmentIdSuggestionsPost(apartmentId, reqAptSuggest, deviceId, userToken)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    // Dialogs must be shown on the UI thread, so the result is handled here.
                    runOnUiThread {
                        if(res != null){
                            // On success the dialog cannot be cancelled, and its button closes the
                            // activity.
                            val builder = APTDialog.Builder(this@APTInfoModificationActivity, "요청이 접수되었습니다\n소중한 정보 주셔서 감사합니다.", View.OnClickListener {
                                it.isEnabled = true
                                finish()
                            })

                            builder.cancelable(false).build().show()
                        }else{
                            // On failure the dialog button enables the request button v again, so
                            // the user can retry.
                            val builder = APTDialog.Builder(this@APTInfoModificationActivity, "요청 접수 중 오류가 발생했습니다.\n잠시 후 다시 시도해보세요.", View.OnClickListener {
                                it.isEnabled = true
                                v.isEnabled = true
                            })

                            builder.cancelable(false).build().show()
                        }
                    }
                }
            }catch(e: Exception){
                e.printStackTrace()
                runOnUiThread {
                    val builder = APTDialog.Builder(this@APTInfoModificationActivity, "요청 접수 중 오류가 발생했습니다.\n잠시 후 다시 시도해보세요.", View.OnClickListener {
                        it.isEnabled = true
                        v.isEnabled = true
                    })

                    // Unlike the dialogs above, this failure dialog is left cancellable. If it is
                    // dismissed without the button, v stays disabled.
                    builder.build().show()
                }
            }
        }
    }
}
