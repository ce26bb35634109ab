/*
 * Connects AgentDetailMainViewHolder to its views and click handlers, and undoes both on unbind.
 * bind looks up seven required views, stores each on the target and attaches debounced click
 * listeners to three of them. The show-more view calls onClickShowMoreView, and both the location
 * container and the location button call onClickLocationView. InnerUnbinder keeps its own
 * references to those three views so it can detach their listeners when the target's fields are
 * cleared.
 */
package com.galrovia.jikbang4a.app.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AgentDetailMainViewHolder$$ViewBinder<T extends AgentDetailMainViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each lookup fails with a message naming the field when the id is missing from the
        // layout. For clickable views the message also names the handler method.
        view = (View) finder.findRequiredView(source, R.id.item_agent_intro_text_view, "field 'mIntroTextView'");
        target.mIntroTextView = finder.castView(view, R.id.item_agent_intro_text_view, "field 'mIntroTextView'");
        view = (View) finder.findRequiredView(source, R.id.item_agent_intro_container, "field 'mIntroContainer'");
        target.mIntroContainer = finder.castView(view, R.id.item_agent_intro_container, "field 'mIntroContainer'");
        view = (View) finder.findRequiredView(source, R.id.show_more_view, "field 'mShowMoreView' and method 'onClickShowMoreView'");
        target.mShowMoreView = finder.castView(view, R.id.show_more_view, "field 'mShowMoreView'");
        // Kept on the unbinder so unbind can reach the view to remove its listener.
        unbinder.showMoreView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShowMoreView(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.item_agent_location_container, "field 'mLocationMapContainer' and method 'onClickLocationView'");
        target.mLocationMapContainer = finder.castView(view, R.id.item_agent_location_container, "field 'mLocationMapContainer'");
        unbinder.locationMapContainerView = view;
        // This is the same handler as the location button's; onClickLocationView tells the two
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLocationView(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.item_agent_location_image, "field 'mLocationImageView'");
        target.mLocationImageView = finder.castView(view, R.id.item_agent_location_image, "field 'mLocationImageView'");
        view = (View) finder.findRequiredView(source, R.id.item_agent_address_text_view, "field 'mAddressTextView'");
        target.mAddressTextView = finder.castView(view, R.id.item_agent_address_text_view, "field 'mAddressTextView'");
        view = (View) finder.findRequiredView(source, R.id.item_agent_location_button, "field 'mLocationButton' and method 'onClickLocationView'");
        target.mLocationButton = finder.castView(view, R.id.item_agent_location_button, "field 'mLocationButton'");
        unbinder.locationButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLocationView(p0);
            }
        });
        // The caller must keep this unbinder to release the views and listeners later.
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends AgentDetailMainViewHolder> implements Unbinder {
        private T target;
        /**
         * These are the views that carry click listeners; bind sets them and only unbind(T) reads
         * them.
         */
        View showMoreView;
        View locationMapContainerView;
        View locationButtonView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws because the target was already dropped.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mIntroTextView = null;
            target.mIntroContainer = null;
            // Clearing the listener drops the anonymous class that captures target, so the view no
            // longer keeps the holder reachable.
            showMoreView.setOnClickListener(null);
            target.mShowMoreView = null;
            locationMapContainerView.setOnClickListener(null);
            target.mLocationMapContainer = null;
            target.mLocationImageView = null;
            target.mAddressTextView = null;
            locationButtonView.setOnClickListener(null);
            target.mLocationButton = null;
        }
    }
}
