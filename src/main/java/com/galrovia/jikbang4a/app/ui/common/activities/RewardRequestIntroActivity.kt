/*
 * Shows a reward request intro screen with a list of six fixed images and buttons for room and
 * apartment reward requests. onCreate fills the adapter and wires both buttons to onClick, and the
 * from extra can hide one of the buttons. onClick starts RewardRequestActivity for a result, and
 * when that returns RESULT_OK this screen passes RESULT_OK back and closes.
 */
package com.galrovia.jikbang4a.app.ui.common.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.ViewIds
import com.galrovia.jikbang4a.app.ui.room.activities.reward.RewardRequestActivity
import com.galrovia.jikbang4a.support.AppUtils
import com.galrovia.jikbang4a.support.Logger
import com.altatec.analytics.AltatecAnalytics

class RewardRequestIntroActivity : BaseActivity() {
    internal var adapter: RewordRequestAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_reword_request_intro)

        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar?.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black)
        toolbar?.setTitle(R.string.title_activity_reword_request)
        toolbar?.setNavigationOnClickListener(View.OnClickListener { finish() })

        // Each image is inserted at its own index, so the list shows intro1 at the top and intro6
        // at the bottom.
        val resList = ArrayList<Int>()
        resList.add(0, R.drawable.img_content_reward_intro1_360x167_nor)
        resList.add(1, R.drawable.img_content_reward_intro2_360x345_nor)
        resList.add(2, R.drawable.img_content_reward_intro3_360x345_nor)
        resList.add(3, R.drawable.img_content_reward_intro4_360x345_nor)
        resList.add(4, R.drawable.img_content_reward_intro5_360x345_nor)
        resList.add(5, R.drawable.img_content_reward_intro6_360x240_nor)
        adapter = RewordRequestAdapter(this, resList)
        findViewById<ListView>(ViewIds.listView)?.setAdapter(adapter)

        // Both buttons share onClick, which tells them apart by view id.
        findViewById<TextView>(ViewIds.roomRewardButton).setOnClickListener { onClick(it) }
        findViewById<TextView>(ViewIds.apartRewardButton).setOnClickListener { onClick(it) }

        val from = intent.getStringExtra("from")

        resetBottomButtons(from)
    }

    // Hides the button of the other reward type when the caller names one
    private fun resetBottomButtons(from: String?) {
        // StringUtils.equals accepts null, so an absent from extra matches neither branch and both
        // buttons stay visible; for example, from = "apart" leaves only the apartment button.
        if (org.apache.commons.lang3.StringUtils.equals(from, "apart")) {
            findViewById<TextView>(ViewIds.roomRewardButton)?.setVisibility(View.GONE)
            findViewById<View>(ViewIds.buttonDivider)?.setVisibility(View.GONE)
        } else if (org.apache.commons.lang3.StringUtils.equals(from, "room")) {
            findViewById<TextView>(ViewIds.apartRewardButton)?.setVisibility(View.GONE)
            findViewById<View>(ViewIds.buttonDivider)?.setVisibility(View.GONE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other result, such as the user backing out, keeps this screen open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    fun onClick(v: View?) {
        // item_id defaults to 0 when the launch intent lacks it, and the same value is logged and
        // forwarded.
        Logger.log(logTag, "Item Click to open DetailView : " + getIntent().getIntExtra("item_id", 0))
        val intent = Intent(this, RewardRequestActivity::class.java).putExtra("item_id", getIntent().getIntExtra("item_id", 0))
        // A null view or an unknown id adds no from extra to the started activity.
        if (v != null && v.id == R.id.roomRewardButton) {
            AltatecAnalytics.sendScreenClickEvent(this, "원룸 보상 신청")
            intent.putExtra("from", "room")
        } else if (v != null && v.id == R.id.apartRewardButton) {
            AltatecAnalytics.sendScreenClickEvent(this, "아파트 보상 신청")
            intent.putExtra("from", "apart")
        }

        // RESULT_CANCELED, whose value is 0, serves as the request code, and onActivityResult
        // checks only the result code.
        startActivityForResult(intent, Activity.RESULT_CANCELED)
        AppUtils.finishAnimation(this)
    }

    /**
     * Copies the given resource ids into its own list, and each row shows one drawable id with the
     * position as its item id.
     */
    inner class RewordRequestAdapter(internal var context: Context, objects: ArrayList<Int>) : BaseAdapter() {

        private val inflater: LayoutInflater
        internal var resArray = ArrayList<Int>()

        init {
            inflater = LayoutInflater.from(context)
            resArray.addAll(objects)
        }

        override fun getCount(): Int {
            return resArray.size
        }

        override fun getItem(position: Int): Any {
            return resArray.get(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A row is inflated only when no recycled view is passed in, and its holder is kept in the
         * tag so that a reused view is rebound without looking up the ImageView again.
         */
        override fun getView(position: Int, view: View?, parent: ViewGroup): View? {
            val item = getItem(position)

            var convertView = view
            if (item is Int) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_listitem_reword_intro, null)
                    val holder = RewordRequestIntroHolder(convertView)
                    convertView.tag = holder
                }

                val holder = convertView.tag as RewordRequestIntroHolder
                holder.bind(item)
            }

            return convertView
        }
    }

    /**
     * Caches the row's ImageView, and bind does nothing for a null id.
     */
    inner class RewordRequestIntroHolder(v: View) {
        var image: ImageView?

        init {
            this.image = v.findViewById<View>(R.id.image) as ImageView
        }

        fun bind(resId: Int?) {
            if (resId != null && image != null) {
                this.image!!.setImageResource(resId)
            }
        }
    }
}
