/*
 * Fills one listing row from an ItemsResponse item: a thumbnail, a price title, an address line, a
 * description, and badge views whose visibility follows the item's flags, room type and building
 * type. The constructor binds the layout's views into the public fields through ButterKnife, and
 * it must run before any bind call. bind fills a plain list row. bindReport and bindRequest set
 * the overlay and a per-row action button, then both pass through bindContactType, which redraws
 * the thumbnail, badges and text, while bindOfficetel fills the same views with a building
 * summary. Each call sets every view it touches, because a reused holder still shows whatever its
 * last call left.
 */
package com.galrovia.jikbang4a.app.ui.room.views.holders;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.realm.ContactType;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.drawee.view.SimpleDraweeView;

import org.apache.commons.lang3.StringUtils;

public class ItemViewHolder {

    /**
     * Log tag for the image URL messages.
     */
    private static final String TAG = ItemViewHolder.class.getSimpleName();

    /**
     * Shown only when is_realestate is Boolean.FALSE; a null or true value hides it.
     */
    @BindView(R.id.ico_direct)
    public TextView ico_direct;

    /**
     * Called when the row's request button is tapped, with the wrapper passed to bindRequest.
     */
    public interface RequestListener {
        public void onItemClick(ItemsResponse.ItemWrapper item);
    }

    /**
     * Called when the row's singo button is tapped, with the wrapper passed to bindReport.
     */
    public interface ReportListener {
        public void onItemClick(ItemsResponse.ItemWrapper item);
    }

    @BindView(R.id.img)
    public SimpleDraweeView img;

    @BindView(R.id.txt_title)
    public TextView txt_title;

    @BindView(R.id.ico_eye)
    public ImageView ico_eye;

    @BindView(R.id.txt_subtitle)
    public TextView txt_subtitle;

    @BindView(R.id.ico_junse)
    public TextView ico_junse;

    @BindView(R.id.ico_zzim)
    public ImageView ico_zzim;

    @BindView(R.id.txt_content)
    public TextView txt_content;

    /**
     * Overlay on the thumbnail whose image marks an item as closed, reported or requested;
     * INVISIBLE rather than GONE keeps its space in the layout.
     */
    @BindView(R.id.soldout)
    public ImageView soldout;

    /**
     * Only bindOfficetel changes this, and it only hides it.
     */
    @BindView(R.id.seperator)
    public View seperator;

    /**
     * Building-type badge; after bind or bindContactType at most one of multiplex, office and
     * apart is visible.
     */
    @BindView(R.id.multiplex)
    public TextView multiplex;

    @BindView(R.id.office)
    public TextView office;

    @BindView(R.id.apart)
    public TextView apart;

    /**
     * Room-type badge; after bind or bindContactType at most one of the five room badges is
     * visible.
     */
    @BindView(R.id.oneroom_open)
    public TextView oneroom_open;

    @BindView(R.id.oneroom_multi)
    public TextView oneroom_multi;

    @BindView(R.id.oneroom_sep)
    public TextView oneroom_sep;

    @BindView(R.id.tworoom)
    public TextView tworoom;

    @BindView(R.id.threeroom)
    public TextView threeroom;

    /**
     * Root of the row, kept for background changes and for the findViewById lookups of views that
     * have no bound field.
     */
    public View itemView;

    /**
     * The view must contain every id bound above, or ButterKnife.bind fails.
     */
    public ItemViewHolder(View view) {
        itemView = view;
        ButterKnife.bind(this, view);
    }

