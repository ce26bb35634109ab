/*
 * Shows the registered emails passed in the launching Intent as a single-choice list and returns
 * the chosen email to the caller. onCreate reads the "emails" extra, inflates one ItemHolder row
 * per entry into the container and preselects the first row, hiding its divider. Tapping any part
 * of a row unchecks every row in holders and then selects that row. The login and find-password
 * buttons both go through onProcessClick, which finishes with RESULT_OK and the selected email and
 * adds a findPassword flag only for the second button.
 */
package com.galrovia.jikbang4a.app.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.RegisteredEmail;
import com.galrovia.jikbang4a.support.Logger;

import java.util.ArrayList;

public class AccountFindResultActivity extends BaseActivity {
    @BindView(R.id.activity_account_find_result_radio_group_layout)
    LinearLayout linearLayout;

    /**
     * Stays null when the Intent has no extras; onCreate then adds no rows.
     */
    private ArrayList<RegisteredEmail> emails;
    /**
     * Row holders in display order. They are created in onCreate and read by both click paths, so
     * the list must exist before any click.
     */
    private ArrayList<ItemHolder> holders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_find_result);
        ButterKnife.bind(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // Unchecked cast: the extra is expected to be a serialized ArrayList of
            // RegisteredEmail.
            emails = (ArrayList<RegisteredEmail>) getIntent().getSerializableExtra("emails");
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("이메일(아이디) 확인");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Allocated even when there are no emails, so the later loops see an empty list rather
        // than null.
        holders = new ArrayList<>();
        if (emails != null && emails.size() > 0) {
            for (RegisteredEmail _email : emails) {
                ItemHolder holder = new ItemHolder(_email);
                holders.add(holder);
                linearLayout.addView(holder.view);
            }
        }

        // Example: with three emails, row 0 starts checked and selected with its divider hidden,
        // while rows 1 and 2 keep their dividers and stay unchecked.
        if (holders != null && holders.size() > 0) {
            ItemHolder holder = holders.get(0);
            holder.radioButton.setSelected(true);
            holder.radioButton.setChecked(true);
            holder.divider.setVisibility(View.GONE);
        }

        for (int i = 0, iMax = holders.size(); i < iMax; i++) {
            ItemHolder holder = holders.get(i);

            if (i == 0) {
                holder.radioButton.setSelected(true);
                holder.radioButton.setChecked(true);
                holder.divider.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.activity_account_find_result_login)
    public void onClickLogin(View v) {
        onProcessClick(false);
    }

    @OnClick(R.id.activity_account_find_result_find_password)
    public void onClickFindPassword(View v) {
        onProcessClick(true);
    }

    /**
     * Selection is read from isSelected, which onCreate and onClickView always set together with
     * isChecked. Only the first selected row is used. With no rows, nothing happens and the screen
     * stays open.
     */
    private void onProcessClick(boolean findPassword) {
        for (ItemHolder holder : holders) {
            Logger.d(TAG, "holder: " + holder.radioButton.isSelected() + ", " + holder.radioButton.isChecked());
            if (holder.radioButton.isSelected()) {
                String email = holder.email.getText().toString();

                Bundle bundle = new Bundle();
                bundle.putString("email", email);
                // The key is put only when true, so a receiver that reads it with a false default
                // sees false on the login path.
                if (findPassword) {
                    bundle.putBoolean("findPassword", true);
                }

                Intent intent = new Intent();
                intent.putExtras(bundle);
                Logger.d(TAG, "onClickLogin(): selected email - " + email);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            }
        }
    }

    /**
     * Non-static inner class, so onClickView can reach the activity's holders list to clear the
     * other rows.
     */
    class ItemHolder {
        View view;

        @BindView(R.id.account_find_item_divider)
        View divider;

        @BindView(R.id.account_find_item_radio_button)
        CheckBox radioButton;

        @BindView(R.id.account_find_item_email)
        TextView email;

        @BindView(R.id.account_find_item_created_at)
        TextView createdAt;

        public ItemHolder(RegisteredEmail item) {
            // Inflated with the application context and no parent; onCreate adds the row to
            // linearLayout afterwards.
            view = View.inflate(MainApplication.getMainApplication(), R.layout.account_find_item, null);
            ButterKnife.bind(this, view);
            bind(item);
        }

        private void bind(RegisteredEmail item) {
            email.setText(item.getEmail());
            createdAt.setText(item.getRegisterDate());
        }

        /**
         * The check box, email and date all count as one tap on the row.
         */
        @OnClick({R.id.account_find_item_radio_button, R.id.account_find_item_email, R.id.account_find_item_created_at})
        public void onClickView(View v) {
            // Every row is cleared first, including this one, and then this one is checked again,
            // so exactly one row ends selected.
            for (ItemHolder holder : holders) {
                holder.radioButton.setSelected(false);
                holder.radioButton.setChecked(false);
            }
            radioButton.setSelected(true);
            radioButton.setChecked(true);
        }

    }

}
