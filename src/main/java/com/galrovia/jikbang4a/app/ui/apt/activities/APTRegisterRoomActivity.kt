/*
 * Shows a form for listing an apartment unit for sale: the user picks a complex on a search
 * screen, a building from that complex's list, a unit number and a phone number, then sends them
 * to the server. onActivityResult receives the chosen complex and, depending on its is_occupied
 * value, applies it to the form, asks before applying a nearby one, or clears the form.
 * setSelectedDanjiItem stores the complex's building list in selectDongButton's tag, and the
 * building dialog reads it from there later. Both selection dialogs report back through
 * onComplete, which tells them apart by their extra data. Above the form, a horizontal list of
 * three guide cards updates three indicator dots as it scrolls.
 */
package com.galrovia.jikbang4a.app.ui.apt.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.models.ItemsResponse
import com.galrovia.jikbang4a.app.models.apt.AptRequestRegisterItem
import com.galrovia.jikbang4a.app.network.ApiClient
import com.galrovia.jikbang4a.app.activity.BaseActivity
import com.galrovia.jikbang4a.app.ui.common.activities.InternalWebActivity
import com.galrovia.jikbang4a.app.ui.common.views.CommonSelectDialog
import com.galrovia.jikbang4a.app.activity.ZBDialog
import com.galrovia.jikbang4a.support.AppUtils
import com.galrovia.jikbang4a.support.Logger
import com.galrovia.jikbang4a.support.UserSession
import com.altatec.analytics.AltatecAnalytics
import kotlinx.android.synthetic.main.activity_apt_register_room.*
import kotlinx.android.synthetic.main.listitem_apt_register_guide.view.*
import org.jetbrains.anko.dip
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

/**
 * Implements CommonSelectDialog.OnCompleteListener so that both the building dialog and the phone
 * prefix dialog return their choice to onComplete.
 */
class APTRegisterRoomActivity : BaseActivity(), CommonSelectDialog.OnCompleteListener {

    /**
     * Complex currently applied to the form. Its id goes into the register request and its
     * building list feeds the building dialog; it stays null until a complex is accepted.
     */
    private var selectedDanjiItem: ItemsResponse.Danji? = null
    /**
     * Request code for the complex search screen, matched again in onActivityResult.
     */
    val REQUEST_APART_SEARCH = 10_001
    /**
     * Passed to each dialog as extra data and handed back in onComplete, so onComplete can tell
     * which dialog closed.
     */
    val MENU_TYPE_DONG = 11
    val MENU_TYPE_DIGIT = 12
    /**
     * Maps building id, as text, to building name. It is rebuilt each time the building dialog
     * opens, and onComplete uses it to turn the chosen id back into a label.
     */
    private var dongDatas: Map<String, String> = HashMap()
    /**
     * Building id sent as buildingId after toInt(); an empty value means no building has been
     * picked.
     */
    private var selectedDongId: String = ""
    /**
     * Prefix marked as selected when the prefix dialog opens; starts as "010" and is updated by
     * onComplete.
     */
    private var selectedFirstNumber: String = "010"
    /**
     * Lazy, so UserSession is created with this activity only on first use, which is at submit
     * time.
     */
    private val session by lazy { UserSession(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apt_register_room)

        this.toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar?.apply {
            setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black)
            // The back arrow simply closes the screen without saving anything.
            setNavigationOnClickListener { finish() }
            title = getString(R.string.title_activity_apt_register)
        }

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = RegisterGuideAdapter(this)
        // dip(25) converts 25 dp to pixels; SpacesItemDecoration uses it as the outer margin
        // before the first card and after the last one.
        recyclerView.addItemDecoration(SpacesItemDecoration(dip(25)))
        // PagingScrollListener reads and casts recyclerView.layoutManager in its constructor, so
        // it must be added after the layout manager is set above.
        recyclerView.addOnScrollListener(PagingScrollListener())

        privacyButton.setOnClickListener {
            // Opens the consent page in the in-app web view, passing its address and title as
            // extras.
            startActivity(Intent(this, InternalWebActivity::class.java).apply {
                putExtra("link_url", "https://s.realestate-app.example/agree/aptAgree.html")
                putExtra("title", "개인정보수집·이용동의")
            })
            AppUtils.applyStartTransition(this)
        }

        buttonApartSearch.setOnClickListener {
            // The picked complex comes back through onActivityResult under this request code.
            startActivityForResult(Intent(this, APTSearchDanjiActivity::class.java).apply {
                putExtra("isDongAll", true)
                putExtra("from", "아파트")
            }, REQUEST_APART_SEARCH)
            AppUtils.applyStartTransition(this)
        }

