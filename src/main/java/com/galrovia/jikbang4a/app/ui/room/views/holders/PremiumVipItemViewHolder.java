/*
 * Fills one premium list row from an ItemsResponse.ItemWrapper. bind loads a resized thumbnail,
 * picks the sold-out overlay, toggles the badge views for lease type, direct deal, zzim, room type
 * and building type, and sets the price, address and title texts. A holder is reused for other
 * rows, so bind resets each conditional group of views before it turns on the matching one. The
 * three setters let the caller adjust the recent icon, the zzim icon and the bottom spacer after
 * bind. setZzimVisible hides with INVISIBLE, while bind hides the same icon with GONE.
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

public class PremiumVipItemViewHolder extends BaseViewHolder<ItemsResponse.ItemWrapper> {
    private static final String TAG = PremiumVipItemViewHolder.class.getSimpleName();

    @BindView(R.id.item_premium_vip_space_bottom)
    Space spaceBottom;

    @BindView(R.id.item_premium_vip_thumbnail)
    SimpleDraweeView thumbnail;

    @BindView(R.id.item_premium_vip_ic_recent)
    ImageView icRecent;

    @BindView(R.id.item_premium_vip_ic_zzim)
    ImageView icZzim;

    @BindView(R.id.item_premium_vip_soldout)
    ImageView soldout;

    @BindView(R.id.item_premium_vip_text_deposit_rent)
    TextView depositRent;

    @BindView(R.id.item_premium_vip_text_address_floor)
    TextView addressFloor;

    @BindView(R.id.item_premium_vip_text_description)
    TextView description;

    @BindView(R.id.ico_junse)
    TextView icoJunse;

    @BindView(R.id.multiplex)
    TextView multiplex;  // 다세대
    @BindView(R.id.office)
    TextView office; // 오피스텔
    @BindView(R.id.apart)
    TextView apart; //아파트

    //오픈
    //분리
    //복층
    @BindView(R.id.oneroom_open)
    TextView oneroom_open;
    @BindView(R.id.oneroom_sep)
    TextView oneroom_sep;
    @BindView(R.id.oneroom_multi)
    TextView oneroom_multi;

    @BindView(R.id.tworoom)
    TextView tworoom; // 투룸
    @BindView(R.id.threeroom)
    TextView threeroom;//트리플
    //direct
    @BindView(R.id.ico_direct)
    TextView icoDriect; //직거래 분류 텍스트


    public PremiumVipItemViewHolder(final Context context, final View itemView) {
        super(context, itemView);
    }

    @Override
    public void bind(ItemsResponse.ItemWrapper wrapper) {
        ItemsResponse.Item item = wrapper.item;

        // girls is true only for zero rent with a positive deposit, for example rent 0 and deposit
        // 5000. It drives the icoJunse badge below.
        final boolean girls = item.rent == 0 && item.deposit > 0;
        boolean isClose = item.is_status_close;

        // Clears the previous image first, so a reused row without a usable first image shows no
        // stale thumbnail.
        thumbnail.setImageURI((Uri) null);
        if (item.images != null && item.images.size() > 0) {
            String url = item.images.get(0).url;
            if (url != null) {
                // Appends fixed size and quality query parameters to the first image URL, giving
                // "<url>?w=400&h=300&q=70".
                String imageUrl = String.format(
                        "%s?w=%d&h=%d&q=%d", url, 400, 300, 70);
                thumbnail.setImageURI(Uri.parse(imageUrl));

                Logger.debug(TAG, "Image URL - List Thumbnail(Item): " + imageUrl);
            }
        }

        // Any nonzero reported_at counts as reported. The overlay then shows the complete image
        // for closed items and the notify image otherwise.
        final boolean isSoldOut = wrapper.reported_at != 0;
        if (isSoldOut) {
            soldout.setVisibility(View.VISIBLE);
            soldout.setImageResource(
                    isClose ?
                            R.drawable.img_content_thumb_complete_96x72_black :
                            R.drawable.img_content_thumb_notify_96x72_black
            );
        } else {
            // When not reported, the overlay shows only for closed items, with the complete
            // image. INVISIBLE keeps its layout space.
            soldout.setVisibility(isClose ? View.VISIBLE : View.INVISIBLE);
            soldout.setImageResource(R.drawable.img_content_thumb_complete_96x72_black);
        }

        icoJunse.setVisibility(girls ? View.VISIBLE : View.GONE);

        // A null is_zzim is treated as false.
        if(item.is_zzim != null) {
            icZzim.setVisibility(item.is_zzim ? View.VISIBLE : View.GONE);
        }else
            icZzim.setVisibility(View.GONE);

        // The direct-deal label is the inverse of is_realestate. It is shown for false and hidden
        // for true and for null.
        if(item.is_realestate != null){
            icoDriect.setVisibility(item.is_realestate ? View.GONE : View.VISIBLE);
        }else
            icoDriect.setVisibility(View.GONE);

        depositRent.setText(AppUtils.getDepositRentText(item));

        // String.format renders a null local2, local3 or floor as the text null, and the separator
        // after local3 is a comma and two spaces.
        addressFloor.setText(String.format("%s %s,  %s",
                item.local2, item.local3, item.floor));

        description.setText(item.title);

        // All five room-type labels are hidden first, so at most one is visible after the chain
        // below. None is visible when room_type is null or matches nothing.
        oneroom_open.setVisibility(View.GONE);
        oneroom_sep.setVisibility(View.GONE);
        oneroom_multi.setVisibility(View.GONE);
        tworoom.setVisibility(View.GONE);
        threeroom.setVisibility(View.GONE);

        // StringUtils.contains returns false for a null room_type. The first match in this order
        // wins, and only the fourth check trims the value.
        if(StringUtils.contains(item.room_type, "오픈형")){
            oneroom_open.setVisibility(View.VISIBLE);
        }else if(StringUtils.contains(item.room_type, "분리형")) {
            oneroom_sep.setVisibility(View.VISIBLE);
        }else if(StringUtils.contains(item.room_type, "복층형")) {
            oneroom_multi.setVisibility(View.VISIBLE);
        }else if(item.room_type != null && StringUtils.contains(item.room_type.trim(), "투룸")) {
            tworoom.setVisibility(View.VISIBLE);
        }else if(StringUtils.contains(item.room_type, "쓰리룸")) {
            threeroom.setVisibility(View.VISIBLE);
        }

        // The building-type labels are reset the same way. The first two types match by prefix and
        // the third only by exact equality, so any other value leaves all three hidden.
        multiplex.setVisibility(View.GONE);
        office.setVisibility(View.GONE);
        apart.setVisibility(View.GONE);
        if (item.building_type != null) {
            if( item.building_type.startsWith("다세대") ) {
                multiplex.setVisibility(View.VISIBLE);
                office.setVisibility(View.GONE);
                apart.setVisibility(View.GONE);
            }
            else if( item.building_type.startsWith("오피스텔") ) {
                multiplex.setVisibility(View.GONE);
                office.setVisibility(View.VISIBLE);
                apart.setVisibility(View.GONE);
            }else if( StringUtils.equals(item.building_type, "아파트") ) {
                multiplex.setVisibility(View.GONE);
                office.setVisibility(View.GONE);
                apart.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's layout space while it is hidden.
     */
    public void setRecentVisible(boolean visible) {
        icRecent.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setZzimVisible(boolean visible) {
        icZzim.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Unlike the icons, the bottom spacer collapses entirely when hidden.
     */
    public void setSpaceBottomVisible(boolean visibility) {
        spaceBottom.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
