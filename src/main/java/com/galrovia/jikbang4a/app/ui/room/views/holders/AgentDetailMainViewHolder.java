/*
 * Fills the main block of an agent detail page: an introduction that can be expanded, and an
 * address with a map image that opens a full map screen. bind stores the profile and fills the
 * views. A one-shot global layout listener then checks whether the intro was cut off, shows the
 * show-more view if so, and remembers the result in hasMoreIntro. Tapping show-more lifts the line
 * limit. Tapping the map or the location button checks the location permission, records an
 * analytics event and starts DetailMapActivity with the profile's position and address.
 */
package com.galrovia.jikbang4a.app.ui.room.views.holders;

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
import com.galrovia.jikbang4a.app.models.AgentProfile;
import com.galrovia.jikbang4a.app.ui.common.views.holders.base.BaseViewHolder;
import com.galrovia.jikbang4a.app.ui.room.activities.item.detail.DetailMapActivity;
import com.galrovia.jikbang4a.support.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.model.LatLng;
import com.altatec.analytics.AltatecAnalytics;

public class AgentDetailMainViewHolder extends BaseViewHolder<AgentProfile> {
    private static final String logTag = AgentDetailMainViewHolder.class.getSimpleName();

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

    private AgentProfile profile;

    /**
     * Holds the result of the last truncation check, which bind uses to set the show-more
     * visibility until the next layout measures again.
     */
    private boolean hasMoreIntro = false;

    /**
     * The annotated views must already be bound when super returns, because mIntroTextView is used
     * right after it.
     */
    public AgentDetailMainViewHolder(Context context, int layoutResId) {
        super(context, layoutResId);
        // The listener removes itself after the first layout. bind() adds it again for each new
        // intro, so truncation is measured for the intro being shown.
        mIntroTextView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void bind(AgentProfile profile) {
        // A null profile leaves both the views and the stored profile from the previous bind
        // unchanged.
        if (profile == null) return;
        this.profile = profile;

        // 인트로
        final String intro = profile.getIntro();
        if (TextUtils.isEmpty(intro)) {
            mIntroContainer.setVisibility(View.GONE);
        } else {
            mIntroContainer.setVisibility(View.VISIBLE);
            mIntroTextView.setText(intro);
            mShowMoreView.setVisibility(hasMoreIntro ? View.VISIBLE : View.GONE);
            mIntroTextView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }

        // 오시는 길
        mAddressTextView.setText(profile.getAddress());
        mLocationImageView.setImageURI(profile.getMapURI());
    }

    @OnClick({
            R.id.item_agent_location_container,
            R.id.item_agent_location_button
    })
    public void onClickLocationView(View view) {
        // Clicks before the first bind do nothing, because the map needs the profile's
        // coordinates.
        if (profile == null) return;

        // Without fine location permission, the permission is requested with code 100 and the
        // click ends there, so the user must tap again once it is granted. getContext() must be an
        // Activity for the cast to work.
        if (AppUtils.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AppUtils.requestPermission((Activity)getContext(), Manifest.permission.ACCESS_FINE_LOCATION, 100);
            return;
        }

        // The two views differ only in their analytics label; both then open the same map.
        switch (view.getId()) {
            case R.id.item_agent_location_button: {
                String label = "지도보기";
                AltatecAnalytics.sendScreenClickEvent(AppUtils.getScreenName(view), label);
                break;
            }
            case R.id.item_agent_location_container: {
                AltatecAnalytics.sendScreenClickEvent(AppUtils.getScreenName(view), "지도");
                break;
            }
        }

        final double lat = profile.getLat();
        final double lng = profile.getLng();
        final LatLng point = new LatLng(lat, lng);
        final String addr = profile.getAddress();
        // For this caller, position is always 0 and from is always "agent".
        final int index = 0;


        Intent intent = new Intent(getContext(), DetailMapActivity.class);
        intent.putExtra("point", point);
        intent.putExtra("addr", addr);
        intent.putExtra("position", index);
        intent.putExtra("from", "agent");
        view.getContext().startActivity(intent);

        AppUtils.overrideStartTransition(view);
    }

    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onGlobalLayout() {
            // Removing the listener first makes the check run once per registration; API levels
            // below Jelly Bean only offer the older removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mIntroTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                mIntroTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

            final Layout layout = mIntroTextView.getLayout();
            // getLayout is null until the text has been laid out, and in that case nothing
            // changes.
            if (layout != null) {
                int lines = layout.getLineCount();
                // the intro is truncated when its last line is ellipsized
                int ellipsisCount = lines > 0 ? layout.getEllipsisCount(lines-1) : 0;
                // For example, with four laid-out lines only line index 3 is checked, and a
                // positive count there shows show-more; zero lines count as not truncated.
                if (ellipsisCount > 0) {
                    hasMoreIntro = true;
                    mShowMoreView.setVisibility(View.VISIBLE);
                } else {
                    hasMoreIntro = false;
                    mShowMoreView.setVisibility(View.GONE);
                }
            }
        }
    };

    @OnClick(R.id.show_more_view)
    public void onClickShowMoreView(View view) {
        view.setVisibility(View.GONE);
        // A 400-line limit shows the whole intro in practice. Clearing hasMoreIntro stops the next
        // bind from showing the button before the layout is checked again.
        mIntroTextView.setMaxLines(400);
        hasMoreIntro = false;
    }
}
