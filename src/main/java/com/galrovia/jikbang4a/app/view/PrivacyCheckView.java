/*
 * Shows up to three consent rows, each a checkbox next to a link text built from HTML, and reports
 * whether the required boxes are checked. The third row appears only in agent mode, and
 * privacy-only mode shows just the second row. isAgent decides both whether the third row is
 * visible and whether isCheckedAll requires its box.
 */
package com.galrovia.jikbang4a.app.view;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrovia.jikbang4a.R;

/**
 * 약관 동의 체크 뷰.
 * 공인중개사 모드에서는 세 번째 동의 항목을 추가로 노출한다.
 */
public class PrivacyCheckView extends FrameLayout {
    /**
     * setShowOnlyPrivacyCheck stores this and applies the visibility changes directly.
     */
    boolean showOnlyPrivacy;
    private boolean isAgent; // 공인중개사 모드

    View termsLayout;
    View privacyLayout;
    View agentTermsLayout;
    CheckBox termsCheckBox;
    CheckBox privacyCheckBox;
    CheckBox agentTermsCheckBox;
    TextView termsLink;
    TextView privacyLink;
    TextView agentTermsLink;

    public PrivacyCheckView(Context context) {
        this(context, null);
    }

    public PrivacyCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);

        final View v = inflater.inflate(R.layout.privacy_check_view, null);
        addView(v);

        termsLayout = v.findViewById(R.id.checklayout1);
        privacyLayout = v.findViewById(R.id.checklayout2);
        agentTermsLayout = v.findViewById(R.id.checklayout3);
        // The third row stays hidden until setIsAgent(true) is called.
        agentTermsLayout.setVisibility(GONE);

        termsCheckBox = v.findViewById(R.id.agree1);
        privacyCheckBox = v.findViewById(R.id.agree2);
        agentTermsCheckBox = v.findViewById(R.id.agree3);

        termsLink = v.findViewById(R.id.link1);
        privacyLink = v.findViewById(R.id.link2);
        agentTermsLink = v.findViewById(R.id.link3);
        // Each link string is parsed as HTML, and LinkMovementMethod makes its anchors respond to
        // taps.
        termsLink.setText(Html.fromHtml(getResources().getString(R.string.agreement_link1)));
        termsLink.setMovementMethod(LinkMovementMethod.getInstance());
        privacyLink.setText(Html.fromHtml(getResources().getString(R.string.agreement_link2)));
        privacyLink.setMovementMethod(LinkMovementMethod.getInstance());
        agentTermsLink.setText(Html.fromHtml(getResources().getString(R.string.agreement_link3)));
        agentTermsLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public boolean isCheckedAll() {
        boolean isCheckedAll = true;
        // Outside agent mode only the first two boxes count; in agent mode all three must be
        // checked.
        if (! isAgent) {
            isCheckedAll = termsCheckBox.isChecked() && privacyCheckBox.isChecked();
        } else {
            isCheckedAll = termsCheckBox.isChecked() && privacyCheckBox.isChecked() && agentTermsCheckBox.isChecked();
        }
        return isCheckedAll;
    }

    public boolean isTermsChecked() {
        return termsCheckBox.isChecked();
    }

    public boolean isPrivacyChecked() {
        return privacyCheckBox.isChecked();
    }

    public boolean isAgentTermsChecked() {
        return agentTermsCheckBox.isChecked();
    }

    /**
     * Calling this with true after setShowOnlyPrivacyCheck(true) shows the third row again, so set
     * agent mode before turning on privacy-only mode.
     */
    public void setIsAgent(boolean isAgent) {
        this.isAgent = isAgent;
        if(isAgent) {
            agentTermsLayout.setVisibility(VISIBLE);
        } else {
            agentTermsLayout.setVisibility(GONE);
        }
    }

    public void setShowOnlyPrivacyCheck(boolean showOnlyPrivacy) {
        this.showOnlyPrivacy = showOnlyPrivacy;
        // Privacy-only mode hides both the terms row and the agent row, whatever isAgent is.
        if(showOnlyPrivacy) {
            termsLayout.setVisibility(GONE);
            privacyLayout.setVisibility(VISIBLE);
            agentTermsLayout.setVisibility(GONE);
        } else {
            termsLayout.setVisibility(VISIBLE);
            privacyLayout.setVisibility(VISIBLE);
            // The third row follows isAgent as it stands now, so a later setIsAgent call can still
            // change it.
            if(isAgent) {
                agentTermsLayout.setVisibility(VISIBLE);
            } else {
                agentTermsLayout.setVisibility(GONE);
            }
        }
    }
}
