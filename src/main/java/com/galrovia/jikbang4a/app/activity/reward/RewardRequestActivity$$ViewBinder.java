/*
 * Binds each form widget of the reward request screen from a ButterKnife Finder source into the
 * activity's public fields. It also attaches listeners that forward checkbox, text and click
 * events to the activity's handler methods. super.bind runs first so the base activity's bindings
 * are in place, then this class adds its own. Every view that receives a listener is also stored
 * in the InnerUnbinder returned by createUnbinder. Its unbind method can then detach exactly those
 * listeners and null the target's fields, so bind must come before unbind on the same unbinder.
 */
package com.galrovia.jikbang4a.app.activity.reward;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Only views of the reward form are handled here; anything bound by the base activity binder is
 * left to super.bind and super.unbind.
 */
public class RewardRequestActivity$$ViewBinder<T extends RewardRequestActivity> extends BaseActivity$$ViewBinder<T>{
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The cast succeeds only if the base binder hands back the unbinder built by
        // createUnbinder below, which is this subclass's InnerUnbinder, so the view fields further
        // down have somewhere to live.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        // Each binding is two steps. findRequiredView fails with an exception that carries the
        // quoted description if the layout has no view with this id, and castView fails if the
        // view is not the field's declared type.
        View view2 = (View) finder.findRequiredView(source, R.id.reward_request_edit_item_id, "field \'editItemId\'");
        target.editItemId = (EditText) finder.castView(view2, R.id.reward_request_edit_item_id, "field \'editItemId\'");

        View view3 = (View) finder.findRequiredView(source, R.id.reward_request_layout_item_info, "field \'layoutItemInfo\'");
        target.layoutItemInfo = (LinearLayout) finder.castView(view3, R.id.reward_request_layout_item_info, "field \'layoutItemInfo\'");

        View view4 = (View) finder.findRequiredView(source, R.id.reward_request_item_price, "field \'textItemPrice\'");
        target.textItemPrice = (TextView) finder.castView(view4, R.id.reward_request_item_price, "field \'textItemPrice\'");

        View view5 = (View) finder.findRequiredView(source, R.id.reward_request_item_address, "field \'textItemAddress\'");
        target.textItemAddress = (TextView) finder.castView(view5, R.id.reward_request_item_address, "field \'textItemAddress\'");

        View view6 = (View) finder.findRequiredView(source, R.id.reward_request_item_agent, "field \'textItemAgent\'");
        target.textItemAgent = (TextView) finder.castView(view6, R.id.reward_request_item_agent, "field \'textItemAgent\'");

        View view7 = (View) finder.findRequiredView(source, R.id.reward_request_manager, "field \'textItemManager\'");
        target.textItemManager = (TextView) finder.castView(view7, R.id.reward_request_manager, "field \'textItemManager\'");

        // The description names both the field and the handler because this checkbox feeds a field
        // and a listener; it appears only in the error message if the lookup fails.
        View view8 = (View) finder.findRequiredView(source, R.id.reward_request_check_reason_0, "field \'checkReason0\' and method \'onCheckedChangedReason\'");
        target.checkReason0 = (CheckBox) finder.castView(view8, R.id.reward_request_check_reason_0, "field \'checkReason0\'");

