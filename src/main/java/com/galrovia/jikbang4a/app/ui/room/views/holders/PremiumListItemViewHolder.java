/*
 * Shows one listing in the premium list: thumbnail, price, address and floor, description, an
 * overlay for reported or closed items, and badges for zzim, direct, junse, room type and building
 * type. It builds on BaseViewHolder, whose onItemClickListener and getPosition are what onClick
 * uses. bind draws the item, and the three setters then adjust single views; setZzimVisible must
 * run after bind, since bind also sets icZzim.
 */
package com.galrovia.jikbang4a.app.ui.room.views.holders;

import android.content.Context;
import android.net.Uri;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.ui.common.views.holders.base.BaseViewHolder;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.drawee.view.SimpleDraweeView;

import org.apache.commons.lang3.StringUtils;

public class PremiumListItemViewHolder extends BaseViewHolder<ItemsResponse.ItemWrapper> implements View.OnClickListener {

    private static final String TAG = PremiumListItemViewHolder.class.getSimpleName();

    /**
     * Extra space under the row, shown or removed by setSpaceBottomVisible.
     */
    @BindView(R.id.item_premium_list_space_bottom) Space spaceBottom;

    @BindView(R.id.item_premium_list_thumbnail) SimpleDraweeView thumbnail;
    @BindView(R.id.item_premium_list_ic_recommend) ImageView icRecommend;
    @BindView(R.id.item_premium_list_ic_recent) ImageView icRecent;
    @BindView(R.id.item_premium_list_ic_zzim) ImageView icZzim;
    @BindView(R.id.item_premium_list_soldout) ImageView soldout;
    @BindView(R.id.item_premium_list_text_deposit_rent) TextView depositRent;
    @BindView(R.id.item_premium_list_text_address_floor) TextView addressFloor;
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

    /**
     * Shown only when is_realestate is Boolean.FALSE; null or true hides it.
     */
    @BindView(R.id.ico_direct) TextView icoDriect;

    /**
     * Only this constructor registers the holder as its own click handler; a holder built from an
     * existing itemView does not register it here.
     */
    public PremiumListItemViewHolder(Context context, int layout) {
        super(context, layout);
        setOnClickListener(this);
    }

    public PremiumListItemViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bind(ItemsResponse.ItemWrapper data) {
        // A null wrapper or item returns before any view changes, so a reused row keeps its
        // previous content.
        if (data == null || data.item == null) return;

        ItemsResponse.Item item = data.item;

        // Rent 0 with deposit 5000 shows icoJunse; any nonzero rent, or a zero deposit, hides it.
        boolean isDeposit = item.rent == 0 && item.deposit > 0;
        // Read directly from is_status_close, not as the negation of is_status_open as
        // ItemViewHolder does.
        boolean is_status_close = item.is_status_close; //  처리완료

        // A url u becomes u?w=400&h=300&q=70. With no image, the thumbnail is cleared.
        thumbnail.setImageURI((Uri) null);
        if (item.images != null && item.images.size() > 0) {
            String url = item.images.get(0).url;
            if (url != null) {
                url = String.format("%s?w=%d&h=%d&q=%d", url, 400, 300, 70);

                thumbnail.setImageURI(Uri.parse(url));
                Logger.log(TAG, "Image URL - List Thumbnail(Item): " + url);
            }
        }

        // A reported item always shows the overlay, complete if closed and notify otherwise; an
        // unreported item shows the complete image only when closed and is INVISIBLE otherwise.
        if (data.reported_at != 0) {
            soldout.setVisibility(View.VISIBLE);
            soldout.setImageResource(is_status_close ? R.drawable.img_content_thumb_complete_96x72_black : R.drawable.img_content_thumb_notify_96x72_black);
        } else {
            soldout.setVisibility(is_status_close ? View.VISIBLE : View.INVISIBLE);
            soldout.setImageResource(R.drawable.img_content_thumb_complete_96x72_black);
        }

        icoJunse.setVisibility(isDeposit ? View.VISIBLE : View.GONE);
        // null hides the icon just as false does; setZzimVisible can override this after bind.
        if (item.is_zzim != null) {
            icZzim.setVisibility(item.is_zzim ? View.VISIBLE : View.GONE);
        } else {
            icZzim.setVisibility(View.GONE);
        }
        if (item.is_realestate != null) {
            icoDriect.setVisibility(item.is_realestate ? View.GONE : View.VISIBLE);
        } else {
            icoDriect.setVisibility(View.GONE);
        }

        depositRent.setText(AppUtils.getPriceText(item));
        // A null part prints as "null"; two spaces follow the comma.
        addressFloor.setText(String.format("%s %s,  %s", item.local2, item.local3, item.floor));
        description.setText(item.title);

        // Reset first, then the first matching test wins; a null room_type matches nothing and
        // leaves all five hidden.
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

        // Prefix tests for "다세대" and "오피스텔" and an exact match for "아파트"; null or any other value
        // leaves all three hidden.
        multiplex.setVisibility(View.GONE);
        office.setVisibility(View.GONE);
        apart.setVisibility(View.GONE);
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
     * bind never sets icRecent, so it keeps its last value across reuse unless the caller sets it
     * for each row.
     */
    public void setRecentVisible(boolean visible) {
        icRecent.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setZzimVisible(boolean visible) {
        icZzim.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSpaceBottomVisible(boolean visible) {
        spaceBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Forwards the clicked view and getPosition() to onItemClickListener; with no listener set,
     * the tap is ignored.
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, getPosition());
        }
    }
}