    /**
     * shouldShowEye affects ico_eye only; every other view is set from wrapper and its item.
     */
    public void bind(ItemsResponse.ItemWrapper wrapper, boolean shouldShowEye) {
        ItemsResponse.Item item = wrapper.item;
        // True only with no rent and a positive deposit: rent 0 and deposit 5000 show ico_junse,
        // rent 0 and deposit 0 hide it.
        boolean isDeposit = item.rent == 0 && item.deposit > 0;
        boolean is_status_close = !item.is_status_open; //  처리완료

        // Only the first image is used. A url u becomes u?w=400&h=300&q=70. With no image or a
        // null url, img is cleared.
        img.setImageURI((Uri) null);
        if (item.images != null && item.images.size() > 0) {
            String url = item.images.get(0).url;
            if (url != null) {
                url = String.format("%s?w=%d&h=%d&q=%d", url, 400, 300, 70);
                img.setImageURI(Uri.parse(url));
                Logger.log(TAG, "Image URL - List Thumbnail(Item): " + url);
            }
        }

        // A reported item always shows the overlay, with the complete image if closed and the
        // notify image otherwise; an unreported item shows the complete image only when closed and
        // otherwise leaves the slot empty but sized.
        if (wrapper.reported_at != 0) {
            soldout.setVisibility(View.VISIBLE);
            soldout.setImageResource(is_status_close ? R.drawable.img_content_thumb_complete_96x72_black : R.drawable.img_content_thumb_notify_96x72_black);
        } else {
            soldout.setVisibility(is_status_close ? View.VISIBLE : View.INVISIBLE);
            soldout.setImageResource(R.drawable.img_content_thumb_complete_96x72_black);
        }
        ico_junse.setVisibility(isDeposit ? View.VISIBLE : View.GONE);
        // is_zzim is a Boolean, and null hides the icon just as false does.
        if (item.is_zzim != null) {
            ico_zzim.setVisibility(item.is_zzim ? View.VISIBLE : View.GONE);
        } else {
            ico_zzim.setVisibility(View.GONE);
        }
        if (item.is_realestate != null) {
            ico_direct.setVisibility(item.is_realestate ? View.GONE : View.VISIBLE);
        } else {
            ico_direct.setVisibility(View.GONE);
        }
        txt_title.setText(AppUtils.getPriceText(item));

        // All five room badges are hidden first so a reused row drops its old badge; then the
        // first matching test wins, so a room_type containing both "오픈형" and "투룸" shows only
        // oneroom_open, and a null room_type matches nothing.
        oneroom_open.setVisibility(View.GONE);
        oneroom_sep.setVisibility(View.GONE);
        oneroom_multi.setVisibility(View.GONE);
        tworoom.setVisibility(View.GONE);
        threeroom.setVisibility(View.GONE);

        if (StringUtils.contains(item.room_type, "오픈형")) {
            oneroom_open.setVisibility(View.VISIBLE);
        } else if (StringUtils.contains(item.room_type, "분리형")) {
            oneroom_sep.setVisibility(View.VISIBLE);
        } else if (StringUtils.contains(item.room_type, "복층형")) {
            oneroom_multi.setVisibility(View.VISIBLE);
        } else if (StringUtils.contains(item.room_type, "투룸")) {
            tworoom.setVisibility(View.VISIBLE);
        } else if (StringUtils.contains(item.room_type, "쓰리룸")) {
            threeroom.setVisibility(View.VISIBLE);
        }

        // The building badges get the same reset; "다세대" and "오피스텔" are prefix tests while "아파트"
        // must match exactly, and a null building_type leaves all three hidden.
        multiplex.setVisibility(View.GONE);
        office.setVisibility(View.GONE);
        apart.setVisibility(View.GONE);
        if (item.building_type != null) {
            if (item.building_type.startsWith("다세대")) {
                multiplex.setVisibility(View.VISIBLE);
                office.setVisibility(View.GONE);
                apart.setVisibility(View.GONE);
            } else if (item.building_type.startsWith("오피스텔")) {
                multiplex.setVisibility(View.GONE);
                office.setVisibility(View.VISIBLE);
                apart.setVisibility(View.GONE);
            } else if (StringUtils.equals(item.building_type, "아파트")) {
                multiplex.setVisibility(View.GONE);
                office.setVisibility(View.GONE);
                apart.setVisibility(View.VISIBLE);
            }
        }
        // String.format prints a null part as "null"; local2 "A", local3 "B" and floor "3" give "A
        // B,  3", with two spaces after the comma.
        txt_subtitle.setText(String.format("%s %s,  %s", item.local2, item.local3, item.floor));
        txt_content.setText(item.title);
        ico_eye.setVisibility(shouldShowEye ? View.VISIBLE : View.GONE);
        // bind uses listitem_bg while bindContactType and bindOfficetel use item_background_color,
        // so moving a holder between these calls changes its background too.
        itemView.setBackgroundResource(R.drawable.listitem_bg);
    }

