/*
 * Shows one premium listing row. onBindViews takes an ItemsResponse.ItemWrapper and fills the
 * thumbnail, price text, address, title and several badge views from its item. read, zzim and
 * spaceBottom let the caller toggle single views on their own. Most badge visibilities are reset
 * or set on every bind so a reused holder does not show an earlier item's state. Clicks go to the
 * base class's onViewItemClickListener with the holder's position.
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

public class PremiumListItemViewHolder extends BaseViewHolder<ItemsResponse.ItemWrapper> implements View.OnClickListener {
    private static final String TAG = PremiumListItemViewHolder.class.getSimpleName();

    @BindView(R.id.item_premium_list_space_bottom)
    Space spaceBottom;
    @BindView(R.id.item_premium_list_thumbnail)
    SimpleDraweeView thumbnail;
    @BindView(R.id.item_premium_list_ic_recommend)
    ImageView icRecommend;
    @BindView(R.id.item_premium_list_ic_recent)
    ImageView icRecent;
    @BindView(R.id.item_premium_list_ic_zzim)
    ImageView icZzim;

    @BindView(R.id.item_premium_list_soldout)
    TextView soldout;

    @BindView(R.id.item_premium_list_text_deposit_rent)
    TextView depositRent;
    @BindView(R.id.item_premium_list_text_address_floor)
    TextView addressFloor;
    @BindView(R.id.item_premium_list_text_description) TextView description;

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

    /**
     * Only holders built from a layout id route clicks to onClick; the constructor taking a root
     * view does not register a listener here.
     */
    public PremiumListItemViewHolder(Context context, int layoutId) {
        super(context, layoutId);
        setOnClickListener(this);
    }

    public PremiumListItemViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void onBindViews(ItemsResponse.ItemWrapper wrapper) {
        // A null wrapper or item returns before any view is touched, so the views keep whatever
        // the previous bind left.
        if (wrapper == null || wrapper.item == null)
            return;

        ItemsResponse.Item item = wrapper.item;

        // An item counts as junse when rent is zero and deposit is positive, e.g. deposit 5000,
        // rent 0; deposit 0 with rent 0 is not junse and shows as 0/0.
        boolean isJunse = item.rent == 0 && item.deposit > 0;
        boolean isTradeComplete = item.is_status_close;

        // These pixel sizes are used only to build the size query on the image URL, not to size
        // the view.
        int width = (int) thumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.listitem_img_width_trust_agent);
        int height = (int) thumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.listitem_img_height_trust_agent);

        // Caps the requested width at 400 and keeps the aspect ratio using integer division, e.g.
        // 600x450 becomes 400x300; a width of exactly 400 also takes this path and stays
        // unchanged.
        if (width >= 400) {
            height = (height * 400) / width;
            width  = 400;
        }

        // Thumbnail
        thumbnail.setImageURI((Uri) null);
        // The image is cleared just before this, so a row whose item has no images, or a null
        // first url, does not keep the previous picture; only the first image is used.
        if (item.images != null && item.images.size() > 0) {
            String thumbnailUrl = item.images.get(0).url;
            if (thumbnailUrl != null) {
                // Appends the size as query parameters, e.g. url?w=400&h=300.
                String imageUrl = String.format("%s?w=%d&h=%d", thumbnailUrl, width, height);
                thumbnail.setImageURI(Uri.parse(imageUrl));
                Logger.d(TAG, "Image URL - List Thumbnail(Item): " + imageUrl);
            }
        }

        // Soldout
        if (wrapper.reported_at != 0) {
          // With a nonzero reported_at the label is always shown, and a closed trade only changes
          // its text.
          soldout.setText("신고");
          soldout.setVisibility(View.VISIBLE);
          if (isTradeComplete) {
            soldout.setText("거래완료");
          }
        } else {
          // Without a report the label shows only for a closed trade, and it is hidden as
          // INVISIBLE rather than GONE, so it still takes up its space.
          soldout.setVisibility(isTradeComplete ? View.VISIBLE : View.INVISIBLE);
          soldout.setText("거래완료");
        }
        // These three are set on every bind; icoDriect shows when is_realestate is false.
        icoJunse.setVisibility(isJunse ? View.VISIBLE : View.GONE);
        icZzim.setVisibility(item.is_zzim ? View.VISIBLE : View.GONE);
        icoDriect.setVisibility(item.is_realestate ? View.GONE : View.VISIBLE);

        // Text
        if (isJunse) {
            // Junse rows show only the deposit; other rows show deposit/rent, e.g. 1000/50.
            depositRent.setText(String.format("%d", item.deposit));
        } else {
            depositRent.setText(String.format("%d/%d", item.deposit, item.rent));
        }
        // Formatted with %s, so a null local2, local3 or floor prints as the text null.
        addressFloor.setText(String.format("%s %s,  %s", item.local2, item.local3, item.floor));
        description.setText(item.title);

        // All room badges are hidden before the match, so at most one shows, and a room_type
        // matching none of the labels shows none.
        oneroom_open.setVisibility(View.GONE);
        oneroom_sep.setVisibility(View.GONE);
        oneroom_multi.setVisibility(View.GONE);
        tworoom.setVisibility(View.GONE);
        threeroom.setVisibility(View.GONE);
        // StringUtils.equals treats a null room_type as no match; only the fourth comparison trims
        // the value first, so only that label matches with surrounding whitespace.
        if (StringUtils.equals(item.room_type, "원룸(오픈형)")) {
            oneroom_open.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals(item.room_type, "원룸(분리형)")) {
            oneroom_sep.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals(item.room_type, "원룸(복층형)")) {
            oneroom_multi.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals(StringUtils.trim(item.room_type), "투룸")) {
            tworoom.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals(item.room_type, "쓰리룸+")) {
            threeroom.setVisibility(View.VISIBLE);
        }

        // The three building badges are reset first, so a null building_type shows none.
        multiplex.setVisibility(View.GONE);
        office.setVisibility(View.GONE);
        apart.setVisibility(View.GONE);
        // The first two types match by prefix, so longer values that start with them still count;
        // the third needs an exact match.
        if (item.building_type != null) {
            if (item.building_type.startsWith("다세대")) {
                multiplex.setVisibility(View.VISIBLE);
            } else if (item.building_type.startsWith("오피스텔")) {
                office.setVisibility(View.VISIBLE);
            } else if (StringUtils.equals(item.building_type, "아파트")) {
                apart.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * onBindViews never sets icRecent, so its visibility stays as this method last left it, even
     * across rebinding.
     */
    public void read(boolean isRead) {
        icRecent.setVisibility(isRead ? View.VISIBLE : View.GONE);
    }

    /**
     * Overrides the visibility onBindViews set from item.is_zzim; the next onBindViews resets it
     * to the item's value.
     */
    public void zzim(boolean isZzim) {
        icZzim.setVisibility(isZzim ? View.VISIBLE : View.GONE);
    }

    /**
     * Like icRecent, this view is untouched by onBindViews and keeps whatever this call last set.
     */
    public void spaceBottom(boolean visible) {
        spaceBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Does nothing when no listener is set; the position is read at click time instead of
        // being stored at bind.
        if (onViewItemClickListener != null) {
            onViewItemClickListener.onItemClicked(view, getPosition());
        }
    }
}