        // Stays disabled until setSelectedDanjiItem applies a complex; selectDidEmptyDanjiItem
        // disables it again.
        selectDongButton.isEnabled = false
        selectDongButton.setOnClickListener { v ->
            if (v.tag != null && v.tag is ArrayList<*>) {
                Logger.log("dialogTest", v.tag.toString())
                // Rebuilt from DongInfo entries only, keyed by id as text, so a building with id 7
                // and name "A" becomes "7" to "A".
                dongDatas = HashMap()
                (v.tag as ArrayList<*>).forEach { if (it is ItemsResponse.DongInfo) dongDatas += it.id.toString() to it.name }
                val dialog = CommonSelectDialog.newInstance(getString(R.string.txt_apt_register_dong_dialog_title), dialogType = CommonSelectDialog.DialogType.SINGLE).apply {
                    setItems(dongDatas)
                    Logger.log("dialogTest", getItems().toString())
                    // Marks the current building so the dialog opens with it already chosen.
                    if (selectedDongId.isNotEmpty()) {
                        getSelectedItems().add(selectedDongId)
                    }
                    setExtraData(MENU_TYPE_DONG)
                    setOnCompleteListener(this@APTRegisterRoomActivity)
                }
                dialog.show(fragmentManager, "dongDialog")
            }
        }

        selectDigitButton.setOnClickListener {
            // Six prefixes, each using the same string as both key and label.
            val digitDatas = HashMap<String, String>()
            digitDatas["010"] = "010"
            digitDatas["011"] = "011"
            digitDatas["016"] = "016"
            digitDatas["017"] = "017"
            digitDatas["018"] = "018"
            digitDatas["019"] = "019"
            val digitDialog = CommonSelectDialog.newInstance(getString(R.string.txt_apt_register_number_dialog_title), dialogType = CommonSelectDialog.DialogType.SINGLE).apply {
                setItems(digitDatas)
                if (selectedFirstNumber.isNotEmpty()) {
                    getSelectedItems().add(selectedFirstNumber)
                }
                setExtraData(MENU_TYPE_DIGIT)
                setOnCompleteListener(this@APTRegisterRoomActivity)
            }
            digitDialog.show(fragmentManager, "dongDialog")
        }

