/*
 * Shows an agent profile's intro, address and map image, and handles taps on them. onBindViews
 * stores the AgentProfile and fills the views. When there is an intro, it also registers a
 * one-shot global layout listener; once the text is laid out, that listener shows the show-more
 * view only if the last visible line was ellipsized, and records the result in isShowMoreUI.
 * Tapping show-more hides it and lifts the line limit. Tapping the map area or the location button
 * checks the fine location permission, logs an analytics click and opens DetailMapActivity with
 * the profile's coordinates and address.
 */
package com.galrovia.jikbang4a.app.viewholder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailMapActivity;
import com.galrovia.jikbang4a.app.models.AgentProfile;
import com.galrovia.jikbang4a.app.viewholder.base.BaseViewHolder;
import com.galrovia.jikbang4a.support.Helper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.model.LatLng;
import com.altatec.analytics.AltatecAnalytics;

public class AgentDetailMainViewHolder extends BaseViewHolder<AgentProfile> {
    private static final String TAG = AgentDetailMainViewHolder.class.getSimpleName();

    @BindView(R.id.item_agent_intro_text_view)
    TextView mIntroTextView;
    @BindView(R.id.item_agent_intro_container)
    LinearLayout mIntroContainer;
    @BindView(R.id.show_more_view)
    LinearLayout mShowMoreView;

    @BindView(R.id.item_agent_location_container)
    RelativeLayout mLocationMapContainer;
    @BindView(R.id.item_agent_location_image)
    SimpleDraweeView mLocationImageView;
    @BindView(R.id.item_agent_address_text_view)
    TextView mAddressTextView;
    @BindView(R.id.item_agent_location_button)
    RelativeLayout mLocationButton;

    /**
     * This is the last bound profile, read by onClickLocationView. It stays null until onBindViews
     * gets a non-null item, and clicks before that do nothing.
     */
    private AgentProfile item;

    /**
     * Holds the result of the latest truncation check. It is carried across binds and cleared when
     * the intro is expanded.
     */
    private boolean isShowMoreUI = false;

    public AgentDetailMainViewHolder(Context context, int layoutId) {
        super(context, layoutId);
        // The listener removes itself on its first global layout. Each bind of a new intro adds it
        // again, so the truncation check runs for the text being shown.
        mIntroTextView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * The listener removes itself first so it runs once per registration. Without that, it would
     * fire on every layout pass.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mIntroTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                mIntroTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }


            final Layout layout = mIntroTextView.getLayout();
            // A null layout, meaning the text is not laid out yet, leaves both the view and the
            // flag unchanged.
            if (layout != null) {
                final int lines = layout.getLineCount();
                if (lines > 0) {

                    // Only the last line is checked. For example, if a long intro is cut at three
                    // lines, line index 2 ends in an ellipsis, its ellipsis count is above zero,
                    // and show-more appears.
                    if (layout.getEllipsisCount(lines - 1) > 0) {

                        mShowMoreView.setVisibility(View.VISIBLE);
                        isShowMoreUI = true;
                        return;
                    }

                }

                // This is reached when the text has no lines or its last line is not ellipsized.
                mShowMoreView.setVisibility(View.GONE);
                isShowMoreUI = false;
            }
        }
    };

    @Override
    public void onBindViews(AgentProfile item) {
        // A null item is ignored, so the views keep the previous profile's content.
        if (item == null) {
            return;
        }

        this.item = item;

        String info = item.getIntro();
        // With no intro, the container is hidden and no layout check is registered, so
        // isShowMoreUI keeps its old value.
        if (TextUtils.isEmpty(info)) {
            mIntroContainer.setVisibility(View.GONE);
        } else {
            mIntroContainer.setVisibility(View.VISIBLE);
            mIntroTextView.setText(info);
            // Uses the flag from the last layout check until the new text is measured on layout.
            mShowMoreView.setVisibility(isShowMoreUI ? View.VISIBLE : View.GONE);
            mIntroTextView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }

        // The address and map image are set whether or not there is an intro.
        mAddressTextView.setText(item.getAddress());
        mLocationImageView.setImageURI(item.getMapURI());
    }

    @OnClick(value = {R.id.item_agent_location_button, R.id.item_agent_location_container})
    public void onClickLocationView(View view) {
        if (item != null) {
            // Without the permission, the method only requests it and returns; the map opens on a
            // later tap once it is granted. getContext() is cast to Activity here, so the holder
            // needs an Activity context.
            if (Helper.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Helper.requestPermission((Activity) getContext(), Manifest.permission.ACCESS_FINE_LOCATION, 100);
            } else {

                // The button and the container log different click labels; any other id sends no
                // event.
                switch (view.getId()) {
                    //지도보기 버튼 클릭시 분기
                    case R.id.item_agent_location_button:
                        AltatecAnalytics.sendScreenClickEvent(Helper.getActivity(view), "지도보기");
                        break;
                    case R.id.item_agent_location_container:
                        AltatecAnalytics.sendScreenClickEvent(Helper.getActivity(view), "지도");
                        break;
                }

                double lat = item.getLat();
                double lng = item.getLng();
                LatLng point = new LatLng(lat, lng);
                String addr = item.getAddress();
                // These are fixed values: this holder always sends position 0 and sets from to
                // agent.
                int position = 0;
                Intent intent = new Intent(getContext(), DetailMapActivity.class);
                intent.putExtra("point", point);
                intent.putExtra("addr", addr);
                intent.putExtra("position", position);
                intent.putExtra("from", "agent");
                // The activity is started with the clicked view's context rather than
                // getContext().
                view.getContext().startActivity(intent);
                Helper.setActivityTransitionModalUp(view);
            }
        }
    }

    @OnClick(value = {R.id.show_more_view})
    public void onClickShowMoreView(View view) {
        // Hides the clicked show-more view and raises the line limit to 400 so the intro can show
        // in full up to that many lines. It also clears the flag, so a later bind keeps show-more
        // hidden until a new layout check finds an ellipsis.
        view.setVisibility(View.GONE);
        mIntroTextView.setMaxLines(400);
        isShowMoreUI = false;
    }
}