    /**
     * Sets the overlay and the singo button for a report row, hooks the button to listener, then
     * redraws the rest through bindContactType; listener must not be null, since the tap calls it
     * with no check.
     */
    public void bindReport(final ItemsResponse.ItemWrapper item, final ReportListener listener) {
        boolean is_status_close = !item.item.is_status_open;
        Logger.log("itemViewHolder", "type = " + item.contact_type);

        // singo has no bound field, so the layout given to the constructor must contain it for
        // report rows; findViewById returns null otherwise.
        ImageView singo = (ImageView) itemView.findViewById(R.id.singo);
        // An open, unreported item shows only the button. The else branch runs only when the item
        // is reported or closed, so the button is always hidden there, and because the closed test
        // runs last, an item that is both reported and closed ends with the complete image.
        if (item.reported_at == 0 && !is_status_close) {
            soldout.setVisibility(View.INVISIBLE);
            singo.setVisibility(View.VISIBLE);
        } else {
            if (item.reported_at != 0) {
                soldout.setImageResource(R.drawable.img_content_thumb_notify_96x72_black);
                soldout.setVisibility(View.VISIBLE);
                singo.setVisibility(View.GONE);
            }
            if (is_status_close) {
                soldout.setVisibility(View.VISIBLE);
                soldout.setImageResource(R.drawable.img_content_thumb_complete_96x72_black);
                singo.setVisibility(View.GONE);
            }
        }
        // The listener is replaced on every call, so a reused row reports only the wrapper
        // captured here.
        singo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
        // bindContactType picks the contact tags from this int alone.
        bindContactType(item, item.contact_type);
    }

    /**
     * Works like bindReport but for the request button, with requested_at also steering the
     * overlay; listener must not be null.
     */
    public void bindRequest(final ItemsResponse.ItemWrapper item, final RequestListener listener) {
        boolean is_status_close = !item.item.is_status_open;
        // Looked up by id on each call, like singo, so the row layout must contain it.
        ImageView request = (ImageView) itemView.findViewById(R.id.request);

        // The plain state is an item not requested, not reported and still open. Only an existing
        // request hides request: the reward is asked for a reported or closed item too.
        if (item.requested_at == 0 && item.reported_at == 0 && !is_status_close) {
            soldout.setVisibility(View.INVISIBLE);
            request.setVisibility(View.VISIBLE);
        } else {
            // 신고한 경우
            if (item.reported_at != 0) {
                soldout.setVisibility(View.VISIBLE);
                soldout.setImageResource(R.drawable.img_content_thumb_notify_96x72_black);
                request.setVisibility(View.VISIBLE);
            }
            // 처리완료 된 경우
            if (is_status_close) {
                soldout.setVisibility(View.VISIBLE);
                soldout.setImageResource(R.drawable.img_content_thumb_complete_96x72_black);
                request.setVisibility(View.VISIBLE);
            }

            //공개요청을 한 경우
            if (item.requested_at != 0) {
                soldout.setImageResource(R.drawable.img_content_thumb_request_96x72_black);
                soldout.setVisibility(View.VISIBLE);
                request.setVisibility(View.GONE);
            }
        }

        // As in bindReport, a tap sends the wrapper captured in this call.
        request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
        bindContactType(item, item.contact_type);
    }

