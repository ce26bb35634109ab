/*
 * Shows one agent's profile header and a paged list of that agent's recommended listings under a
 * sticky section header, with a bookmark toggle in the toolbar. onCreate binds the views and
 * builds the adapter and paging handler before wiring them to the RecyclerView, reads userNo,
 * agentNo and isRecommendTop from the intent, and requests the profile; a null, failed or non-OK
 * response closes the screen. On success the header is filled, one section is built from the item
 * count, and the paging handler delivers pages to the adapter through onComplete, with later pages
 * requested through onLoadMore. Item clicks open a detail screen for a result, and the ids of read
 * items are returned to the caller on back.
 */
package com.galrovia.jikbang4a.app.activity.item.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.item.ItemType;
import com.galrovia.jikbang4a.app.activity.item.ListFavoriteAgentActivity;
import com.galrovia.jikbang4a.app.adapter.AgentDetailAdapter;
import com.galrovia.jikbang4a.app.adapter.listener.OnViewItemClickListener;
import com.galrovia.jikbang4a.app.adapter.listener.RecyclerViewDetectScrollListener;
import com.galrovia.jikbang4a.app.models.AgentProfile;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.app.tasks.SectionListItemsPagingHandler;
import com.galrovia.jikbang4a.app.view.APTDialog;
import com.galrovia.jikbang4a.app.view.HelpInfoPopup;
import com.galrovia.jikbang4a.realm.AgentProfileDAO;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Settings;
import com.galrovia.altatec.v2.api.ApiClient;
import com.squareup.picasso.Picasso;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.altatec.analytics.AltatecAnalytics;

import java.util.List;

