/*
 * Shows the accounts passed in the "emails" extra as rows with a check box, keeps one row selected
 * at a time, and returns the chosen address to the caller. Each row is an ItemHolder that inflates
 * and binds its own layout. Holders are kept in itemHolders so a click on any row can clear the
 * others. Both buttons end the screen through finishWithSelectedEmail, which puts the selected
 * email into a RESULT_OK intent, plus a "findPassword" flag when the password button was used.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.account;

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

import com.galrovia.jikbang4a.MainApplication;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.RegisteredEmail;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.support.Logger;

import java.util.ArrayList;

public class AccountFindResultActivity extends BaseActivity {

    @BindView(R.id.activity_account_find_result_radio_group_layout)
    LinearLayout linearLayout;

    /**
     * Rows are kept in the order of the list from the intent; onClickView and
     * finishWithSelectedEmail both walk this list.
     */
    private ArrayList<ItemHolder> itemHolders;

    private ArrayList<RegisteredEmail> registeredEmails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_find_result);
        ButterKnife.bind(this);

        if(getIntent() != null) {
            if(getIntent().getExtras() != null) {
                // The extra is cast to an ArrayList of RegisteredEmail. With no extras the list
                // stays null and no rows are built.
                registeredEmails = (ArrayList<RegisteredEmail>) getIntent().getSerializableExtra("emails");
            }
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("이메일(아이디) 확인");
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list is created even when there are no emails, so the later loops and
        // finishWithSelectedEmail see an empty list instead of null.
        itemHolders = new ArrayList<>();
        if(registeredEmails != null) {
            if (registeredEmails.size() > 0) {
                for (RegisteredEmail email : registeredEmails) {
                    ItemHolder itemHolder = new ItemHolder(email);
                    itemHolders.add(itemHolder);
                    linearLayout.addView(itemHolder.itemView);
                }
            }
        }

        if(itemHolders != null) {
            if(itemHolders.size() > 0) {
                // The first row starts both selected and checked, and its divider is hidden, so
                // while rows exist a button tap finds a selection.
                ItemHolder first = itemHolders.get(0);
                first.radioButton.setSelected(true);
                first.radioButton.setChecked(true);
                first.divider.setVisibility(View.GONE);
            }
        }

        // Only index 0 is touched, so this repeats the first-row setup above; later rows keep the
        // state their layout inflates with.
        for(int i=0; i<itemHolders.size(); ++i) {
            ItemHolder itemHolder = itemHolders.get(i);
            if(i == 0) {
                itemHolder.radioButton.setSelected(true);
                itemHolder.radioButton.setChecked(true);
                itemHolder.divider.setVisibility(View.GONE);
            }
        }
    }

    @OnClick
    public void onClickLogin(View view) {
        finishWithSelectedEmail(false);
    }

    @OnClick
    public void onClickFindPassword(View view) {
        finishWithSelectedEmail(true);
    }

    /**
     * Returns the email of the first row whose check box reports isSelected; the checked state is
     * only logged. If no row is selected, nothing happens and the screen stays open. Example: with
     * rows a and b and b tapped, the password button returns email "b" with findPassword true, and
     * the login button returns "b" with no findPassword key.
     */
    private void finishWithSelectedEmail(boolean findPassword) {
        for(ItemHolder itemHolder : itemHolders) {
            Logger.log(logTag, "holder: " + itemHolder.radioButton.isSelected() + ", " + itemHolder.radioButton.isChecked());
            if(itemHolder.radioButton.isSelected()) {
                TextView emailText = itemHolder.email;
                String selectedEmail = emailText.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putString("email", selectedEmail);
                // The key is omitted rather than set to false, so a reader of the result sees it
                // only when the password button was used.
                if(findPassword) {
                    bundle.putBoolean("findPassword", true);
                }
                Intent intent = new Intent();
                intent.putExtras(bundle);
                Logger.log(logTag, "onClickLogin(): selected email - " + selectedEmail);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            }
        }
    }

    /**
     * View holder for one row. Its fields are filled by ButterKnife.bind in the constructor and
     * read directly by the activity.
     */
    class ItemHolder {
        View itemView;
        @BindView(R.id.account_find_item_divider)
        View divider;
        @BindView(R.id.account_find_item_radio_button)
        CheckBox radioButton;
        @BindView(R.id.account_find_item_email)
        TextView email;
        @BindView(R.id.account_find_item_created_at)
        TextView createdAt;

        public ItemHolder(RegisteredEmail registeredEmail) {
            // The row is inflated with the application context and no parent; the activity
            // attaches itemView to linearLayout afterwards.
            itemView = View.inflate(MainApplication.getContext(), R.layout.account_find_item, null);
            // Binding must happen before bindEmail, which writes to the bound views.
            ButterKnife.bind(this, itemView);
            bindEmail(registeredEmail);
        }

        private void bindEmail(RegisteredEmail registeredEmail) {
            email.setText(registeredEmail.getEmail());
            createdAt.setText(registeredEmail.getRegisterDate());
        }

        /**
         * No ids are given here; the holder's binding class attaches this method to the check box,
         * email and date views.
         */
        @OnClick
        public void onClickView(View v) {
            // Clears every row, including this one, then marks this row, so one row is selected
            // and checked at a time. A tap on the check box itself also leaves it checked, because
            // the last call sets it.
            for (ItemHolder itemHolder : itemHolders) {
                itemHolder.radioButton.setSelected(false);
                itemHolder.radioButton.setChecked(false);
            }
            radioButton.setSelected(true);
            radioButton.setChecked(true);
        }

    }
}
