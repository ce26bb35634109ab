/*
 * Shows one listing in a premium VIP list row. onBindViews reads the wrapped item once and writes
 * each part of the row from it: a size-capped thumbnail URL, the closed or reported label, price
 * text, address and floor, title, at most one room-type badge and at most one building-type badge.
 * Because a holder is reused for different items, each badge group is hidden first and then one
 * member is shown. The views are the fields assigned by PremiumVipItemViewHolder$$ViewBinder,
 * which must run before any method here. read, zzim and spaceBottom adjust single views
 * afterwards, and zzim called after onBindViews overrides the icZzim state that onBindViews set.
 */
package com.galrovia.jikbang4a.app.viewholder;

import android.content.Context;
import android.net.Uri;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.viewholder.base.BaseViewHolder;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.drawee.view.SimpleDraweeView;

import org.apache.commons.lang3.StringUtils;

public class PremiumVipItemViewHolder extends BaseViewHolder<ItemsResponse.ItemWrapper> {

    private static final String TAG = PremiumVipItemViewHolder.class.getSimpleName();

    @BindView(R.id.item_premium_vip_space_bottom) Space spaceBottom;
    @BindView(R.id.item_premium_vip_thumbnail) SimpleDraweeView thumbnail;
    @BindView(R.id.item_premium_vip_ic_recent) ImageView icRecent;
    @BindView(R.id.item_premium_vip_ic_zzim) ImageView icZzim;
    @BindView(R.id.item_premium_vip_soldout) TextView soldout;
    @BindView(R.id.item_premium_vip_text_deposit_rent) TextView depositRent;
    @BindView(R.id.item_premium_vip_text_address_floor) TextView addressFloor;
    @BindView(R.id.item_premium_vip_text_description) TextView description;
    @BindView(R.id.ico_junse) TextView icoJunse;
    @BindView(R.id.multiplex) TextView multiplex;
    @BindView(R.id.office) TextView office;
    @BindView(R.id.apart) TextView apart;
    @BindView(R.id.oneroom_open) TextView oneroom_open;
    @BindView(R.id.oneroom_sep) TextView oneroom_sep;
    @BindView(R.id.oneroom_multi) TextView oneroom_multi;
    @BindView(R.id.tworoom) TextView tworoom;
    @BindView(R.id.threeroom) TextView threeroom;
    @BindView(R.id.ico_direct) TextView icoDriect;


    public PremiumVipItemViewHolder(Context context, int itemLayout) {
        super(context, itemLayout);
    }

    public PremiumVipItemViewHolder(Context context, View itemView) {
        super(context, itemView);
    }