        registerButton.setOnClickListener {
            // Nothing is sent unless every check in checkRegisterForm passes.
            if (checkRegisterForm()) {
                AltatecAnalytics.sendScreenClickEvent(this, "매물 내놓기")
                val requestApartRegisterItem = AptRequestRegisterItem()
                // Validation only checks the building label, so this conversion relies on
                // selectedDongId having been set together with that label.
                requestApartRegisterItem.buildingId = selectedDongId.toInt()
                requestApartRegisterItem.ho = editTextHo.text.toString()
                // The three parts are joined with no separator, so "010", "1234" and "5678" give
                // "01012345678".
                val phone = textViewPhoneNumberFirst.text.toString() + editTextPhoneNumberSecond.text.toString() + editTextPhoneNumberThird.text.toString()
                requestApartRegisterItem.phone = phone

                // Sends the user id, access token, the complex id (null when no complex is stored)
                // and the request; the reply arrives in the callback below.
                ApiClient.getApisService().aptRegisterItem(session.getUserId(), session.getAccessToken(), selectedDanjiItem?.id?.toInt(), requestApartRegisterItem, object : Callback<HashMap<String, String>> {
                    override fun success(result: HashMap<String, String>?, response: Response?) {
                        val status = result?.get("status")
                        // Only "isExisted" and "ok" show a dialog. Any other status, or a null
                        // result, shows nothing and leaves the form as it is.
                        when (status) {
                            "isExisted" -> {
                                (View.inflate(this@APTRegisterRoomActivity, R.layout.layout_dialog_simple_text, null) as TextView).apply {
                                    append("이미 ")
                                    append(AppUtils.toStyledText("매물 내놓기", 1))
                                    append(" 등록된 정보입니다. 아파트명, 동, 호수 정보를 확인해주세요. 문의사항은 ")
                                    append(AppUtils.toStyledText("1500-0000", 1))
                                    append("로 연락 주세요")
                                    val psiDialog = ZBDialog.Builder(this@APTRegisterRoomActivity)
                                            .setView(this)
                                            .setLeftButtonText("확인")
                                            .setListener(ZBDialog.OnButtonClickListener { dialog, _ -> dialog.dismiss() }).build()
                                    psiDialog.show()
                                }
                            }

                            "ok" -> (View.inflate(this@APTRegisterRoomActivity, R.layout.layout_dialog_simple_text, null) as TextView).apply {
                                text = "매물 내놓기 신청이 완료되었습니다. 신청하신 내용을 확인을 위해 예시부동산에서 연락 드리겠습니다."
                                val psiDialog = ZBDialog.Builder(this@APTRegisterRoomActivity)
                                        .setView(this)
                                        .setLeftButtonText("확인")
                                        .setListener(object : ZBDialog.OnButtonClickListener {
                                            // Closing the success dialog also finishes the
                                            // activity, returning to the previous screen.
                                            override fun onButtonClick(dialog: Dialog, which: Int) {
                                                AltatecAnalytics.sendDialogShowEvent(this@APTRegisterRoomActivity, "매물 내놓기 완료", null)
                                                dialog.dismiss()
                                                finish()
                                            }
                                        }).build()

                                psiDialog.show()
                            }
                        }
                    }

                    override fun failure(error: RetrofitError?) {
                        // Network or server errors only show a toast; the form keeps everything
                        // the user typed.
                        showToast("방 등록에 실패했습니다")
                    }
                })
            }
        }
    }

    /**
     * Runs the checks in order, and the first one that fails shows its toast and returns false.
     * The apartment check reads the search button's text, which setSelectedDanjiItem fills with
     * the complex name and selectDidEmptyDanjiItem clears. The first phone part is not checked
     * because it comes from the prefix picker.
     */
    private fun checkRegisterForm(): Boolean {
        if (buttonApartSearch.text.isEmpty()) {
            showToast("아파트 명을 확인해 주세요")
            return false
        } else if (textViewDong.text.isEmpty()) {
            showToast("동, 호수 정보를 확인해 주세요")
            return false
        } else if (editTextHo.text.isEmpty()) {
            showToast("동, 호수 정보를 확인해 주세요")
            return false
        } else if (editTextPhoneNumberSecond.text.isEmpty()) {
            showToast("연락처 입력을 확인해 주세요")
            return false
        } else if (editTextPhoneNumberThird.text.isEmpty()) {
            showToast("연락처 입력을 확인해 주세요")
            return false
        } else if (!checkBoxPrivacyAgree.isChecked) {
            showToast("약관 동의를 확인해 주세요")
            return false
        }
        return true
    }

    /**
     * Expects selectItems to hold at least one entry; index 0 is the single choice made in the
     * dialog.
     */
    override fun onComplete(selectItems: List<String>, extraData: Any?) {
        if (extraData == MENU_TYPE_DONG) {
            // The id is stored even if it is missing from dongDatas; the label changes only when
            // it is present.
            selectedDongId = selectItems[0]
            if (dongDatas.keys.contains(selectItems[0])) {
                textViewDong.text = dongDatas.getValue(selectedDongId)
            }
        } else if (extraData == MENU_TYPE_DIGIT) {
            // The label is what the submit reads, while selectedFirstNumber only marks the choice
            // the next time the dialog opens.
            textViewPhoneNumberFirst.text = selectItems[0]
            this.selectedFirstNumber = selectItems[0]
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled search leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_APART_SEARCH -> {
                    val previousDanjiItem = selectedDanjiItem
                    // This is null when no data or no "danji" extra comes back; then is_occupied
                    // matches neither branch below, so the form is cleared.
                    selectedDanjiItem = data?.getSerializableExtra("danji") as ItemsResponse.Danji?
                    if (selectedDanjiItem?.is_occupied == "nearby") {
                        val messageTextView = View.inflate(this, R.layout.layout_dialog_simple_text, null) as TextView
                        messageTextView.text = "${selectedDanjiItem?.name} 전문 안심중개사무소가 없습니다. 인근 다른 아파트 안심중개사에게 매물 중개를 의뢰하시겠습니까?"
                        val nearbyDanjiItem = selectedDanjiItem
                        // The returned complex is set aside and the previous one restored, so the
                        // form and any submit keep the old complex unless the user answers yes.
                        selectedDanjiItem = previousDanjiItem
                        AltatecAnalytics.sendDialogShowEvent(this, "인근 중개사무소 안내", null)
                        val psiDialog = ZBDialog.Builder(this)
                                .setView(messageTextView)
                                .setLeftButtonText("예")
                                .setRightButtonText("아니오")
                                .setListener(object : ZBDialog.OnButtonClickListener {
                                    override fun onButtonClick(dialog: Dialog, which: Int) {
                                        when (which) {
                                            // Button 0 is the left "예" button; only then is the
                                            // set-aside complex applied to the form.
                                            0 -> {
                                                AltatecAnalytics.sendScreenClickEvent(this@APTRegisterRoomActivity, "예", "인근 중개사무소 안내")
                                                selectedDanjiItem = nearbyDanjiItem
                                                setSelectedDanjiItem()
                                            }
                                            else -> AltatecAnalytics.sendScreenClickEvent(this@APTRegisterRoomActivity, "아니오", "인근 중개사무소 안내")
                                        }
                                        dialog.dismiss()
                                    }
                                }).build()
                        psiDialog.show()
                        // Logs the restored previous complex, since the dialog has not been
                        // answered yet at this point.
                        Logger.log(TAG, selectedDanjiItem.toString())
                    } else if (selectedDanjiItem?.is_occupied == "ok") {
                        // "ok" applies the complex straight away.
                        setSelectedDanjiItem()
                        Logger.log(TAG, selectedDanjiItem.toString())
                    } else {
                        // Any other status, or no complex at all, shows an unavailable message and
                        // then clears the form.
                        val messageTextView = View.inflate(this, R.layout.layout_dialog_simple_text, null) as TextView
                        AltatecAnalytics.sendDialogShowEvent(this, "서비스 이용불가", null)
                        messageTextView.text = "${selectedDanjiItem?.name}전문 안심중개사가 없습니다. 빠른 시일 내 서비스 이용 할 수 있도록 노력하겠습니다."
                        val psiDialog = ZBDialog.Builder(this)
                                .setView(messageTextView)
                                .setLeftButtonText("확인")
                                .setListener(ZBDialog.OnButtonClickListener { dialog, _ -> dialog.dismiss() }).build()
                        psiDialog.show()
                        selectDidEmptyDanjiItem()
                    }
                }
            }
        }
    }

    /**
     * Clears the complex name, building label, building id and unit number, and disables the
     * building button.
     */
    private fun selectDidEmptyDanjiItem() {
        selectDongButton.isEnabled = false
        buttonApartSearch.text = ""
        // A String tag makes the building button's ArrayList check fail, so its dialog cannot
        // open.
        selectDongButton.tag = ""
        selectedDongId = ""
        textViewDong.text = ""
        editTextHo.text.clear()
    }

    /**
     * Enables the building button, shows the complex name, stores the building list in the tag and
     * preselects the first building. It needs selectedDanjiItem and its dong list to be non-null,
     * because of the !! calls.
     */
    private fun setSelectedDanjiItem() {
        selectDongButton.isEnabled = true
        buttonApartSearch.text = selectedDanjiItem?.name
        selectDongButton.tag = selectedDanjiItem?.dong
        if (selectedDanjiItem?.dong?.size!! > 0) {
            textViewDong.text = selectedDanjiItem?.dong!![0].name
            selectedDongId = selectedDanjiItem?.dong!![0].id.toString()
        } else {
            // With no buildings the label is cleared, so the building check in checkRegisterForm
            // fails.
            textViewDong.text = ""
        }
        // Clears the unit number whenever a complex is applied, since it belonged to the previous
        // complex.
        editTextHo.text.clear()
    }

    /**
     * Keeps the three indicator dots in step with the guide card currently in view.
     */
    private inner class PagingScrollListener : RecyclerView.OnScrollListener() {

        private var pastVisiblesItems: Int = 0
        private var linearLayoutManager: LinearLayoutManager

        init {
            val layoutManager = recyclerView.layoutManager
            linearLayoutManager = layoutManager as LinearLayoutManager
        }

        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            // Returns -1 when no card is fully visible, which matches no branch, so the dots keep
            // their last state.
            pastVisiblesItems = linearLayoutManager.findFirstCompletelyVisibleItemPosition()

            // highlight the indicator dot of the first fully visible guide page
            when (pastVisiblesItems) {
                0 -> {
                    dot1.setImageResource(R.drawable.ic_content_pageindicator_10x10_focus_white)
                    dot2.setImageResource(R.drawable.ic_content_pageindicator_10x10_nor_white50)
                    dot3.setImageResource(R.drawable.ic_content_pageindicator_10x10_nor_white50)
                }

                1 -> {
                    dot1.setImageResource(R.drawable.ic_content_pageindicator_10x10_nor_white50)
                    dot2.setImageResource(R.drawable.ic_content_pageindicator_10x10_focus_white)
                    dot3.setImageResource(R.drawable.ic_content_pageindicator_10x10_nor_white50)
                }

                2 -> {
                    dot1.setImageResource(R.drawable.ic_content_pageindicator_10x10_nor_white50)
                    dot2.setImageResource(R.drawable.ic_content_pageindicator_10x10_nor_white50)
                    dot3.setImageResource(R.drawable.ic_content_pageindicator_10x10_focus_white)
                }

                3 -> {
                    dot1.setImageResource(R.drawable.ic_content_pageindicator_10x10_nor_white50)
                    dot2.setImageResource(R.drawable.ic_content_pageindicator_10x10_nor_white50)
                    dot3.setImageResource(R.drawable.ic_content_pageindicator_10x10_nor_white50)
                }
            }
        }
    }

    /**
     * Sets spacing around each guide card. With three cards, card 0 gets left = space and right =
     * 5dp, card 1 gets 5dp on both sides, and card 2 gets left = 5dp and right = space.
     */
    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemPosition = parent.getChildAdapterPosition(view)
            //item 상하 margin
            outRect.top = dip(15).toInt()
            outRect.bottom = dip(41).toInt()
            //first item 왼쪽 margin, last item 오른쪽 margin 은 space
            if (itemPosition == state.itemCount - 1) {
                outRect.right = space
                outRect.left = dip(5).toInt()
            } else if (itemPosition == 0) {
                outRect.right = dip(5).toInt()
                outRect.left = space
            } else {
                outRect.right = dip(5).toInt()
                outRect.left = dip(5).toInt()
            }
        }
    }

    /**
     * Returns the text as a SpannableString with a leading margin, with every "매물 내놓기" in bold.
     */
    fun createIndentedText(text: String, marginFirstLine: Int, marginNextLines: Int): SpannableString {
        // LeadingMarginSpan indents the first line by marginFirstLine pixels and every later line
        // by marginNextLines pixels. GuideViewHolder calls this with 0 and 40 for the card that
        // has no image.
        val result = SpannableString(text)

        //set indent span
        result.setSpan(LeadingMarginSpan.Standard(marginFirstLine, marginNextLines), 0, text.length, 0)

        var index: Int
        var start = 0

        //Bold
        while (result.indexOf("매물 내놓기", start, false) != -1) {
            index = result.indexOf("매물 내놓기", start, false)
            if (index == -1)
                break
            else {
                //Bold
                result.setSpan(StyleSpan(Typeface.BOLD), index, index + "매물 내놓기".length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                // The search moves past each match so matches never overlap: the phrase is 6
                // characters long, so a match at 10 is bolded over 10 to 16 and the next search
                // starts at 16.
                start = index + "매물 내놓기".length
            }
        }

        return result
    }

    inner class RegisterGuideAdapter constructor(private var activity: Activity) : RecyclerView.Adapter<GuideViewHolder>() {
        /**
         * Three parallel arrays indexed by adapter position. The item count comes from
         * guideTitles, so all three must keep the same length.
         */
        private val guideTitles = arrayOf(R.string.apt_register_guide_title_1, R.string.apt_register_guide_title_2, R.string.apt_register_guide_title_3)
        /**
         * 0 marks the card that has no image; GuideViewHolder shows the warning text and indented
         * description for it instead.
         */
        private val guideImages = arrayOf(R.drawable.img_content_sale_intro1_280x160_nor, R.drawable.img_content_sale_intro2_280x160_nor, 0)
        private val guideDesc = arrayOf(R.string.apt_register_guide_desc_1, R.string.apt_register_guide_desc_2, R.string.apt_register_guide_desc_3)

        override fun onBindViewHolder(holder: GuideViewHolder?, position: Int) {
            // getString resolves through the enclosing activity, because this is an inner class.
            val title = getString(guideTitles.get(position))
            val image = guideImages.get(position)
            val desc = getString(guideDesc.get(position))
            Logger.log(TAG, "position : $position ,title : $title ,image : $image ,desc : $desc")
            holder?.onBindView(title, image, desc)
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): GuideViewHolder {
            val itemView = LayoutInflater.from(activity).inflate(R.layout.listitem_apt_register_guide, parent, false)
            return GuideViewHolder(itemView)
        }

        override fun getItemCount(): Int = guideTitles.size
    }

    inner class GuideViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBindView(titleString: String, imageUrlResource: Int, descString: String) {
            itemView.titleText?.text = titleString

            // Views are recycled, so both branches set every visibility and the description;
            // otherwise a reused view would keep the state of the card it showed before.
            if(imageUrlResource != 0) {
                itemView.imageView?.setImageResource(imageUrlResource)
                itemView.imageView?.visibility = View.VISIBLE
                itemView.warningText.visibility = View.GONE
                itemView.descText?.text = descString
            } else {
                itemView.imageView?.visibility = View.GONE
                itemView.warningText.visibility = View.VISIBLE
                itemView.descText?.text = createIndentedText(descString, 0, 40)
            }
        }
    }
}