    /**
     * Redraws the thumbnail, the contact tags, every badge and the texts from item.item, so it
     * fully overwrites what bind set; soldout is left to the caller, and ico_eye and seperator
     * keep their state.
     */
    private void bindContactType(ItemsResponse.ItemWrapper item, int type) {
        // item.item must not be null: it is read here, and again below, without a check.
        boolean isDeposit = item.item.rent == 0 && item.item.deposit > 0;
        String image_url = null;
        if (item.item != null) {
            if (item.item != null && item.item.images != null && item.item.images.size() > 0) {
                image_url = item.item.images.get(0).url;
            }
        }
        // Cleared first so a row whose item has no image or a null url shows no leftover
        // thumbnail; a url u is loaded as u?w=400&h=300&q=70.
        img.setImageURI((Uri) null);
        if (image_url != null) {
            image_url = String.format("%s?w=%d&h=%d&q=%d", image_url, 400, 300, 70);
            img.setImageURI(Uri.parse(image_url));
            Logger.log(TAG, "Image URL - List Thumbnail(Report): " + image_url);
        }

        // Both tag slots are looked up by id on each call, so the layout must contain both.
        ImageView contact_type1 = (ImageView) itemView.findViewById(R.id.contact_type1);
        ImageView contact_type2 = (ImageView) itemView.findViewById(R.id.contact_type2);

        // CALL and SMS show slot 1 only, with the call or message image; ALL shows both slots,
        // with the call image in slot 1 and no image set here for slot 2; any other constant hides
        // both with INVISIBLE.
        ContactType contactType = ContactType.fromCode(type);
        switch (contactType) {
            case CALL:
                contact_type1.setVisibility(View.VISIBLE);
                contact_type2.setVisibility(View.INVISIBLE);
                contact_type1.setImageResource(R.drawable.ic_content_tag_call_42x18_nor);
                break;
            case SMS:
                contact_type1.setVisibility(View.VISIBLE);
                contact_type2.setVisibility(View.INVISIBLE);
                contact_type1.setImageResource(R.drawable.ic_content_tag_message_42x18_nor);
                break;
            case ALL:
                contact_type1.setVisibility(View.VISIBLE);
                contact_type2.setVisibility(View.VISIBLE);
                contact_type1.setImageResource(R.drawable.ic_content_tag_call_42x18_nor);
                break;
            default:
                contact_type1.setVisibility(View.INVISIBLE);
                contact_type2.setVisibility(View.INVISIBLE);
                break;
        }

        ico_junse.setVisibility(isDeposit ? View.VISIBLE : View.GONE);
        if (item.item.is_zzim != null) {
            ico_zzim.setVisibility(item.item.is_zzim ? View.VISIBLE : View.GONE);
        } else {
            ico_zzim.setVisibility(View.GONE);
        }
        if (item.item.is_realestate != null) {
            ico_direct.setVisibility(item.item.is_realestate ? View.GONE : View.VISIBLE);
        } else {
            ico_direct.setVisibility(View.GONE);
        }
        txt_title.setText(AppUtils.getPriceText(item.item));

        // StringUtils.trim returns null for null and contains then gives false, so a missing
        // room_type falls to the last branch and hides all five; each branch sets all five, and
        // the order decides ties as in bind.
        String roomType = StringUtils.trim(item.item.room_type);
        if (StringUtils.contains(roomType,"오픈형")) {
            oneroom_open.setVisibility(View.VISIBLE);
            oneroom_sep.setVisibility(View.GONE);
            oneroom_multi.setVisibility(View.GONE);
            tworoom.setVisibility(View.GONE);
            threeroom.setVisibility(View.GONE);
        } else if (StringUtils.contains(roomType,"분리형")) {
            oneroom_open.setVisibility(View.GONE);
            oneroom_sep.setVisibility(View.VISIBLE);
            oneroom_multi.setVisibility(View.GONE);
            tworoom.setVisibility(View.GONE);
            threeroom.setVisibility(View.GONE);
        } else if (StringUtils.contains(roomType,"복층형")) {
            oneroom_open.setVisibility(View.GONE);
            oneroom_sep.setVisibility(View.GONE);
            oneroom_multi.setVisibility(View.VISIBLE);
            tworoom.setVisibility(View.GONE);
            threeroom.setVisibility(View.GONE);
        } else if (StringUtils.contains(roomType,"투룸")) {
            oneroom_open.setVisibility(View.GONE);
            oneroom_sep.setVisibility(View.GONE);
            oneroom_multi.setVisibility(View.GONE);
            tworoom.setVisibility(View.VISIBLE);
            threeroom.setVisibility(View.GONE);
        } else if (StringUtils.contains(roomType,"쓰리룸")) {
            oneroom_open.setVisibility(View.GONE);
            oneroom_sep.setVisibility(View.GONE);
            oneroom_multi.setVisibility(View.GONE);
            tworoom.setVisibility(View.GONE);
            threeroom.setVisibility(View.VISIBLE);
        } else {
            oneroom_open.setVisibility(View.GONE);
            oneroom_sep.setVisibility(View.GONE);
            oneroom_multi.setVisibility(View.GONE);
            tworoom.setVisibility(View.GONE);
            threeroom.setVisibility(View.GONE);
        }

        // Starting from "" lets the tests below run without a null check, and an empty or missing
        // type hides all three badges. Unlike bind, the multiplex test here is an exact match
        // after trimming: a value that starts with "다세대" but is not "다세대건물" shows multiplex in
        // bind and nothing here.
        String building = "";
        if (item.item.building_type != null) {
            building = item.item.building_type.trim();
        }
        if (StringUtils.equals(building, "다세대건물")) {
            multiplex.setVisibility(View.VISIBLE);
            office.setVisibility(View.GONE);
            apart.setVisibility(View.GONE);
        } else if (building.startsWith("오피스텔") ) {
            multiplex.setVisibility(View.GONE);
            office.setVisibility(View.VISIBLE);
            apart.setVisibility(View.GONE);
        } else if (StringUtils.equals(building, "아파트")) {
            multiplex.setVisibility(View.GONE);
            office.setVisibility(View.GONE);
            apart.setVisibility(View.VISIBLE);
        } else {
            multiplex.setVisibility(View.GONE);
            office.setVisibility(View.GONE);
            apart.setVisibility(View.GONE);
        }
        // Same address format as bind, two spaces after the comma.
        txt_subtitle.setText(String.format("%s %s,  %s", item.item.local2, item.item.local3, item.item.floor));
        txt_content.setText(item.item.title);
        itemView.setBackgroundResource(R.drawable.item_background_color);
    }

