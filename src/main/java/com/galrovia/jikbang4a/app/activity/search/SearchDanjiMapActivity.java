/*
 * Shows apartment data on a Google map, with a level of detail that follows the zoom: nothing
 * below 7, sido price markers from 7, gugun markers from 11, small danji markers from 15 and large
 * ones from 17. Camera moves, filter changes and search results call loadMarkers, which picks the
 * level and fetches data. Region levels are fetched on a background task that each new request
 * cancels; danji levels go through a Retrofit callback. Results go into the danjiResult fields,
 * and resetMarker adds the missing markers and removes other levels' markers; Picasso fills each
 * marker image. Tapping a danji marker selects it, highlights it and fills the bottom card through
 * ViewHolder.bind. Most handlers dereference map, which is set only in onMapReady.
 */
package com.galrovia.jikbang4a.app.activity.search;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.PermissionChecker;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.apt.APTDetailActivity;
import com.galrovia.jikbang4a.app.activity.apt.APTItemListActivity;
import com.galrovia.jikbang4a.app.activity.apt.APTListActivity;
import com.galrovia.jikbang4a.app.drawer.DrawerAdapter;
import com.galrovia.jikbang4a.app.fragment.AltatecGoogleMapFragment;
import com.galrovia.jikbang4a.app.models.APTData;
import com.galrovia.jikbang4a.app.models.APTDataResult;
import com.galrovia.jikbang4a.app.models.APTFilter;
import com.galrovia.jikbang4a.app.models.ApisFactory;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.models.PicassoMarker;
import com.galrovia.jikbang4a.app.view.StarRatingView;
import com.galrovia.jikbang4a.app.view.ZzimPopupView;
import com.galrovia.jikbang4a.app.view.filter.APTFilterBarView;
import com.galrovia.jikbang4a.app.view.filter.APTFilterBarViewModel;
import com.galrovia.jikbang4a.firebase.ConfigKeySet;
import com.galrovia.jikbang4a.firebase.remote.RemoteConfigFrame;
import com.galrovia.jikbang4a.firebase.remote.factory.DanjiListTestFactory;
import com.galrovia.jikbang4a.firebase.remote.factory.ZBRemoteConfigFactory;
import com.galrovia.jikbang4a.realm.APTFilterDAO;
import com.galrovia.jikbang4a.realm.AptDanjiDAO;
import com.galrovia.jikbang4a.realm.ROAptDanji;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Tutorial;
import com.galrovia.altatec.models.Subway;
import com.galrovia.altatec.v2.api.ApiClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.altatec.analytics.AltatecAnalytics;
import com.altatec.apis.ZigbangapiClient;
import com.altatec.apis.model.PropAptsLocationLocalResult;
import com.altatec.apis.model.PropAptsLocationLocalResultDataItem;
import com.altatec.apis.model.PropAptsLocationMarkerTypeUrl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Description : 아파트 지도화면
 */
