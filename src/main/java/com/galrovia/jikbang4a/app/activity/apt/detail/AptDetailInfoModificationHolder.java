/*
 * Fills the apartment basic-information card from an AptDetailInfoModificationItem and lets the
 * user open the dialer for the management office. The view fields are set by the binder before
 * onBindView runs. onBindView copies each item value into its TextView and switches the
 * office-phone row between a normal and a grey disabled look. It also gives the inherited
 * drawerLayout a delegate that records fold state on the item and scrolls the list when the card
 * opens. The click handler reads the officeTelNumber and item saved by the last onBindView.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.view.foldable.FoldableViewLayout;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.altatec.analytics.AltatecAnalytics;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class AptDetailInfoModificationHolder extends DetailViewHolder<AptDetailInfoModificationItem> {
    @BindView(R.id.item_apt_detail_info_modification_office_tel)
    TextView officeTel;
    @BindView(R.id.item_apt_detail_info_modification_households)
    TextView households;
    @BindView(R.id.item_apt_detail_info_modification_units)
    TextView units;
    @BindView(R.id.item_apt_detail_info_modification_build_date)
    TextView buildDate;
    @BindView(R.id.item_apt_detail_info_modification_construction)
    TextView construction;
    @BindView(R.id.item_apt_detail_info_modification_parking)
    TextView parking;
    @BindView(R.id.item_apt_detail_info_modification_parking_per_household)
    TextView parkingPerHousehold;
    @BindView(R.id.item_apt_detail_info_modification_heating_type)
    TextView heatingType;
    @BindView(R.id.item_apt_detail_info_modification_heating_fuel)
    TextView heatingFuel;
    @BindView(R.id.item_apt_detail_info_modification_floor_area_ratio)
    TextView floorAreaRatio;
    @BindView(R.id.item_apt_detail_info_modification_building_to_land_ratio)
    TextView buildingToLandRatio;
    @BindView(R.id.item_apt_detail_info_modification_max_floor)
    TextView maxFloor;
    @BindView(R.id.item_apt_detail_info_modification_min_floor)
    TextView minFloor;
    @BindView(R.id.item_apt_detail_info_modification_office_tel_call)
    View officeTelView;
    @BindView(R.id.item_apt_detail_info_modification_call_icon)
    ImageView officeTelImage;

    /**
     * Set on every bind and may be null. The click handler rewrites it with a "tel:" prefix, and a
     * later bind resets it to the unprefixed value.
     */
    private String officeTelNumber;
    private AptDetailInfoModificationItem item;
    /**
     * The layout's original text colors and background, kept so a reused holder can leave the grey
     * no-phone look when bound to an item that has a number.
     */
    private ColorStateList defaultOfficeTelColors;
    private Drawable defaultOfficeTelBackground;

    public AptDetailInfoModificationHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(AptDetailInfoModificationItem item, int position) {
        this.item = item;
        if (drawerLayout != null) {
            // Holders are reused across items, so the fold state is restored from the item on each
            // bind.
            drawerLayout.unfold(item.isUnfold);
            drawerLayout.invalidate();
        }
        households.setText(Helper.translateString(R.string.apt_households, item.getHouseholds()));
        units.setText(Helper.translateString(R.string.units, item.getUnits()));
        buildDate.setText(item.getBuildDate());
        construction.setText(item.getConstructionFirm());
        parking.setText(Helper.translateString(R.string.parkings, item.getParking()));
        parkingPerHousehold.setText(Helper.translateString(R.string.parkings_per_household, item.getParkingPerHousehold()));
        heatingType.setText(item.getHeatingType());
        heatingFuel.setText(item.getHeatingFuel());
        // Appends a literal percent sign to the integer, so a ratio of 250 shows as "250%". An
        // absent ratio shows "0%", since the item stores 0.
        floorAreaRatio.setText(String.format(Locale.KOREAN, "%d%s", item.getFloorAreaRatio(), "%"));
        buildingToLandRatio.setText(String.format(Locale.KOREAN, "%d%s", item.getBuildingToLandRatio(), "%"));
        maxFloor.setText(Helper.translateString(R.string.floor, item.getMaxFloor()));
        minFloor.setText(Helper.translateString(R.string.floor, item.getMinFloor()));

        // Captured only once, on the first bind. At that point the views still carry the layout's
        // styling; later binds may already have applied the grey state.
        if (defaultOfficeTelColors == null) {
            defaultOfficeTelColors = officeTel.getTextColors();
            defaultOfficeTelBackground = officeTelView.getBackground();
        }
        // Only null selects the disabled look. An empty string takes the else branch and enables
        // the row, but the click handler then does nothing.
        if (item.getControllOfficeTel() == null) {
            officeTel.setText(R.string.office_tel_none);
            officeTel.setTextColor(0xFFFFFFFF);
            officeTelView.setEnabled(false);
            officeTelImage.setVisibility(View.GONE);
            officeTelView.setBackgroundColor(Color.parseColor("#cccccc"));
        } else {
            officeTel.setText(Helper.translateString(R.string.office_tel, item.getControllOfficeTel()));
            officeTel.setTextColor(defaultOfficeTelColors);
            officeTelView.setEnabled(true);
            officeTelImage.setVisibility(View.VISIBLE);
            officeTelView.setBackgroundDrawable(defaultOfficeTelBackground);
        }

        officeTelNumber = item.getControllOfficeTel();

        if (drawerLayout != null) {
            drawerLayout.bind("기본정보", null);
            // Each bind installs a fresh delegate, so fold callbacks update the item bound last
            // rather than an earlier one.
            drawerLayout.setDelegate(new FoldableViewLayout.FoldableViewDelegate() {
                                         @Override
                                         public void onFold() {
                                             item.isUnfold = false;
                                         }

                                         @Override
                                         public void onUnFold() {
                                             item.isUnfold = true;
                                             // Scrolls only when the card sits directly in a
                                             // RecyclerView. The distance is the card's top minus
                                             // the navigation-bar height, so a card at top 900 px
                                             // with a 144 px bar scrolls 756 px.
                                             if (itemView.getParent() instanceof RecyclerView) {
                                                 RecyclerView rview = (RecyclerView) itemView.getParent();
                                                 int naviHeight = Helper.getNavigationBarHeight(itemView.getContext(), 1);
                                                 rview.smoothScrollBy(0, itemView.getTop() - naviHeight);
                                             }
                                         }
                                     }

            );
        }
    }

    @OnClick(R.id.item_apt_detail_info_modification_office_tel_call)
    public void onClickOfficeTellCall(View v) {
        // Ignores taps when the number is null or empty. Otherwise it logs the apartment id to
        // both analytics services before opening the dialer.
        if (!StringUtils.isEmpty(officeTelNumber)) {
            int apt_id = item.getParentItem().getId();
            AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "관리사무소", String.valueOf(apt_id), 1L);
            AltatecAnalytics.sendScreenClickEvent(Helper.getActivity(v), "관리사무소");

            // The contains check keeps a repeat tap from prefixing twice. For example,
            // "02-123-4567" becomes "tel:02-123-4567" on the first tap and stays that way on the
            // next.
            if (!officeTelNumber.contains("tel:")) {
                this.officeTelNumber = "tel:" + officeTelNumber;
            }
            Uri uri = Uri.parse(this.officeTelNumber);
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            itemView.getContext().startActivity(intent);
        }
    }
}