import me.grantland.widget.AutofitTextView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AgentDetailActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener
        , SectionListItemsPagingHandler.CompleteCallback
        , RecyclerViewDetectScrollListener.OnEndlessScrollListener
        , OnViewItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.agent_image_view)
    ImageView mAgentImageView;
    @BindView(R.id.agent_title_text_view)
    AutofitTextView mTitleTextView;
    @BindView(R.id.agent_ceo_name_text_view)
    TextView mCeoNameTextView;
    @BindView(R.id.agent_ceo_phone_text_view)
    TextView mCeoPhoneTextView;
    @BindView(R.id.agent_address_text_view)
    TextView mAddressTextView;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;

    private String userNo;
    /**
     * Holds Integer.MIN_VALUE when the intent has no agentNo, and agentDetail uses that value to
     * choose which API call to make.
     */
    private Integer agentNo;
    /**
     * When true, the first loaded page scrolls straight to the listings once, and the bookmark
     * help popup is not shown.
     */
    private boolean isRecommendTop;
    private LinearLayoutManager layoutManager;
    private StickyRecyclerHeadersDecoration headersDecorator;
    private AgentDetailAdapter agentDetailAdapter;
    private SectionListItemsPagingHandler pagingHandler;
    /**
     * The toolbar's bookmark view, used as the anchor for the help popup and as the view whose
     * first layout pass triggers that popup.
     */
    private View mBookmarkMenuItem;
    private AgentProfile agentProfile;
    private HelpInfoPopup helpInfoPopup = null;
    /**
     * The item id and adapter position of the last click are kept so that onActivityResult can
     * check that the row still holds the same item.
     */
    private int onClickItemId;
    private int onClickItemPosition;
    private Settings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_agent);
        ButterKnife.bind(this);
        this.settings = new Settings(this);

        initToolbar();
        // initAdapters must run before initViews, because initViews hands agentDetailAdapter and
        // headersDecorator to the RecyclerView and would pass nulls otherwise.
        initAdapters();
        initViews();

        Intent intent = getIntent();
        if (intent != null) {
            this.userNo = intent.getStringExtra("userNo");
            // MIN_VALUE is the marker for a missing agentNo.
            agentNo = intent.getIntExtra("agentNo", Integer.MIN_VALUE);

            isRecommendTop = intent.getBooleanExtra("isRecommendTop", false);
        }

        // A missing userNo, including the case of no intent, shows a toast and leaves before any
        // request is made; otherwise the icon starts from the locally stored bookmark state.
        if (TextUtils.isEmpty(userNo)) {
            showNotFoundToastFinish();
            return;
        }
        setBookmarkStatus(AgentProfileDAO.isBookmark(userNo));

        onPullDetail(userNo, agentNo);
        // The lookup works because initToolbar has already inflated the menu that holds the
        // bookmark item.
        mBookmarkMenuItem = toolbar.findViewById(R.id.bookmark);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.bookmark:
                onClickBookmarkItem(item);
                break;
        }
        // Returns false for every item, including the bookmark.
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the startActivityForResult call in onItemClicked; the row is
        // marked is_zzim only if the result carries "item" and the saved position still holds the
        // clicked id. Whatever the result, the adapter's load flag is cleared and its read task is
        // rerun with true.
        if (requestCode == 2) {
            Object object = agentDetailAdapter.getItem(onClickItemPosition);
            if (data != null && data.hasExtra("item") && object != null && object instanceof ItemsResponse.ItemWrapper) {
                ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper) object;
                if (item.item.id == onClickItemId)
                    item.item.is_zzim = true;
            }
            agentDetailAdapter.setLoadDataFlag(false);
            agentDetailAdapter.onRunReadTask(true);
        }
    }

    @Override
    protected void onPause() {
        dismissBookmarkHelpPopup();
        super.onPause();
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.agent_detail);
        toolbar.setOnMenuItemClickListener(this);
        // Collapsing the app bar dismisses the help popup through mListener.
        mAppBarLayout.addOnOffsetChangedListener(mListener);
    }

    private void initViews() {
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(agentDetailAdapter);
        mRecyclerView.addItemDecoration(headersDecorator);
        mRecyclerView.addOnScrollListener(new RecyclerViewDetectScrollListener(layoutManager, this));
    }

    private void initAdapters() {
        agentDetailAdapter = new AgentDetailAdapter(this);
        pagingHandler = new SectionListItemsPagingHandler(this);
        pagingHandler.setCallback(this);

        headersDecorator = new StickyRecyclerHeadersDecoration(agentDetailAdapter);
        // Each full data change invalidates the cached sticky headers and runs the adapter's read
        // task with false.
        agentDetailAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecorator.invalidateHeaders();
                agentDetailAdapter.onRunReadTask(false);
            }
        });
        agentDetailAdapter.setOnViewItemClickListener(this);
    }

    private void bindTopLayout(String agentName, Uri imageURI, String name, String phone, String address) {
        toolbar.setTitle(agentName);
        // A null URI leaves the image view untouched; a failed load shows the default office
        // image.
        if (imageURI != null) {
            Picasso.with(this).load(imageURI).error(R.drawable.office_image_default_main).fit().centerCrop().into(mAgentImageView);
        }
        mTitleTextView.setText(agentName);
        mCeoNameTextView.setText(name);
        mCeoPhoneTextView.setText(phone);
        mAddressTextView.setText(address);
    }

    /** 추천 매물 목록으로 바로 스크롤 */
    private void onMoveToScreenPremiumList() {
        // Runs at most once, because the flag is cleared. With more than one adapter item, the app
        // bar is collapsed and adapter position 1 is scrolled to the top.
        if (isRecommendTop && agentDetailAdapter.getItemCount() > 1) {
            isRecommendTop = false;
            dismissBookmarkHelpPopup();
            mAppBarLayout.setExpanded(false, true);
            layoutManager.scrollToPositionWithOffset(1, 0);
        }
    }

    private SectionListItemResponse.Section[] createSection(Integer itemCount) {
        SectionListItemResponse.Section section =  new SectionListItemResponse.Section();
        section.setItemCount(itemCount);
        section.setTitle("안심중개사의 추천 (" + itemCount + ")");
        // getColor returns an ARGB int, so an opaque color such as 0xFF00AA00 gives "#ff00aa00".
        // The title embeds the count, for example 3 gives "(3)".
        String color = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.green6));
        section.setBgColor(color);
        section.setType("premium_recommend");

        return new SectionListItemResponse.Section[]{section};
    }

    private void onClickBookmarkItem(MenuItem item) {
        // The new state is the inverse of the item's current checked state; before a profile has
        // loaded, agentProfile is null and the click does nothing.
        final boolean isChecked = item.isChecked() ? false : true;

        if (agentProfile != null) {
            // saveProfile is called only when adding; if it returns false, the icon is reset to
            // off and the limit dialog is shown instead of a toast.
            if (isChecked && !AgentProfileDAO.saveProfile(agentProfile)) {
                setBookmarkStatus(false);
                showBookmarkLimitDialog();
            } else {
                String message;
                if (isChecked) {
                    message = "추가";
                    AltatecAnalytics.sendScreenClickEvent(this, "즐겨찾기", "툴바", null);
                } else {
                    message = "해제";
                    AgentProfileDAO.deleteProfile(agentProfile);
                    AltatecAnalytics.sendScreenClickEvent(this, "즐겨찾기 해제", "툴바", null);
                }
                setBookmarkStatus(isChecked);
                showToast(getString(R.string.txt_bookmark_toast_notice,  message));
            }
        }
    }

    private void setBookmarkStatus(boolean isChecked) {
        if (toolbar != null) {
            MenuItem item = toolbar.getMenu().findItem(R.id.bookmark);
            item.setIcon(isChecked ? R.drawable.actionbar_ic_bookmark_active : R.drawable.actionbar_ic_bookmark);
            item.setChecked(isChecked);
        }
    }

    private void showBookmarkLimitDialog() {
        AltatecAnalytics.sendDialogShowEvent(this, "즐겨찾기 개수 제한", null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // The dialog has an empty title and two buttons, cancel as btn_1 and confirm as btn_2;
        // confirm opens the favorite agent list before dismissing.
        View dialogView = Helper.createRegisterRoomDialogView(this, "", getString(R.string.txt_agent_bookmark_limit)
                , null, new String[]{getString(R.string.txt_cancel), getString(R.string.txt_confirm)});
        View leftView = dialogView.findViewById(R.id.btn_1);
        View rightView = dialogView.findViewById(R.id.btn_2);
        final AlertDialog finalAlertDialog = alertDialog;
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalAlertDialog != null) {
                    finalAlertDialog.dismiss();
                }
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AltatecAnalytics.sendScreenClickEvent(AgentDetailActivity.this, "확인", "즐겨찾기 개수 제한", null);
                Intent i = new Intent(AgentDetailActivity.this, ListFavoriteAgentActivity.class);
                startActivity(i);
                if (finalAlertDialog != null) {
                    finalAlertDialog.dismiss();
                }
            }
        });
        alertDialog.setView(dialogView);
        alertDialog.show();
    }


    private void showBookmarkHelpPopup() {
        try {
            AltatecAnalytics.sendDialogShowEvent(this, "즐겨찾기 안내", null);

            helpInfoPopup = new HelpInfoPopup(this, HelpInfoPopup.PopupType.BOOKMARK);
            // The x offset aligns the popup's right edge with the anchor's right edge, shifted 3dp
            // left; for example, a 200px popup, a 48px anchor and 3dp of 6px give -158. Anything
            // thrown while showing the popup is printed and ignored.
            helpInfoPopup.showAsDropDown(mBookmarkMenuItem, -helpInfoPopup.getWidth() + mBookmarkMenuItem.getWidth() - Helper.pxFromDp(3), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotFoundToastFinish() {
        showToast(getString(R.string.txt_agent_not_found));
        // Leaving through onBackPressed still returns any read ids to the caller.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A result is set only when the adapter has recorded read items; otherwise the caller gets
        // the default result.
        if (agentDetailAdapter != null && agentDetailAdapter.getReadItems() != null && !agentDetailAdapter.getReadItems().isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra("read_ids", agentDetailAdapter.getReadItems()));
        }
        super.onBackPressed();
    }

    private void dismissBookmarkHelpPopup(long ms) {
        // The Handler is created on the calling thread's looper, which is the main thread when
        // this is called from onGlobalLayout.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissBookmarkHelpPopup();
            }
        }, ms);
    }

    private void dismissBookmarkHelpPopup() {
        if (helpInfoPopup != null && helpInfoPopup.isShowing()) {
            helpInfoPopup.dismiss();
        }
        // The field is always cleared, so mListener's null check stops dismissing once the popup
        // is gone.
        helpInfoPopup = null;
    }

    private void onPullDetail(String userNo, Integer agentNo) {
        agentDetail(userNo, agentNo, new Callback<AgentProfile>() {
            @Override
            public void success(AgentProfile item, Response response) {
                if (item == null) {
                    showNotFoundToastFinish();
                    return;
                }
                // When the status is not valid, the profile is not stored, so bookmark clicks stay
                // inert.
                if (isValidStatus(item)) {
                    agentProfile = item;
                    /** 즐겨찾기에 등록된 중개사 정보를 받아온 데이터로 갱신 */
                    AgentProfileDAO.didPullDataRegister(item);
                    // The help popup waits for the bookmark view's next layout pass, so that the
                    // anchor has a measured width.
                    mBookmarkMenuItem.getViewTreeObserver().addOnGlobalLayoutListener(mTreeObserverListener);

                    bindTopLayout(item.getAgentName(), item.getProfileURI(), item.getUserName(), item.getAgentPhone(), item.getAddress());
                    agentDetailAdapter.setHomeItem(item);
                    agentDetailAdapter.setSectionData(createSection(item.getItemCount()));
                    // With no items, the list background is set to white.
                    if (item.getItemCount() <= 0) {
                        mRecyclerView.setBackgroundColor(ContextCompat.getColor(AgentDetailActivity.this, R.color.white));
                    }
                    // The paging handler is seeded with the profile's item list, and load delivers
                    // the first page to onComplete.
                    pagingHandler.setData(item.getItemList());
                    pagingHandler.load();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network failure closes the screen in the same way as a missing profile, then
                // logs the message.
                showNotFoundToastFinish();
                Logger.e(TAG, error.getMessage());
            }
        });
    }

    private void agentDetail(String userNo, Integer agentNo, Callback<AgentProfile> callback) {
        // Compares the unboxed value against the marker. A non-numeric userNo makes
        // Integer.parseInt throw a NumberFormatException here.
        if (agentNo != Integer.MIN_VALUE) {
            ApiClient.getApisService().agentDetail(Integer.parseInt(userNo), "android", settings.uuid(), settings.getUserToken(), agentNo, callback);
        } else {
            ApiClient.getApisService().agentDetail(Integer.parseInt(userNo), "android", settings.uuid(), settings.getUserToken(), callback);
        }
    }
    /** 상태가 IS_OK일 때만 true, 그 외 상태는 안내 다이얼로그를 띄운 뒤 화면을 닫음 */
    private boolean isValidStatus(AgentProfile item) {
        boolean isValid = false;
        if (item != null && item.getStatus() != null) {
            // A null item or status returns false with no dialog. Each of the three non-OK cases
            // shows a dialog whose button finishes the activity, and any other status would return
            // false silently.
            AgentProfileDAO.isDiffStatusAmend(item);
            switch (item.getStatus()) {
                case IS_NOT_ZIG_BANG: {
                    AltatecAnalytics.sendDialogShowEvent(this,"직방 미이용 중개사 안내", null);
                    new APTDialog.Builder(this, R.string.txt_agent_is_not_zig_bang, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).build().show();
                    break;
                }
                case IS_NOT_HOME_PAGE: {
                    AltatecAnalytics.sendDialogShowEvent(this,"즐겨찾기 미이용 중개사 안내", null);
                    new APTDialog.Builder(this, R.string.txt_agent_is_not_home_page, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).build().show();
                    break;
                }
                case IS_NOT_PREMIUM: {
                    AltatecAnalytics.sendDialogShowEvent(this,"일반 중개사 안내", null);
                    new APTDialog.Builder(this, R.string.txt_agent_is_not_premium, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).build().show();
                    break;
                }
                case IS_OK:
                    isValid = true;
                    break;
            }
        }
        return isValid;
    }

    @Override
    public void onComplete(List<Object> items) {
        // Each page is appended, then the one-time scroll to the listings is attempted.
        agentDetailAdapter.addListItems(items);
        onMoveToScreenPremiumList();
    }

    @Override
    public void onLoadMore(View v, int position) {
        // The scroll listener calls this near the end of the list to fetch the next page.
        if (pagingHandler != null) {
            pagingHandler.load();
        }
    }

    @Override
    public void onItemClicked(View v, int position) {
        // Only ItemWrapper rows open the detail screen; a non-null section also sends the
        // list-click event and tags the intent with the premium item type.
        agentDetailAdapter.setLastPosition(position);
        Object data = agentDetailAdapter.getItem(position);
        if (data instanceof ItemsResponse.ItemWrapper) {
            ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper) data;
            SectionListItemResponse.Section section = agentDetailAdapter.getSection(position);
            Intent intent = new Intent(this, DetailViewActivity.class);
            intent.putExtra("item_id", item.item.id);
            intent.putExtra("section", section);
            if (section != null) {
                AltatecAnalytics.sendScreenListClick(this, "안심중개사 추천매물", position, null);
                intent.putExtra(ItemType.class.getSimpleName(), ItemType.PREMIUM_RECOMMAND);
            }
            onClickItemPosition = position;
            onClickItemId = item.item.id;
            // The position and id are saved before launching, so onActivityResult can match the
            // returned item.
            startActivityForResult(intent, 2);
        }
    }

    AppBarLayout.OnOffsetChangedListener mListener = new AppBarLayout.OnOffsetChangedListener() {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Any non-zero offset, meaning the app bar has moved from fully expanded, closes a
            // visible help popup.
            if (verticalOffset != 0 && helpInfoPopup != null) {
                dismissBookmarkHelpPopup();
            }
        }
    };

    ViewTreeObserver.OnGlobalLayoutListener mTreeObserverListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The listener removes itself first, so the popup shows once per registration; the
            // removal method name differs before API 16.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mBookmarkMenuItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                mBookmarkMenuItem.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            // The popup is skipped when the one-time scroll is pending; otherwise it closes itself
            // after 5000 ms.
            if (!isRecommendTop) {
                showBookmarkHelpPopup();
                dismissBookmarkHelpPopup(5000);
            }
        }
    };
}
