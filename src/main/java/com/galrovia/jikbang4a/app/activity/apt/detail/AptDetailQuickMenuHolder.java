/*
 * Drives the quick menu row of the apartment detail list. onBindView copies the id, VR URL and
 * name from the parent result and uses the item's two flags to choose which buttons show; the
 * click handlers then use those copies. The 360 button opens a confirmation dialog whose confirm
 * button launches APTVRActivity only when the device model and API level pass their checks, and
 * then reports the view. The danji button opens AptDetailViewListActivity with the apartment id.
 * The alertDialog field is shared between the click that shows the dialog and the button handlers
 * that dismiss it.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.apt.APTVRActivity;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Settings;
import com.galrovia.altatec.v2.api.ApiClient;
import com.altatec.analytics.AltatecAnalytics;

import org.apache.commons.lang3.StringUtils;

public class AptDetailQuickMenuHolder extends DetailViewHolder<AptDetailQuickMenuItem> {
    private AptDetailQuickMenuItem item;
    @BindView(R.id.apt_detail_quick_menu_danji)
    View menuDanji;
    @BindView(R.id.apt_detail_quick_menu_line)
    View menuLine;
    @BindView(R.id.apt_detail_quick_menu_360)
    View menu360;
    @BindView(R.id.apt_detail_quick_menu)
    View view;

    private String url;
    private String name;
    private int id;

    /**
     * Holds the most recently shown dialog so the cancel and confirm handlers can dismiss it; each
     * 360 click replaces it.
     */
    private AlertDialog alertDialog;

    public AptDetailQuickMenuHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(AptDetailQuickMenuItem item, int position) {
        this.item = item;
        this.id = item.getParentItem().getId();
        this.url = item.getParentItem().getVr360();
        this.name = item.getParentItem().getName();

        // Both flags show both buttons and the divider, and a single flag shows only its button.
        // The root view is shown first, and only the no-flag case hides it.
        view.setVisibility(View.VISIBLE);
        if(item.is360Menu() && item.isdanjiMenu()){
            menuDanji.setVisibility(View.VISIBLE);
            menuLine.setVisibility(View.VISIBLE);
            menu360.setVisibility(View.VISIBLE);
        }else{
            menuLine.setVisibility(View.GONE);
            if(item.isdanjiMenu()) {
                menuDanji.setVisibility(View.VISIBLE);
                menu360.setVisibility(View.GONE);
            }else if (item.is360Menu()){
                menuDanji.setVisibility(View.GONE);
                menu360.setVisibility(View.VISIBLE);
            }else
                view.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.apt_detail_quick_menu_360)
    public void onClick360Menu(View v) {
        // A null or empty VR URL makes the button do nothing, with no dialog or analytics event.
        if(!StringUtils.isEmpty(url)) {
            final Context context = itemView.getContext();

            // Builds the dialog body with an empty title, a mobile data charge warning, and cancel
            // and confirm buttons that are read back as btn_1 and btn_2.
            View dialogView = Helper.createRegisterRoomDialogView(
                    context, "", "3G/4G 환경에서는 데이터 통화료가 부과될 수 있습니다. Wi-Fi 연결이 가능한 곳에서 이용해주세요!",
                    null, new String[]{"취소", "확인"});

            View left = dialogView.findViewById(R.id.btn_1);
            View right = dialogView.findViewById(R.id.btn_2);

            // 취소시 버튼
            left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (alertDialog != null)
                        alertDialog.dismiss();
                }
            });

            // 확인 버튼
            right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AltatecAnalytics.sendScreenClickEvent(Helper.getActivity(v), "확인", "360VR", null);
                    boolean isSupport = false;

                    // The native decoder check takes this device model and platform info, and only
                    // a positive result marks the device as supported.
                    int lNexSystemInfo = com.lanlaza.nexplayerengine.NexSystemInfo.getPlatformInfo();

                    if (com.lanlaza.nexplayerengine.NexALFactory.canUseNativeDecoder(android.os.Build.MODEL, lNexSystemInfo) > 0)
                        isSupport = true;
                    else
                        isSupport = false;

                    // Both the API level check and the decoder check must pass; otherwise the
                    // dialog closes and a toast is shown instead of the viewer.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && isSupport) {
                        final Context context = itemView.getContext();
                        Intent intent = new Intent(itemView.getContext(), APTVRActivity.class);
                        intent.putExtra("area_danji_id", id);
                        intent.putExtra("url", url);
                        intent.putExtra("title", name);
                        context.startActivity(intent);

                        if (alertDialog != null)
                            alertDialog.dismiss();

                        try {
                            // The usage report runs after the activity has started and any
                            // exception from it is swallowed, so a failed report does not affect
                            // the open viewer.
                            ApiClient.getApiService(true).patternDanji(new Settings(context).uuid(), Integer.toString(id), "360VR", ApiClient.CALLBACK_EMPTY);
                        } catch (Exception e) {
                        }
                    } else {
                        if (alertDialog != null)
                            alertDialog.dismiss();

                        Toast.makeText(context, "안드로이드 OS 4.0 이하의 버전에서는 360 VR을 지원하지 않습니다.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            alertDialog = new AlertDialog.Builder(context)
                    .setView(dialogView).create();
            alertDialog.show();
            AltatecAnalytics.sendDialogShowEvent(Helper.getActivity(v), "360VR 보기", null);
        }
    }

    @OnClick(R.id.apt_detail_quick_menu_danji)
    public void onClickDanjiMenu(View v){
        // Uses the bound root view's context, and id must already be set by onBindView.
        Intent intent = new Intent(view.getContext(), AptDetailViewListActivity.class);
        intent.putExtra("aptId", id);
        view.getContext().startActivity(intent);
        Helper.setActivityTransitionModalUp(v);
    }
}
