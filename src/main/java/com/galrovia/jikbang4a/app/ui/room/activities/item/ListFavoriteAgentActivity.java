/*
 * Shows the agents the user has saved as favorites as a list of cards. Each time the screen
 * resumes, the list is reloaded from FavoriteAgentStore into the adapter, and an empty view is
 * shown when nothing is stored. Each row shows the agent's picture, names and address, shows a
 * notice when the agent's status is not IS_OK, and has buttons to open a map, open the agent
 * detail, or toggle the favorite. The map and detail buttons act only for IS_OK agents.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item;

import android.content.Intent;
import android.net.Uri;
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
import com.galrovia.jikbang4a.app.models.AgentProfile;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.detail.AgentDetailActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.detail.DetailMapActivity;
import com.galrovia.jikbang4a.realm.ZzimQueries.FavoriteAgentStore;
import com.galrovia.jikbang4a.support.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.model.LatLng;
import com.altatec.analytics.AltatecAnalytics;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ListFavoriteAgentActivity extends BaseActivity {

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.list_view)
	RecyclerView listView;

	private FavoriteAgentAdapter adapter;

	@BindView(R.id.emptyview)
	View emptyView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite_agent);
		ButterKnife.bind(this);

		toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		toolbar.setTitle("안심중개사 즐겨찾기");
		adapter = new FavoriteAgentAdapter();
		listView.setAdapter(adapter);
		listView.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume, not once in onCreate, picks up favorites changed on other
		// screens and drops rows whose bookmark was cleared here.
		startSafely();
	}

	public void startSafely() {

		ArrayList<AgentProfile> agentList = FavoriteAgentStore.getAll();
		// A null or empty result shows the empty view in place of the list.
		if (agentList == null || agentList.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		adapter.setItems(agentList);
		adapter.notifyDataSetChanged();
	}

	private class FavoriteAgentAdapter extends RecyclerView.Adapter<ListFavoriteAgentActivity.FavoriteAgentViewHolder> {

		/**
		 * The adapter keeps its own list; setItems clears it and copies the given items in, so
		 * later changes to the store's returned list do not show until the next reload.
		 */
		ArrayList<AgentProfile> items = new ArrayList<>();
		public FavoriteAgentAdapter() {
		}
		@Override
		public ListFavoriteAgentActivity.FavoriteAgentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new FavoriteAgentViewHolder(View.inflate(ListFavoriteAgentActivity.this, viewType, null));
		}

		@Override
		public void onBindViewHolder(ListFavoriteAgentActivity.FavoriteAgentViewHolder h, int position) {
			h.bind(items.get(position), position);
		}

		/**
		 * Returns the row layout's resource id as the view type, and onCreateViewHolder inflates
		 * that id directly, so every row uses this one layout.
		 */
		@Override
		public int getItemViewType(int position) {
			return R.layout.item_favorite_agent;
		}

		@Override
		public int getItemCount() {

			return items.size();
		}

		public void setItems(ArrayList<AgentProfile> items) {
			this.items.clear();
			this.items.addAll(items);
		}


	}


	public class FavoriteAgentViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.card_view)
		CardView mCardView;

		@BindView(R.id.img)
		SimpleDraweeView imageView;

		@BindView(R.id.txt_title)
		TextView titleTextView;

		@BindView(R.id.txt_ceo_name)
		TextView nameTextView;

		@BindView(R.id.txt_adress)
		TextView addrTextView;

		@BindView(R.id.location_btn)
		TextView locationButtonView;

		@BindView(R.id.recommend_btn)
		TextView recommendButtonView;

		@BindView(R.id.bookmark)
		ImageView bookmarkButtonView;

		@BindView(R.id.invalid_layout)
		RelativeLayout invalidLayout;

		@BindView(R.id.invalid_text_view)
		TextView mInvalidTextView;

		@BindView(R.id.bottom_line_view)
		View mBottomLineView;

		AgentProfile agent;


		public FavoriteAgentViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void bind(AgentProfile a, int position) {
			// With a null profile nothing is reset, so the holder keeps showing what it displayed
			// before.
			if (a == null) return;
			agent = a;

			String resizeParam = String.format("w=%d&h=%d&q=%d", 400, 300, 70);
			// Resize parameters are appended with "&" when the URL already has a query and with
			// "?" otherwise: "a.jpg" becomes "a.jpg?w=400&h=300&q=70", and "a.jpg?v=1" becomes
			// "a.jpg?v=1&w=400&h=300&q=70".
			String imageUrl = String.format("%s%s%s", a.getProfileUrl(), StringUtils.contains(a.getProfileUrl(), "?") ? "&" : "?", resizeParam);

			imageView.setImageURI(Uri.parse(imageUrl));
			titleTextView.setText(a.getAgentName());
			nameTextView.setText(a.getUserName());
			addrTextView.setText(a.getAddress());

			//카드 기본 세팅
			mCardView.setPreventCornerOverlap(true);
			mCardView.setRadius(0);
			// Below Lollipop the card gets no elevation and the bottom line view is shown; from
			// Lollipop on the card gets a 1dp elevation and the line is hidden.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				mCardView.setCardElevation(0);
				mBottomLineView.setVisibility(View.VISIBLE);
			} else {
				mCardView.setCardElevation(AppUtils.dpToPx(1));
				mCardView.setContentPadding(0, 0, 0, 0);
				mBottomLineView.setVisibility(View.GONE);
			}

			// Reset before the status check because holders are reused; without it a recycled row
			// would keep a previous agent's notice.
			invalidLayout.setVisibility(View.GONE);

			int statusMessageId = this.getStatusMessageId(a.getStatus());
			if (statusMessageId != 0) {
				invalidLayout.setVisibility(View.VISIBLE);
				mInvalidTextView.setText(statusMessageId);
			}
			// Every listed agent is a favorite, so the bookmark is restored to selected, clickable
			// and visible, undoing any removal state left on a reused holder.
			bookmarkButtonView.setSelected(true);
			bookmarkButtonView.setClickable(true);
			bookmarkButtonView.setVisibility(View.VISIBLE);
		}


		/**
		 * Returns 0 for null, for IS_OK and for any status without a message, and bind shows the
		 * notice only for a non-zero id.
		 */
		private int getStatusMessageId(AgentProfile.OpenStatus value) {
			if (value == null || value == AgentProfile.OpenStatus.IS_OK) {
				return 0;
			}

			switch (value) {
				case IS_NOT_HOME_PAGE:
					return R.string.txt_agent_is_not_home_page;
				case IS_NOT_ZIG_BANG:
					return R.string.txt_agent_is_not_zig_bang;
				case IS_NOT_PREMIUM:
					return R.string.txt_agent_is_not_premium;
				default:
					return 0;
			}
		}

		@OnClick
		void onLocationButtonClick(View v) {
			if (this.isOpen()) {
				AltatecAnalytics.sendScreenClickEvent(ListFavoriteAgentActivity.this, "위치보기", "", null);
				Intent i = new Intent(ListFavoriteAgentActivity.this, DetailMapActivity.class);
				i.putExtra("position", 0);
				i.putExtra("point", new LatLng(agent.getLat(), agent.getLng()));
				i.putExtra("addr", agent.getAddress());
				i.putExtra("from", "agent");
				startActivity(i);
				AppUtils.afterClick(v);
			}
		}

		@OnClick
		void onRecommandButtonClick() {
			if (this.isOpen()) {
				AltatecAnalytics.sendScreenListClick(ListFavoriteAgentActivity.this, "추천매물 보기", null);
				Intent intent = new Intent(ListFavoriteAgentActivity.this, AgentDetailActivity.class);
				intent.putExtra("userNo", agent.getUserNo());
				intent.putExtra("isRecommendTop", true);
				startActivity(intent);
			}
		}

		@OnClick
		void onBookmarkButtonClick() {
			// Selected means the agent is still saved, so a click removes it; for an agent that is
			// not IS_OK it also hides the button, so the agent cannot be re-added from this
			// screen. The row itself stays until the next reload.
			if (bookmarkButtonView.isSelected()) {
				//즐겨찾기에서 삭제
				bookmarkButtonView.setSelected(false);
				FavoriteAgentStore.remove(agent);
				if (!this.isOpen()) {
					bookmarkButtonView.setClickable(false);
					bookmarkButtonView.setVisibility(View.GONE);
				}
				AltatecAnalytics.sendScreenClickEvent(ListFavoriteAgentActivity.this, "즐겨찾기 해제", "", null);
				showToast(getString(R.string.check_favorite_off));
			} else {
				bookmarkButtonView.setSelected(true);
				FavoriteAgentStore.add(agent);
				AltatecAnalytics.sendScreenClickEvent(ListFavoriteAgentActivity.this, "즐겨찾기", "", null);
				showToast(getString(R.string.check_favorite_on));
			}
		}

		/**
		 * Requires bind to have set agent first.
		 */
		private boolean isOpen() {
			return agent.getStatus() == AgentProfile.OpenStatus.IS_OK;
		}
	}
}
