package com.galrovia.jikbang4a.app.ui.common.views.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class DrawerAdapter$DrawerHeaderHolder_ViewBinding implements Unbinder {
  private DrawerAdapter.DrawerHeaderHolder target;

  private View loginView;

  private View normalSignUpView;

  private View agentSignUpView;

  public DrawerAdapter$DrawerHeaderHolder_ViewBinding(final DrawerAdapter.DrawerHeaderHolder target,
      View source) {
    this.target = target;

    View view;
    target.unsignedLayout = Utils.findRequiredView(source, R.id.drawer_main_header_unsigned, "field 'unsignedLayout'");
    target.signedLayout = Utils.findRequiredView(source, R.id.drawer_main_header_signed, "field 'signedLayout'");
    target.unsignedSignUpLayout = Utils.findRequiredView(source, R.id.drawer_main_header_unsigned_signup, "field 'unsignedSignUpLayout'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.drawer_main_header_tv_name, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.drawer_main_header_tv_email, "field 'tvEmail'", TextView.class);
    target.newIcon = Utils.findRequiredViewAsType(source, R.id.ic_new, "field 'newIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClickLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_normal_signup, "method 'onClickNormalSignUp'");
    normalSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNormalSignUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agent_signup, "method 'onClickAgentSignUp'");
    agentSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgentSignUp();
      }
    });
  }

  @Override
  public void unbind() {
    DrawerAdapter.DrawerHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unsignedLayout = null;
    target.signedLayout = null;
    target.unsignedSignUpLayout = null;
    target.tvName = null;
    target.tvEmail = null;
    target.newIcon = null;

    loginView.setOnClickListener(null);
    loginView = null;
    normalSignUpView.setOnClickListener(null);
    normalSignUpView = null;
    agentSignUpView.setOnClickListener(null);
    agentSignUpView = null;
  }
}
