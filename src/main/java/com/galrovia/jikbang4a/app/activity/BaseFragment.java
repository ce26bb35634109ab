package com.galrovia.jikbang4a.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shared base for the app's fragments. The arguments are handed to processArgs when the fragment
 * is created, before a subclass's own onCreate code runs.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        processArgs(getArguments());
    }

    /**
     * Reads the fragment's arguments. args is null when none were set.
     */
    public void processArgs(Bundle args) {
    }

    public void showToastCenter(CharSequence text) {
        Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
