/*
 * Binds SendMessageActivity's views to its fields and wires the send button's clicks to
 * onClickSendMessage, after super.bind has handled the BaseActivity views. The InnerUnbinder built
 * by createUnbinder keeps the send button so that unbind can clear its listener, then nulls the
 * same fields that bind set.
 */
package com.galrovia.jikbang4a.app.activity.item.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;

public class SendMessageActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.item.detail.SendMessageActivity> extends com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast relies on the base bind returning the unbinder that createUnbinder below produces.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the inflated
    // layout, so every id here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.txt_content_top, "field 'textContentTop'");
    target.textContentTop = finder.castView(view, R.id.txt_content_top, "field 'textContentTop'");
    view = finder.findRequiredView(source, R.id.txt_content_middle, "field 'textContentMiddle'");
    target.textContentMiddle = finder.castView(view, R.id.txt_content_middle, "field 'textContentMiddle'");
    view = finder.findRequiredView(source, R.id.image_info, "field 'imageInfo'");
    target.imageInfo = finder.castView(view, R.id.image_info, "field 'imageInfo'");
    view = finder.findRequiredView(source, R.id.edit_contact, "field 'editContact'");
    target.editContact = finder.castView(view, R.id.edit_contact, "field 'editContact'");
    view = finder.findRequiredView(source, R.id.privacy_view, "field 'privacyCheckView'");
    target.privacyCheckView = finder.castView(view, R.id.privacy_view, "field 'privacyCheckView'");
    view = finder.findRequiredView(source, R.id.message_text_count, "field 'messageTextCount'");
    target.messageTextCount = finder.castView(view, R.id.message_text_count, "field 'messageTextCount'");
    view = finder.findRequiredView(source, R.id.edit_more_request, "field 'editMoreRequest'");
    target.editMoreRequest = finder.castView(view, R.id.edit_more_request, "field 'editMoreRequest'");
    view = finder.findRequiredView(source, R.id.send_message, "field 'sendMessage' and method 'onClickSendMessage'");
    target.sendMessage = finder.castView(view, R.id.send_message, "field 'sendMessage'");
    // Held on the unbinder so the listener can be removed in unbind without going through the
    // target's field.
    unbinder.sendMessageView = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous one is
    // handled; onClickSendMessage also disables the button while its request runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendMessage(p0);
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.item.detail.SendMessageActivity> extends com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View sendMessageView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Base fields are cleared first, then this class's own fields, in the order bind set them.
      super.unbind(target);
      target.textContentTop = null;
      target.textContentMiddle = null;
      target.imageInfo = null;
      target.editContact = null;
      target.privacyCheckView = null;
      target.messageTextCount = null;
      target.editMoreRequest = null;
      // Clearing the listener drops the anonymous class's reference to target, so the button no
      // longer keeps the activity reachable.
      sendMessageView.setOnClickListener(null);
      target.sendMessage = null;
    }
  }
}
