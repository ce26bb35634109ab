/*
 * Shows up to three agreement rows, each a checkbox beside an HTML text with tappable links, and
 * reports whether the rows required for the current mode are all checked. The constructor inflates
 * the layout, reads a description attribute that picks the email or phone wording for the second
 * text, and hides the third row. setIsAgent and setShowOnlyPrivacyCheck both write the third row's
 * visibility, so it reflects whichever ran last. isAgreementChecked reads the checkboxes and
 * isAgent but not the rows' visibility.
 */
package com.galrovia.jikbang4a.app.ui.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.ViewIds;

import org.apache.commons.lang3.StringUtils;

public class PrivacyCheckView extends FrameLayout {
    CheckBox agreeBox1;
    CheckBox agreeBox2;
    CheckBox agreeBox3;
    TextView linkText1;
    TextView linkText2;
    TextView linkText3;
    View checkLayout1;
    View checkLayout2;
    View checkLayout3;
    boolean showOnlyPrivacyCheck;

    private boolean isAgent;

    public PrivacyCheckView(Context context) {
        this(context, null);
    }

    public PrivacyCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, ViewIds.PrivacyCheckStyleable.PrivacyCheckView, 0, 0);
        // Index 0 is the first attribute in the styleable array; when it is not set the result is
        // null, StringUtils.equals treats that as unequal, and the phone wording is used.
        String description = a.getString(0);
        a.recycle();

        // With a null parent the inflated root's own layout_ attributes are not applied, and
        // addView then gives it default FrameLayout params.
        View v = LayoutInflater.from(context).inflate(R.layout.privacy_check_view, null);
        addView(v);

        checkLayout1 = v.findViewById(R.id.checklayout1);
        checkLayout2 = v.findViewById(R.id.checklayout2);
        checkLayout3 = v.findViewById(R.id.checklayout3);
        // Row three starts hidden to match isAgent, which stays false until setIsAgent is called.
        checkLayout3.setVisibility(GONE);

        agreeBox1 = (CheckBox) v.findViewById(R.id.agree1);
        agreeBox2 = (CheckBox) v.findViewById(R.id.agree2);
        agreeBox3 = (CheckBox) v.findViewById(R.id.agree3);

        linkText1 = (TextView) v.findViewById(R.id.link1);
        linkText2 = (TextView) v.findViewById(R.id.link2);
        linkText3 = (TextView) v.findViewById(R.id.link3);

        linkText1.setText(Html.fromHtml(getResources().getString(R.string.agreement_link1)));
        // LinkMovementMethod makes the links in the parsed HTML respond to taps; without it they
        // render but do nothing.
        linkText1.setMovementMethod(LinkMovementMethod.getInstance());
        if(StringUtils.equals(description, "email")) {
            linkText2.setText(Html.fromHtml(getResources().getString(R.string.agreement_link2_email)));
        } else {
            linkText2.setText(Html.fromHtml(getResources().getString(R.string.agreement_link2_phone)));
        }
        linkText2.setMovementMethod(LinkMovementMethod.getInstance());

        linkText3.setText(Html.fromHtml(getResources().getString(R.string.agreement_link3)));
        linkText3.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public boolean isAgreementChecked() {
        if(!isAgent) {
            // Equivalent to box1 && box2: checked and checked gives !(false || false) = true,
            // while any unchecked box makes the inner OR true and the result false.
            return !(!agreeBox1.isChecked() || !agreeBox2.isChecked());
        } else {
            return (agreeBox1.isChecked() && agreeBox2.isChecked() && agreeBox3.isChecked());
        }
    }

    public void setIsAgent(boolean flag) {
        this.isAgent = flag;
        if(this.isAgent)
            checkLayout3.setVisibility(VISIBLE);
        else
            checkLayout3.setVisibility(GONE);

    }

    public void setShowOnlyPrivacyCheck(boolean showOnlyPrivacyCheck) {
        this.showOnlyPrivacyCheck = showOnlyPrivacyCheck;
        if(this.showOnlyPrivacyCheck) {
            checkLayout1.setVisibility(GONE);
            checkLayout2.setVisibility(VISIBLE);
            checkLayout3.setVisibility(GONE);
        } else {
            checkLayout1.setVisibility(VISIBLE);
            checkLayout2.setVisibility(VISIBLE);
            if (isAgent) {
                checkLayout3.setVisibility(VISIBLE);
            } else {
                checkLayout3.setVisibility(GONE);
            }
        }
    }
}
