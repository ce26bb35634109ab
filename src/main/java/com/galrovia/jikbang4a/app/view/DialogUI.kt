/*
 * Builds a popup bubble layout with the Anko DSL: a title row with a close button, a body text, a
 * thin divider and a single-line "no remind" checked label. Each of these views, and the group
 * holding the title and body, carries a tag from HelpInfoPopup or a literal string. Other code can
 * therefore find them with findViewWithTag instead of holding references.
 */
package com.galrovia.jikbang4a.app.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import com.galrovia.jikbang4a.R
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.checkedTextView
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.space
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textSizeDimen
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

/**
 * Creates no state of its own, so each createView call builds a fresh view tree.
 */
class DialogUI : AnkoComponent<Context> {
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        verticalLayout {
            // container
            //dialog 뒷배경
            backgroundResource = R.drawable.popup_bubble_bg
            // upside
            verticalLayout {
                // A literal tag, unlike the others, which come from HelpInfoPopup; changing it
                // breaks any lookup by this string.
                tag = "upsideLayout"

                linearLayout {
                    textView {
                        text = ctx.getString(R.string.txt_danji_zzim)
                        tag = HelpInfoPopup.titleTag

                        //textview 글씨 색
                        textColor = Color.parseColor("#ffa409")
                        //글자 크기
                        textSizeDimen = R.dimen.text_small
                        typeface = Typeface.DEFAULT_BOLD
                    }
                    // A zero-width space with weight 1 takes all leftover row width, pushing the
                    // close button to the right edge.
                    space().lparams(dip(0), dip(0)) {
                        weight = 1f
                    }
                    button {
                        tag = HelpInfoPopup.closeTag
                        backgroundResource = R.drawable.popup_ic_close_black
                        onClick { }
                    }.lparams(dip(12), dip(12)) {
                        gravity = Gravity.CENTER_VERTICAL
                    }
                }.lparams(matchParent) {
                }

                textView {
                    text = ctx.getString(R.string.txt_danji_zzim_body)
                    // The body tag lets callers find this text to replace it.
                    tag = HelpInfoPopup.bodyTag
                    textSizeDimen = R.dimen.text_msmall
                    textColor = Color.BLACK
                }.lparams {
                    topMargin = dip(7)
                }
            }

            // A full-width, 1dp-tall plain view acts as the divider line.
            view {
                backgroundColor = Color.parseColor("#e1e1e1")
            }.lparams(matchParent,dip(1)){topMargin=dip(8)}

            //no remind
            linearLayout {
                checkedTextView {
                    tag = HelpInfoPopup.checkedTag
                    // The drawable sits left of the text, 7dp apart; zeros mean no top, right or
                    // bottom drawable.
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.apt_detail_zzim_info_check, 0, 0, 0)
                    compoundDrawablePadding = dip(7)
                    text = ctx.getString(R.string.txt_no_remind)
                    textSizeDimen = R.dimen.text_msmall
                    singleLine = true
                    textColor = Color.BLACK
                }
            }.lparams(wrapContent, wrapContent) {
                topMargin = dip(8)
            }
        }
    }

}
