/*
 * Shows a real-estate agent's profile together with that agent's listings, and lets the user
 * bookmark the agent. onCreate reads the user and agent numbers from the intent, wires the
 * toolbar, adapter and list, then requests the profile. A valid profile fills the header and hands
 * its item list to ItemListLoader, which pages items back through onItemsLoaded; the endless
 * scroll listener asks for further pages. The app bar offset listener fades the toolbar title,
 * switches icon colours and hides the bookmark hint popup, and tapped items open
 * DetailViewActivity with request code 2, whose result is matched back to the stored position and
 * id.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item.detail;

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

import com.headers.decoration.HeaderDecoration;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.AgentProfile;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.tasks.ItemListLoader;
import com.galrovia.jikbang4a.app.ui.apt.views.APTDialog;
import com.galrovia.jikbang4a.app.ui.common.recycler.listener.EndlessScrollListener;
import com.galrovia.jikbang4a.app.ui.common.recycler.listener.OnItemClickListener;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.common.views.AdditionExplainPopup;
import com.galrovia.jikbang4a.app.ui.room.activities.item.ItemType;
import com.galrovia.jikbang4a.app.ui.room.activities.item.ListFavoriteAgentActivity;
import com.galrovia.jikbang4a.app.ui.room.adapters.AgentDetailAdapter;
import com.galrovia.jikbang4a.realm.agent.FavoriteAgentStore;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.UserSession;
import com.squareup.picasso.Picasso;
import com.altatec.analytics.AltatecAnalytics;

import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AgentDetailActivity extends BaseActivity implements
    Toolbar.OnMenuItemClickListener, ItemListLoader.Listener, OnItemClickListener,
    EndlessScrollListener.OnLoadMoreListener {

    @BindView(R.id.toolbarBorderLine)
    View mToolbarBorderLine;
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
    @BindView(R.id.roomAgentToolbarTitle)
    TextView mRoomAgentToolbarTitle;

    private String userNo;
    /**
     * Defaults to "0" when the intent lacks it, so the integer parse in requestAgentDetail does
     * not fail on null.
     */
    private String agentNo;

    /**
     * One-shot flag: when true, the first loaded page scrolls the list to the recommended items
     * and the bookmark hint is suppressed; scrollToRecommendTop clears it.
     */
    private boolean recommendTop;

    private AgentDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    private UserSession userSession;

    private AgentProfile agentProfile;
    private ItemListLoader itemLoader;
    private View bookmarkView;
    /**
     * Non-null only while a hint popup may be on screen; dismissExplainPopup resets it to null.
     */
    private AdditionExplainPopup explainPopup = null;
    private HeaderDecoration headerDecoration;
    /**
     * Position and id of the last tapped item, kept so onActivityResult can check that the row at
     * that position is still the same item.
     */
    private int itemPosition;
    private int itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_agent);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            userNo = intent.getStringExtra("userNo");
            agentNo = intent.getStringExtra("agentNo");
            if (agentNo == null) {

                agentNo = "0";
            }
            recommendTop = intent.getBooleanExtra("isRecommendTop", false);
        }

        // Without a user number nothing is set up and the activity closes at once.
        if (TextUtils.isEmpty(userNo)) {
            showNotFoundAndFinish();
        } else {
            // Order matters: updateDrawer creates the adapter and header decoration that
            // loadRoomList attaches, and startSafely looks up the bookmark view that the profile
            // callback later uses.
            userSession = new UserSession(this);
            startSafely();
            updateDrawer();
            loadRoomList();
            loadAgentDetail(userNo, agentNo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored favourite state on every resume, so a change made on another screen
        // (such as the favourite list) shows up here.
        updateBookmarkIcon(FavoriteAgentStore.isFavorite(userNo));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.bookmark:
                toggleBookmark(item);
                break;
            default:

                break;
        }
        return false;
    }

    AppBarLayout.OnOffsetChangedListener appBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Any movement of the app bar closes the bookmark hint, because the popup is anchored
            // to a toolbar icon.
            if (verticalOffset != 0 && explainPopup != null) {
                dismissExplainPopup();
            }

            if (appBarLayout.getTotalScrollRange() != 0) {
                // Title alpha grows with collapse and is scaled by 1.2, so it reaches full opacity
                // before full collapse: with a range of 300, an offset of -150 gives 0.6 and -250
                // gives 1.0.
                float percent =
                    (float) Math.abs(verticalOffset) / Math.abs(appBarLayout.getTotalScrollRange()) * 1.2f;
                mRoomAgentToolbarTitle.setAlpha(percent);
            }

            // Negative while the app bar is not fully collapsed
            int remaining = Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange();

            // Light icons while the header image is still mostly visible
            boolean ret = remaining < -180;

            // Example with range 300: offset -100 gives remaining -200, which selects the white
            // icons; offset -150 gives -150, which selects the black ones.
            if (ret) {
                updateToolbarIcons(false);
            } else {
                updateToolbarIcons(true);
            }

            // The border line shows only once the bar is fully collapsed, when remaining reaches
            // 0.
            if (remaining < 0) {
                mToolbarBorderLine.setVisibility(View.GONE);
            } else {
                mToolbarBorderLine.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 2 is the request code used by onItemClick. The item is marked as favourited only
        // when the result carries an "item" extra and the row at the saved position still has the
        // saved id. The adapter reload calls run whatever the result.
        if (requestCode == 2) {
            Object obj = adapter.getItem(itemPosition);
            if (data != null && data.hasExtra("item")) {
                if (obj != null && obj instanceof ItemsResponse.ItemWrapper) {
                    ItemsResponse.ItemWrapper wrapper = (ItemsResponse.ItemWrapper) obj;
                    if (wrapper.item.id == itemId) {
                        wrapper.item.is_zzim = true;
                    }
                }
            }

            adapter.setLoaded(false);
            adapter.reloadSelection(true);
        }
    }

    @Override
    protected void onPause() {
        dismissExplainPopup();

        super.onPause();
    }

    /**
     * Chooses the back icon colour for the current header state. The bookmark icon uses the
     * checked state set by updateBookmarkIcon: yellow when checked, otherwise the same colour as
     * the back icon.
     */
    private void updateToolbarIcons(boolean isDarkColor) {

        MenuItem bookmarkItem = toolbar.getMenu().findItem(R.id.bookmark);
        if (isDarkColor) {
            toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
            bookmarkItem.setIcon(R.drawable.ic_actionbar_bookmark_30x30_nor_black);

            if (bookmarkItem.isChecked()) {
                bookmarkItem.setIcon(R.drawable.ic_actionbar_bookmark_30x30_sel_yellow);
            } else {
                bookmarkItem.setIcon(R.drawable.ic_actionbar_bookmark_30x30_nor_black);
            }
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_white);
            bookmarkItem.setIcon(R.drawable.ic_actionbar_bookmark_30x30_nor_white);

            if (bookmarkItem.isChecked()) {
                bookmarkItem.setIcon(R.drawable.ic_actionbar_bookmark_30x30_sel_yellow);
            } else {
                bookmarkItem.setIcon(R.drawable.ic_actionbar_bookmark_30x30_nor_white);
            }
        }
    }

    /**
     * The menu must be inflated before the bookmark view lookup, because that view is later the
     * hint popup's anchor and the target of the global layout listener.
     */
    private void startSafely() {
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar.inflateMenu(R.menu.agent_detail);
        toolbar.setOnMenuItemClickListener(this);

        mAppBarLayout.addOnOffsetChangedListener(appBarOffsetListener);
        bookmarkView = toolbar.findViewById(R.id.bookmark);
    }

    private void loadRoomList() {
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // The decoration is built from the adapter in updateDrawer, so that method must already
        // have run.
        mRecyclerView.addItemDecoration(headerDecoration);
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager, this));
    }

    private void updateDrawer() {
        adapter = new AgentDetailAdapter(this);
        itemLoader = new ItemListLoader(this);
        itemLoader.setListener(this);

        headerDecoration = new HeaderDecoration(adapter);

        // Whenever the adapter reports a full data change, cached headers are rebuilt and the
        // selection is refreshed.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
                adapter.reloadSelection(false);
            }
        });

        adapter.setOnItemClickListener(this);
    }

    private void bindProfile(String title, Uri profileUri, String ceoName, String agentPhone,
        String address) {

        mRoomAgentToolbarTitle.setText(title);
        // With no profile URI, no image request is made and the image view keeps whatever the
        // layout gives it.
        if (profileUri != null) {
            String imageParams =
                String.format("w=%d&h=%d&q=%d", 800, 600, 70);

            // Adds the size and quality query to the URL with the right separator: "a.jpg" becomes
            // "a.jpg?w=800&h=600&q=70", while "a.jpg?v=2" becomes "a.jpg?v=2&w=800&h=600&q=70".
            String imageUrl = String.format("%s%s%s", profileUri.toString(),
                StringUtils.contains(profileUri.toString(), "?") ? "&" : "?",
                imageParams);

            Picasso.with(this).load(Uri.parse(imageUrl)).error(R.drawable.img_content_default_office_100x75_nor)
                .fit().centerCrop().into(mAgentImageView);
        }

        mTitleTextView.setText(title);
        mCeoNameTextView.setText(ceoName);
        mCeoPhoneTextView.setText(agentPhone);
        mAddressTextView.setText(address);
    }

    private void scrollToRecommendTop() {
        // Runs only on the first page load that gives the adapter more than one entry, so that
        // position 1 exists. Clearing the flag keeps later pages from jumping the list again.
        if (recommendTop && adapter.getItemCount() > 1) {
            mToolbarBorderLine.setVisibility(View.VISIBLE);
            recommendTop = false;

            dismissExplainPopup();

            // Collapses the header with animation so that position 1 can sit at the top of the
            // screen.
            mAppBarLayout.setExpanded(false, true);
            layoutManager.scrollToPositionWithOffset(1, 0);
        }
    }

    /**
     * Builds a single section whose title embeds the item count, so a count of 5 ends the title
     * with "(5)".
     */
    private SectionListItemResponse.Section[] createRecommendSection(Integer count) {
        SectionListItemResponse.Section section = new SectionListItemResponse.Section();
        section.setItemCount(count);
        section.setTitle("안심중개사의 추천 (" + count + ")");
        section.setBgColor("#0ec4bf");
        section.setType("premium_recommend");
        section.setTitleColor("#ffffff");
        return new SectionListItemResponse.Section[]{section};
    }

    private void toggleBookmark(MenuItem item) {
        String action;
        // isChecked is the state the user is asking for, the opposite of the item's current state.
        boolean isChecked = !item.isChecked();
        // Before the profile has loaded, the tap is ignored.
        if (agentProfile != null) {
            // Removing always proceeds. Adding proceeds only if the store accepts the profile;
            // otherwise the icon is forced back to unchecked and the limit dialog is shown.
            if (!isChecked || FavoriteAgentStore.add(agentProfile)) {
                if (isChecked) {
                    action = "추가";
                    // 즐겨찾기 추가.
                    AltatecAnalytics.sendScreenClickEvent(this, "즐겨찾기", "툴바", null);
                } else {
                    action = "해제";

                    FavoriteAgentStore.remove(agentProfile);
                    // 즐겨찾기 해제.
                    AltatecAnalytics.sendScreenClickEvent(this, "즐겨찾기 해제", "툴바", null);
                }

                updateBookmarkIcon(isChecked);

                showToast(getString(R.string.txt_bookmark_toast_notice, action));
            } else {
                updateBookmarkIcon(false);
                showBookmarkLimitDialog();
            }
        }
    }

    /**
     * Stores the checked state on the menu item, which toggleBookmark and updateToolbarIcons read.
     * The unchecked icon here is always the black one, whatever the app bar position.
     */
    private void updateBookmarkIcon(boolean bookmark) {
        if (toolbar != null) {
            MenuItem item = toolbar.getMenu().findItem(R.id.bookmark);
            item.setIcon(bookmark ? R.drawable.ic_actionbar_bookmark_30x30_sel_yellow
                : R.drawable.ic_actionbar_bookmark_30x30_nor_black);
            item.setChecked(bookmark);
        }
    }

    private void showBookmarkLimitDialog() {
        AltatecAnalytics.sendDialogShowEvent(this, "즐겨찾기 개수 제한", null);
        // The dialog is created before its content view so that both button listeners can capture
        // it and dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(this).create();

        View view = AppUtils.createDialogView(this, "",
            getString(R.string.txt_agent_bookmark_limit),
            null, new String[]{getString(R.string.txt_cancel), getString(R.string.txt_confirm)});

        View btn_1 = view.findViewById(R.id.btn_1);
        View btn_2 = view.findViewById(R.id.btn_2);

        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // The confirm button opens the favourite agent list, where the user can remove bookmarks,
        // and then closes the dialog.
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AltatecAnalytics.sendScreenClickEvent(AgentDetailActivity.this, "확인", "즐겨찾기 개수 제한", null);

                startActivity(new Intent(AgentDetailActivity.this, ListFavoriteAgentActivity.class));
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    private void showAdditionExplain() {

        // A failure while showing the hint is only printed, so the screen keeps working without
        // it.
        try {
            AltatecAnalytics.sendDialogShowEvent(this, "즐겨찾기 안내", null);
            explainPopup = AdditionExplainPopup.showPopup(this, AdditionExplainPopup.PopupType.BOOKMARK);
            // The x offset lines the popup's right edge up with the bookmark icon's right edge,
            // shifted 3dp further left.
            explainPopup.showAsDropDown(bookmarkView,
                -explainPopup.getWidth() + bookmarkView.getWidth() - AppUtils.dpToPx(3), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
        new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregisters itself on the first layout pass, so the hint is shown at most once
                // for each registration. The removal method was renamed at Jelly Bean, hence the
                // version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    bookmarkView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    bookmarkView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // The hint is skipped when the screen will jump to the recommended items, because
                // that scroll collapses the app bar and dismisses it. Otherwise it closes itself
                // after 5 seconds.
                if (!recommendTop) {
                    showAdditionExplain();
                    hideExplainPopupDelayed(5000);
                }
            }
        };

    private void showNotFoundAndFinish() {
        showToast(getString(R.string.txt_agent_not_found));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Read item ids go back to the caller as RESULT_OK only when the adapter reports a
        // non-empty selection; otherwise no result is set.
        if (adapter != null) {
            if (adapter.getSelectedIds() != null && !adapter.getSelectedIds().isEmpty()) {
                setResult(RESULT_OK,
                    new Intent().putExtra("read_ids", adapter.getSelectedIds()));
            }
        }
        super.onBackPressed();
    }

    private void hideExplainPopupDelayed(long delay) {
        // The Handler uses the looper of the calling thread, here the UI thread. A late run after
        // the popup has already been closed does nothing, because dismissExplainPopup checks for
        // null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissExplainPopup();
            }
        }, delay);
    }

    private void dismissExplainPopup() {
        if (explainPopup != null && explainPopup.isShowing()) {
            explainPopup.dismiss();
        }
        // Clearing the reference stops the app bar listener from dismissing it again.
        explainPopup = null;
    }

    private void loadAgentDetail(String userNo, String agentNo) {
        requestAgentDetail(userNo, agentNo, new retrofit.Callback<AgentProfile>() {

            @Override
            public void success(AgentProfile agentProfile, Response response) {
                handleProfile(agentProfile, response);
            }

            public void handleProfile(AgentProfile agentProfile, Response response) {

                // A null body counts as not found. A profile that fails validation leaves the
                // closing to validateAgent's dialogs.
                if (agentProfile == null) {
                    showNotFoundAndFinish();
                } else if (validateAgent(agentProfile)) {
                    AgentDetailActivity.this.agentProfile = agentProfile;

                    // Refreshes the stored copy of this agent with the latest profile data.
                    FavoriteAgentStore.update(agentProfile);

                    // Waits for a layout pass so the bookmark view has its final size before the
                    // hint is placed next to it.
                    bookmarkView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

                    bindProfile(agentProfile.getAgentName(), agentProfile.getProfileURI(),
                        agentProfile.getUserName(), agentProfile.getAgentPhone(), agentProfile.getAddress());

                    adapter.setAgentProfile(agentProfile);
                    adapter.setSections(createRecommendSection(agentProfile.getItemCount()));
                    // With no listings, the list background is switched to the white1 colour.
                    if (agentProfile.getItemCount() <= 0) {
                        mRecyclerView.setBackgroundColor(
                            ContextCompat.getColor(AgentDetailActivity.this, R.color.white1));
                    }
                    itemLoader.setItemList(agentProfile.getItemList());
                    // Requests the first page; the results come back through onItemsLoaded.
                    itemLoader.loadNext();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showNotFoundAndFinish();
                Logger.error(logTag, error.getMessage());
            }
        });
    }

    private void requestAgentDetail(String id, String agentno,
        retrofit.Callback<AgentProfile> callback) {
        // Both numbers are parsed as integers, so a non-numeric userNo or agentNo throws
        // NumberFormatException here before any request is sent.
        ApiClient.getApisService()
            .agentDetail(Integer.parseInt(id), Integer.parseInt(agentno), callback);
    }

    private boolean validateAgent(AgentProfile agentProfile) {
        boolean result = false;
        // A null status returns false without touching the store. Every non-null status is written
        // to the store before the switch.
        if (agentProfile != null && agentProfile.getStatus() != null) {
            FavoriteAgentStore.updateStatus(agentProfile);
            // Only IS_OK passes. Each of the three named refusals shows a dialog whose button
            // closes the activity. Any other status returns false with no dialog, so the screen
            // stays open with nothing bound.
            switch (agentProfile.getStatus()) {
                case IS_OK:
                    result = true;
                    break;
                case IS_NOT_HOME_PAGE:
                    AltatecAnalytics.sendDialogShowEvent(this, "즐겨찾기 미이용 중개사 안내", null);
                    new APTDialog.Builder(this, R.string.txt_agent_is_not_home_page,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AgentDetailActivity.this.finish();
                            }
                        }).build().show();
                    break;
                case IS_NOT_PREMIUM:
                    // 공인중개사 안내 팝업.
                    AltatecAnalytics.sendDialogShowEvent(this, "일반 중개사 안내", null);
                    new APTDialog.Builder(this, R.string.txt_agent_is_not_premium,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AgentDetailActivity.this.finish();
                            }
                        }).build().show();
                    break;
                case IS_NOT_ZIG_BANG:
                    // 직방 미이용 중개사 안내 팝업.
                    AltatecAnalytics.sendDialogShowEvent(this, "직방 미이용 중개사 안내", null);
                    new APTDialog.Builder(this, R.string.txt_agent_is_not_zig_bang,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AgentDetailActivity.this.finish();
                            }
                        }).build().show();
                    break;
                default:

                    break;
            }
        }
        return result;
    }

    @Override
    public void onItemsLoaded(List<Object> objects) {
        // After each page, a one-time jump to the recommended items is attempted.
        adapter.submitItems(objects);
        scrollToRecommendTop();
    }

    @Override
    public void onLoadMore(View view, int offset) {
        // The scroll offset is not used; itemLoader decides which page comes next.
        if (itemLoader != null) {
            itemLoader.loadNext();
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // The pending position is recorded for every tap, even if the row is not an item and no
        // screen opens.
        adapter.setPendingPosition(position);

        Object o = adapter.getItem(position);

        // Only item rows open the detail screen; taps on other row types do nothing more.
        if (o instanceof ItemsResponse.ItemWrapper) {
            ItemsResponse.ItemWrapper wrapper = (ItemsResponse.ItemWrapper) o;
            SectionListItemResponse.Section section = adapter.getSectionAt(position);

            Intent intent = new Intent(this, DetailViewActivity.class);
            intent.putExtra("item_id", wrapper.item.id);
            intent.putExtra("section", section);

            // if this intent run from section list, add some extra about section
            // ex) recommand type
            if (section != null) {
                AltatecAnalytics.sendScreenListClick(this, "안심중개사 추천매물", position, null);
                intent.putExtra(ItemType.class.getSimpleName(), ItemType.PREMIUM_RECOMMAND);
            }

            // Saved so that the result for request code 2 can be matched to this row in
            // onActivityResult.
            this.itemPosition = position;
            this.itemId = wrapper.item.id;
            startActivityForResult(intent, 2);
        }
    }
}
