/*
 * Shows a translucent full-screen dialog with an OK button that closes it, optionally with a
 * checkbox that hides it for the rest of the day. showDialog first checks, only when the checkbox
 * is wanted, whether the stored timestamp falls on today's date, and skips showing if so. It
 * passes the checkbox flag through the arguments; onCreate reads it back, and onCreateView shows
 * or hides the bottom layout from it. Ticking the checkbox stores the value through Settings that
 * showDialog reads on later calls.
 */
package com.galrovia.jikbang4a.app.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Settings;

import java.util.Calendar;

/**
 * A simple {@link Fragment} subclass.
 */
public class TrustAgentDialogFragment extends AppCompatDialogFragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = TrustAgentDialogFragment.class.getSimpleName();
    public static final String TYPE_SHOW_CHECKBOX = "TYPE_SHOW_CHECKBOX";
    private boolean showCheckbox;

    public static void showDialog(AppCompatActivity activity) {
        showDialog(activity, false);
    }

    public static void showDialog(AppCompatActivity activity, boolean showCheckbox) {
        if (showCheckbox) {
            Settings settings = new Settings(activity);
            long dontSeeAnymore = settings.getDontSeeAnymoreTrustAgentDialog();
            Calendar lastDay = Calendar.getInstance();
            lastDay.setTimeInMillis(dontSeeAnymore);
            // Suppression compares both day of year and year with now: a value stored at 09:00 and
            // a call at 23:00 on the same date skips the dialog, but after midnight it shows
            // again.
            int day = lastDay.get(Calendar.DAY_OF_YEAR);
            Calendar now = Calendar.getInstance();
            int today = now.get(Calendar.DAY_OF_YEAR);
            if (day == today && lastDay.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                Logger.d(TAG, "showDialog()  Don't see anymore in today. day equal today");
                return;
            }
        }

        // Any exception from building or showing the dialog is logged and swallowed, so the caller
        // sees no error and the dialog simply does not appear.
        try {
            Bundle args = new Bundle();
            args.putBoolean(TYPE_SHOW_CHECKBOX, showCheckbox);
            TrustAgentDialogFragment fragment = new TrustAgentDialogFragment();
            fragment.setArguments(args);
            fragment.show(activity.getSupportFragmentManager(), TAG);
        } catch (Exception e) {
            Logger.e(TAG, e.getLocalizedMessage());
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        // The translucent, title-less theme plus the transparent window background leave only the
        // inflated layout visible.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setBackgroundDrawable(d);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();
        if (extras != null) {
            showCheckbox = extras.getBoolean(TYPE_SHOW_CHECKBOX, false);
        } else showCheckbox = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_trust_agent, container);
        view.findViewById(R.id.dialog_trust_agent_ok).setOnClickListener(this);
        View bottomLayout = view.findViewById(R.id.dialog_trust_agent_bottom_layout);
        // Only in the checkbox variant is the checkbox listener attached, so the other variant can
        // never store the suppression value.
        if (showCheckbox) {
            bottomLayout.setVisibility(View.VISIBLE);
            CheckBox checkBox = view.findViewById(R.id.dialog_trust_checkbox_see_anymore);
            checkBox.setOnCheckedChangeListener(this);
        } else bottomLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        // OK just dismisses; the suppression value, if any, was already stored when the box was
        // ticked.
        getDialog().dismiss();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Settings settings = new Settings(MainApplication.getMainApplicationContext());
        // Only ticking stores a value; unticking afterwards does not clear it, so the dialog stays
        // suppressed for that day.
        if (showCheckbox && isChecked) {
            // set value.
            settings.setDontSeeAnymoreTrustAgentDialog();
        }
    }
}
