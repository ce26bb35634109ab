/*
 * Binds the activity's annotated view fields to views found in the inflated layout, after the base
 * class has done its own binding.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item.detail;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

import me.grantland.widget.AutofitTextView;

/**
 * Keeps the activity it bound in target.
 */
public class AgentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AgentDetailActivity target;

  /**
   * Each lookup is a required one, and the field-name text is passed along with it. The types
   * given match the declared field types, so the AutofitTextView field is looked up as that class,
   * not as a plain TextView.
   */
  public AgentDetailActivity_ViewBinding(AgentDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAgentImageView = Utils.findRequiredViewAsType(source, R.id.agent_image_view, "field 'mAgentImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.agent_title_text_view, "field 'mTitleTextView'", AutofitTextView.class);
    target.mCeoNameTextView = Utils.findRequiredViewAsType(source, R.id.agent_ceo_name_text_view, "field 'mCeoNameTextView'", TextView.class);
    target.mCeoPhoneTextView = Utils.findRequiredViewAsType(source, R.id.agent_ceo_phone_text_view, "field 'mCeoPhoneTextView'", TextView.class);
    target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.agent_address_text_view, "field 'mAddressTextView'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    // The border line is stored as a plain View, so it needs no cast.
    target.mToolbarBorderLine = Utils.findRequiredView(source, R.id.toolbarBorderLine, "field 'mToolbarBorderLine'");
    target.mRoomAgentToolbarTitle = Utils.findRequiredViewAsType(source, R.id.roomAgentToolbarTitle, "field 'mRoomAgentToolbarTitle'", TextView.class);
  }
}
