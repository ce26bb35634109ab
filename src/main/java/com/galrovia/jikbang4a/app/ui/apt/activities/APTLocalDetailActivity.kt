/*
 * Shows a React Native screen named "APTLocalDetail" inside a container view, passing it the local
 * id and filter type taken from the launching intent. The activity forwards its resume, pause and
 * destroy events to the app-wide React instance manager and acts as its back-button handler. Other
 * code can set the toolbar title or open an apartment detail screen through the two public
 * methods.
 */
package com.galrovia.jikbang4a.app.ui.apt.activities

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import com.galrovia.jikbang4a.MainApplication
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.activity.BaseActivity
import com.galrovia.jikbang4a.app.activity.apt.APTDetailActivity
import com.facebook.react.ReactInstanceManager
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.altatec.analytics.AltatecAnalytics
import kotlinx.android.synthetic.main.activity_apt_local_detail.*
import org.jetbrains.anko.custom.async
import org.jetbrains.anko.uiThread

class APTLocalDetailActivity : BaseActivity(), DefaultHardwareBackBtnHandler {
  /**
   * Shared manager from MainApplication; it may be null, so each lifecycle call checks it first.
   */
  private var reactInstanceManager: ReactInstanceManager? = MainApplication.reactInstanceManager

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_apt_local_detail)
    startSafely()
  }

  override fun onResume() {
    super.onResume()
    if (reactInstanceManager != null) {
      // Passing this as the back handler lets React route unconsumed back presses to
      // invokeDefaultOnBackPressed.
      reactInstanceManager!!.onHostResume(this, this)
    }
  }

  override fun onPause() {
    super.onPause()
    if (reactInstanceManager != null) {
      reactInstanceManager!!.onHostPause(this)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // The React view is unmounted before the manager is told the host is destroyed.
    aptLocalReactContainer.unmountReactApplication()
    if (reactInstanceManager != null) {
      reactInstanceManager!!.onHostDestroy(this)
    }
  }

  override fun invokeDefaultOnBackPressed() {
    // Calls super so the normal activity back behavior runs.
    super.onBackPressed()
  }

  private fun startSafely() {
    val localId = intent.getStringExtra("local_id")
    val filterType = intent.getStringExtra("filter_type")
    intent.getStringExtra("title")

    toolbar = findViewById(R.id.toolbar) as Toolbar

    if (toolbar != null) {
      toolbar!!.setNavigationOnClickListener { finish() }
      toolbar!!.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black)
    }

    val params = Bundle()
    params.putString("local_id", localId)

    // A missing or empty filter type defaults to "item".
    if (filterType.isNullOrEmpty()) {
      params.putString("filter_type", "item")
    } else {
      params.putString("filter_type", filterType)
    }

    aptLocalReactContainer.startReactApplication(reactInstanceManager, "APTLocalDetail", params)
    AltatecAnalytics.sendAPTLocalDetailViewContents(this, localId)
  }

  fun sendLocalDetailTitle(title: String) {
    // Hops onto the UI thread so callers on any thread can update the toolbar; an empty title
    // falls back to the base title resource.
    async {
      uiThread {
        toolbar?.let { toolbar -> toolbar.title = if (title.isEmpty()) getString(R.string.txt_apt_local_detail_base_title) else title }
      }
    }
  }

  /**
   * 상세 페이지를 연다.
   */
  fun openAPTDetail(aptId: Int, filterType: String) {
    val intent = Intent(this, APTDetailActivity::class.java)

    // The id is sent as a string, so 42 becomes "42".
    intent.putExtra("apt_id", aptId.toString())

    if (filterType.isEmpty()) {
      intent.putExtra("filter_type", "item")
    } else {
      intent.putExtra("filter_type", filterType)
    }

    startActivity(intent)
  }
}
