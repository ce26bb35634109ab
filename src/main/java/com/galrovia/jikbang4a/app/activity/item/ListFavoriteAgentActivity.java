/*
 * Shows the agent profiles saved as favorites in a RecyclerView. It reloads them from
 * AgentProfileDAO on every onResume and shows the empty view when there are none. The adapter
 * copies the loaded list. Each FavoriteAgentViewHolder keeps the profile it last bound and uses it
 * for its button handlers. Location and recommendation clicks open other screens only when the
 * profile's status is IS_OK. The bookmark button toggles the profile in and out of the DAO without
 * reloading the list, so an unbookmarked row stays visible until the next resume.
 */
package com.galrovia.jikbang4a.app.activity.item;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.AgentDetailActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailMapActivity;
import com.galrovia.jikbang4a.app.models.AgentProfile;
import com.galrovia.jikbang4a.realm.AgentProfileDAO;
import com.galrovia.jikbang4a.support.Helper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.model.LatLng;
import com.altatec.analytics.AltatecAnalytics;

import java.util.ArrayList;

public class ListFavoriteAgentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.listview)
    RecyclerView listView;

    @BindView(R.id.empty_view)
    View emptyView;

    /**
     * Created in onCreate and refilled on every loadItems call, so it must exist before onResume
     * runs.
     */
    private FavoriteAgentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_agent);
        // Binding has to come right after setContentView, because the toolbar and list fields
        // below are null until then.
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("안심중개사 즐겨찾기");

        adapter = new FavoriteAgentAdapter();
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in onCreate, makes the list pick up favorites added or removed while
        // this screen was in the background, and any bookmarks toggled on this screen itself.
        loadItems();
    }

    public void loadItems() {

        ArrayList<AgentProfile> data = AgentProfileDAO.findAll();

        // A null result and an empty list both show the empty view; the adapter is still refilled,
        // so its rows are cleared.
        if(data == null || data.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        adapter.setData(data);
        // Every row is redrawn, because setData replaces the whole list at once.
        adapter.notifyDataSetChanged();

    }

    /**
     * Single-row-type adapter whose data list is owned by the adapter and refilled only through
     * setData.
     */
    private class FavoriteAgentAdapter extends RecyclerView.Adapter<FavoriteAgentViewHolder> {

        ArrayList<AgentProfile> data = new ArrayList<>();

        @Override
        public FavoriteAgentViewHolder onCreateViewHolder(ViewGroup parent, int resId) {
            // The view type received here is the layout id returned by getItemViewType, so it is
            // inflated directly.
            return new FavoriteAgentViewHolder(View.inflate(ListFavoriteAgentActivity.this, resId, null));
        }

        @Override
        public void onBindViewHolder(FavoriteAgentViewHolder holder, int position) {
            holder.onBindView(data.get(position), position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The layout resource id doubles as the view type, which lets onCreateViewHolder
            // inflate it without a lookup.
            return R.layout.item_favorite_agent;
        }

        /**
         * Clears first and then copies, so a null argument leaves the adapter empty instead of
         * keeping stale rows.
         */
        public void setData(ArrayList<AgentProfile> initData) {
            data.clear();
            if (initData != null) {
                data.addAll(initData);
            }
        }
    }

    /**
     * A row holder; its views are bound through the generated ViewBinder, and profile holds the
     * last non-null profile bound to it.
     */
    public class FavoriteAgentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view) CardView mCardView;
        @BindView(R.id.img) SimpleDraweeView imageView;
        @BindView(R.id.title_text_view) TextView titleTextView;
        @BindView(R.id.txt_ceo_name) TextView nameTextView;
        @BindView(R.id.txt_adress) TextView addrTextView;
        @BindView(R.id.location_btn) TextView locationButtonView;
        @BindView(R.id.recommand_btn) TextView recommandButtonView;
        @BindView(R.id.bookmark) ImageView bookmarkButtonView;
        @BindView(R.id.invalid_layout) RelativeLayout invalidLayout;
        @BindView(R.id.invalid_text_view) TextView mInvalidTextView;
        @BindView(R.id.bottom_line_view) View mBottomLineView;
        /**
         * Read by every click handler; it is set only in onBindView.
         */
        AgentProfile profile;

        public FavoriteAgentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null profile returns without touching any view, so the row keeps whatever it showed
         * before, including its old profile.
         */
        public void onBindView(final AgentProfile profile, int position) {
            if (null != profile) {
                this.profile = profile;
                imageView.setImageURI(profile.getProfileURI());
                titleTextView.setText(profile.getAgentName());
                nameTextView.setText(profile.getUserName());
                addrTextView.setText(profile.getAddress());

                mCardView.setPreventCornerOverlap(true);
                mCardView.setRadius(0);

                // Before Lollipop the card gets no elevation, and a separate bottom line view
                // draws the divider; on Lollipop and later a 1dp elevation replaces the line.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    mCardView.setCardElevation(0);
                    mBottomLineView.setVisibility(View.VISIBLE);
                } else {
                    mCardView.setCardElevation(Helper.pxFromDp(1));
                    mCardView.setContentPadding(0, 0, 0, 0);
                    mBottomLineView.setVisibility(View.GONE);
                }

                // The overlay is hidden first because holders are recycled; it is shown again only
                // when the status maps to a message.
                invalidLayout.setVisibility(View.GONE);
                int txtResId = getInValidTextResId(profile.getStatus());
                if (txtResId != 0) {
                    invalidLayout.setVisibility(View.VISIBLE);
                    mInvalidTextView.setText(txtResId);
                }

                // Every row in this list is a saved favorite, so the bookmark always starts
                // selected and visible, which undoes the hidden state a recycled row may carry.
                bookmarkButtonView.setSelected(true);
                bookmarkButtonView.setClickable(true);
                bookmarkButtonView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Returns 0 for a null or IS_OK status and for any status not listed below, for example
         * IS_NOT_PREMIUM gives txt_agent_is_not_premium; onBindView treats 0 as no overlay.
         */
        private int getInValidTextResId(AgentProfile.OpenStatus status) {
            int resId = 0;

            if (null != status && status != AgentProfile.OpenStatus.IS_OK) {
                switch (status) {
                    case IS_NOT_HOME_PAGE:
                        resId = R.string.txt_agent_is_not_home_page;
                        break;

                    case IS_NOT_PREMIUM:
                        resId = R.string.txt_agent_is_not_premium;
                        break;

                    case IS_NOT_ZIG_BANG:
                        resId = R.string.txt_agent_is_not_zig_bang;
                        break;
                }
            }
            return resId;
        }

        @OnClick(R.id.location_btn)
        void onLocationButtonClick(View v) {
            // Only IS_OK profiles open the map; for any other status the click does nothing.
            if (isStatusOK()) {
                AltatecAnalytics.sendScreenClickEvent(ListFavoriteAgentActivity.this, "위치보기", "", null);

                Intent intent = new Intent(ListFavoriteAgentActivity.this, DetailMapActivity.class);
                intent.putExtra("position", 0);
                // DetailMapActivity gets the profile's coordinates as a LatLng, together with its
                // address and the "agent" origin tag.
                intent.putExtra("point", new LatLng(profile.getLat(), profile.getLng()));
                intent.putExtra("addr", profile.getAddress());
                intent.putExtra("from", "agent");

                startActivity(intent);
                Helper.setActivityTransitionModalUp(v);
            }
        }

        @OnClick(R.id.recommand_btn)
        void onRecommandButtonClick() {
            if (isStatusOK()) {
                AltatecAnalytics.sendScreenListClick(ListFavoriteAgentActivity.this, "추천매물 보기", null);

                Intent intent = new Intent(ListFavoriteAgentActivity.this, AgentDetailActivity.class);
                intent.putExtra("userNo", profile.getUserNo());
                // Opens the agent detail screen for this profile's user number, with the
                // recommended-items flag set.
                intent.putExtra("isRecommendTop", true);
                startActivity(intent);
            }
        }

        @OnClick(R.id.bookmark)
        void onBookmarkButtonClick() {
            // Selected means the profile is currently saved. The first tap deletes it, and a
            // second tap saves it again, since the row stays on screen until the next loadItems
            // call.
            if (bookmarkButtonView.isSelected()) {
                bookmarkButtonView.setSelected(false);
                AgentProfileDAO.deleteProfile(profile);

                // A profile that is not IS_OK has its button hidden once it is removed, so it
                // cannot be saved again from this row.
                if (!isStatusOK()) {
                    bookmarkButtonView.setClickable(false);
                    bookmarkButtonView.setVisibility(View.GONE);
                }

                AltatecAnalytics.sendScreenClickEvent(ListFavoriteAgentActivity.this, "즐겨찾기 해제", "", null);
                showToast(getString(R.string.check_favorite_off));

            } else {
                bookmarkButtonView.setSelected(true);
                AgentProfileDAO.saveProfile(profile);
                AltatecAnalytics.sendScreenClickEvent(ListFavoriteAgentActivity.this, "즐겨찾기", "", null);
                showToast(getString(R.string.check_favorite_on));
            }
        }

        /**
         * Depends on profile having been set by an earlier onBindView with a non-null profile.
         */
        private boolean isStatusOK() {
            return profile.getStatus() == AgentProfile.OpenStatus.IS_OK;
        }
    }
}
