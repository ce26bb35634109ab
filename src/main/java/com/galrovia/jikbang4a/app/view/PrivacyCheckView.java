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
    boolean showOnlyPrivacy;
    private boolean isAgent; // 공인중개사 모드

    View layout1;
    View layout2;
    View layout3;
    CheckBox checkBox1;
    CheckBox checkBox2;
    CheckBox checkBox3;
    TextView link1;
    TextView link2;
    TextView link3;

    public PrivacyCheckView(Context context) {
        this(context, null);
    }

    public PrivacyCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated without a parent, so the layout root's size attributes are dropped and
        // FrameLayout's default match-parent params apply.
        final View v = inflater.inflate(R.layout.privacy_check_view, null);
        addView(v);

        layout1 = v.findViewById(R.id.checklayout1);
        layout2 = v.findViewById(R.id.checklayout2);
        layout3 = v.findViewById(R.id.checklayout3);
        // The third row stays hidden until setIsAgent(true).
        layout3.setVisibility(GONE);

        checkBox1 = v.findViewById(R.id.agree1);
        checkBox2 = v.findViewById(R.id.agree2);
        checkBox3 = v.findViewById(R.id.agree3);

        link1 = v.findViewById(R.id.link1);
        link2 = v.findViewById(R.id.link2);
        link3 = v.findViewById(R.id.link3);
        // Strings are parsed as HTML, and LinkMovementMethod makes their links clickable.
        link1.setText(Html.fromHtml(getResources().getString(R.string.agreement_link1)));
        link1.setMovementMethod(LinkMovementMethod.getInstance());
        link2.setText(Html.fromHtml(getResources().getString(R.string.agreement_link2)));
        link2.setMovementMethod(LinkMovementMethod.getInstance());
        link3.setText(Html.fromHtml(getResources().getString(R.string.agreement_link3)));
        link3.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Agent mode needs all three boxes, otherwise only the first two. showOnlyPrivacy is not
     * consulted, so a hidden first box still counts.
     */
    public boolean isCheckedAll() {
        boolean isCheckedAll = true;
        if (! isAgent) {
            isCheckedAll = checkBox1.isChecked() && checkBox2.isChecked();
        } else {
            isCheckedAll = checkBox1.isChecked() && checkBox2.isChecked() && checkBox3.isChecked();
        }
        return isCheckedAll;
    }

    public boolean isCheckedCheck1() {
        return checkBox1.isChecked();
    }

    public boolean isCheckedCheck2() {
        return checkBox2.isChecked();
    }

    public boolean isCheckedCheck3() {
        return checkBox3.isChecked();
    }

    /**
     * Shows the third row regardless of showOnlyPrivacy, so whichever of the two setters runs last
     * decides that row.
     */
    public void setIsAgent(boolean isAgent) {
        this.isAgent = isAgent;
        if(isAgent) {
            layout3.setVisibility(VISIBLE);
        } else {
            layout3.setVisibility(GONE);
        }
    }

    /**
     * Privacy-only mode shows only the second row. Otherwise it shows rows one and two, plus row
     * three if isAgent was already set.
     */
    public void setShowOnlyPrivacyCheck(boolean showOnlyPrivacy) {
        this.showOnlyPrivacy = showOnlyPrivacy;
        if(showOnlyPrivacy) {
            layout1.setVisibility(GONE);
            layout2.setVisibility(VISIBLE);
            layout3.setVisibility(GONE);
        } else {
            layout1.setVisibility(VISIBLE);
            layout2.setVisibility(VISIBLE);
            if(isAgent) {
                layout3.setVisibility(VISIBLE);
            } else {
                layout3.setVisibility(GONE);
            }
        }
    }
}
