/*
 * Binds the seven header and list views of an AgentDetailActivity layout into its fields, and
 * clears them again on unbind, on top of the base activity binder. bind first lets the superclass
 * bind its own views and create the unbinder. It then looks up each id in the source and casts it
 * to the field's declared type; findRequiredView fails with the quoted field name when an id is
 * missing from the layout. createUnbinder supplies the subclass unbinder, so that unbinding also
 * releases these fields.
 */
package com.galrovia.jikbang4a.app.activity.item.detail;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

import me.grantland.widget.AutofitTextView;

public class AgentDetailActivity$$ViewBinder<T extends AgentDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast holds only because createUnbinder is overridden below to return this class's
    // InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.agent_image_view, "field 'mAgentImageView'");
    target.mAgentImageView = finder.castView(view, R.id.agent_image_view, "field 'mAgentImageView'");
    view = finder.findRequiredView(source, R.id.agent_title_text_view, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.agent_title_text_view, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.agent_ceo_name_text_view, "field 'mCeoNameTextView'");
    target.mCeoNameTextView = finder.castView(view, R.id.agent_ceo_name_text_view, "field 'mCeoNameTextView'");
    view = finder.findRequiredView(source, R.id.agent_ceo_phone_text_view, "field 'mCeoPhoneTextView'");
    target.mCeoPhoneTextView = finder.castView(view, R.id.agent_ceo_phone_text_view, "field 'mCeoPhoneTextView'");
    view = finder.findRequiredView(source, R.id.agent_address_text_view, "field 'mAddressTextView'");
    target.mAddressTextView = finder.castView(view, R.id.agent_address_text_view, "field 'mAddressTextView'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.appbar, "field 'mAppBarLayout'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AgentDetailActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * super runs first so the base-class fields are released too, then every field assigned in
     * bind is nulled so the activity no longer holds these views.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mRecyclerView = null;
      target.mAgentImageView = null;
      target.mTitleTextView = null;
      target.mCeoNameTextView = null;
      target.mCeoPhoneTextView = null;
      target.mAddressTextView = null;
      target.mAppBarLayout = null;
    }
  }
}
