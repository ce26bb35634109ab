// Stand-in for the synthetic view properties that the retired Kotlin Android Extensions plugin made from layout
// listitem_apt_register_guide.xml (kotlinx.android.synthetic.main.listitem_apt_register_guide.view): each one finds
// its view by id under a View. The types are the ones the caller uses (text set on the texts, an image resource on
// the image).
package kotlinx.android.synthetic.main.listitem_apt_register_guide.view

import com.galrovia.jikbang4a.R

val android.view.View.descText: android.widget.TextView
    get() = findViewById(R.id.descText)

val android.view.View.imageView: android.widget.ImageView
    get() = findViewById(R.id.imageView)

val android.view.View.titleText: android.widget.TextView
    get() = findViewById(R.id.titleText)

val android.view.View.warningText: android.widget.TextView
    get() = findViewById(R.id.warningText)
