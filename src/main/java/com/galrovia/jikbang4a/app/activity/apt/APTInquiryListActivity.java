/*
 * Backs the screen of contacted listings with a list adapter that has sticky date headers.
 * onCreate binds the toolbar and builds ListAdapter, which binds the list, empty view and progress
 * views from the activity and attaches itself to the list. Every onResume reloads the items from
 * AptDanjiDAO. ItemViewHolder fills each row with price, area, floor and status, and a tap opens
 * APTItemDetailActivity unless the status is "cancel". getHeaderId and HeaderViewHolder group and
 * title rows by the day their update time formats to.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.search.SearchDanjiMapActivity;
import com.galrovia.jikbang4a.realm.AptDanjiDAO;
import com.galrovia.jikbang4a.realm.ROAptDanjiItem;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class APTInquiryListActivity extends BaseActivity {
    /**
     * Set in onCreate; onResume depends on it, and onResume always runs after onCreate.
     */
    ListAdapter adapter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apt_inquiry_list_activity);

        // Binding has to come before the toolbar calls below, because it is what assigns the
        // toolbar field.
        ButterKnife.bind(this);

        // setup action bar
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setTitle("문의한 단지 매물");
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view ) {
                finish();
            }
        });

        // The adapter binds its own views against this activity, so it has to be built after
        // setContentView and binding.
        adapter = new ListAdapter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list when the user returns from the detail
        // screen.
        adapter.loadItems();
    }

    @OnClick(R.id.bottom_text)
    void onBottomTextClick() {
        Intent intent = new Intent(this, SearchDanjiMapActivity.class);
        startActivity(intent);
        // Finishing here means that backing out of the map search does not return to this list.
        finish();
    }

    /**
     * Serves both the rows (getView) and the sticky headers (getHeaderView, getHeaderId) from a
     * single items list, which stays null until setItems runs; getCount and getItem treat null as
     * empty.
     */
    public class ListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        private List<ROAptDanjiItem> items;

        @BindView(R.id.listview)
        StickyListHeadersListView listview;
        @BindView(R.id.emptyView)
        View emptyView;
        @BindView(R.id.emptyView_text)
        TextView emptyView_text;
        @BindView(R.id.progress)
        View progress;

        /**
         * Header ids and header titles share this pattern, so rows whose update times fall on the
         * same calendar day, in the default locale and time zone, share one header.
         */
        SimpleDateFormat df = new SimpleDateFormat("yyyy. MM. dd");
        private Map<ROAptDanjiItem, String> headers = new LinkedHashMap<>();
        /**
         * Nothing shown here ever clears this list, so a day keeps the same id across reloads.
         */
        private List<String> headerIds = new ArrayList<>();

        public ListAdapter(Activity activity) {
            // Lookups are scoped to the activity's content, so the activity layout must contain
            // all four ids.
            ButterKnife.bind(this, activity);
            listview.setAdapter(this);
        }

        public void setItems(List<ROAptDanjiItem> items) {
            Logger.d(TAG, String.format("setItems: size=%d", items != null ? items.size() : -1));
            this.items = items;
            emptyView_text.setText(R.string.apt_inquiry_list_coming_soon);
            listview.setVisibility(View.GONE);
        }

        public void loadItems() {
            loadItemsLocal();
        }

        private void loadItemsLocal() {
            // The query result is used directly, so the progress view is hidden and the list is
            // notified as soon as the query returns.
            setItems(AptDanjiDAO.findContactedDanjiItems(null));
            progress.setVisibility(View.GONE);
            notifyDataSetChanged();
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only if its tag is a HeaderViewHolder; any other view is
            // replaced by a fresh header layout with a new holder stored as its tag.
            if (convertView == null || !(convertView.getTag() instanceof HeaderViewHolder)) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.apt_list_header_clock, parent, false);
                convertView.setTag(new HeaderViewHolder(convertView));
            }

            HeaderViewHolder vh = convertView != null && convertView.getTag() instanceof HeaderViewHolder ?
                    (HeaderViewHolder)convertView.getTag() : null;
            ROAptDanjiItem item = (ROAptDanjiItem)getItem(position);
            // vh is non-null here because the branch above guarantees the tag is a
            // HeaderViewHolder.
            vh.bind(item);
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            ROAptDanjiItem item = (ROAptDanjiItem)getItem(position);
            String date = df.format(new Date(item.getUpdatedAt()));
            if (!headerIds.contains(date)) headerIds.add(date);
            // Rows with the same date string get the same id: the date's index in headerIds, which
            // gains each new date on first use.
            long id = headerIds.indexOf(date);
            // If the rows' days are met in the order A, B, A, the ids returned are 0, 1, 0.
            return id;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so a row's id changes whenever the items before
            // it change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Any recycled view that carries a tag is reused as a row; a view without a tag gets
            // the item layout and a new ItemViewHolder as its tag.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apt_detail, parent, false);
                convertView.setTag(new ItemViewHolder(convertView));
            }

            ROAptDanjiItem item = (ROAptDanjiItem) getItem(position);
            ItemViewHolder vh = convertView != null && convertView.getTag() instanceof ItemViewHolder ?
                    (ItemViewHolder) convertView.getTag() : null;
            // Rebinding replaces the click listener and the visibility flags that a recycled row
            // kept from its previous item.
            vh.bind(item);
            return convertView;
        }

        public class ItemViewHolder {
            @BindView(R.id.thumb_img)
            SimpleDraweeView thumbImg;
            @BindView(R.id.price)
            TextView priceText;
            @BindView(R.id.apt_name)
            TextView nameText;
            @BindView(R.id.space)
            TextView spaceText;
            @BindView(R.id.position)
            TextView positionText;
            @BindView(R.id.mark)
            TextView mark;
            @BindView(R.id.layer_status)
            View layer_status;
            @BindView(R.id.txt_status)
            TextView txt_status;
            @BindView(R.id.layer_inquiry)
            View layer_inquiry;
            @BindView(R.id.img_call)
            View img_call;
            @BindView(R.id.img_sms)
            View img_sms;
            @BindView(R.id.padding)
            View padding;

            /**
             * Root of the row: bind attaches the click handler here and uses its context to start
             * activities and to show the snack bar.
             */
            View viewItem;

            public ItemViewHolder(View v) {
                viewItem = v;
                ButterKnife.bind(this, v);
            }

            /**
             * Divides by 10000, rounds half-up to one decimal place and drops trailing zeros. For
             * example, 35000 gives "3.5", 12345 gives 1.2345 rounded to "1.2", and 100000 gives
             * 10.0, which is stripped to 1E+1 and printed as "10" by toPlainString.
             */
            private String priceString(int value) {
                String price = new BigDecimal(value).divide(
                        BigDecimal.valueOf(10000), 1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
                Logger.d(TAG, String.format("priceString(%d): %s", value, price));
                return price;
            }

            public void bind(final ROAptDanjiItem item) {
                // 가격 표시
                StringBuilder buf = new StringBuilder();
                // The type is shown as the mark text and also decides which amounts make up the
                // price.
                String itemType = item.getItemType();
                mark.setText(itemType);
                // 매매 uses the sales amount and 전세 the deposit. Any other type shows deposit and
                // rent joined by "/", so deposit 5000 with rent 50 gives "0.5억/50만". A null type
                // leaves the price empty.
                if (itemType != null) {
                    if( itemType.equals("매매") ) {
                        if( item.getSales() != null )
                            buf.append(String.format("%s억", priceString(item.getSales())));
                    }
                    else if( itemType.equals("전세") ) {
                        if( item.getDeposit() != null )
                            buf.append(String.format("%s억", priceString(item.getDeposit())));
                    }
                    else {
                        if( item.getDeposit() != null )
                            buf.append(String.format("%s억", priceString(item.getDeposit())));
                        if( item.getRent() != null ) {
                            // The slash is added only after a deposit, so a rent on its own shows
                            // as, for example, "50만".
                            if( buf.length() > 0 ) buf.append("/");
                            buf.append(item.getRent()+"만");
                        }
                    }
                }
                priceText.setText(buf.toString());
                // In the lines below, the floor-plan URL gets an h=400 query parameter, joined
                // with "&" if the URL already has a "?" and with "?" otherwise. Areas print with
                // two decimals, gross area first and net area in parentheses.
                nameText.setText(item.getName());
                // 썸네일 이미지
                thumbImg.setImageURI(Uri.parse(String.format("%s%sh=400", item.getFloorPlan(),
                        StringUtils.contains(item.getFloorPlan(), "?") ? "&" : "?")));
                // 면적 정보
                spaceText.setText(String.format("%.2fm² (%.2fm²)", item.getGrossArea(), item.getNetArea()));
                positionText.setText(String.format("%s %s층", item.getUnitName(), item.getFloor()));

                // 상세화면으로 이동
                viewItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A listing whose status is "cancel" never opens the detail screen;
                        // tapping it shows a snack bar instead.
                        if (!StringUtils.equals(item.getStatus(), "cancel")) {
                            // Analytics 전송
                            AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(),
                                    "아파트상세-진입경로", "문의한단지매물", "" + item.getApartmentId(), 1L);

                            // Rebuilds the price with the same rules as the row text, so it can be
                            // passed to the detail screen as the "price" extra.
                            StringBuilder buf = new StringBuilder();
                            if( item.getItemType() != null ) {
                                if( item.getItemType().equals("매매") ) {
                                    if( item.getSales() != null )
                                        buf.append(String.format("%s억", priceString(item.getSales())));
                                }
                                else if( item.getItemType().equals("전세") ) {
                                    if( item.getDeposit() != null )
                                        buf.append(String.format("%s억", priceString(item.getDeposit())));
                                }
                                else {
                                    if( item.getDeposit() != null )
                                        buf.append(String.format("%s억", priceString(item.getDeposit())));
                                    if( item.getRent() != null )  {
                                        if( buf.length() > 0 ) buf.append("/");
                                        // The rent is printed as a whole number without grouping,
                                        // so 50 prints as "50만".
                                        buf.append(String.format(Locale.KOREAN, "%d만", item.getRent()));
                                    }
                                }
                            }

                            Intent i = new Intent(viewItem.getContext(), APTItemDetailActivity.class);
                            i.putExtra("item_id", item.getItemId());
                            i.putExtra("apt_id", item.getApartmentId());
                            i.putExtra("price", buf.toString());
                            viewItem.getContext().startActivity(i);
                        }
                        else {
                            Helper.showSnackBar(viewItem.getContext(), viewItem, Gravity.CENTER, "삭제된 매물입니다.");
                        }
                    }
                });

                String status = item.getStatus();
                // The status overlay is hidden only for "open"; any other status, null included,
                // shows it.
                layer_status.setVisibility(!StringUtils.equals(status, "open") ? View.VISIBLE : View.GONE);
                Logger.d(TAG, String.format("itemId=%d, status=%s", item.getItemId(), status));
                // Maps close, report, cancel and modify to their labels; StringUtils.equals
                // accepts a null status and matches none of them.
                if( StringUtils.equals(status, "close") ) txt_status.setText("거래완료");
                if( StringUtils.equals(status, "report") ) txt_status.setText("신고");
                if( StringUtils.equals(status, "cancel") ) txt_status.setText("삭제");
                if( StringUtils.equals(status, "modify") ) txt_status.setText("정보수정요청");
                // icon setting
                layer_inquiry.setVisibility(View.VISIBLE);
                // StringUtils.contains returns false for null, so a null types value hides both
                // icons, while a value containing both "call" and "sms" shows both.
                img_call.setVisibility(StringUtils.contains(item.getTypes(), "call") ? View.VISIBLE : View.GONE);
                img_sms.setVisibility(StringUtils.contains(item.getTypes(), "sms") ? View.VISIBLE : View.GONE);
                // On this screen the inquiry layer is always shown and the padding view is always
                // hidden.
                padding.setVisibility(View.GONE);
            }
        }

        public class HeaderViewHolder {
            @BindView(R.id.title)
            TextView title;

            public HeaderViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }

            public void bind(ROAptDanjiItem item) {
                // Uses the same formatter as getHeaderId, so the title is exactly the day string
                // that the header groups by.
                title.setText(df.format(new Date(item.getUpdatedAt())));
            }
        }
    }
}
