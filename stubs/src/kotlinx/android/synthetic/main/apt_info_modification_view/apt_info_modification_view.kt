// Stand-in for the synthetic view properties that the retired Kotlin Android Extensions plugin made from layout
// apt_info_modification_view.xml (kotlinx.android.synthetic.main.apt_info_modification_view): each one finds its view by id in an Activity.
package kotlinx.android.synthetic.main.apt_info_modification_view

import com.galrovia.jikbang4a.R

val android.app.Activity.content: android.widget.EditText
    get() = findViewById(R.id.content)

val android.app.Activity.privacyAndTerm: android.widget.CheckBox
    get() = findViewById(R.id.privacyAndTerm)

val android.app.Activity.textInfo: android.widget.TextView
    get() = findViewById(R.id.textInfo)

val android.app.Activity.toolbar: android.support.v7.widget.Toolbar
    get() = findViewById(R.id.toolbar)

val android.app.Activity.userEmail: android.widget.EditText
    get() = findViewById(R.id.userEmail)

val android.app.Activity.userName: android.widget.EditText
    get() = findViewById(R.id.userName)

val android.app.Activity.userPhone: android.widget.EditText
    get() = findViewById(R.id.userPhone)