    /**
     * Fills the row with a building summary instead of a listing. The room and building badges,
     * ico_direct and the contact tags are not touched, so they keep whatever an earlier call left.
     */
    public void bindOfficetel(ItemsResponse.Officetel item) {
        // The thumbnail URL comes from building_id alone and, unlike the listing images, carries
        // no size or quality query.
        String image_url = String.format("https://images.example/public/buildings/%d.jpg", item.building_id);
        {
            img.setImageURI(Uri.parse(image_url));
            Logger.log(TAG, "Image URL - List Thumbnail(Officetel): " + image_url);
        }

        // soldout becomes INVISIBLE and keeps its space, while the junse and zzim icons become
        // GONE.
        soldout.setVisibility(View.INVISIBLE);
        ico_junse.setVisibility(View.GONE);
        ico_zzim.setVisibility(View.GONE);
        txt_title.setText(item.name);
        // Two lines: floor and rooms, then the established date after the newline.
        txt_subtitle.setText(String.format("%s / %s\n건축년월 %s", item.floor, item.rooms, item.established));
        // count is formatted with %d, so 3 gives "입주 가능한 방 : 3개".
        txt_content.setText(String.format("입주 가능한 방 : %d개", item.count));
        ico_eye.setVisibility(View.GONE);
        // seperator is hidden here, and no method in this class shows it again.
        seperator.setVisibility(View.GONE);

        itemView.setBackgroundResource(R.drawable.item_background_color);
    }
}
