/*
 * Shows and toggles whether an apartment complex is saved ("zzim"). On bind, the icon's selected
 * state is read from the local record; on tap, the flipped state is written and checked. On
 * failure, the icon is deselected and the activity shows a dialog. On success, an analytics event
 * is sent, the icon is updated and the item's listener is told the new state.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.realm.AptDanjiDAO;
import com.galrovia.jikbang4a.realm.ROAptDanji;
import com.galrovia.jikbang4a.support.Helper;
import com.altatec.analytics.AltatecAnalytics;

public class AptDetailZzimHolder extends DetailViewHolder<AptDetailZzimItem> {

    @BindView(R.id.item_apt_detail_zzim_icon)
    ImageView zzimButton;

    private AptDetailZzimItem item;

    public AptDetailZzimHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(AptDetailZzimItem item, int position) {
        this.item = item;
        // If there is no local record, the icon keeps whatever selected state the recycled view
        // already had.
        ROAptDanji aptItem = AptDanjiDAO.findById(item.getId());
        if (aptItem != null) {
            zzimButton.setSelected(aptItem.isZzim());
        }
    }

    @OnClick(R.id.item_apt_detail_zzim)
    public void onClickZzim(View v) {
        int apt_id = item.getParentItem().getId();
        // The requested state is the opposite of what the icon currently shows.
        Boolean isZzim = ! zzimButton.isSelected();
        boolean result = AptDanjiDAO.zzim(v.getContext(), apt_id, isZzim);
        if (!result) {
            zzimButton.setSelected(false);
            // The cast requires the view's context to be a BaseActivity.
            BaseActivity activity = (BaseActivity) v.getContext();
            activity.showAPTZzimDialog();
        } else {
            if(isZzim) {
                // A null isDetailViewList is treated the same as false.
                if (item.isDetailViewList != null && item.isDetailViewList) {
                    AltatecAnalytics.sendScreenClickEvent(Helper.getActivity(v), "임장정보알림받기찜");
                } else {
                    AltatecAnalytics.sendScreenClickEvent(Helper.getActivity(v), "매물알림받기찜");
                }
            } else {
                AltatecAnalytics.sendScreenClickEvent(Helper.getActivity(v), "매물알림받기찜 해제");
                // The unmark is written a second time after the event has been sent.
                AptDanjiDAO.zzim(v.getContext(), apt_id, false);
            }
            zzimButton.setSelected(isZzim);

            if (item.getZzimListener() != null) {
                // The listener gets the state the icon now shows, which equals isZzim on this
                // path.
                item.getZzimListener().onZzimButtonClick(zzimButton.isSelected());
            }
        }
    }
}
