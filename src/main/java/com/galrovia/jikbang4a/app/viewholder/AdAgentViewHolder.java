/*
 * Fills one advertised-agent row from a SectionListItemResponse.AdAgent: the profile image, the
 * agent name, a subtitle built from ad_name and a count line taken from a string resource. The
 * constructor binds the view fields, so it must run before bind.
 */
package com.galrovia.jikbang4a.app.viewholder;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.drawee.view.SimpleDraweeView;

public class AdAgentViewHolder {
    private static final String TAG = AdAgentViewHolder.class.getSimpleName();

    @BindView(R.id.img) SimpleDraweeView img;
    @BindView(R.id.txt_title) TextView txt_title;
    @BindView(R.id.txt_subtitle) TextView txt_subtitle;
    @BindView(R.id.txt_content) TextView txt_content;
    @BindView(R.id.separator) View separator;

    public AdAgentViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    public void bind(SectionListItemResponse.AdAgent agent) {
        String image = agent.getAdAgentProfileImage();
        Logger.d(TAG, "agent.getAdAgentProfileImage(): " + image);
        // A null or empty image URL sets Uri.EMPTY, so the view does not keep a previous image.
        if (!TextUtils.isEmpty(image)) {
            img.setImageURI(Uri.parse(image));
            Logger.d(TAG, "Image URL - List Thumbnail(Agent): " + agent.getAdAgentProfileImage());
        } else {
            img.setImageURI(Uri.EMPTY);
        }
        txt_title.setText(agent.ad_agent_name);
        txt_subtitle.setText(String.format("%s 전문 중개사무소", agent.ad_name));
        // The resource string is the format pattern and ad_agent_count is its only argument.
        // Html.fromHtml then applies any markup the string holds.
        String formatted = String.format(txt_content.getContext().getString(R.string.subwayslot_agent_item_count), agent.ad_agent_count);
        txt_content.setText(Html.fromHtml(formatted));
    }
}
