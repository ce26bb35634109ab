/*
 * Records in the user session that the intro was shown, then opens the home screen with extras
 * copied from its own launch intent and finishes itself.
 */
package com.galrovia.jikbang4a.app.ui.common.activities

import android.content.Intent
import android.os.Parcelable
import com.galrovia.jikbang4a.app.ui.room.activities.main.HomeActivity
import com.galrovia.jikbang4a.support.UserSession

class IntroActivity : BaseReactLoginActivity() {


    internal fun launchMain() {
        val session = UserSession(this)

        session.setIntroShown(true)

        val intent = Intent(this@IntroActivity, HomeActivity::class.java)
        if (getIntent().hasExtra("dest")) {
            intent.putExtra("dest", getIntent().getStringExtra("dest"))
        }

        // dest_uri is forwarded only when the session is not logged in, while dest and
        // remote_message are copied whenever they are present.
        if (getIntent().hasExtra("dest_uri") && !session.isLoggedIn) {
            intent.putExtra("dest_uri", getIntent().getParcelableExtra<Parcelable>("dest_uri"))
        }

        if (getIntent().hasExtra("remote_message")) {
            intent.putExtra("remote_message", getIntent().getParcelableExtra<Parcelable>("remote_message"))
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }
}
