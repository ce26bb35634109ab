// Stand-in for the synthetic view properties that the retired Kotlin Android Extensions plugin made from layout
// activity_apt_register_room.xml (kotlinx.android.synthetic.main.activity_apt_register_room): each one finds its view by id in an Activity.
package kotlinx.android.synthetic.main.activity_apt_register_room

import com.galrovia.jikbang4a.R

/**
 * Each of these getters calls findViewById on every read. The plugin's synthetic properties go
 * through a per-Activity view cache and look each view up only once.
 */
val android.app.Activity.buttonApartSearch: android.widget.Button
    get() = findViewById(R.id.buttonApartSearch)

val android.app.Activity.checkBoxPrivacyAgree: android.widget.CheckBox
    get() = findViewById(R.id.checkBoxPrivacyAgree)

val android.app.Activity.dot1: android.widget.ImageView
    get() = findViewById(R.id.dot1)

val android.app.Activity.dot2: android.widget.ImageView
    get() = findViewById(R.id.dot2)

val android.app.Activity.dot3: android.widget.ImageView
    get() = findViewById(R.id.dot3)

val android.app.Activity.editTextHo: android.widget.EditText
    get() = findViewById(R.id.editTextHo)

val android.app.Activity.editTextPhoneNumberSecond: android.widget.EditText
    get() = findViewById(R.id.editTextPhoneNumberSecond)

val android.app.Activity.editTextPhoneNumberThird: android.widget.EditText
    get() = findViewById(R.id.editTextPhoneNumberThird)

val android.app.Activity.privacyButton: android.widget.Button
    get() = findViewById(R.id.privacyButton)

val android.app.Activity.recyclerView: android.support.v7.widget.RecyclerView
    get() = findViewById(R.id.recyclerView)

val android.app.Activity.registerButton: android.widget.Button
    get() = findViewById(R.id.registerButton)

val android.app.Activity.selectDigitButton: android.widget.Button
    get() = findViewById(R.id.selectDigitButton)

val android.app.Activity.selectDongButton: android.widget.Button
    get() = findViewById(R.id.selectDongButton)

val android.app.Activity.textViewDong: android.widget.TextView
    get() = findViewById(R.id.textViewDong)

val android.app.Activity.textViewPhoneNumberFirst: android.widget.TextView
    get() = findViewById(R.id.textViewPhoneNumberFirst)

val android.app.Activity.toolbar: android.support.v7.widget.Toolbar
    get() = findViewById(R.id.toolbar)
