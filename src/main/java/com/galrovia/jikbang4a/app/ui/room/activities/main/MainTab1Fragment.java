/*
 * Builds the first main tab as a RecyclerView of fixed sections inside a NestedScrollView: room
 * registration, recent rooms, zzim rooms, favourite agents, banners, news and SNS.
 * MainContentAdapter holds the data lists. The fragment fills them from local stores in loadData,
 * from setRecentItems, and from the news API in bindNews, and each fill is followed by
 * notifyDataSetChanged so every section rebinds. List sections show up to three entries and start
 * detail, list, sign-up or search screens on clicks. Scroll movement is reduced to
 * MainContentScrollState flags for the listener given to setScrollListener.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.AgentProfile;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.models.NewsItem;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.common.activities.SignUpActivity;
import com.galrovia.jikbang4a.app.ui.common.views.MainBannerViewPager;
import com.galrovia.jikbang4a.app.ui.room.activities.item.ListFavoriteAgentActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.ListUserItemsReadActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.ListUserItemsZzimActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.detail.AgentDetailActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.register.RegisterMainActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.register.RegisterRoomListActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.search.SearchMapActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.search.SearchOfficetelMapActivity;
import com.galrovia.jikbang4a.realm.ZzimQueries.FavoriteAgentStore;
import com.galrovia.jikbang4a.realm.ZzimQueries.ItemCacheStore;
import com.galrovia.jikbang4a.support.AppConstants;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.EventTracker;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.altatec.analytics.AltatecAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainTab1Fragment extends Fragment {
	private static String TAG = MainTab1Fragment.class.getSimpleName();

	public static MainTab1Fragment newInstance() {
		return new MainTab1Fragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout must contain nestedScrollView and container, which ButterKnife binds in
		// onViewCreated.
		return inflater.inflate(R.layout.main_tab1_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Binding must come first, because the MainContentAdapter constructor attaches itself to
		// container, which is null until this call.
		ButterKnife.bind(this, view);
		this.mainAdapter = new MainContentAdapter(view);
		// This first bind happens before any data exists, so each list-backed section skips its
		// bindItems call while its list is null.
		this.mainAdapter.notifyDataSetChanged();

		// bindNews is asynchronous and runs once per created view. loadData reads local stores and
		// runs again in onResume.
		bindNews();
		loadData();

		// View.OnScrollChangeListener, which reports old and new positions, exists from API 23 on.
		// Older versions go through attachScrollListener instead.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			this.nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
				@Override
				public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
					if (MainTab1Fragment.this.scrollListener != null) {
						// scrollInfo is the step since the last callback. Example: oldScrollY 110
						// and scrollY 100 give -10, which is below -1, so SCROLL_DOWN. A step of
						// -1, 0 or 1 counts as SCROLL_IDLE.
						int scrollInfo = scrollY - oldScrollY;

						int scroll = 0;
						if (scrollInfo < -1) {
							scroll |= MainContentScrollState.SCROLL_DOWN.getValue();
						} else if (scrollInfo > 1) {
							scroll = scroll | MainContentScrollState.SCROLL_UP.getValue();
						} else {
							scroll = scroll | MainContentScrollState.SCROLL_IDLE.getValue();
						}

						// At the end of the range, scrollY equals the child height minus the
						// viewport height, e.g. 2000 - 800 = 1200, and SCROLL_TO_BOTTOM is OR-ed
						// onto the direction flag.
						if (scrollY == (MainTab1Fragment.this.nestedScrollView.getChildAt(0).getMeasuredHeight() - (MainTab1Fragment.this.nestedScrollView).getMeasuredHeight())) {
							scroll = scroll | MainContentScrollState.SCROLL_TO_BOTTOM.getValue();
						}

						MainTab1Fragment.this.scrollListener.onScrollStateChanged(scroll);
					}
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rereads the local stores on each return to the fragment, so the three list sections
		// reflect their current contents.
		loadData();
		// A new pre-23 listener is created on every resume and removed in onPause, so
		// registrations do not pile up and previousScrollY starts fresh each time.
		attachScrollListener();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The field is set only below API 23. On newer versions it stays null and nothing is
		// removed.
		if (this.scrollChangedListener != null) {
			((NestedScrollView) this.nestedScrollView).getViewTreeObserver().removeOnScrollChangedListener(this.scrollChangedListener);
		}
	}


	/**
	 * Null until onViewCreated, which is why each bind method checks it before assigning lists.
	 */
	private MainTab1Fragment.MainContentAdapter mainAdapter;

	@BindView(R.id.nestedScrollView)
	NestedScrollView nestedScrollView;

	@BindView(R.id.container)
	RecyclerView container;

	/**
	 * Requests the news list and stores it in the adapter. Until a response arrives, newsItems is
	 * null and the news section keeps showing its progress bar.
	 */
	private void bindNews() {
		Logger.log(TAG, "bindNews");
		ApiClient.createApiService(true).ZBNews(new Callback<List<NewsItem>>() {
			@Override
			public void success(List<NewsItem> news, Response response) {
				onNewsReceived(news, response);
			}

			public void onNewsReceived(List<NewsItem> news, Response response) {
				MainTab1Fragment.this.mainAdapter.newsItems = news;
				// Notifying the whole adapter rebinds every section; for the news section this
				// installs a new NewsAdapter and hides the progress bar.
				MainTab1Fragment.this.mainAdapter.notifyDataSetChanged();
			}

			@Override
			public void failure(RetrofitError error) {
				// On failure newsItems becomes an empty list, so the news section is bound with no
				// rows and its progress bar is hidden.
				if (error != null)
					error.printStackTrace();
				MainTab1Fragment.this.mainAdapter.newsItems = new ArrayList<NewsItem>();
				MainTab1Fragment.this.mainAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Receives the combined MainContentScrollState flags from either scroll listener. While it is
	 * null, both listeners skip all of their work.
	 */
	private MainContentScrollListener scrollListener;
	public void setScrollListener(MainContentScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	/**
	 * Does nothing before the view is bound, since nestedScrollView is null until onViewCreated.
	 */
	public void scrollToTop() {
		if (this.nestedScrollView != null) {
			this.nestedScrollView.scrollTo(0, 0);
		}
	}

	/**
	 * Refreshes the three list sections. Each step notifies the adapter separately, so all
	 * sections rebind three times per call.
	 */
	void loadData() {
		Logger.log(TAG, "getData");
		bindRecentItems();
		bindFavoriteItems();

		bindZzimItems();
	}


	private ArrayList<ItemsResponse.ItemWrapper> recentItems;

	/**
	 * The list given here becomes the zzim section's data through bindZzimItems. The recently
	 * viewed section reads ItemCacheStore instead. The list is kept in the fragment so that
	 * loadData reapplies it after the view is recreated.
	 */
	public void setRecentItems(ArrayList<ItemsResponse.ItemWrapper> recentItems) {
		this.recentItems = recentItems;
		bindZzimItems();
	}


	/**
	 * A null list leaves the zzim section unbound, because onBindViewHolder skips null lists.
	 */
	private void bindZzimItems() {
		if (mainAdapter != null) {
			this.mainAdapter.zzimItems = this.recentItems;
			Logger.log(TAG, "bindRecentItems");
			this.mainAdapter.notifyDataSetChanged();
		}
	}

	private void bindRecentItems() {
		if (mainAdapter != null) {
			// The section shows at most three entries, and its More button appears only when three
			// or more are present.
			this.mainAdapter.recentItems = ItemCacheStore.getRecentItems(3);
			Logger.log(TAG, "bindRecentItems");
			this.mainAdapter.notifyDataSetChanged();
		}
	}

	private void bindFavoriteItems() {
		if (mainAdapter != null) {
			this.mainAdapter.favoriteItems = FavoriteAgentStore.getFavoriteAgents(3);
			Logger.log(TAG, String.format("bindFavoriteItems: favorite_items=%s", this.mainAdapter.favoriteItems));
			this.mainAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Held so onPause can remove exactly the instance that attachScrollListener registered.
	 */
	private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
	// Below API 23 the scroll direction is derived from the previous scroll position
	private void attachScrollListener() {
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
			this.scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
				// -1 means there is no earlier reading. The first callback then compares the
				// position with itself and reports SCROLL_IDLE.
				int previousScrollY = -1;
				@Override
				public void onScrollChanged() {
					if (MainTab1Fragment.this.scrollListener != null) {
						int scrollY = MainTab1Fragment.this.nestedScrollView.getScrollY();
						if (previousScrollY == -1)
							previousScrollY = scrollY;

						// Both the subtraction and the comparisons are reversed relative to the
						// API 23 path, so the result is the same: moving from 110 to 100 gives
						// scrollInfo 10, which is above 1, so SCROLL_DOWN.
						int scrollInfo = previousScrollY - scrollY;

						int scroll = 0;
						if (scrollInfo > 1) {
							scroll |= MainContentScrollState.SCROLL_DOWN.getValue();
						} else if (scrollInfo < -1) {
							scroll = scroll | MainContentScrollState.SCROLL_UP.getValue();
						} else {
							scroll = scroll | MainContentScrollState.SCROLL_IDLE.getValue();
						}

						if (scrollY == (MainTab1Fragment.this.nestedScrollView.getChildAt(0).getMeasuredHeight() - (MainTab1Fragment.this.nestedScrollView).getMeasuredHeight())) {
							scroll = scroll | MainContentScrollState.SCROLL_TO_BOTTOM.getValue();
						}

						MainTab1Fragment.this.scrollListener.onScrollStateChanged(scroll);
						// The baseline is stored after each report, so the next callback measures
						// the step since this one.
						previousScrollY = scrollY;
					}
				}
			};
			this.nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(this.scrollChangedListener);
		}
	}

	/**
	 * Shows one section per entry of layoutIds, in that order on screen. The data lists are
	 * package-private fields that the fragment assigns before it notifies.
	 */
	public class MainContentAdapter extends RecyclerView.Adapter {
		private int[] layoutIds;

		ArrayList<ItemsResponse.ItemWrapper> recentItems, zzimItems;
		ArrayList<AgentProfile> favoriteItems;
		List<NewsItem> newsItems;

		public MainContentAdapter(View view) {
			// Eight sections, and getItemCount returns this length. Adding a section needs its
			// layout here plus a case in both switch statements.
			this.layoutIds = new int[]{R.layout.main_tab1_room_register, R.layout.main_tab1_items_read, R.layout.main_tab1_items_zzim, R.layout.main_tab1_items_favorite, R.layout.main_tab1_banner, R.layout.main_tab_news, R.layout.main_tab_sns, R.layout.main_banner};
			MainTab1Fragment.this.container.setAdapter(this);
			MainTab1Fragment.this.container.setLayoutManager(new LinearLayoutManager(view.getContext()));
			// With nested scrolling off, scrolling is handled by the enclosing NestedScrollView,
			// whose scroll changes drive the listeners above.
			MainTab1Fragment.this.container.setNestedScrollingEnabled(false);
		}


		// The layout id of each section doubles as its view type
		@Override
		public int getItemViewType(int position) {
			return this.layoutIds[position];
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder viewHolder = null;
			// viewType is a layout id, so it is inflated directly. attachToRoot false leaves
			// adding the view to RecyclerView.
			final View view = LayoutInflater.from(parent.getContext())
					.inflate(viewType, parent, false);

			switch (viewType) {
				case R.layout.main_top_banner:
					viewHolder = new MainBannerHolder(view);
					break;
				case R.layout.main_tab1_room_register:
					viewHolder = new MainTab1RoomRegisterHolder(view);
					break;
				case R.layout.main_tab_news:
					viewHolder = new MainTabNewsHolder(view);
					break;
				case R.layout.main_tab_sns:
					viewHolder = new MainTabSnsHolder(view);
					break;
				case R.layout.main_tab1_banner:
					viewHolder = new MainBannerHolder(view);
					break;
				case R.layout.main_banner:
					// This banner is inflated and laid out but INVISIBLE, so it keeps its space
					// without being shown.
					view.setVisibility(View.INVISIBLE);
					viewHolder = new MainBannerHolder(view);
					break;
				case R.layout.main_tab1_items_read:
					viewHolder = new MainTab1RecentItemsHolder(view);
					break;
				case R.layout.main_tab1_items_zzim:
					viewHolder = new MainTab1ZzimItemsHolder(view);
					break;
				case R.layout.main_tab1_menu:
					viewHolder = new MainTab1MenuHolder(view);
					break;
				case R.layout.main_tab1_items_favorite:
					viewHolder = new MainTab1FavoriteItemsHolder(view);
					break;
				default:
					break;
			}

			return viewHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// The type is recomputed from the position, so each cast below matches the holder
			// created for that layout.
			int viewType = getItemViewType(position);

			switch (viewType) {
				case R.layout.main_top_banner:
				case R.layout.main_tab1_banner:
				case R.layout.main_banner:
					((MainBannerHolder) holder).bind();
					break;
				case R.layout.main_tab1_items_favorite:
					// Each list-backed section is bound only once its list is non-null. Until then
					// the holder keeps its inflated state.
					if(this.favoriteItems != null)
						((MainTab1FavoriteItemsHolder) holder).bindItems(this.favoriteItems);
					break;
				case R.layout.main_tab1_items_read:
					// The recent and zzim sections share MainTab1ItemsHolder.bindItems. Which
					// click events they send depends on the holder's tag, not on the list passed.
					if(this.recentItems != null)
						((MainTab1ItemsHolder) holder).bindItems(this.recentItems);
					break;
				case R.layout.main_tab1_items_zzim:
					if(this.zzimItems != null)
						((MainTab1ItemsHolder) holder).bindItems(this.zzimItems);
					break;
				case R.layout.main_tab_news:
					if(this.newsItems != null)
						((MainTabNewsHolder) holder).bindNews(this.newsItems);
					break;
			}

		}

		@Override
		public int getItemCount() {
			return this.layoutIds.length;
		}
	}

	/**
	 * Not static, so its handler can use the fragment's getActivity and startActivity.
	 */
	public class MainTab1MenuHolder extends RecyclerView.ViewHolder {
		public MainTab1MenuHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		@OnClick({ R.id.btn_main_tab1_search_map, R.id.btn_main_tab1_search_subway, R.id.btn_main_tab1_search_officetel })
		void onSearchMapClick(View v) {
			final FragmentActivity activity = getActivity();

			switch (v.getId()) {
				case R.id.btn_main_tab1_search_map: {
					EventTracker.sendEvent(getActivity(), "메인", "전체방보기선택", "", 1L);
					AltatecAnalytics.sendScreenClickEvent(getActivity(), "지도에서 방 찾기", "원룸", null);
					startActivity(new Intent(activity, SearchMapActivity.class));

					break;
				}
				case R.id.btn_main_tab1_search_subway: {
					AltatecAnalytics.sendScreenClickEvent(getActivity(), "지하철역으로 찾기", "원룸", null);
					Intent intent = new Intent(activity, MainSearchSubwayActivity.class);
					// Started through the activity rather than the fragment, with request code 11,
					// so the result reaches the activity's onActivityResult and not this
					// fragment's.
					activity.startActivityForResult(intent, 11);

					break;
				}
				case R.id.btn_main_tab1_search_officetel: {
					AltatecAnalytics.sendScreenClickEvent(getActivity(), "단지로 방 찾기", "원룸", null);
					EventTracker.sendEvent(getActivity(), "메인", "오피스텔선택", "", 1L);

					Intent intent = new Intent(activity, SearchOfficetelMapActivity.class);
					startActivity(intent);
					break;
				}
			}
		}
	}

	/**
	 * Static because it needs nothing from the fragment. bind has no work to do; the banner pager
	 * is only bound as a field.
	 */
	public static class MainBannerHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.banner)
		MainBannerViewPager bannerViewPager;

		public MainBannerHolder(View itemView) {
			super(itemView);

			ButterKnife.bind(this, itemView);
		}

		public void bind() {
		}
	}

	/**
	 * Uses findViewById instead of ButterKnife. The layout must contain register_room_button, or
	 * setOnClickListener throws a NullPointerException.
	 */
	public class MainTab1RoomRegisterHolder extends RecyclerView.ViewHolder {
		public MainTab1RoomRegisterHolder(View view) {
			super(view);

			View btn = view.findViewById(R.id.register_room_button);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The host must be a BaseActivity or this cast fails. roomCount and user are
					// read from it below.
					BaseActivity activity = (BaseActivity) getActivity();
					UserSession userSession = new UserSession(activity);

					// The title view is searched inside the clicked button, so it must be a
					// descendant of register_room_button. Its text becomes the analytics label.
					String title = ((TextView) v.findViewById(R.id.register_room_button_title)).getText().toString();
					AltatecAnalytics.sendScreenClickEvent(activity, title, "원룸");

					// Routing works as follows. A signed-out user or user type 1 goes to
					// RegisterMainActivity with fromMain. Type 2 opens the room list when
					// roomCount is above 0 and registration otherwise. Type 3 opens
					// WEB_BASE_URL/sso in a browser with the user's secure_token as the query. Any
					// other type does nothing.
					if (!userSession.isLoggedIn()) {
						startActivity(new Intent(activity, RegisterMainActivity.class).putExtra("fromMain", true));
					} else {
						switch (userSession.getUserType()) {
							case 1: {
								activity.startActivity(new Intent(activity, RegisterMainActivity.class).putExtra("fromMain", true));
								break;
							}
							case 2: {
								if (activity.roomCount > 0) {
									activity.startActivity(new Intent(activity, RegisterRoomListActivity.class));
								} else {
									activity.startActivity(new Intent(activity, RegisterMainActivity.class).putExtra("fromMain", true));
								}
								break;
							}
							case 3: {
								activity.startActivity(new Intent(Intent.ACTION_VIEW,
								                                  Uri.parse(String.format("%s/sso?token=%s", AppConstants.WEB_BASE_URL, activity.user.secure_token))
								));
							}
							default:
								break;
						}
					}
				}
			});
		}
	}

	/**
	 * Marks its root view with tag false. MainTab1ItemsHolder.bindItems copies that tag to the
	 * slots, so their clicks send recent-room analytics. More opens the full read list.
	 */
	public class MainTab1RecentItemsHolder extends MainTab1ItemsHolder {
		@OnClick({R.id.btn_more})
		public void onClick() {
			EventTracker.sendEvent(getActivity(), "메인", "최근살펴본방", "더보기", 1L);
			AltatecAnalytics.sendScreenClickEvent(getActivity(), "최근 본 방 더보기", "원룸", null);
			getActivity().startActivity(new Intent(getActivity(), ListUserItemsReadActivity.class));
		}

		public MainTab1RecentItemsHolder(View view) {
			super(view);
			// The tag must be set before bindItems runs, because bindItems unboxes it as a
			// boolean.
			view.setTag(false);
		}
	}

	/**
	 * Tagged true, so slot clicks send zzim analytics. More opens the zzim list for a signed-in
	 * user; otherwise it opens SignUpActivity, passing the current activity name.
	 */
	public class MainTab1ZzimItemsHolder extends MainTab1ItemsHolder {
		@OnClick({R.id.btn_more})
		public void onClick() {
			Logger.log(TAG, "MainTab1ZzimItemsHolder.onClick");
			BaseActivity activity = (BaseActivity) getActivity();
			UserSession userSession = new UserSession(activity);
			AltatecAnalytics.sendScreenClickEvent(getActivity(), "찜한 방 더보기", "원룸", null);
			EventTracker.sendEvent(activity, "메인", "찜한방", "더보기", 1L);

			if (!userSession.isLoggedIn()) {
				activity.startActivity(new Intent(activity, SignUpActivity.class).putExtra("activity", activity.getActivityName()));
			} else {
				activity.startActivity(new Intent(activity, ListUserItemsZzimActivity.class));
			}
		}

		public MainTab1ZzimItemsHolder(View view) {
			super(view);
			view.setTag(true);
		}
	}

	/**
	 * Shows up to three favourite agents in slots item1 to item3 and switches to layer_empty when
	 * there are none. More opens ListFavoriteAgentActivity.
	 */
	public class MainTab1FavoriteItemsHolder extends RecyclerView.ViewHolder {
		View rootView;

		@BindView(R.id.layer_items)
		View layer_items;

		@BindView(R.id.layer_empty)
		View layer_empty;

		@BindView(R.id.item1)
		View item1;

		@BindView(R.id.item2)
		View item2;

		@BindView(R.id.item3)
		View item3;

		@BindView(R.id.btn_more)
		View moreBtn;

		@OnClick({ R.id.btn_more })
		public void onClick() {
			AltatecAnalytics.sendScreenClickEvent(getActivity(), "안심중개사 즐겨찾기 더보기", "원룸", null);
			getActivity().startActivity(new Intent(getActivity(), ListFavoriteAgentActivity.class));
		}

		public MainTab1FavoriteItemsHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
			this.rootView = view;
		}

		/**
		 * Wraps one slot view. A new instance is created for each slot on every bindItems call, so
		 * it keeps no state between binds.
		 */
		public class ItemHolder {
			View rootView;

			@BindView(R.id.open)
			View open;

			@BindView(R.id.agentImage)
			ImageView agentImage;

			@BindView(R.id.item_title)
			TextView itemTitle;

			@BindView(R.id.close)
			View close;

			@BindView(R.id.empty)
			View empty;

			public ItemHolder(View view) {
				this.rootView = view;
				ButterKnife.bind(this, view);
			}

			public void bind(final AgentProfile agentProfile) {
				// A null profile turns the slot into an empty placeholder and removes its click
				// handler, so an emptied slot no longer opens an earlier agent.
				if (agentProfile == null) {
					this.open.setVisibility(View.INVISIBLE);
					this.close.setVisibility(View.INVISIBLE);
					this.itemTitle.setVisibility(View.INVISIBLE);
					this.empty.setVisibility(View.VISIBLE);
					this.rootView.setOnClickListener(null);
				} else {
					this.open.setVisibility(View.VISIBLE);
					this.itemTitle.setVisibility(View.VISIBLE);

					// The closed overlay shows only for a non-null status other than IS_OK.
					if (agentProfile.getStatus() == null || agentProfile.getStatus() == AgentProfile.OpenStatus.IS_OK) {
						this.close.setVisibility(View.INVISIBLE);
					} else {
						this.close.setVisibility(View.VISIBLE);
					}

					if (!TextUtils.isEmpty(agentProfile.getProfileUrl())) {
						// Appends resize parameters to the profile URL, using & when it already
						// has a query. A URL without ? gets ?w=400&h=300&q=70.
						String query = String.format("w=%d&h=%d&q=%d", 400, 300, 70);
						String url = String.format("%s%s%s", agentProfile.getProfileUrl(), (StringUtils.contains(agentProfile.getProfileUrl(), "?") ? "&" : "?"), query);
						Picasso.with(getContext()).load(Uri.parse(url)).into(agentImage);

						this.empty.setVisibility(View.INVISIBLE);
						this.agentImage.setVisibility(View.VISIBLE);
					} else {
						this.agentImage.setVisibility(View.INVISIBLE);
						this.empty.setVisibility(View.VISIBLE);
					}

					// An empty name leaves whatever text the TextView already had.
					if (!TextUtils.isEmpty(agentProfile.getAgentName())) {
						this.itemTitle.setText(agentProfile.getAgentName());
					}

					this.rootView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AltatecAnalytics.sendScreenClickEvent(getActivity(), "안심중개사 즐겨찾기 바로가기", "원룸", null);
							Intent intent = new Intent(getActivity(), AgentDetailActivity.class);
							// AgentDetailActivity receives the agent's userNo as its only extra.
							intent.putExtra("userNo", agentProfile.getUserNo());
							getActivity().startActivity(intent);
						}
					});
				}
			}
		}

		public void bindItems(ArrayList<AgentProfile> agentProfiles) {
			// An empty list shows layer_empty and hides More. Otherwise More shows only with three
			// or more profiles; for example, two profiles keep it hidden and leave slot three as a
			// placeholder.
			if ((agentProfiles == null) || (agentProfiles.size() == 0)) {
				layer_items.setVisibility(View.GONE);
				layer_empty.setVisibility(View.VISIBLE);

				this.moreBtn.setVisibility(View.GONE);
			} else {
				layer_items.setVisibility(View.VISIBLE);
				layer_empty.setVisibility(View.GONE);

				this.moreBtn.setVisibility(agentProfiles.size() < 3 ? View.GONE : View.VISIBLE);
			}

			// Slots past the end of the list get null, which their ItemHolder renders as empty.
			AgentProfile agentProfile1 = agentProfiles.size() > 0 ? agentProfiles.get(0) : null;
			AgentProfile agentProfile2 = agentProfiles.size() > 1 ? agentProfiles.get(1) : null;
			AgentProfile agentProfile3 = agentProfiles.size() > 2 ? agentProfiles.get(2) : null;

			new ItemHolder(this.item1).bind(agentProfile1);
			new ItemHolder(this.item2).bind(agentProfile2);
			new ItemHolder(this.item3).bind(agentProfile3);
		}
	}

	/**
	 * Base holder for the recent and zzim sections. It tells them apart by the Boolean tag on its
	 * root view, which only its subclasses set.
	 */
	public class MainTab1ItemsHolder extends RecyclerView.ViewHolder {
		View rootView;

		@BindView(R.id.layer_items)
		View layer_items;

		@BindView(R.id.layer_empty)
		View layer_empty;

		@BindView(R.id.item1)
		View item1;

		@BindView(R.id.item2)
		View item2;

		@BindView(R.id.item3)
		View item3;

		@BindView(R.id.btn_more)
		View moreBtn;

		public MainTab1ItemsHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
			this.rootView = view;
		}

		// 공개상태, 지역명(구), 가격
		public class ItemHolder {
			View rootView;

			@BindView(R.id.open)
			View open;

			@BindView(R.id.open_title)
			TextView open_title;

			@BindView(R.id.open_price)
			TextView open_price;

			@BindView(R.id.close)
			View close;

			@BindView(R.id.empty)
			View empty;

			public ItemHolder(View view) {
				this.rootView = view;
				ButterKnife.bind(this, view);
			}

			public void bind(final ItemsResponse.ItemWrapper wrapper) {
				if (wrapper != null) {
					// The title is the two locality fields separated by a space, and the price
					// text comes from AppUtils.formatPrice.
					this.open_title.setText(String.format("%s %s", wrapper.item.local2, wrapper.item.local3));

					this.open_price.setText(AppUtils.formatPrice(wrapper.item));

					this.open.setVisibility(View.VISIBLE);
					// The closed overlay appears only when is_status_open is false; null counts as
					// open.
					this.close.setVisibility(wrapper.item.is_status_open == null || wrapper.item.is_status_open ? View.INVISIBLE : View.VISIBLE);
					this.empty.setVisibility(View.INVISIBLE);
				} else {
					this.open.setVisibility(View.INVISIBLE);
					this.close.setVisibility(View.INVISIBLE);
					this.empty.setVisibility(View.VISIBLE);
				}

				// The listener is set on empty slots too, where it does nothing. This replaces any
				// earlier handler for that slot.
				this.rootView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (wrapper != null) {
							// The slot's tag was copied from the section root in bindItems before
							// bind ran.
							boolean isZzimItem = (boolean) rootView.getTag();

							if (isZzimItem) {
								EventTracker.sendEvent(getActivity(), "매물상세-진입경로", "메인-찜목록", "", 1L);
								AltatecAnalytics.sendScreenClickEvent(getActivity(), "찜한 방 바로가기", "원룸", null);
							} else {
								EventTracker.sendEvent(getActivity(), "매물상세-진입경로", "메인-최근살펴본방", "", 1L);
								AltatecAnalytics.sendScreenClickEvent(getActivity(), "최근 본 방 바로가기", "원룸", null);
							}
							Intent intent = new Intent(getActivity(), DetailViewActivity.class);
							intent.putExtra("item_id", wrapper.item.id);
							getActivity().startActivity(intent);
						}
					}
				});
			}

		}

		public void bindItems(ArrayList<ItemsResponse.ItemWrapper> wrappers) {
			if ((wrappers == null) || (wrappers.size() == 0)) {
				layer_items.setVisibility(View.GONE);
				layer_empty.setVisibility(View.VISIBLE);
			} else {
				layer_items.setVisibility(View.VISIBLE);
				layer_empty.setVisibility(View.GONE);
			}

			ItemsResponse.ItemWrapper wrapper1 = wrappers.size() > 0 ? wrappers.get(0) : null;
			ItemsResponse.ItemWrapper wrapper2 = wrappers.size() > 1 ? wrappers.get(1) : null;
			ItemsResponse.ItemWrapper wrapper3 = wrappers.size() > 2 ? wrappers.get(2) : null;

			// Tags are copied before binding, so each slot's click handler can tell the sections
			// apart without a reference to this holder.
			boolean isZzimItem = (boolean) rootView.getTag();
			this.item1.setTag(isZzimItem);
			this.item2.setTag(isZzimItem);
			this.item3.setTag(isZzimItem);
			new ItemHolder(this.item1).bind(wrapper1);
			new ItemHolder(this.item2).bind(wrapper2);
			new ItemHolder(this.item3).bind(wrapper3);

			// More appears only at three or more items; for example, two recent rooms keep it
			// hidden.
			if (wrappers.size() >= 3) {
				this.moreBtn.setVisibility(View.VISIBLE);
			} else {
				this.moreBtn.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Static, so it takes its context from the clicked view instead of the fragment. The Facebook
	 * button sends analytics and opens a fixed page with ACTION_VIEW.
	 */
	public static class MainTabSnsHolder extends RecyclerView.ViewHolder {
		public MainTabSnsHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		@OnClick(R.id.btn_fb)
		public void onClick(View view) {
			Context context = view.getContext();

			EventTracker.sendEvent(context, "메인", "SNS", "페이스북",  1L);
			AltatecAnalytics.sendScreenClickEvent(AppUtils.findActivity(view), "Sample Channel");

			context.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://sns.example/page")));
		}
	}

	/**
	 * Shows the news in its own nested RecyclerView. bindNews replaces the adapter on every call
	 * and hides the progress bar.
	 */
	public class MainTabNewsHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.container)
		RecyclerView container;

		@BindView(R.id.progressBar)
		ProgressBar progressBar;

		public MainTabNewsHolder(View view) {
			super(view);

			ButterKnife.bind(this, view);
			// The fixed-size flag and layout manager are set once here, because bindNews only
			// swaps adapters.
			this.container.setHasFixedSize(true);
			this.container.setLayoutManager(new LinearLayoutManager(this.container.getContext()));

		}

		public void bindNews(List<NewsItem> newsItems) {
			// A new adapter on each call means every notifyDataSetChanged on the outer adapter
			// rebuilds all news rows.
			this.container.setAdapter(new NewsAdapter(newsItems));
			this.progressBar.setVisibility(View.GONE);
		}

		public class NewsAdapter extends RecyclerView.Adapter {
			private List<NewsItem> newsItems;

			public NewsAdapter(List<NewsItem> newsItems) {
				this.newsItems = newsItems;
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				bindNewsItemHolder((MainTabNewsHolder.NewsItemHolder) holder, position);
			}

			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				return createNewsItemHolder(parent, viewType);
			}

			public MainTabNewsHolder.NewsItemHolder createNewsItemHolder(ViewGroup parent, int viewType) {
				View view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.main_tab_news_item, parent, false);
				return new MainTabNewsHolder.NewsItemHolder(view);
			}

			public void bindNewsItemHolder(MainTabNewsHolder.NewsItemHolder holder, int position) {
				NewsItem newsItem = this.newsItems.get(position);
				// isLast is true only for the final position, e.g. position 4 of 5 items.
				holder.bind(newsItem, position, position == (this.newsItems.size()-1));
			}

			@Override
			public int getItemCount() {
				// A null list yields zero rows.
				return this.newsItems != null ? this.newsItems.size() : 0;
			}
		}

		public class NewsItemHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.txt_title)
			TextView txt_title;

			@BindView(R.id.line)
			View line;

			public NewsItemHolder(View itemView) {
				super(itemView);

				ButterKnife.bind(this, itemView);
			}

			public void bind(final NewsItem newsItem, int position, boolean isLast) {
				// A null item or an empty title leaves the row's title text unchanged.
				if (newsItem != null && StringUtils.isNotEmpty(newsItem.title)) {
					this.txt_title.setText(String.format("%s", newsItem.title));
				}

				if(isLast) {
					this.line.setVisibility(View.GONE);
				}

				this.txt_title.setTag(position);
				this.txt_title.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The context comes from the news list, so a link opens only when that
						// context is an Activity; otherwise the click does nothing.
						Context context = container.getContext();
						FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

						if (newsItem != null && StringUtils.isNotEmpty(newsItem.link_url)) {
							if (context instanceof Activity) {
								context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newsItem.link_url)));
								// Analytics are sent only after the link intent has been started.
								AltatecAnalytics.sendSelectContentEvent(AppUtils.findActivity(v), "원룸 뉴스", newsItem.link_url, newsItem.title, null);
							}
						}
					}
				});
			}
		}
	}
}