        // Keeps the checkbox so unbind can clear its listener. The field on the target alone is
        // not enough, because unbind nulls that field.
        unbinder.view2131755373 = view8;
        ((CompoundButton) view8).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                target.onCheckedChangedReason(view, isChecked);

            }
        });

        View view9 = (View) finder.findRequiredView(source, R.id.reward_request_check_reason_1, "field \'checkReason1\' and method \'onCheckedChangedReason\'");
        target.checkReason1 = (CheckBox) finder.castView(view9, R.id.reward_request_check_reason_1, "field \'checkReason1\'");

        unbinder.view2131755374 = view9;
        ((CompoundButton) view9).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                target.onCheckedChangedReason(view, isChecked);

            }
        });

        View view10 = (View) finder.findRequiredView(source, R.id.reward_request_check_reason_2, "field \'checkReason2\' and method \'onCheckedChangedReason\'");
        target.checkReason2 = (CheckBox) finder.castView(view10, R.id.reward_request_check_reason_2, "field \'checkReason2\'");

        unbinder.view2131755375 = view10;
        ((CompoundButton) view10).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                target.onCheckedChangedReason(view, isChecked);

            }
        });

        View view11 = (View) finder.findRequiredView(source, R.id.reward_request_edit_request_content, "field \'editRequestContent\' and method \'onTextChanged\'");
        target.editRequestContent = (EditText) finder.castView(view11, R.id.reward_request_edit_request_content, "field \'editRequestContent\'");

        unbinder.view2131755376 = view11;
        ((TextView) view11).addTextChangedListener(unbinder.view2131755376TextWatcher = new TextWatcher() {
            // Only onTextChanged forwards to the activity; the before and after callbacks below
            // are left empty, so the activity reacts once per edit.
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.onTextChanged(text, start, before, count);

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The name and phone fields are wired exactly like the content field, each with its own
        // watcher instance stored separately so each can be removed on its own.
        View view12 = (View) finder.findRequiredView(source, R.id.reward_request_edit_name, "field \'editName\' and method \'onTextChanged\'");
        target.editName = (EditText) finder.castView(view12, R.id.reward_request_edit_name, "field \'editName\'");

        unbinder.view2131755377 = view12;
        ((TextView) view12).addTextChangedListener(unbinder.view2131755377TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.onTextChanged(text, start, before, count);

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        View view13 = (View) finder.findRequiredView(source, R.id.reward_request_edit_phone, "field \'editPhone\' and method \'onTextChanged\'");
        target.editPhone = (EditText) finder.castView(view13, R.id.reward_request_edit_phone, "field \'editPhone\'");

        unbinder.view2131755378 = view13;
        ((TextView) view13).addTextChangedListener(unbinder.view2131755378TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.onTextChanged(text, start, before, count);

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        View view14 = (View) finder.findRequiredView(source, R.id.reward_request_check_privacy, "field \'checkPrivacy\' and method \'onCheckedChangedPrivacy\'");
        target.checkPrivacy = (CheckBox) finder.castView(view14, R.id.reward_request_check_privacy, "field \'checkPrivacy\'");

        // The privacy checkbox forwards to its own handler, onCheckedChangedPrivacy, rather than
        // the shared reason handler.
        unbinder.view2131755386 = view14;
        ((CompoundButton) view14).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                target.onCheckedChangedPrivacy(view, isChecked);

            }
        });

        View view15 = (View) finder.findRequiredView(source, R.id.reward_request_button_request, "field \'buttonRequest\' and method \'onClickRequest\'");
        target.buttonRequest = (Button) finder.castView(view15, R.id.reward_request_button_request, "field \'buttonRequest\'");

        unbinder.view2131755387 = view15;
        // DebouncingOnClickListener is ButterKnife's click wrapper that drops a second click
        // arriving while an earlier one is still being handled, so a double tap on the request
        // button cannot send two submissions through doClick.
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickRequest(view);

            }
        });

        View view16 = (View) finder.findRequiredView(source, R.id.reward_request_date_txt, "field \'requestDateText\'");
        target.requestDateText = (TextView) finder.castView(view16, R.id.reward_request_date_txt, "field \'requestDateText\'");

        View view17 = (View) finder.findRequiredView(source, R.id.reward_request_time_txt, "field \'requestTimeText\'");
        target.requestTimeText = (TextView) finder.castView(view17, R.id.reward_request_time_txt, "field \'requestTimeText\'");

        // The three image slots share onImageCapterClick; the activity maps each id to a slot
        // position of 0, 1 or 2.
        View view18 = (View) finder.findRequiredView(source, R.id.reward_request_image_call_list, "field \'requestImageCallList\' and method \'onImageCapterClick\'");
        target.requestImageCallList = (SimpleDraweeView) finder.castView(view18, R.id.reward_request_image_call_list, "field \'requestImageCallList\'");

        unbinder.view2131755383 = view18;
        view18.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onImageCapterClick(view);

            }
        });

        View view19 = (View) finder.findRequiredView(source, R.id.reward_request_image_agent_name_card, "field \'requestImageAgentNameCard\' and method \'onImageCapterClick\'");
        target.requestImageAgentNameCard = (SimpleDraweeView) finder.castView(view19, R.id.reward_request_image_agent_name_card, "field \'requestImageAgentNameCard\'");

        unbinder.view2131755384 = view19;
        view19.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onImageCapterClick(view);

            }
        });

        View view20 = (View) finder.findRequiredView(source, R.id.reward_request_image_real_room, "field \'requestImageRealRoom\' and method \'onImageCapterClick\'");
        target.requestImageRealRoom = (SimpleDraweeView) finder.castView(view20, R.id.reward_request_image_real_room, "field \'requestImageRealRoom\'");

        unbinder.view2131755385 = view20;
        view20.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onImageCapterClick(view);

            }
        });

        // These last three views have no field on the target and are bound only for their click
        // handlers, so their only reference is the one kept in the unbinder.
        View view21;
        unbinder.view2131755367 = view21 = (View) finder.findRequiredView(source, R.id.reward_request_button_item_id, "method \'onClickItemId\'");
        view21.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickItemId(view);

            }
        });

        View view22;
        // A missing view here still fails the whole bind, since findRequiredView is used even
        // though no field receives the view.
        unbinder.view2131755379 = view22 = (View) finder.findRequiredView(source, R.id.reward_request_date, "method \'onDatePickerClick\'");
        view22.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The date and time handlers take no arguments, so the clicked view passed to
                // doClick is dropped.
                target.onDatePickerClick();

            }
        });

        View view23;
        unbinder.view2131755381 = view23 = (View) finder.findRequiredView(source, R.id.reward_request_time, "method \'onTimePickerClick\'");
        view23.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTimePickerClick();

            }
        });

        // The returned unbinder is what the caller must later use to release these bindings.
        return unbinder;
    }

    /**
     * Overrides the factory so the object super.bind returns is the subclass that has room for
     * this screen's views and watchers.
     */
    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds, per listener-carrying view, the view reference and for text fields the watcher, so
     * that unbind can undo each listener after the target's fields are nulled.
     */
    protected static class InnerUnbinder<T extends RewardRequestActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
        View view2131755367, view2131755373, view2131755374, view2131755375, view2131755376;

        View view2131755377, view2131755378, view2131755379, view2131755381, view2131755383;

        View view2131755384, view2131755385, view2131755386, view2131755387;

        /**
         * One watcher per EditText; each pairs with the view field of the same numeric name.
         */
        TextWatcher view2131755376TextWatcher, view2131755377TextWatcher, view2131755378TextWatcher;

        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbind(T target) {
            // The base unbinder runs first, then this screen's bindings are undone.
            super.unbind(target);

            // Plain field bindings are simply nulled; for views with listeners the listener is
            // detached first, by its own stored reference, and then the field is cleared.
            target.editItemId = null;

            target.layoutItemInfo = null;

            target.textItemPrice = null;

            target.textItemAddress = null;

            target.textItemAgent = null;

            target.textItemManager = null;

            ((CompoundButton)view2131755373).setOnCheckedChangeListener(null);
            target.checkReason0 = null;

            ((CompoundButton)view2131755374).setOnCheckedChangeListener(null);
            target.checkReason1 = null;

            ((CompoundButton)view2131755375).setOnCheckedChangeListener(null);
            target.checkReason2 = null;

            ((TextView)view2131755376).removeTextChangedListener(view2131755376TextWatcher);
            target.editRequestContent = null;

            ((TextView)view2131755377).removeTextChangedListener(view2131755377TextWatcher);
            target.editName = null;

            ((TextView)view2131755378).removeTextChangedListener(view2131755378TextWatcher);
            target.editPhone = null;

            ((CompoundButton)view2131755386).setOnCheckedChangeListener(null);
            target.checkPrivacy = null;

            // Click listeners are cleared by passing null, which also drops the debouncing
            // wrapper's reference back to the target.
            view2131755387.setOnClickListener(null);
            target.buttonRequest = null;

            target.requestDateText = null;

            target.requestTimeText = null;

            view2131755383.setOnClickListener(null);
            target.requestImageCallList = null;

            view2131755384.setOnClickListener(null);
            target.requestImageAgentNameCard = null;

            view2131755385.setOnClickListener(null);
            target.requestImageRealRoom = null;

            // These three views had no target field, so only their click listeners are cleared.
            view2131755367.setOnClickListener(null);

            view2131755379.setOnClickListener(null);

            view2131755381.setOnClickListener(null);

        }
    }
}
