// Written from its caller (APTRegisterRoomActivity); the V2 apartment search screen is in no version's sources. It
// searches complexes by name on the server (with their dongs when "isDongAll") and returns the chosen one as "danji".
package com.galrovia.jikbang4a.app.ui.apt.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.activity.BaseActivity
import com.galrovia.jikbang4a.app.models.ItemsResponse
import com.galrovia.jikbang4a.app.network.ApiClient
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

/**
 * Each edit of the search field sends a new request, and a reply replaces the list only if the
 * field still holds the text it was sent for; tapping a row returns the complex at that position
 * in danjis.
 */
class APTSearchDanjiActivity : BaseActivity() {

    /**
     * Holds the results of the last accepted reply in the same order as the adapter's rows, so a
     * tapped row's position indexes it directly.
     */
    private val danjis = ArrayList<ItemsResponse.Danji>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apt_search_danji)

        toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar?.apply {
            setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black)
            setNavigationOnClickListener { finish() }
            title = intent.getStringExtra("from")
        }

        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        val listView = findViewById(R.id.listView) as ListView
        listView.adapter = adapter
        // The position is valid here because success fills danjis and the adapter together from
        // the same list.
        listView.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra("danji", danjis[position]))
            finish()
        }

        (findViewById(R.id.editTextSearch) as EditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val query = s.toString()
                // An empty field sends no request and leaves the previous results on screen.
                if (query.isEmpty()) return
                // The "isDongAll" extra defaults to false when the caller leaves it out.
                ApiClient.getApisService().getRegisterAddrData(query, null, true, null, true, intent.getBooleanExtra("isDongAll", false),
                        object : Callback<ItemsResponse.AddrResponse> {
                            override fun success(response: ItemsResponse.AddrResponse, r: Response?) {
                                // Replies can come back in any order: if the user types "ab" and
                                // then "abc", a late reply for "ab" finds the field holding "abc"
                                // and is dropped, so it cannot overwrite newer results.
                                if (query != s.toString()) return
                                danjis.clear()
                                // A null list in the reply counts as no matches and empties the
                                // list.
                                danjis.addAll(response.danjis.orEmpty())
                                adapter.clear()
                                adapter.addAll(danjis.map { it.name + "\n" + it.address })
                            }

                            override fun failure(error: RetrofitError?) {
                                // A failed search keeps the previous results listed.
                                showToast("아파트 검색에 실패했습니다")
                            }
                        })
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }
}