    /**
     * Assumes item and item.item are non-null; both are dereferenced without a check.
     */
    @Override
    public void onBindViews(final ItemsResponse.ItemWrapper item) {
        ItemsResponse.Item it = item.item;
        // Example: deposit 5000 and rent 0 gives true. Deposit 0 and rent 0 gives false, so that
        // item is shown as 0/0 below.
        boolean isJunse = (it.rent == 0 && it.deposit > 0);
        boolean isClose = it.is_status_close;
        int tumbWidth = this.thumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.listitem_img_width_trust_agent);
        int tumbHeight = this.thumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.listitem_img_height_trust_agent);

        // Scales the requested size down to a width of 400 while keeping the ratio, with integer
        // division truncating: 480x360 becomes 400x300. A width of exactly 400 leaves the height
        // unchanged.
        if(tumbWidth >= 400) {
            tumbHeight = (400 * tumbHeight) / tumbWidth;
            tumbWidth = 400;
        }
        // With no images, or a null first URL, the thumbnail is cleared.
        this.thumbnail.setImageURI((Uri) null);
        // Only the first image is used; later entries are ignored.
        if (it.images != null && it.images.size() > 0) {
            String thumbnailUrl = it.images.get(0).url;
            if (thumbnailUrl != null) {
                // The size travels as query parameters, e.g. the base URL followed by
                // ?w=400&h=300.
                String url = String.format("%s?w=%d&h=%d", thumbnailUrl, tumbWidth, tumbHeight);
                this.thumbnail.setImageURI(Uri.parse(url));
                Logger.d(TAG, "Image URL - List Thumbnail(Item): " + url);
            }
        }
        // A nonzero reported_at always shows the label; its text is the report text unless the
        // item is also closed, in which case the closed text replaces it. When the item is not
        // reported, the label carries the closed text but stays INVISIBLE, keeping its space,
        // unless the item is closed.
        if (item.reported_at != 0) {
            this.soldout.setText("신고");
            this.soldout.setVisibility(View.VISIBLE);
            if (isClose) this.soldout.setText("거래완료");
        } else {
            this.soldout.setVisibility((isClose ? View.VISIBLE : View.INVISIBLE) );
            this.soldout.setText("거래완료");
        }

        this.icoJunse.setVisibility((isJunse) ? View.VISIBLE : View.GONE);
        this.icZzim.setVisibility((it.is_zzim) ? View.VISIBLE : View.GONE);
        // Inverse of the other flags: icoDriect is shown when is_realestate is false.
        this.icoDriect.setVisibility((it.is_realestate) ? View.GONE : View.VISIBLE);

        // Example: deposit 500 and rent 40 gives "500/40"; deposit 5000 and rent 0 gives "5000".
        if (isJunse)
            this.depositRent.setText(String.format("%d", it.deposit));
        else
            this.depositRent.setText(String.format("%d/%d", it.deposit, it.rent));
        // String.format writes the text null for a missing local2, local3 or floor rather than
        // failing.
        this.addressFloor.setText(String.format("%s %s,  %s", it.local2, it.local3, it.floor));

        this.description.setText(it.title);

        // All five room badges start hidden so a reused holder drops the badge of its previous
        // item; the chain below then shows at most one. The GONE calls repeated inside the later
        // branches do not change this result.
        this.oneroom_open.setVisibility(View.GONE);
        this.oneroom_sep.setVisibility(View.GONE);
        this.oneroom_multi.setVisibility(View.GONE);
        this.tworoom.setVisibility(View.GONE);
        this.threeroom.setVisibility(View.GONE);

        // StringUtils.equals is null-safe, so a null room_type matches no branch and leaves every
        // badge hidden. Only the tworoom check trims room_type, so padded values of the other
        // types fall through.
        if (StringUtils.equals(it.room_type, "원룸(오픈형)")) {
            this.oneroom_open.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals(it.room_type ,"원룸(분리형)")) {
            this.oneroom_sep.setVisibility(View.VISIBLE);
        }
        else if (StringUtils.equals(it.room_type ,"원룸(복층형)")) {
            this.oneroom_open.setVisibility(View.GONE);
            this.oneroom_sep.setVisibility(View.GONE);
            this.oneroom_multi.setVisibility(View.VISIBLE);
            this.tworoom.setVisibility(View.GONE);
            this.threeroom.setVisibility(View.GONE);
        }
        else if (StringUtils.equals(StringUtils.trim(it.room_type),"투룸")) {
            this.oneroom_open.setVisibility(View.GONE);
            this.oneroom_sep.setVisibility(View.GONE);
            this.oneroom_multi.setVisibility(View.GONE);
            this.tworoom.setVisibility(View.VISIBLE);
            this.threeroom.setVisibility(View.GONE);
        }

        else if (StringUtils.equals(it.room_type ,"쓰리룸+")) {
            this.oneroom_open.setVisibility(View.GONE);
            this.oneroom_sep.setVisibility(View.GONE);
            this.oneroom_multi.setVisibility(View.GONE);
            this.tworoom.setVisibility(View.GONE);
            this.threeroom.setVisibility(View.VISIBLE);
        }

        // Multiplex and officetel match by prefix, apartment only by exact value. A null or other
        // building_type shows none of the three badges.
        this.multiplex.setVisibility(View.GONE);
        this.office.setVisibility(View.GONE);
        this.apart.setVisibility(View.GONE);
        // The null check guards startsWith, which would throw on null.
        if(it.building_type != null) {
            if (it.building_type.startsWith("다세대")) {
                this.multiplex.setVisibility(View.VISIBLE);
                this.office.setVisibility(View.GONE);
                this.apart.setVisibility(View.GONE);
            } else if (it.building_type.startsWith("오피스텔")) {
                this.multiplex.setVisibility(View.GONE);
                this.office.setVisibility(View.VISIBLE);
                this.apart.setVisibility(View.GONE);
            } else if (StringUtils.equals(it.building_type,"아파트")) {
                this.multiplex.setVisibility(View.GONE);
                this.office.setVisibility(View.GONE);
                this.apart.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift.
     */
    public void read(boolean isRecent) {
        this.icRecent.setVisibility((isRecent) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Uses INVISIBLE, while onBindViews hides the same icon with GONE; whichever runs last decides
     * whether the space is kept.
     */
    public void zzim(boolean isZzim) {
        this.icZzim.setVisibility((isZzim) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * GONE removes the spacer's height from the row entirely.
     */
    public void spaceBottom(boolean visible) {
        this.spaceBottom.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }
}
