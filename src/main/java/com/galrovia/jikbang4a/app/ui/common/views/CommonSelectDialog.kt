// Written from its callers (APTRegisterRoomActivity); the V2 picker dialog is in no version's sources. It lists the
// items (key to label) with the selected keys checked; a pick hands the chosen key and the extra data to the listener.
package com.galrovia.jikbang4a.app.ui.common.views

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle

class CommonSelectDialog : DialogFragment() {

    enum class DialogType { SINGLE }

    interface OnCompleteListener {
        fun onComplete(selectItems: List<String>, extraData: Any?)
    }

    private var itemMap: Map<String, String> = LinkedHashMap()
    private val selected = ArrayList<String>()
    private var extra: Any? = null
    private var listener: OnCompleteListener? = null

    fun setItems(items: Map<String, String>) {
        itemMap = items
    }

    fun getItems(): Map<String, String> = itemMap

    fun getSelectedItems(): MutableList<String> = selected

    fun setExtraData(extraData: Any?) {
        extra = extraData
    }

    fun setOnCompleteListener(listener: OnCompleteListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val keys = itemMap.keys.toList()
        return AlertDialog.Builder(activity)
                .setTitle(arguments.getString("title"))
                .setSingleChoiceItems(keys.map { itemMap[it] }.toTypedArray(), keys.indexOf(selected.firstOrNull())) { dialog, which ->
                    selected.clear()
                    selected.add(keys[which])
                    listener?.onComplete(selected, extra)
                    dialog.dismiss()
                }
                .create()
    }

    companion object {
        fun newInstance(title: String, dialogType: DialogType): CommonSelectDialog = CommonSelectDialog().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putSerializable("dialogType", dialogType)
            }
        }
    }
}