public class SearchDanjiMapActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener,
        GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerClickListener, Toolbar.OnMenuItemClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    @BindView(R.id.map_layout)
    ViewGroup mMapLayout;
    // 지도
    private GoogleMap map;
    // 마지막으로 조회한 필터 쿼리
    private String q;
    // 지도 이동 속도
    private static final int MAP_ANIMATE_DURATION = 300;
    // 리스트 버튼
    @BindView(R.id.show_list_btn)
    Button mShowListBtn;
    @BindView(R.id.bottom_layout)
    ViewGroup mBottomLayout;
    @BindView(R.id.snack_bar)
    View mSnackBar;
    @BindView(R.id.filter_bar_view)
    APTFilterBarView mFilterBarView;
    // 프로그레스바
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    // 내 위치로 가는 버튼
    @BindView(R.id.my_location_btn)
    ImageView mMyLocationBtn;
    // 주소 선택 버튼
    @BindView(R.id.search_location_btn)
    TextView mSearchLocationBtn;
    // 하위 버전 불필요 라인 대체 라인
    @BindView(R.id.compat_line_view)
    View mCompatLineView;
    /**
     * Each successful load sets the field for its own level and nulls the others. resetMarker
     * reads only the field that matches its mode, and onMarkerClick checks danjiResultDetail.
     */
    public PropAptsLocationLocalResult danjiResult1; // 시도 결과
    public PropAptsLocationLocalResult danjiResult2; // 구군 결과
    public PropAptsLocationLocalResult danjiResult3; // 읍면동 결과
    public APTDataResult danjiResultDetail; // 단지결과리스트
    // local1markers 시도마커 데이터
    ArrayList<Marker> local1markers = new ArrayList<>();
    // local2markers 구군마커 데이터
    ArrayList<Marker> local2markers = new ArrayList<>();
    // Picasso 타겟 보관
    List<Object> tempMarkers = new ArrayList<>();
    // 단지마커 데이터
    HashMap<Marker, APTData> localDetailMarkerMap = new HashMap<>();
    // 선택된 단지 id
    private Integer selectedAreaDanjiId = null;
    // 터치 중일 때 true
    private boolean isTouched = false;
    /**
     * True from the start of selectDanjiMarker's camera move until 300 ms after it finishes, or at
     * once if the move is cancelled. While true, onCameraChange neither reloads markers nor hides
     * the bottom card.
     */
    private boolean animating = false;

    // 단지 검색 결과로 이동했는지 여부
    private boolean isDanjiSearched = false;

    /**
     * True means square metres: m2 marker images and "m²" text on the card. False means 평: the P
     * images and "평" text. The toolbar change item toggles it.
     */
    private boolean isUnitChanged = true;

    /**
     * Connected in onStart and disconnected in onStop. onMyLocationClick uses it to read the last
     * known location.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * zoomLevel is the lowest zoom at which a level applies. The compare methods put this
     * constant's zoomLevel against the given zoom. For example, at zoom 16,
     * DANJI_SIMPLE.compareSameOrHighZoomLevel gives 15 <= 16, true, and
     * DANJI_DETAIL.compareLowZoomLevel gives 17 > 16, true, so loadMarkers requests small danji
     * markers.
     */
    enum MarkerStyle {
        SI_PRICE(7.0f),
        GU_PRICE(11.0f),
        DANJI_SIMPLE(15.0f),
        DANJI_DETAIL(17.0f);

        public float zoomLevel;

        MarkerStyle(float level) {
            zoomLevel = level;
        }

        /**
         * Reads as "zoom is at or above this level".
         */
        boolean compareSameOrHighZoomLevel(float zoom){
            return zoomLevel <= zoom;
        }

        boolean compareSameOrLowZoomLevel(float zoom){
            return zoomLevel >= zoom;
        }

        boolean compareHighZoomLevel(float zoom){
            return zoomLevel < zoom;
        }

        /**
         * Reads as "zoom is below this level".
         */
        boolean compareLowZoomLevel(float zoom){
            return zoomLevel > zoom;
        }
    }

    /**
     * The level whose markers are on the map now. resetMarker removes every marker when it is
     * asked for a different level.
     */
    private MarkerStyle mode = MarkerStyle.SI_PRICE;
    ViewHolder holder;
    Drawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);

    /**
     * The latest region-level task. submitRunnableTask cancels it before starting a new one, and
     * the UI callbacks in loadLocal1 and loadLocal2 check that cancellation.
     */
    AsyncTask<Void, Void, Void> task = null;

    /**
     * Created in onStart and removed in onStop, so the filter DAO holds it only while the screen
     * is started.
     */
    APTFilterDAO.FilterChangedListener filterChangedListener;

    /**
     * Holds the bottom card that onCreate inflates into bottomItemLayout, so it must be
     * constructed after that inflation. testType records which card layout is in use.
     */
    class ViewHolder {

        @BindView(R.id.apt_image)
        ImageView apt_image;

        @Nullable
        @BindView(R.id.star_rating_view)
        StarRatingView star_rating_view;

        @BindView(R.id.zzim)
        ImageButton zzimButton;

        @BindView(R.id.txt_name)
        TextView txt_name;
        @BindView(R.id.txt_content)
        TextView txt_content;
        @BindView(R.id.txt_size)
        TextView txt_size;
        @BindView(R.id.txt_area_price)
        TextView txt_area_price;
        @BindView(R.id.txt_area_price_unit)
        TextView txt_area_price_unit;
        @BindView(R.id.txt_price_changed)
        TextView txt_price_changed;
        @BindView(R.id.txt_transaction_count)
        TextView txt_transaction_count;

        @Nullable
        @BindView(R.id.txt_transaction_count_layout)
        LinearLayout txt_transaction_count_layout;

        @BindView(R.id.item_progress)
        ProgressBar item_progress;
        @BindView(R.id.card_view)
        CardView cardView;

        @Nullable
        @BindView(R.id.btn_item_list)
        TextView btn_item_list;

        /**
         * The constructor always overwrites this with the value onCreate chose.
         */
        String testType = "A";

        public ViewHolder(Activity activity, String testType) {
            this.testType = testType;
            // Binds against the activity's bottomItemLayout, not against the activity argument.
            // The card must already have been added to bottomItemLayout, or the required views are
            // not found.
            ButterKnife.bind(this, SearchDanjiMapActivity.this.bottomItemLayout);
        }

        /**
         * Fills the card from item. preData is the locally stored record for the same danji and
         * may be null, which leaves the zzim button unselected. Called from selectDanjiMarker and,
         * at danji zoom, from changeUnitToView after a unit change.
         */
        public void bind(final APTData item, ROAptDanji preData) {

            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                // Pre-Lollipop 은 카드 투명 이미지와 그림자 효과 없음
                cardView.setCardElevation(0f);
                cardView.setRadius(0f);
                cardView.setPreventCornerOverlap(true);
            } else {
                // Lollipop 부터는 카드 투명 이미지와 그림자 적용
                cardView.setCardElevation(Helper.pxFromDp(1));
                cardView.setContentPadding(0, 0, 0, 0);
                cardView.setRadius(0f);
                cardView.setPreventCornerOverlap(true);
            }

            // Shown until Picasso reports either success or error, and both callbacks hide it.
            item_progress.setVisibility(View.VISIBLE);

            String params = String.format(Locale.KOREAN, "h=%d&q=%d", 600, 60);

            // The size and quality parameters are appended with "?" or "&" depending on whether
            // the image address already has a query. For example, "img.jpg" becomes
            // "img.jpg?h=600&q=60" and "img.jpg?v=2" becomes "img.jpg?v=2&h=600&q=60".
            String url = String.format("%s%s%s", item.getImage(),
                    (StringUtils.contains(item.getImage(), "?")) ? "&" : "?", params);
            Picasso.with(SearchDanjiMapActivity.this).load(Uri.parse(url)).into(apt_image, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    item_progress.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    item_progress.setVisibility(View.GONE);
                }
            });

            zzimButton.setSelected((preData != null && preData.isZzim()));
            zzimButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The requested state is the opposite of the button's current selection.
                    final boolean isZzim = !v.isSelected();

                    // When AptDanjiDAO.zzim returns false, the button goes back to unselected and
                    // the zzim dialog is shown. Otherwise the selection follows the request, and
                    // the popup appears only when adding.
                    if (!AptDanjiDAO.zzim(SearchDanjiMapActivity.this, item, isZzim)) {
                        v.setSelected(false);
                        showAPTZzimDialog();
                    } else {
                        if (isZzim) {
                            ZzimPopupView.show(SearchDanjiMapActivity.this, mMapLayout);
                            AltatecAnalytics.sendScreenClickEvent(SearchDanjiMapActivity.this, "찜", "단지정보", null);
                        } else {
                            AltatecAnalytics.sendScreenClickEvent(SearchDanjiMapActivity.this, "찜 해제", "단지정보", null);
                        }
                        v.setSelected(isZzim);
                    }

                }
            });

            // Only layout A uses the rating view here. A null score counts as 0, and a score of 0
            // or less hides the view, so an item with score 0 shows no stars.
            if (StringUtils.equals(testType, "A")) {
                star_rating_view.setPoint((item.getScore() != null) ? item.getScore().floatValue() : 0.0f);
                star_rating_view.setVisibility(((item.getScore() != null
                        ? item.getScore().floatValue() : 0.0f) > 0.0f) ? View.VISIBLE : View.GONE);
            }

            String txt_transaction_count_string = "";

            // With an item count of 3 the label is the current deal-type string followed by "(3)".
            // A null or zero count gives "매물보기".
            if (item.getItemCnt() != null && item.getItemCnt().intValue() > 0) {
                txt_transaction_count_string = APTFilterDAO.find().getDealTypeString() + "(" + item.getItemCnt() + ")";
            } else {
                txt_transaction_count_string = "매물보기";
            }

            // btn_item_list is optional in the card binding, so layouts without it skip the label
            // and click handling.
            if (btn_item_list != null) {

                btn_item_list.setText(txt_transaction_count_string);

                btn_item_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 해당 단지 선택시 단지 매물 리스트 페이지로 이동
                        if (view != null) {

                            AltatecAnalytics.sendScreenClickEvent(SearchDanjiMapActivity.this,
                                    String.valueOf(item.getItemCnt()),
                                    APTFilterDAO.find().getDealTypeString(), null);

                            Intent intent = new Intent(SearchDanjiMapActivity.this, APTItemListActivity.class);
                            intent.putExtra("area_danji_id", item.getId());
                            intent.putExtra("item_count", item.getItemCnt());
                            startActivity(intent);
                        }
                    }
                });
            }
            txt_name.setText(item.getName());

            // The first four characters of the build date are taken as the year, so buildDate must
            // be non-null and at least four characters long.
            String buildedYear = item.getBuildDate().substring(0, 4);
            String contentText = String.format(Locale.KOREAN, "%s %s · %s년 준공 · %d세대", item.getGugun(),
                    item.getDong(), buildedYear, item.getHouseholds());
            txt_content.setText(contentText);

            String priceString = "-";
            if (item.getPrice() != null && item.getPrice().intValue() != 0) {
                // The price is divided by 10000, rounded half-up to one decimal place, and
                // trailing zeros are stripped. For example, 123456 gives 12.3 and 120000 gives
                // "12". toPlainString keeps 100000 as "10" instead of "1E+1". A null or zero price
                // shows "-".
                BigDecimal price = item.getPrice().divide(BigDecimal.valueOf(10000.0), 1, RoundingMode.HALF_UP).stripTrailingZeros();
                priceString = price.toPlainString();
            }

            if (isUnitChanged) {
                // The floor area is rounded half-up to a whole number. The area-price unit changes
                // with the size unit: " / 3.3m²" for m² and " / 평" for 평.
                txt_size.setText(String.format("%s억/%sm²~", priceString,
                        item.getFloorArea().getM2().setScale(0, RoundingMode.HALF_UP)));
                txt_area_price_unit.setText(" / 3.3m²");
            } else {
                txt_size.setText(String.format("%s억/%s평~", priceString,
                        item.getFloorArea().getP().setScale(0, RoundingMode.HALF_UP)));
                txt_area_price_unit.setText(" / 평");
            }

            // A null value, or one whose text is exactly "0", is shown as "-" before "만" is added.
            String pricePerAreaString = item.getPricePerArea() != null ? item.getPricePerArea().toString() : null;
            if (pricePerAreaString == null || pricePerAreaString.equals("0")) {
                pricePerAreaString = "-";
            }
            txt_area_price.setText(String.format("%s만", pricePerAreaString));

            // priceChanged returns null when either value is missing, and the label is then
            // emptied and its icon removed.
            AptPriceChangeData priceChangeData = priceChanged(item.getPriceChange(), item.getPercentChange());
            if (priceChangeData != null) {
                txt_price_changed.setText(priceChangeData.text);
                txt_price_changed.setTextColor(priceChangeData.textColor);
                txt_price_changed.setCompoundDrawablesWithIntrinsicBounds(priceChangeData.leftDrawableResId, 0, 0, 0);
            } else {
                txt_price_changed.setText("");
                txt_price_changed.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }


            // Layouts that have the wrapper toggle the wrapper; otherwise the count text view
            // itself is shown or hidden. In both cases a null or zero count hides it.
            if (txt_transaction_count_layout != null) {
                if (item.getTransactionCnt() == null || item.getTransactionCnt().intValue() == 0) {
                    txt_transaction_count_layout.setVisibility(View.GONE);
                } else {
                    txt_transaction_count_layout.setVisibility(View.VISIBLE);
                    txt_transaction_count.setText(Helper.translateString(R.string.transaction_count, item.getTransactionCnt().intValue()));
                }
            } else {
                if (item.getTransactionCnt() == null || item.getTransactionCnt().intValue() == 0) {
                    txt_transaction_count.setVisibility(View.GONE);
                } else {
                    txt_transaction_count.setVisibility(View.VISIBLE);
                    txt_transaction_count.setText(Helper.translateString(R.string.transaction_count, item.getTransactionCnt().intValue()));
                }
            }
        }

        /**
         * Does nothing unless a danji is selected. After the detail screen starts, the card is
         * hidden and resetDanjiMarkers clears the selection.
         */
        @OnClick(R.id.card_view)
        void onBottomImageClick() {
            Logger.d(TAG, String.format("onBottomImageClick: selected_are_danji_id=%s", selectedAreaDanjiId));
            if (selectedAreaDanjiId != null) {

                AnalyticsManager.sendEvent(SearchDanjiMapActivity.this, "아파트상세-진입경로", "아파트건물",
                        "" + String.valueOf(selectedAreaDanjiId), 1L);
                AltatecAnalytics.sendMapClickEvent(SearchDanjiMapActivity.this, SearchDanjiMapActivity.this.isFiltered(),
                        "단지정보", map.getCameraPosition().zoom, ConfigKeySet.APT_LIST_STRING_1ST);
                AltatecAnalytics.sendSearchResultEvent(SearchDanjiMapActivity.this,  "아파트지도-아이콘", selectedAreaDanjiId.toString(),
                        "아파트단지", null);
                Intent intent = new Intent(SearchDanjiMapActivity.this, APTDetailActivity.class);
                intent.putExtra("area_danji_id", selectedAreaDanjiId.intValue());
                SearchDanjiMapActivity.this.startActivity(intent);
                mBottomLayout.setVisibility(View.GONE);
                resetDanjiMarkers();
            }
        }

        /**
         * Builds "percent% (signed price만)" with a matching icon and colour. The percent loses its
         * minus sign, and only a positive price gets a "+". Examples: 250 and 1.5 give "1.5%
         * (+250만)" in orange with the up icon; -250 and -1.5 give "1.5% (-250만)" in blue with the
         * down icon; a priceChange of 0.7 truncates to 0 and gives "(0만)" in grey with the flat
         * icon.
         */
        public AptPriceChangeData priceChanged(BigDecimal priceChange, BigDecimal percentChange) {
            AptPriceChangeData data = null;
            if (priceChange != null && percentChange != null) {
                data = new AptPriceChangeData();
                data.leftDrawableResId = R.drawable.detail_ic_graph_up;
                data.textColor = Color.parseColor("#ff5200");

                String percentString = percentChange.toPlainString().replace("-", "");
                StringBuilder builder = new StringBuilder();
                builder.append(percentString + "% ");
                builder.append("(");
                if (priceChange.intValue() < 0) {
                    data.leftDrawableResId = R.drawable.detail_ic_graph_down;
                    data.textColor = Color.parseColor("#4a90e2");
                } else if (priceChange.intValue() > 0) {
                    builder.append("+");
                    data.leftDrawableResId = R.drawable.detail_ic_graph_up;
                    data.textColor = Color.parseColor("#ff5200");
                } else {
                    data.leftDrawableResId = R.drawable.detail_ic_graph_none;
                    data.textColor = Color.parseColor("#757575");
                }
                builder.append(priceChange.intValue() + "만)");
                data.text = builder.toString();
            }
            return data;
        }

        /**
         * Carries the icon resource, text colour and label that bind applies to txt_price_changed.
         */
        public class AptPriceChangeData implements Serializable{
            int leftDrawableResId;
            int textColor;
            String text;
        }
    }

    /**
     * Container for the card layout that onCreate picks from remote config. ViewHolder binds
     * inside it.
     */
    @BindView(R.id.bottom_item_layout)
    LinearLayout bottomItemLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_danji_map);
        ButterKnife.bind(this);

        APTFilterBarViewModel model = new APTFilterBarViewModel();
        mFilterBarView.setViewModel(model);
        // Stays disabled until filterBarVisibilityChanging finds a zoom of 15 or more.
        mFilterBarView.setEnabled(false);

        // The compat line is shown only below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mCompatLineView.setVisibility(View.VISIBLE);
        } else {
            mCompatLineView.setVisibility(View.GONE);
        }

        // 툴바 설정
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setTitle(this.getTitle());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 오른쪽 아이콘
        toolbar.inflateMenu(R.menu.unit_change);
        // The toolbar's unit and menu items are handled in onMenuItemClick.
        toolbar.setOnMenuItemClickListener(this);

        // 프로그래스바 시작
        mProgressBar.setVisibility(View.VISIBLE);

        // 검색버튼 텍스트
        mSearchLocationBtn.setText(R.string.map_search_location_danji);

        // 위치 조회를 위한 google api client 생성
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        drawerAdapter = new DrawerAdapter(this);
        drawerAdapter.notifyDataSetChanged();

        // Remote Config
        RemoteConfigFrame abtest = null;
        try {
            abtest = ZBRemoteConfigFactory.Companion.createFactory(DanjiListTestFactory.class);
        } catch (IllegalArgumentException e) {
            // The factory throws for a value it does not know, including none fetched yet.
        }

        // Remote config chooses the card layout. "A" inflates apt_list_item and "B" inflates
        // apt_list_item_b. Any other value, including null, falls back to "A".
        String danjiTestType = null;

        if (abtest != null) {
            danjiTestType = abtest.value().toString();
        }

        // Emptied first so the card layout added next is the only child the ViewHolder binds into.
        bottomItemLayout.removeAllViews();
        if (StringUtils.equals(danjiTestType, "A")) {
            bottomItemLayout.addView(LayoutInflater.from(this).inflate(R.layout.apt_list_item, null));
        } else if (StringUtils.equals(danjiTestType, "B")) {
            bottomItemLayout.addView(LayoutInflater.from(this).inflate(R.layout.apt_list_item_b, null));
        } else {
            danjiTestType = "A";
            bottomItemLayout.addView(LayoutInflater.from(this).inflate(R.layout.apt_list_item, null));
        }

        // ViewHolder 초기화
        holder = new ViewHolder(SearchDanjiMapActivity.this, danjiTestType);

        AnalyticsManager.sendEvent(this, "아파트-메인", "지도에서단지찾기", "", 1L);

        // 구글맵 초기화
        initMap();

        // 위치 권한 체크
        checkNeededPermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
        // Any filter change removes every marker and reloads the visible area with force, then
        // saves the camera position.
        filterChangedListener = new APTFilterDAO.FilterChangedListener() {
            @Override
            public void onChange(APTFilter filter) {
                // Markers are removed first because resetMarker skips any danji whose marker title
                // already exists, so markers drawn under the old filter would otherwise stay on
                // the map.
                removeAllMarkers();
                loadMarkers(map.getProjection().getVisibleRegion().latLngBounds, true);
                settings.setLastCameraPosition(map.getCameraPosition());
            }
        };
        APTFilterDAO.addFilterChangedListener(filterChangedListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
        APTFilterDAO.removeFilterChangedListener(filterChangedListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only at danji zoom (15 or more), and only when the stored filter query differs
        // from q, which loadDanjis recorded at its last request. An unchanged filter or a
        // region-level zoom leaves the markers alone.
        if (map != null) {
            float zoom = map.getCameraPosition().zoom;

            if (MarkerStyle.DANJI_SIMPLE.compareSameOrHighZoomLevel(zoom)
                    && !StringUtils.equals(q, APTFilterDAO.find().getQ())) {
                loadMarkers(map.getProjection().getVisibleRegion().latLngBounds, true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then the filter bar's open menu, and finishes the screen
        // only when neither was open.
        if (!drawerAdapter.closeDrawer() && !mFilterBarView.closeCurrentShowingMenu()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is checkNeededPermission's request: once both are granted the my-location button shows.
        if (requestCode == 100 && Helper.checkSelfPermission(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
                == PermissionChecker.PERMISSION_GRANTED) {
            mMyLocationBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are handled. Code 100 rechecks the location permissions, 103
        // forces a reload of the visible area, and 11 is the region search started by
        // onSearchLocationClick.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100: {
                    if (Helper.checkSelfPermission(this,
                            new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                            }) == PermissionChecker.PERMISSION_GRANTED) {
                        mMyLocationBtn.setVisibility(View.VISIBLE);
                    } else {
                        mMyLocationBtn.setVisibility(View.GONE);
                    }
                }
                break;
                case 103: {
                    loadMarkers(map.getProjection().getVisibleRegion().latLngBounds, true);
                    settings.setLastCameraPosition(map.getCameraPosition());
                }
                break;
                case 11: {
                    if (data != null) {
                        try {
                            // The search result carries one of three extras. A subway moves to
                            // zoom 15, a danji moves to zoom 17 and marks it selected, and a
                            // coordinate moves to the given zoom, which defaults to 15.
                            if (data.hasExtra("subway")) {
                                Subway subway = (Subway) data.getSerializableExtra("subway");

                                AltatecAnalytics.sendSearchResultEvent(this, "아파트지도-검색",
                                        subway.ad_id + "_" + subway.name, "지하철", null);

                                map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(subway.location[0], subway.location[1]), MarkerStyle.DANJI_SIMPLE.zoomLevel), MAP_ANIMATE_DURATION, null);
                            } else if (data.hasExtra("danji")) {
                                ItemsResponse.Danji danjiInfo = (ItemsResponse.Danji) data.getSerializableExtra("danji");

                                // isDanjiSearched lets the next onCameraChange keep the card open
                                // once. With selectedAreaDanjiId set, resetMarker calls
                                // selectDanjiMarker when this danji's marker arrives after the
                                // zoom-17 load, and that opens the card.
                                isDanjiSearched = true;
                                selectedAreaDanjiId = Integer.parseInt(danjiInfo.id);

                                AltatecAnalytics.sendSearchResultEvent(this, "아파트지도-검색", String.valueOf(danjiInfo.id),
                                        "아파트단지", null);

                                map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(danjiInfo.lat.doubleValue(), danjiInfo.lng.doubleValue()),
                                        MarkerStyle.DANJI_DETAIL.zoomLevel), MAP_ANIMATE_DURATION, null);
                            } else if (data.hasExtra("coordinate")) {
                                LatLng coordinate = (LatLng) data.getParcelableExtra("coordinate");
                                int zoom = data.getIntExtra("zoom", (int) MarkerStyle.DANJI_SIMPLE.zoomLevel);
                                String local1 = data.getStringExtra("local1");
                                String local2 = data.getStringExtra("local2");
                                String local3 = data.getStringExtra("local3");

                                AltatecAnalytics.sendSearchResultEvent(this, "아파트지도-검색",
                                        local1, local2, local3, String.format(Locale.KOREA, "%s %s %s",
                                                local1, local2, local3), "지역", null);
                                map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(coordinate.latitude, coordinate.longitude), zoom), MAP_ANIMATE_DURATION, null);
                            }
                        } catch (NullPointerException e) {
                            // A missing field in the returned extras, or an unset map, ends in a
                            // NullPointerException here, which closes the screen.
                            finish();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            // 면적변경
            case R.id.change:
                // Toggles between m² and 평, then updates the filter bar's unit and redraws the
                // marker images in the new unit.
                isUnitChanged = !isUnitChanged;
                AltatecAnalytics.sendScreenClickEvent(this, "단위환산", "툴바", null);

                if (isUnitChanged) {
                    Toast.makeText(this, R.string.toast_unit_change_m2, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.toast_unit_change_p, Toast.LENGTH_SHORT).show();
                }

                mFilterBarView.setUnitMeter(isUnitChanged);
                changeUnitToView();
                break;
            case R.id.menu:
                drawerAdapter.openDrawer();
                mFilterBarView.closeCurrentShowingMenu();
                break;
        }

        // Returns false for every item.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // isTouched stays true from a touch down until the finger lifts. onCameraChange ignores
        // camera events while a finger is down, so a drag does not trigger a load on every frame;
        // loading resumes with the first camera event after ACTION_UP.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                isTouched = true;
            }
            break;
            case MotionEvent.ACTION_UP: {
                isTouched = false;
            }
            break;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logger.d(TAG, "onMapReady");

        // Every later map handler depends on this assignment, so those handlers must not run
        // before the map is ready.
        map = googleMap;

        // 클릭 이벤트 처리
        map.setOnMarkerClickListener(this); // 마커
        map.setOnCameraChangeListener(this); // 카메라
        map.setOnMapClickListener(this); // 맵

        // 팝업처리
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Every marker gets the map_noinfo layout as its window, so the showInfoWindow
                // calls in onMarkerClick and selectDanjiMarker show that layout instead of the
                // marker's title.
                return getLayoutInflater().inflate(R.layout.map_noinfo, null);
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        filterBarVisibilityChanging();

        LatLngBounds latLngBounds = map.getProjection().getVisibleRegion().latLngBounds;
        // The first load uses force false, so nothing is cleared before the markers for the
        // starting camera are added.
        loadMarkers(latLngBounds, false);

        // 튜토리얼
        Tutorial.showAptMap(this);
    }

    // google Map click listener
    // Bottom 레이아웃이 보이는 상황이고, 마커 바깥을 클릭하는 경우
    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map closes the card, hides the progress bar and puts every danji marker
        // back to its base image.
        mBottomLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        resetDanjiMarkers();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Logger.d(TAG, String.format("onCameraChange: isTouched=%s, bottom=%s, animating=%s",
                isTouched, mBottomLayout.getVisibility() == View.VISIBLE, animating));
        // While a finger is down nothing happens. Otherwise the filter bar follows the zoom, and
        // markers reload unless selectDanjiMarker's move is in progress.
        if (!isTouched) {
            filterBarVisibilityChanging();
            if (!animating) {
                loadMarkers(map.getProjection().getVisibleRegion().latLngBounds, false);
                settings.setLastCameraPosition(map.getCameraPosition());
            }
            // An open card is closed on a user-driven camera change. The exception is the first
            // change after a danji search result, which only clears isDanjiSearched so the
            // selected danji's card stays open.
            if (!animating && mBottomLayout.getVisibility() == View.VISIBLE) {
                if (isDanjiSearched) {
                    isDanjiSearched = false;
                } else {
                    mBottomLayout.setVisibility(View.GONE);
                    resetDanjiMarkers();
                }
            }
        }
    }

    // marker click listener
    @Override
    public boolean onMarkerClick(Marker marker) {
        Logger.d(TAG, "onMarkerClick");
        boolean isDanjiMarker = false;

        // Whether a tap counts as a danji tap depends on the screen's state, not on the clicked
        // marker: danji markers must exist and the detail result must have items.
        if (!localDetailMarkerMap.isEmpty()) {
            if (danjiResultDetail != null && (!danjiResultDetail.getFiltered().isEmpty() || !danjiResultDetail.getUnfiltered().isEmpty())) {
                isDanjiMarker = true;
            }
        }
        LatLng location = marker.getPosition();
        if (!isDanjiMarker) {
            // A region tap zooms in one level. In SI_PRICE mode it goes to 11, which loads gugun
            // markers; otherwise it goes to 15, which loads danji markers.
            float zoom = MarkerStyle.DANJI_SIMPLE.zoomLevel;
            if (mode == MarkerStyle.SI_PRICE) {
                zoom = MarkerStyle.GU_PRICE.zoomLevel;
            }
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoom), MAP_ANIMATE_DURATION, null);
        } else {
            APTData item = localDetailMarkerMap.get(marker);
            marker.showInfoWindow();
            marker.setZIndex(10);
            // item is null for a marker that is not in localDetailMarkerMap, and then only the
            // info window and z-index change.
            if (item != null) {
                selectedAreaDanjiId = item.getId();
                selectDanjiMarker(selectedAreaDanjiId, true);
            }
        }
        // Returning true consumes the tap, so the map does not apply its own centering or
        // info-window handling.
        return true;
    }


    /**
     * At danji zoom, each danji marker's image is reloaded for the new unit. The selected danji
     * gets its selected image, and the card is rebound so its text switches unit. At region zoom,
     * resetMarker with force removes the markers and adds them again with images in the new unit.
     */
    private void changeUnitToView() {
        float zoom = map.getCameraPosition().zoom;
        Logger.d(TAG, String.format(Locale.KOREA, "changeUnitToView: , zoom=%f", zoom));

        mProgressBar.setVisibility(View.VISIBLE);

        // 마커 변경
        if (MarkerStyle.DANJI_SIMPLE.compareSameOrHighZoomLevel(zoom)) {
            for (Marker m : localDetailMarkerMap.keySet()) {
                APTData danji = localDetailMarkerMap.get(m);
                PicassoMarker picassoMarker = new PicassoMarker(m);
                tempMarkers.add(picassoMarker);

                // With no selection, every marker gets its base image.
                if (selectedAreaDanjiId != null && danji != null && danji.getId() != null) {
                    PropAptsLocationMarkerTypeUrl img_url = getImgUrl(danji, danji.getId().intValue() == selectedAreaDanjiId.intValue());
                    Picasso.with(this).load(isUnitChanged ? img_url.getM2() : img_url.getP()).placeholder(transparentDrawable).into(picassoMarker);
                    if (danji.getId().intValue() == selectedAreaDanjiId.intValue()) {
                        ROAptDanji preData = AptDanjiDAO.findById(selectedAreaDanjiId);
                        holder.bind(danji, preData);
                    }
                } else {
                    PropAptsLocationMarkerTypeUrl img_url = getImgUrl(danji, false);
                    Picasso.with(this).load(isUnitChanged ? img_url.getM2() : img_url.getP()).placeholder(transparentDrawable).into(picassoMarker);
                }
            }

            mProgressBar.setVisibility(View.GONE);
        } else {
            resetMarker(mode, true);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void initMap() {
        Logger.d(TAG, "initMap");

        // An initialization failure is reported and not rethrown, so the fragment is still added.
        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            Helper.reportException(this, "initMap", e);
        }

        LatLng location = settings.getLastLocation();
        float zoom = settings.getLastZoom();

        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        boolean shown = pref.getBoolean("SHOWCASE_ID_APT_MAP", false);
        // Until the "SHOWCASE_ID_APT_MAP" preference is true, the map opens at a fixed coordinate
        // instead of the saved location; the saved zoom is used either way.
        if (!shown) {
            location = new LatLng(37.511181, 127.035165);
        }

        AltatecGoogleMapFragment mapFragment = AltatecGoogleMapFragment.newInstance(location, zoom);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.map, mapFragment);
        fragmentTransaction.commit();
        // The map arrives later in onMapReady, and map stays null until then.
        mapFragment.getMapAsync(this);
    }

    private void filterBarVisibilityChanging() {
        // filter bar api 사용 가능 여부
        float zoom = map.getCameraPosition().zoom;
        // The filter bar is enabled only from zoom 15, the same threshold at which loadMarkers
        // starts requesting danjis with the filter query.
        mFilterBarView.setEnabled(MarkerStyle.DANJI_SIMPLE.compareSameOrHighZoomLevel(zoom));
    }

    /**
     * 맵에 마커를 로드합니다.
     */
    private void loadMarkers(LatLngBounds latLngBounds, boolean force) {
        // Null bounds, and bounds whose southwest latitude is exactly 0, load nothing and leave
        // the progress bar unchanged.
        if (latLngBounds != null && latLngBounds.southwest.latitude != 0) {
            float zoom = map.getCameraPosition().zoom;
            Logger.d(TAG, String.format("loadMarkers: latLngBounds=%s, zoom=%f", latLngBounds, zoom));

            // Loading 처리
            mProgressBar.setVisibility(View.VISIBLE);

            // The branches run from the highest zoom down. For example, zoom 12.5 fails the checks
            // for 17 and 15 and passes 11 <= 12.5 < 15, so gugun markers are loaded; zoom 6
            // matches no level and removes all markers.
            if (MarkerStyle.DANJI_DETAIL.compareSameOrHighZoomLevel(zoom)) {
                loadDanjis(latLngBounds, force, true);
            } else if (MarkerStyle.DANJI_SIMPLE.compareSameOrHighZoomLevel(zoom)
                    && MarkerStyle.DANJI_DETAIL.compareLowZoomLevel(zoom)) {
                loadDanjis(latLngBounds, force, false);
            } else if (MarkerStyle.GU_PRICE.compareSameOrHighZoomLevel(zoom)
                    && MarkerStyle.DANJI_SIMPLE.compareLowZoomLevel(zoom)) {
                loadLocal2(latLngBounds);
            } else if (MarkerStyle.SI_PRICE.compareSameOrHighZoomLevel(zoom)
                    && MarkerStyle.GU_PRICE.compareLowZoomLevel(zoom)) {
                loadLocal1(latLngBounds);
            } else {
                removeAllMarkers();
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 시도 단위로 로드합니다.
     */
    private void loadLocal1(LatLngBounds latLngBounds) {

        // West and east come from the bounds' longitudes and north and south from their latitudes,
        // all sent as decimal strings.
        String w = Double.toString(latLngBounds.southwest.longitude);
        String e = Double.toString(latLngBounds.northeast.longitude);
        String n = Double.toString(latLngBounds.northeast.latitude);
        String s = Double.toString(latLngBounds.southwest.latitude);

        // A one-slot array lets the Runnable read the task that submitRunnableTask creates and
        // that is stored after it returns. The UI-thread callbacks check its cancellation, so a
        // response to a request that a newer one replaced is dropped instead of overwriting newer
        // markers.
        final AsyncTask[] ownTask = new AsyncTask[1];
        submitRunnableTask(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG, "loadLocal1() - doInBackground()");
                ZigbangapiClient client = new ApisFactory().build(ZigbangapiClient.class);

                try {
                    // The network call blocks on the background thread. Any exception, including a
                    // network failure, goes to the catch, which shows a network-error toast on the
                    // UI thread.
                    final PropAptsLocationLocalResult output =
                            client.propertyApartmentsLocationLocal1V1Get(settings.getUserToken(),
                                    String.valueOf(Helper.getResoulutionLevel(SearchDanjiMapActivity.this)),
                                    n, w, settings.uuid(), e, "android", s);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ownTask[0].isCancelled()) {
                                return;
                            }
                            danjiResult1 = output;
                            danjiResult2 = null;
                            danjiResult3 = null;
                            danjiResultDetail = null;

                            // Without force, sido markers that already exist by title are kept and
                            // only new ones are added. Leaving another mode clears the map anyway.
                            resetMarker(MarkerStyle.SI_PRICE, false);
                            mProgressBar.setVisibility(View.GONE);

                            // The list button works only at danji zoom, so it is disabled with a
                            // prompt to zoom in further.
                            mShowListBtn.setEnabled(false);
                            mShowListBtn.setText("단지를 보려면 지도를 더 확대해주세요");
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ownTask[0].isCancelled()) {
                                return;
                            }
                            mProgressBar.setVisibility(View.GONE);
                            showToast(getString(R.string.txt_network_error));
                        }
                    });
                }
            }
        });
        // task is the field that submitRunnableTask has just replaced.
        ownTask[0] = task;

    }


    /**
     * 구군 단위로 로드합니다.
     */
    private void loadLocal2(LatLngBounds latLngBounds) {
        String w = Double.toString(latLngBounds.southwest.longitude);
        String e = Double.toString(latLngBounds.northeast.longitude);
        String n = Double.toString(latLngBounds.northeast.latitude);
        String s = Double.toString(latLngBounds.southwest.latitude);

        // Same flow as loadLocal1, but it calls the gugun endpoint, fills danjiResult2 and draws
        // GU_PRICE markers.
        final AsyncTask[] ownTask = new AsyncTask[1];
        submitRunnableTask(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG, "loadLocal2() - doInBackground()");
                ZigbangapiClient client = new ApisFactory().build(ZigbangapiClient.class);

                try {
                    final PropAptsLocationLocalResult output = client.propertyApartmentsLocationLocal2V1Get(
                            settings.getUserToken(), String.valueOf(Helper.getResoulutionLevel(SearchDanjiMapActivity.this)), n, w, settings.uuid(), e,
                            "android", s);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ownTask[0].isCancelled()) {
                                return;
                            }
                            danjiResult1 = null;
                            danjiResult2 = output;
                            danjiResult3 = null;
                            danjiResultDetail = null;

                            resetMarker(MarkerStyle.GU_PRICE, false);
                            mProgressBar.setVisibility(View.GONE);

                            mShowListBtn.setEnabled(false);
                            mShowListBtn.setText("단지를 보려면 지도를 더 확대해주세요");
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ownTask[0].isCancelled()) {
                                return;
                            }
                            mProgressBar.setVisibility(View.GONE);
                            showToast(getString(R.string.txt_network_error));
                        }
                    });
                }
            }
        });
        ownTask[0] = task;

    }


    /**
     * 단지를 로드합니다.
     *
     * @see APTDataResult
     * @see MarkerStyle
     * - DANJI_DETAIL
     * - DANJI_SIMPLE
     */
    private void loadDanjis(LatLngBounds latLngBounds, final boolean force, final boolean isLarge) {
        float zoom = map.getCameraPosition().zoom;

        String w = Double.toString(latLngBounds.southwest.longitude);
        String e = Double.toString(latLngBounds.northeast.longitude);
        String n = Double.toString(latLngBounds.northeast.latitude);
        String s = Double.toString(latLngBounds.southwest.latitude);
        // Recorded before the request so onResume can tell whether the filter changed while the
        // screen was away.
        q = APTFilterDAO.find().getQ();
        Logger.d(TAG, String.format("loadDanjis: w=%s, e=%s, n=%s, s=%s, zoom=%f,  q=%s", w, e, n, s, zoom, q));

        // isLarge picks the "large" marker size for DANJI_DETAIL and "small" for DANJI_SIMPLE.
        // Retrofit delivers the callback on the main thread, where the map and views are updated.
        ApiClient.getApisService().onPullAPTDanji(settings.getUserToken(), settings.uuid(),
                "android", String.valueOf(Helper.getResoulutionLevel(this)), isLarge ? "large" : "small",
                n, w, e, s, q, new retrofit.Callback<APTDataResult>() {

                    @Override
                    public void success(APTDataResult aptDataResult, Response response) {
                        danjiResult1 = null;
                        danjiResult2 = null;
                        danjiResult3 = null;
                        danjiResultDetail = aptDataResult; // 리스트 모음

                        // force comes from the caller. Filter changes and result code 103 pass
                        // true, so every marker is removed before the new ones are drawn.
                        resetMarker(isLarge ? MarkerStyle.DANJI_DETAIL : MarkerStyle.DANJI_SIMPLE, force);
                        mProgressBar.setVisibility(View.GONE);

                        // This runs after resetMarker, which has replaced any null filtered or
                        // unfiltered list with an empty one. With 3 filtered and 5 unfiltered
                        // danjis, the button is enabled and shows 8; with 0 it is disabled and a
                        // snackbar hint appears.
                        if (danjiResultDetail == null || danjiResultDetail.getFiltered().size() +
                                danjiResultDetail.getUnfiltered().size() == 0) {
                            // 리스트가 없는 경우 리스트 보기를 사용할 수 없음
                            mShowListBtn.setEnabled(false);
                            mShowListBtn.setText(R.string.no_apt);

                            Helper.showSnackBar(SearchDanjiMapActivity.this, mSnackBar, 1,
                                    getString(R.string.to_search_200_households_for_metropolitan_to_mova_map));
                        } else {
                            mShowListBtn.setEnabled(true);
                            mShowListBtn.setText(String.format(Locale.KOREAN,
                                    getString(R.string.to_view_apt), danjiResultDetail.getFiltered().size() +
                                    danjiResultDetail.getUnfiltered().size()));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showToast(getString(R.string.txt_network_error));
                        // A failed danji request closes the whole screen after the toast.
                        finish();
                    }
                });
    }

    /**
     * 현재 모드에 맞게 마커를 추가하고, 다른 모드의 마커는 제거합니다.
     *
     * @see MarkerStyle
     */
    private void resetMarker(MarkerStyle mode, boolean force) {
        Logger.d(TAG, String.format("resetMarker mode=%s", mode.name()));
        // A change of mode, or force, clears every marker. Otherwise markers already on the map
        // for this mode are kept, and only missing ones are added.
        if (this.mode != mode || force) {
            removeAllMarkers();
        }

        this.mode = mode;
        switch (mode) {
            case DANJI_DETAIL:
            case DANJI_SIMPLE:
                if (danjiResultDetail != null) {
                    // Null lists become empty lists so the loops below, onMarkerClick and
                    // loadDanjis' count check can call size and isEmpty.
                    if (danjiResultDetail.getFiltered() == null) {
                        danjiResultDetail.setFiltered(new ArrayList<APTData>());
                    }
                    if (danjiResultDetail.getUnfiltered() == null) {
                        danjiResultDetail.setUnfiltered(new ArrayList<APTData>());
                    }

                    for (APTData item : (danjiResultDetail.getFiltered())) {
                        if (item == null) {
                            continue;
                        }

                        // 이미 추가된 마커인지 확인
                        String title = String.format(Locale.KOREAN, "%s-%d", mode.name(), item.getId());
                        // Markers are matched by title, for example "DANJI_SIMPLE-42" for id 42 in
                        // small mode, by a linear scan of the map's keys for each item.
                        boolean contains = false;
                        for (Marker marker : localDetailMarkerMap.keySet()) {
                            if (StringUtils.equals(marker.getTitle(), title)) {
                                contains = true;
                                break;
                            }
                        }

                        if (!contains) {

                            LatLng latLng = new LatLng(item.getLat().doubleValue(), item.getLng().doubleValue());

                            MarkerOptions options = new MarkerOptions();
                            // Each marker starts with a transparent icon, and the Picasso target
                            // swaps in the real image when it loads.
                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.transparent));
                            options.position(latLng);
                            options.title(title);
                            options.zIndex(0f);

                            Marker marker = map.addMarker(options);

                            // The marker-to-item map is how onMarkerClick, selectDanjiMarker and
                            // resetDanjiMarkers find a danji's data and images.
                            localDetailMarkerMap.put(marker, item);

                            PicassoMarker picassoMarker = new PicassoMarker(marker);
                            // Picasso keeps only a weak reference to a target, so tempMarkers
                            // holds each PicassoMarker until removeAllMarkers clears the list.
                            tempMarkers.add(picassoMarker);
                            PropAptsLocationMarkerTypeUrl img_url = getImgUrl(item, false);
                            Picasso.with(this).load(isUnitChanged ? img_url.getM2() : img_url.getP()).placeholder(transparentDrawable).into(picassoMarker);
                        }
                    }
                    for (APTData item : (danjiResultDetail.getUnfiltered())) {
                        if (item == null) {
                            continue;
                        }

                        // 이미 추가된 마커인지 확인
                        String title = String.format(Locale.KOREAN, "%s-%d", mode.name(), item.getId());
                        boolean contains = false;
                        for (Marker marker : localDetailMarkerMap.keySet()) {
                            if (StringUtils.equals(marker.getTitle(), title)) {
                                contains = true;
                                break;
                            }
                        }

                        if (!contains) {

                            LatLng latLng = new LatLng(item.getLat().doubleValue(), item.getLng().doubleValue());

                            MarkerOptions options = new MarkerOptions();
                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.transparent));
                            options.position(latLng);
                            options.title(title);
                            options.zIndex(0f);
                            Marker marker = map.addMarker(options);

                            localDetailMarkerMap.put(marker, item);
                            PicassoMarker picassoMarker = new PicassoMarker(marker);
                            tempMarkers.add(picassoMarker);
                            PropAptsLocationMarkerTypeUrl img_url = getImgUrl(item, false);
                            Picasso.with(this).load(isUnitChanged ? img_url.getM2() : img_url.getP()).placeholder(transparentDrawable).into(picassoMarker);
                        }
                    }

                    // A selection made before the load is applied again without moving the camera.
                    // This is how a danji picked from search gets its highlight and card.
                    if (selectedAreaDanjiId != null) {
                        selectDanjiMarker(selectedAreaDanjiId, false);
                    }
                }
                break;
            case GU_PRICE:
                if (danjiResult2 != null && danjiResult2.getData() != null) {
                    Logger.d(TAG, String.format("danjiResult2 size=%d", danjiResult2.getData().size()));
                    for (PropAptsLocationLocalResultDataItem item : danjiResult2.getData()) {
                        if (item == null) {
                            continue;
                        }

                        // 이미 추가된 마커인지 확인
                        String title = String.format("%s-%s", item.getSido(), item.getGugun());
                        boolean contains = false;
                        for (Marker marker : local2markers) {
                            if (StringUtils.equals(marker.getTitle(), title)) {
                                contains = true;
                                break;
                            }
                        }

                        if (!contains) {

                            LatLng latLng = new LatLng(item.getLat().doubleValue(), item.getLng().doubleValue());

                            MarkerOptions options = new MarkerOptions();
                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.transparent));
                            options.position(latLng);
                            options.title(title);
                            options.zIndex(0f);
                            Marker marker = map.addMarker(options);

                            local2markers.add(marker);

                            PicassoMarker picassoMarker = new PicassoMarker(marker);
                            tempMarkers.add(picassoMarker);
                            PropAptsLocationMarkerTypeUrl img_url = getImgUrl(item);
                            Picasso.with(this).load(isUnitChanged ? img_url.getM2() : img_url.getP()).placeholder(transparentDrawable).into(picassoMarker);
                        }
                    }
                }
                break;
            case SI_PRICE:
                if (danjiResult1 != null && danjiResult1.getData() != null) {
                    Logger.d(TAG, String.format("danjiResult1 size=%d", danjiResult1.getData().size()));
                    for (PropAptsLocationLocalResultDataItem item : danjiResult1.getData()) {
                        if (item == null) {
                            continue;
                        }

                        // 이미 추가된 마커인지 확인
                        String title = item.getSido();
                        boolean contains = false;
                        for (Marker marker : local1markers) {
                            if (StringUtils.equals(marker.getTitle(), title)) {
                                contains = true;
                                break;
                            }
                        }

                        if (!contains) {

                            LatLng latLng = new LatLng(item.getLat().doubleValue(), item.getLng().doubleValue());

                            MarkerOptions options = new MarkerOptions();
                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.transparent));
                            options.position(latLng);
                            options.title(title);
                            options.zIndex(0f);
                            Marker marker = map.addMarker(options);

                            local1markers.add(marker);
                            PicassoMarker picassoMarker = new PicassoMarker(marker);
                            tempMarkers.add(picassoMarker);
                            PropAptsLocationMarkerTypeUrl img_url = getImgUrl(item);
                            Picasso.with(this).load(isUnitChanged ? img_url.getM2() : img_url.getP()).placeholder(transparentDrawable).into(picassoMarker);
                        }
                    }
                }
                break;
            default:
                break;
        }

        // Markers of other levels leave their collections now, and the Marker.remove calls run
        // through runOnUiThread, which runs at once when already on the UI thread.
        final List<Marker> markersToRemove = new LinkedList<Marker>();
        if (mode != MarkerStyle.SI_PRICE) {
            markersToRemove.addAll(local1markers);
            local1markers.clear();
        }

        if (mode != MarkerStyle.GU_PRICE) {
            markersToRemove.addAll(local2markers);
            local2markers.clear();
        }

        if (mode != MarkerStyle.DANJI_DETAIL && mode != MarkerStyle.DANJI_SIMPLE) {
            markersToRemove.addAll(localDetailMarkerMap.keySet());
            localDetailMarkerMap.clear();
        }

        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              for (Marker key : markersToRemove) {
                                  key.remove();
                              }
                              markersToRemove.clear();
                          }
                      }
        );
    }

    private void resetDanjiMarkers() {
        // Passing 0 raises no marker unless a danji has id 0.
        resetDanjiMarkers(0);
    }

    /**
     * Clears the selection and reloads every danji marker's base image. The marker whose id equals
     * id goes to z-index 10 and all others to 0. resetDanjiMarkers() passes 0.
     */
    private void resetDanjiMarkers(int id) {
        Logger.d(TAG, "resetDanjiMarkers");
        // The selection is cleared here, so selectDanjiMarker must set it again after calling
        // this.
        selectedAreaDanjiId = null;
        if (localDetailMarkerMap != null) {
            for (Map.Entry<Marker, APTData> item : localDetailMarkerMap.entrySet()) {
                PropAptsLocationMarkerTypeUrl img_url = getImgUrl(item.getValue(), false);
                Marker m = item.getKey();
                m.setZIndex(0);
                // The matching marker goes to z-index 10 so the highlighted danji is drawn above
                // overlapping markers.
                if (item.getValue().getId() == id) {
                    m.setZIndex(10);
                } else {
                    m.setZIndex(0);
                }

                PicassoMarker target = new PicassoMarker(m);
                tempMarkers.add(target);
                // Every marker, including the one that matches id, gets its base image back.
                // selectDanjiMarker then loads the selected image for its own marker.
                Picasso.with(this).load(isUnitChanged ? img_url.getM2() : img_url.getP()).placeholder(transparentDrawable).into(target);
            }
        }
    }

    private void removeAllMarkers() {
        Logger.d(TAG, "removeAllMarkers()");

        // Every level's collection is emptied, and tempMarkers is cleared so pending image loads
        // no longer keep their targets alive. Removal errors are reported instead of thrown.
        final List<Marker> markersToRemove = new LinkedList<Marker>();
        markersToRemove.addAll(local1markers);
        local1markers.clear();
        markersToRemove.addAll(local2markers);
        local2markers.clear();
        markersToRemove.addAll(localDetailMarkerMap.keySet());
        localDetailMarkerMap.clear();

        tempMarkers.clear();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (Marker key : markersToRemove) {
                        key.remove();
                    }
                    markersToRemove.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    Helper.reportException(SearchDanjiMapActivity.this, "removeAllMarkers", e);
                }
            }
        });
    }

    @OnClick(R.id.show_list_btn)
    void onShowListClick(View v) {

        AnalyticsManager.sendEvent(this, "아파트-지역", "지역목록", "", 1L);
        AltatecAnalytics.sendMapClickEvent(this, isFiltered(), "이지역 단지보기", map.getCameraPosition().zoom, ConfigKeySet.APT_LIST_STRING_1ST);

        // 보내야 할것들
        LatLngBounds latLngBounds = map.getProjection().getVisibleRegion().latLngBounds;

        // 리스트 Intent 생성
        Intent i = new Intent(this, APTListActivity.class);
        // The list screen receives the currently visible bounds, so it covers the same area as the
        // map.
        i.putExtra("bounds", latLngBounds);

        i.putExtra("from", "지역");
        startActivity(i);
    }

    @OnClick(R.id.my_location_btn)
    void onMyLocationClick(View v) {
        // Both location permissions must be granted, or the click does nothing.
        if (Helper.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED &&
                Helper.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED) {
            Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            AltatecAnalytics.sendScreenClickEvent(this, "내 위치보기", "", null);

            // getLastLocation gives null when no fix is available, and a snackbar then says the
            // location cannot be found. Otherwise the camera moves without changing the zoom.
            if (location != null) {
                LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
                map.animateCamera(CameraUpdateFactory.newLatLng(loc), MAP_ANIMATE_DURATION, null);
            } else {
                Helper.showSnackBar(this, mSnackBar, 1, "내 위치를 찾을 수 없습니다");
            }
        }
    }


    @OnClick({R.id.btn_zoom_in, R.id.btn_zoom_out})
    void onZoomControlClick(View v) {
        // The zoom steps by 1 around the current target. For example, 14.6 becomes 15.6, and the
        // resulting camera change then loads danji markers.
        CameraPosition camera = map.getCameraPosition();
        float zoom = camera.zoom;
        switch (v.getId()) {
            case R.id.btn_zoom_in:
                zoom += 1.0f;
                AltatecAnalytics.sendScreenClickEvent(this, "확대", "", null);
                break;
            case R.id.btn_zoom_out:
                zoom -= 1.0f;
                AltatecAnalytics.sendScreenClickEvent(this, "축소", "", null);
                break;
        }

        map.animateCamera(CameraUpdateFactory.newLatLngZoom(camera.target, zoom), MAP_ANIMATE_DURATION, null);
    }


    @OnClick(R.id.search_location_btn)
    void onSearchLocationClick(View v) {

        AltatecAnalytics.sendScreenClickEvent(this, "지역검색", "", null);

        // Request code 11 is handled in onActivityResult, which moves the camera to the chosen
        // result.
        startActivityForResult(new Intent(this, SearchRegionActivity.class).putExtra("from", "아파트"), 11);
    }

    /**
     * The connection callbacks do nothing. The location is read only when the my-location button
     * is tapped.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    private void submitRunnableTask(final Runnable runnable) {
        // cancel(true) marks the previous task cancelled and interrupts it, so its queued UI
        // updates return early.
        if (task != null) {
            task.cancel(true);
        }

        task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                runnable.run();
                return null;
            }
        };
        // executeParallel runs the task on the thread-pool executor, so it does not wait behind
        // other AsyncTasks. The task field is set before this returns, so the caller can read it
        // right after.
        AsyncTaskCompat.executeParallel(task);
    }

    // 이미지 선택하는 유틸 메소드
    private PropAptsLocationMarkerTypeUrl getImgUrl(APTData item, boolean selected) {
        // The selected or base image set is chosen here, and the caller then takes its m2 or P
        // address based on isUnitChanged.
        return selected ? item.getMarker().getSelected() : item.getMarker().getBase();
    }

    // 이미지 선택하는 유틸 메소드
    private PropAptsLocationMarkerTypeUrl getImgUrl(PropAptsLocationLocalResultDataItem item) {
        // Region markers have only a default image set.
        return item.getMarker().getDefault();
    }


    private void checkNeededPermission() {
        if (Helper.checkSelfPermission(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
                != PermissionChecker.PERMISSION_GRANTED) {

            // 권한 없을시 내위치 보기 기능 안보이게함
            mMyLocationBtn.setVisibility(View.GONE);
            // Request code 100 is handled in onRequestPermissionsResult, which shows the button
            // once both permissions are granted.
            Helper.requestPermissions(SearchDanjiMapActivity.this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    100);

        } else {
            mMyLocationBtn.setVisibility(View.VISIBLE);
        }
    }

    private void selectDanjiMarker(final int area_danji_id, boolean move) {
        Marker marker = null;
        APTData item = null;
        // The marker is looked up by danji id. When several entries match, the last one in
        // iteration order is used, and with no match nothing happens.
        for (Map.Entry<Marker, APTData> entry : localDetailMarkerMap.entrySet()) {
            if (entry.getValue().getId() == area_danji_id) {
                marker = entry.getKey();
                item = entry.getValue();
            }
        }

        if (marker != null) {
            // This raises the chosen marker's z-index, gives every marker its base image back and
            // clears selectedAreaDanjiId. The selection is set again on the next lines, and the
            // selected image is loaded after it.
            resetDanjiMarkers(area_danji_id);
            marker.showInfoWindow();
            selectedAreaDanjiId = area_danji_id;
            // The stored record is read before the async save of this item, and the card uses it
            // for the zzim state.
            ROAptDanji preData = AptDanjiDAO.findById(area_danji_id);
            AptDanjiDAO.saveOrUpdateAsync(item);
            PropAptsLocationMarkerTypeUrl img_url = getImgUrl(item, true);
            PicassoMarker target = new PicassoMarker(marker);
            tempMarkers.add(target);
            Picasso.with(this).load(isUnitChanged ? img_url.getM2() : img_url.getP()).placeholder(transparentDrawable).into(target);
            mProgressBar.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.VISIBLE);

            holder.bind(item, preData);
            AltatecAnalytics.sendDialogShowEvent(this, "단지정보", ConfigKeySet.APT_LIST_STRING_1ST);
            if (move) {
                // Set before the move starts, so camera events during the animation neither reload
                // markers nor close the card that was just opened.
                animating = true;
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude,
                        marker.getPosition().longitude), map.getCameraPosition().zoom), MAP_ANIMATE_DURATION, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        // On finish the flag is cleared 300 ms later instead of at once, so camera
                        // events that come right after the move are still skipped. A cancelled
                        // move clears it immediately.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animating = false;
                            }
                        }, 300);
                    }

                    @Override
                    public void onCancel() {
                        animating = false;
                    }
                });
            }
        }

    }

}
