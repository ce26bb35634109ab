/*
 * Connects AgentDetailMainViewHolder's fields to the views under source and wires three click
 * targets to its handlers. Each required view is looked up by id and cast to the field's type,
 * throwing if it is missing or has another type. The show-more view calls onClickShowMoreView. The
 * location container and the location button both call onClickLocationView, which tells them apart
 * by id. The clickable views are kept in fields so unbind can remove their listeners.
 */
package com.galrovia.jikbang4a.app.ui.room.views.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AgentDetailMainViewHolder_ViewBinding implements Unbinder {
    private AgentDetailMainViewHolder target;

    private View showMoreView;

    private View locationContainerView;

    private View locationButtonView;

    public AgentDetailMainViewHolder_ViewBinding(AgentDetailMainViewHolder target, View source) {
        this.target = target;

        target.mIntroTextView = Utils.findRequiredViewAsType(source, R.id.item_agent_intro_text_view, "field 'mIntroTextView'", TextView.class);
        target.mIntroContainer = Utils.findRequiredViewAsType(source, R.id.item_agent_intro_container, "field 'mIntroContainer'", LinearLayout.class);

        View view;

        view = Utils.findRequiredView(source, R.id.show_more_view, "field 'mShowMoreView' and method 'onClickShowMoreView'");
        target.mShowMoreView = Utils.castView(view, R.id.show_more_view, "field 'mShowMoreView'", LinearLayout.class);
        showMoreView = view;
        // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
        // quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickShowMoreView(clickedView);
            }
        });

        // One view serves as both the field and the click target, and the description string names
        // both in the error raised if it is missing.
        view = Utils.findRequiredView(source, R.id.item_agent_location_container, "field 'mLocationMapContainer' and method 'onClickLocationView'");
        target.mLocationMapContainer = Utils.castView(view, R.id.item_agent_location_container, "field 'mLocationMapContainer'", RelativeLayout.class);
        locationContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickLocationView(clickedView);
            }
        });

        target.mLocationImageView = Utils.findRequiredViewAsType(source, R.id.item_agent_location_image, "field 'mLocationImageView'", SimpleDraweeView.class);
        target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.item_agent_address_text_view, "field 'mAddressTextView'", TextView.class);

        view = Utils.findRequiredView(source, R.id.item_agent_location_button, "field 'mLocationButton' and method 'onClickLocationView'");
        target.mLocationButton = Utils.castView(view, R.id.item_agent_location_button, "field 'mLocationButton'", RelativeLayout.class);
        locationButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickLocationView(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind returns early, so the listeners are cleared only once.
        if (target == null) return;
        target = null;

        // The listeners hold the holder, so removing them stops clicks from reaching it and lets
        // the views drop that reference.
        showMoreView.setOnClickListener(null);
        showMoreView = null;
        locationContainerView.setOnClickListener(null);
        locationContainerView = null;
        locationButtonView.setOnClickListener(null);
        locationButtonView = null;
    }
}
