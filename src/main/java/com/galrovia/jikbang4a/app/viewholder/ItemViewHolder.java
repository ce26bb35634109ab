/*
 * Fills one listing row from server data in four modes. The constructor binds the row's view
 * fields once. Each bind variant then sets the badges, labels and image it covers from the given
 * data, so a reused row shows the new listing's values. The plain bind marks read rows and
 * reported or closed listings. The report and request variants each add a per-row button wired to
 * a listener and share the image, contact icon, price and badge logic in bindContactItem.
 * bindForOfficetel fills the row from a building summary instead.
 */
package com.galrovia.jikbang4a.app.viewholder;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.realm.ContactType;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.SupportAPI;
import com.facebook.drawee.view.SimpleDraweeView;

import org.apache.commons.lang3.StringUtils;

/**
 * The public fields are filled by ButterKnife.bind in the constructor and are nulled only by the
 * unbinder; every bind method assumes they are set.
 */
public class ItemViewHolder {
    private static final String TAG = ItemViewHolder.class.getSimpleName();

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

    @BindView(R.id.ico_direct)
    public TextView ico_direct;

    @BindView(R.id.txt_content)
    public TextView txt_content;

    @BindView(R.id.soldout)
    public TextView soldout;

    @BindView(R.id.seperator)
    public View seperator;

    @BindView(R.id.multiplex)
    public TextView multiplex;

    @BindView(R.id.office)
    public TextView office;

    @BindView(R.id.apart)
    public TextView apart;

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
     * The row's root view. The report, request and contact-icon views are looked up from it on
     * every bind rather than held as fields.
     */
    public View view;

    public ItemViewHolder(View view) {
        this.view = view;
        // Must run before any bind call, because every bind method dereferences the annotated
        // fields.
        ButterKnife.bind(this, view);
    }

