/*
 * Holds the views of one agent advertisement row and fills them from a
 * SectionListItemResponse.AdAgent. The constructor binds the fields to the given row view once,
 * and bind can then be called again to show another agent in the same row.
 */
package com.galrovia.jikbang4a.app.ui.room.views.holders;

import android.content.Context;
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
    private static final String logTag = AdAgentViewHolder.class.getSimpleName();

    @BindView(R.id.img)
    SimpleDraweeView img;

    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.txt_subtitle)
    TextView txt_subtitle;

    @BindView(R.id.txt_content)
    TextView txt_content;

    @BindView(R.id.separator)
    View separator;

    public AdAgentViewHolder(View convertView) {
        ButterKnife.bind(this, convertView);
    }

    /**
     * adAgent must not be null. An empty or missing profile image URL sets Uri.EMPTY, which
     * replaces any image left from an earlier bind rather than keeping it.
     */
    public void bind(SectionListItemResponse.AdAgent adAgent) {
        final String adAgentProfileImage = adAgent.getAdAgentProfileImage();
        Logger.debug(logTag, "agent.getAdAgentProfileImage(): " + adAgentProfileImage);
        if(!TextUtils.isEmpty(adAgentProfileImage)) {
            img.setImageURI(Uri.parse(adAgentProfileImage));
            Logger.debug(logTag, "Image URL - List Thumbnail(Agent): " + adAgent.getAdAgentProfileImage());
        } else {
            img.setImageURI(Uri.EMPTY);
        }
        txt_title.setText(adAgent.ad_agent_name);
        // Appends a fixed Korean suffix to ad_name; for example, a name "X" shows as "X 전문 중개사무소".
        txt_subtitle.setText(String.format("%s 전문 중개사무소", adAgent.ad_name));

        final Context context = txt_content.getContext();
        // The count is formatted into a string resource, and Html.fromHtml then renders any markup
        // inside that resource as styled text.
        final String findAgentText = String.format(context.getString(R.string.subwayslot_agent_item_count), adAgent.ad_agent_count);
        txt_content.setText(Html.fromHtml(findAgentText));
    }
}