    /**
     * Binds a listing for the general list; read decides whether the eye icon shows.
     */
    public void bind(ItemsResponse.ItemWrapper itemWrapper, boolean read) {
        ItemsResponse.Item item = itemWrapper.item;

        // 전세, 거래완료 구분
        boolean 전세가능 = (item.rent == 0 && item.deposit > 0);
        // 전세가능, set on the line above, is true when there is no monthly rent but there is a
        // deposit. It drives both the badge and the price format below.
        boolean 거래완료 = item.is_status_close;

        // 이미지 크기 계산 및 이미지 URL 설정
        int w = img.getContext().getResources().getDimensionPixelSize(R.dimen.listitem_img_width_trust_agent);
        int h = img.getContext().getResources().getDimensionPixelSize(R.dimen.listitem_img_height_trust_agent);
        // Caps the requested width at 400 px and scales the height by the same ratio using integer
        // division. For example, w 600 and h 450 give h = 400 * 450 / 600 = 300 and w = 400. The
        // pair is sent as the w and h query parameters.
        if(w >= 400){
            h = 400 * h / w;
            w = 400;
        }
        // Clears the previous image first, so a reused row without an image URL shows nothing
        // instead of an earlier listing's picture.
        img.setImageURI((Uri) null);
        // Only the first image is used as the thumbnail. An empty or null list, or a null URL,
        // leaves the image cleared.
        if(item.images != null && item.images.size() > 0){
            String img_url = item.images.get(0).url;
            if(img_url!=null) {
                img_url = String.format("%s?w=%d&h=%d", img_url, w, h);
                img.setImageURI(Uri.parse(img_url));
                Logger.d(TAG, "Image URL - List Thumbnail(Item): "+img_url);
            }
        }

        // A reported listing always shows the label, reading 신고 unless it is also closed, in which
        // case 거래완료 wins. Otherwise the label appears only for closed listings, and INVISIBLE
        // keeps its space in the layout.
        if(itemWrapper.reported_at != 0) {
            soldout.setText("신고");
            soldout.setVisibility(View.VISIBLE);
            if ( 거래완료 ) soldout.setText("거래완료");
        } else {
            soldout.setVisibility(거래완료?View.VISIBLE:View.INVISIBLE);
            soldout.setText("거래완료");
        }
        ico_junse.setVisibility(전세가능? View.VISIBLE : View.GONE);
        ico_zzim.setVisibility(item.is_zzim? View.VISIBLE : View.GONE);
        // The direct badge shows when is_realestate is false.
        ico_direct.setVisibility(!item.is_realestate? View.VISIBLE : View.GONE);

        // 가격
        if(전세가능) {
            // With 전세가능 only the deposit shows, e.g. "5000". Otherwise the label is deposit/rent,
            // so deposit 500 and rent 40 give "500/40".
            txt_title.setText(String.format("%d", item.deposit));
        } else {
            txt_title.setText(String.format("%d/%d", item.deposit, item.rent));
        }

        // Exactly one room badge shows for the five known room types, and none for any other
        // value, including null. Only the 투룸 check trims whitespace, so the other four need an
        // exact match.
        if(StringUtils.equals(item.room_type,"원룸(오픈형)")){   //원룸(오픈형)
            oneroom_open.setVisibility(View.VISIBLE);
            oneroom_sep.setVisibility(View.GONE);
            oneroom_multi.setVisibility(View.GONE);
            tworoom.setVisibility(View.GONE);
            threeroom.setVisibility(View.GONE);
        } else if(StringUtils.equals(item.room_type,"원룸(분리형)")){    //원룸(분리형)
            oneroom_open.setVisibility(View.GONE);
            oneroom_sep.setVisibility(View.VISIBLE);
            oneroom_multi.setVisibility(View.GONE);
            tworoom.setVisibility(View.GONE);
            threeroom.setVisibility(View.GONE);

        } else if(StringUtils.equals(item.room_type,"원룸(복층형)")){  //원룸(복층형)
            oneroom_open.setVisibility(View.GONE);
            oneroom_sep.setVisibility(View.GONE);
            oneroom_multi.setVisibility(View.VISIBLE);
            tworoom.setVisibility(View.GONE);
            threeroom.setVisibility(View.GONE);

        } else if(StringUtils.equals(StringUtils.trim(item.room_type),"투룸")){  //투룸
            oneroom_open.setVisibility(View.GONE);
            oneroom_sep.setVisibility(View.GONE);
            oneroom_multi.setVisibility(View.GONE);
            tworoom.setVisibility(View.VISIBLE);
            threeroom.setVisibility(View.GONE);

        } else if(StringUtils.equals(item.room_type,"쓰리룸+")){  //쓰리룸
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

        //마크 표시 다세대, Office Tel,아파트
        multiplex.setVisibility(View.GONE);
        office.setVisibility(View.GONE);
        apart.setVisibility(View.GONE);
        if(item.building_type != null) {
            // Prefix match, so any building type starting with 다세대 shows the multiplex mark. A
            // null or other building_type shows none of the three marks.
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

        // String.format writes "null" for a null argument, so a missing local2, local3 or floor
        // appears as that text.
        txt_subtitle.setText(String.format("%s %s,  %s", item.local2 , item.local3, item.floor));
        txt_content.setText(item.title);

        ico_eye.setVisibility(read? View.VISIBLE : View.GONE);

        //게시리스트 배경
        view.setBackgroundResource(R.drawable.listitem_bg);
    }

    /**
     * Binds a row in the report list. The 신고 button shows only for a listing that is not yet
     * reported, closed or deleted, and a tap passes this row's wrapper to listener.
     */
    public void bind(ItemsResponse.ItemWrapper itemWrapper, SingoListener listener){
        // 거래완료, 삭제 구분
        boolean 거래완료 = itemWrapper.item.is_status_close;
        boolean 삭제 = (itemWrapper.is_deleted);
        int type = itemWrapper.contact_type;
        Logger.d("itemViewHolder", "type = "+type);
        // 신고하기 버튼
        ImageView singoButton = view.findViewById(R.id.singo);
        if ( ( itemWrapper.reported_at == 0) && !거래완료 && !삭제 ) {
            soldout.setVisibility(View.INVISIBLE);
            singoButton.setVisibility(View.VISIBLE);
        } else {
            // These checks run in sequence and the last true one sets the label, so 삭제 takes
            // precedence over 거래완료, which takes precedence over 신고. For example, a reported and
            // deleted listing reads 삭제.
            if (itemWrapper.reported_at != 0) {
                soldout.setText("신고");
                soldout.setVisibility(View.VISIBLE);
                singoButton.setVisibility(View.GONE);
            }
            if (거래완료) {
                soldout.setVisibility(View.VISIBLE);
                soldout.setText("거래완료");
                singoButton.setVisibility(View.GONE);
            }
            if (삭제) {
                soldout.setVisibility(View.VISIBLE);
                soldout.setText("삭제");
                singoButton.setVisibility(View.GONE);
            }
        }

        // A new click listener is set on every bind and replaces the one from the row's previous
        // listing, so a tap always reports the wrapper bound last.
        singoButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                listener.onResponse(itemWrapper);
            }
        });
        bindContactItem(itemWrapper, itemWrapper.contact_type);
    }

    /**
     * Binds a row in the request list. The request button stays visible for reported, closed or
     * deleted listings and is hidden only after a request has been made.
     */
    public void bind(ItemsResponse.ItemWrapper itemWrapper, RewordRequestListener listener){
        // 거래완료, 삭제 구분
        boolean 거래완료 = itemWrapper.item.is_status_close;
        boolean 삭제 = (itemWrapper.is_deleted);

        // 신청하기 버튼
        ImageView requestButton = view.findViewById(R.id.request);
        if ( (itemWrapper.requested_at == 0) && (itemWrapper.reported_at == 0) && !거래완료 && !삭제 ) {
            soldout.setVisibility(View.INVISIBLE);
            requestButton.setVisibility(View.VISIBLE);
        } else {
            if (itemWrapper.reported_at != 0) {
                soldout.setText("신고");
                soldout.setVisibility(View.VISIBLE);
                requestButton.setVisibility(View.VISIBLE);
            }
            if (거래완료) {
                soldout.setVisibility(View.VISIBLE);
                soldout.setText("거래완료");
                requestButton.setVisibility(View.VISIBLE);
            }
            if (삭제) {
                soldout.setVisibility(View.VISIBLE);
                soldout.setText("삭제");
                requestButton.setVisibility(View.VISIBLE);
            }
            // Checked last, so a listing that has already been requested reads 신청완료 whatever else
            // applies; this is the only case that hides the button.
            if (itemWrapper.requested_at != 0) {
                soldout.setText("신청완료");
                soldout.setVisibility(View.VISIBLE);
                requestButton.setVisibility(View.GONE);
            }
        }
        // Rebound on every bind for the same reason as the report button, so a tap reports the
        // current wrapper.
        requestButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                listener.onResponse(itemWrapper);
            }
        });
        bindContactItem(itemWrapper, itemWrapper.contact_type);
    }

    /**
     * Shared body of the report and request binds. A null room_type or building_type shows no
     * badge.
     */
    private void bindContactItem(ItemsResponse.ItemWrapper itemWrapper, int type){
        // 전세 구분
        boolean 전세가능 = (itemWrapper.item.rent == 0 && itemWrapper.item.deposit > 0);

        // 이미지 크기 계산 및 이미지 URL 설정
        int w = img.getContext().getResources().getDimensionPixelSize(R.dimen.listitem_img_width_trust_agent);
        int h = img.getContext().getResources().getDimensionPixelSize(R.dimen.listitem_img_height_trust_agent);
        if(w >= 400){
            h = 400 * h / w;
            w = 400;
        }

        String img_url = null;
        if(itemWrapper.item!=null && itemWrapper.item.images!=null && itemWrapper.item.images.size()>0){
            img_url = itemWrapper.item.images.get(0).url;
        }
        // Cleared before loading, as in the plain bind, so a row without a URL does not keep the
        // previous image.
        img.setImageURI((Uri) null);
        if(img_url!=null) {
            img_url = String.format("%s?w=%d&h=%d", img_url, w, h);
            img.setImageURI( Uri.parse(img_url) );
            Logger.d(TAG, "Image URL - List Thumbnail(Report): "+img_url);
        }

        // Both icons are looked up from the root view each time, so the row layout must include
        // contact_type1 and contact_type2.
        ImageView contactIcon1 = view.findViewById(R.id.contact_type1);
        ImageView contactIcon2 = view.findViewById(R.id.contact_type2);
        ContactType contactType = ContactType.findByValue(type);
        // CALL and SMS show one icon with the matching drawable. ALL shows both, with the call
        // image on the first and the second keeping whatever image the layout gives it. Any other
        // value hides both, and INVISIBLE rather than GONE keeps the slots' space.
        switch(contactType){
            case CALL:
                contactIcon1.setVisibility(View.VISIBLE);
                contactIcon2.setVisibility(View.INVISIBLE);
                contactIcon1.setImageResource(R.drawable.ic_call);
                break;
            case SMS:
                contactIcon1.setVisibility(View.VISIBLE);
                contactIcon2.setVisibility(View.INVISIBLE);
                contactIcon1.setImageResource(R.drawable.ic_message);
                break;
            case ALL:
                contactIcon1.setVisibility(View.VISIBLE);
                contactIcon2.setVisibility(View.VISIBLE);
                contactIcon1.setImageResource(R.drawable.ic_call);
                break;
            default:
                contactIcon1.setVisibility(View.INVISIBLE);
                contactIcon2.setVisibility(View.INVISIBLE);
                break;
        }

        ico_junse.setVisibility(전세가능? View.VISIBLE : View.GONE);
        ico_zzim.setVisibility(itemWrapper.item.is_zzim? View.VISIBLE : View.GONE);
        ico_direct.setVisibility(!itemWrapper.item.is_realestate? View.VISIBLE : View.GONE);

        // 가격
        if(전세가능) {
            txt_title.setText(String.format("%d", itemWrapper.item.deposit));
        } else {
            txt_title.setText(String.format("%d/%d", itemWrapper.item.deposit, itemWrapper.item.rent));
        }

        // Unlike the plain bind, the room type is trimmed before all five comparisons, so
        // surrounding whitespace does not hide the badge.
        String roomType = StringUtils.trim(itemWrapper.item.room_type);
        if(StringUtils.equals(roomType,"원룸(오픈형)")){   //원룸(오픈형)
            oneroom_open.setVisibility(View.VISIBLE);
            oneroom_sep.setVisibility(View.GONE);
            oneroom_multi.setVisibility(View.GONE);
            tworoom.setVisibility(View.GONE);
            threeroom.setVisibility(View.GONE);
        } else if(StringUtils.equals(roomType,"원룸(분리형)")){    //원룸(분리형)
            oneroom_open.setVisibility(View.GONE);
            oneroom_sep.setVisibility(View.VISIBLE);
            oneroom_multi.setVisibility(View.GONE);
            tworoom.setVisibility(View.GONE);
            threeroom.setVisibility(View.GONE);

        } else if(StringUtils.equals(roomType,"원룸(복층형)")){  //원룸(복층형)
            oneroom_open.setVisibility(View.GONE);
            oneroom_sep.setVisibility(View.GONE);
            oneroom_multi.setVisibility(View.VISIBLE);
            tworoom.setVisibility(View.GONE);
            threeroom.setVisibility(View.GONE);

        } else if(StringUtils.equals(roomType,"투룸")){  //투룸
            oneroom_open.setVisibility(View.GONE);
            oneroom_sep.setVisibility(View.GONE);
            oneroom_multi.setVisibility(View.GONE);
            tworoom.setVisibility(View.VISIBLE);
            threeroom.setVisibility(View.GONE);

        } else if(StringUtils.equals(roomType,"쓰리룸+")){  //쓰리룸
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

        //다세대, 오피스텔, 아파트 유형
        String buildingType = StringUtils.trim(itemWrapper.item.building_type);
        // After trimming, 다세대건물 and 아파트 must match exactly while 오피스텔 is a prefix match. Any other
        // value, including null, reaches the final else, which hides all three marks.
        if(StringUtils.equals(buildingType, "다세대건물")) {
            multiplex.setVisibility(View.VISIBLE);
            office.setVisibility(View.GONE);
            apart.setVisibility(View.GONE);
        } else if(StringUtils.startsWith(buildingType, "오피스텔")) {
            multiplex.setVisibility(View.GONE);
            office.setVisibility(View.VISIBLE);
            apart.setVisibility(View.GONE);
        } else if (StringUtils.equals(buildingType, "아파트")) {
            multiplex.setVisibility(View.GONE);
            office.setVisibility(View.GONE);
            apart.setVisibility(View.VISIBLE);
        } else {
            multiplex.setVisibility(View.GONE);
            office.setVisibility(View.GONE);
            apart.setVisibility(View.GONE);
        }

        txt_subtitle.setText(String.format("%s %s,  %s", itemWrapper.item.local2 , itemWrapper.item.local3, itemWrapper.item.floor));
        txt_content.setText(itemWrapper.item.title);

        //게시리스트 배경
        view.setBackgroundResource(R.drawable.item_background_color);
    }


    //오피스텔 리스트 매핑
    public void bindForOfficetel(ItemsResponse.Officetel item){

        // The thumbnail URL is built from building_id alone and carries no w or h parameters. It
        // is always set, so no clearing step is needed.
        String img_url = String.format("https://images.example/public/buildings/%d.jpg", item.building_id);
        img.setImageURI(Uri.parse(img_url));
        Logger.d(TAG, "Image URL - List Thumbnail(Officetel): "+img_url);

        // 거래완료 표시 안함.
        soldout.setVisibility(View.INVISIBLE);

        // 전세 표시 안함.
        ico_junse.setVisibility(View.GONE);

        // 즐겨찾기 표시 안함.
        ico_zzim.setVisibility(View.GONE);

        // 빌딩이름
        txt_title.setText(item.name);
        // Only this method sets a text color on the title.
        txt_title.setTextColor(SupportAPI.getColor(R.color.gray1, null));

        // 층수, 방 정보, 건축년월
        txt_subtitle.setText(String.format("%s / %s  건축년월 %s", item.floor , item.rooms, item.established));

        // 입주 가능한 방 개수
        txt_content.setText(String.format("입주 가능한 방 : %d개", item.count));

        //읽음 이모지 표시 안함
        ico_eye.setVisibility(View.GONE);

        // 리스트 seperator
        seperator.setVisibility(View.GONE);

        //게시리스트 배경
        view.setBackgroundResource(R.drawable.item_background_color);
    }

    /**
     * Receives the wrapper of the row whose report button was tapped.
     */
    public interface SingoListener {
        void onResponse(ItemsResponse.ItemWrapper itemWrapper);
    }

    /**
     * Receives the wrapper of the row whose request button was tapped.
     */
    public interface RewordRequestListener {
        void onResponse(ItemsResponse.ItemWrapper itemWrapper);
    }
}
