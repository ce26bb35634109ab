/*
 * Feeds a RecyclerView that shows an agent's profile in the first row, followed by listing rows
 * grouped under sticky section headers. Rows appear only once setAgentProfile has run. submitItems
 * stores the listings, records their ids as pending and marks the selection as not loaded.
 * reloadSelection then checks those ids against ItemCacheStore off the main thread and adds the
 * matches to selectedIds, which the rows use to show their recent marker. A cache load started in
 * the constructor fills reportedAtMap, whose values are copied onto listings as they bind, and
 * headers come from getHeaderId walking the section counts given to setSections.
 */
package com.galrovia.jikbang4a.app.ui.room.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.AgentProfile;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.app.ui.common.adapters.BaseListAdapter;
import com.galrovia.jikbang4a.app.ui.common.views.holders.SectionHeaderViewHolder;
import com.galrovia.jikbang4a.app.ui.common.views.holders.base.BaseViewHolder;
import com.galrovia.jikbang4a.app.ui.common.views.holders.base.ViewHolderWrapper;
import com.galrovia.jikbang4a.app.ui.room.views.holders.AgentDetailMainViewHolder;
import com.galrovia.jikbang4a.app.ui.room.views.holders.PremiumListItemViewHolder;
import com.galrovia.jikbang4a.realm.store.ItemCacheStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AgentDetailAdapter extends BaseListAdapter<Object, BaseViewHolder> implements StickyRecyclerHeadersAdapter {

    /**
     * Each row type uses its layout resource id as the RecyclerView view type, and the holder is
     * built from that same id.
     */
    private enum ViewType {
        HOME(R.layout.item_agent_detail_main),
        PREMIUM(R.layout.item_premium_list);

        int layoutId;

        ViewType(int layoutId) {
            this.layoutId = layoutId;
        }

        public boolean matchesLayout(int data) {
            return layoutId == data;
        }
    }

    /**
     * Maps listing id to reported_at from the item cache; it is filled by the constructor's
     * background task.
     */
    private final HashMap<Integer, Long> reportedAtMap = new HashMap<>();

    private AgentProfile agentProfile;
    /**
     * Listing ids from the last submitItems call that are still waiting for the cache lookup in
     * reloadSelection.
     */
    private ArrayList<Integer> pendingItemIds = new ArrayList<>();
    /**
     * Ids of listings marked recent; it grows across reloads and nothing here clears it.
     */
    private ArrayList<Integer> selectedIds   = new ArrayList<>();

    /**
     * The last selection task, cancelled when reloadSelection starts a new one.
     */
    private AsyncTask<Void, Void, Void> currentTask = null;
    private SectionListItemResponse.Section[] sections;

    /**
     * Adapter position whose listing is added to selectedIds after a reload; -1 means none.
     */
    private int pendingPosition = -1;
    /**
     * False between submitItems and the end of the next reloadSelection task; reloadSelection
     * starts a lookup only while it is false.
     */
    private boolean loaded = true;

    public AgentDetailAdapter(Context context) {
        super(context);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ArrayList<ItemsResponse.ItemWrapper> storage = ItemCacheStore.getItems();
                if(storage!=null) {
                    for (ItemsResponse.ItemWrapper data : storage) {
                        if(data.item!=null) {
                            reportedAtMap.put(data.item.id, data.reported_at);
                        }
                    }
                    // notifyDataSetChanged must run on the main thread, so it is posted there once
                    // the map is filled; with no cached items, nothing is refreshed.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
                return null;
            }
        }.execute();
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return ViewType.HOME.matchesLayout(viewType)
                ? new AgentDetailMainViewHolder(getContext(), viewType)
                : new PremiumListItemViewHolder(getContext(), viewType);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {
        if(holder instanceof AgentDetailMainViewHolder){
            ((AgentDetailMainViewHolder) holder).bind(agentProfile);
        }else if(holder instanceof  PremiumListItemViewHolder){
            ItemsResponse.ItemWrapper wrapper = (ItemsResponse.ItemWrapper) getItem(position);
            PremiumListItemViewHolder premiumListItemViewHolder = (PremiumListItemViewHolder) holder;
            premiumListItemViewHolder.bind(wrapper);
            // The recent marker shows only for ids already in selectedIds, so it appears once
            // reloadSelection has added them.
            premiumListItemViewHolder.setRecentVisible(selectedIds!=null && selectedIds.contains(wrapper.item.id));
            premiumListItemViewHolder.setZzimVisible(wrapper.item.is_zzim);
            premiumListItemViewHolder.setSpaceBottomVisible(false);
            premiumListItemViewHolder.setOnViewItemClickListener(onViewItemClickListener);
            // The cached reported_at overwrites the wrapper's value after bind(wrapper) has
            // already run.
            if(reportedAtMap.containsKey(wrapper.item.id)){
                wrapper.reported_at = reportedAtMap.get(wrapper.item.id);
            }
        }

    }

    public ViewHolderWrapper<SectionHeaderViewHolder> createSectionHeader(ViewGroup parent) {
        SectionHeaderViewHolder view = new SectionHeaderViewHolder(getContext(), R.layout.item_section_header);
        return new ViewHolderWrapper<>(view);
    }

    public void bindSectionHeader(ViewHolderWrapper<SectionHeaderViewHolder> holder, int position) {
        SectionHeaderViewHolder viewHolder = holder.getHolder();
        if(sections!=null){
            // Header ids double as indexes into sections; -1 or an out-of-range id binds a null
            // section.
            int idx = (int) getHeaderId(position);
            viewHolder.bindSection(idx>=0 && idx<sections.length ? sections[idx] : null);
        }
    }

    @Override
    public long getHeaderId(int i) {
        // Position 0 is the profile row and gets -1. For every other position, the section counts
        // are summed until the total exceeds i-1, the listing's index. Example: counts of 3 and 2
        // give section 0 for positions 1 to 3, section 1 for positions 4 and 5, and -1 for
        // position 6 or whenever sections is null.
        long idx = -1;
        if (i == 0) {
            idx = -1;
        } else {
            if (sections != null) {
                int count = 0;
                for(int j = 0 ; j < sections.length ; j++){
                    count += sections[j].getItemCount();
                    if(count > i-1){
                        idx = j;
                        break;
                    }
                }
            }
        }
        return idx;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0
                ? ViewType.HOME.layoutId
                : ViewType.PREMIUM.layoutId;
    }

    @Override
    public int getItemCount() {
        // There are no rows at all until a profile is set, even if listings were submitted; after
        // that, there is one extra row for the profile.
        return agentProfile!=null
                ? super.getItemCount() + 1
                : 0;
    }

    // Position 0 is the agent profile row, so list items are shifted by one.
    @Override
    public Object getItem(int i) {
        return super.getItem(i != 0 ? i-1 : i );
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return createSectionHeader(viewGroup);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderWrapper<SectionHeaderViewHolder> wrapper = (ViewHolderWrapper<SectionHeaderViewHolder>) holder;
        bindSectionHeader(wrapper, position);
    }

    public SectionListItemResponse.Section getSectionAt(int position) {
        int idx = (int) getHeaderId(position);
        // Uses the same lookup as the header binding and returns null for the profile row or a
        // position past the last section.
        return idx < 0 || idx > sections.length-1 ? null : sections[idx];
    }

    public ArrayList<Integer> getSelectedIds() {
        return selectedIds;
    }

    public void setAgentProfile(AgentProfile agentProfile) {
        this.agentProfile = agentProfile;
        notifyDataSetChanged();
    }

    public void setSections(SectionListItemResponse.Section[] sections) {
        // Does not notify; headers pick up the new sections on their next bind.
        this.sections = sections;
    }

    public void setPendingPosition(int pendingPosition) {
        this.pendingPosition = pendingPosition;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void submitItems(List<Object> items) {
        // Pending ids are replaced rather than merged, so a second submit before the reload
        // discards the earlier batch.
        if(pendingItemIds==null) pendingItemIds = new ArrayList<>();
        pendingItemIds.clear();

        for(Object o : items){
            if(o==null) continue;
            if(o instanceof ItemsResponse.ItemWrapper){
                ItemsResponse.ItemWrapper itemWrapper = (ItemsResponse.ItemWrapper) o;
                pendingItemIds.add(itemWrapper.item.id);
            }
        }

        setItems(items);
        // Marking the selection unloaded lets the next reloadSelection run its lookup, while the
        // list itself is refreshed right away.
        loaded = false;
        notifyDataSetChanged();
    }

    public void reloadSelection(final boolean singleItem) {
        // Only one selection task is kept, so an earlier one is cancelled before a new one may
        // start.
        if(currentTask!= null && !currentTask.isCancelled()){
            currentTask.cancel(true);
            currentTask = null;
        }

        if(!loaded) {
            currentTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // Runs off the main thread. The ids that ItemCacheStore.findStoredIds returns
                    // for the pending batch are appended, and the batch is emptied so it is looked
                    // up only once.
                    if(selectedIds==null) selectedIds = new ArrayList<Integer>();

                    if (pendingItemIds.size() != 0) {
                        ArrayList<Integer> faved = ItemCacheStore.findStoredIds(pendingItemIds);
                        if(faved!=null) selectedIds.addAll(faved);
                        pendingItemIds.clear();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    // The check for greater than 0 skips both the profile row and the default -1;
                    // getItem then shifts the position by one to reach the listing.
                    if(pendingPosition>0 && pendingPosition < getItemCount()){
                        Object o = getItem(pendingPosition);
                        if(o instanceof ItemsResponse.ItemWrapper){
                            ItemsResponse.ItemWrapper wrapper = (ItemsResponse.ItemWrapper) o;
                            if(!selectedIds.contains(wrapper.item.id)){
                                selectedIds.add(wrapper.item.id);
                            }
                        }
                    }

                    loaded = true;
                    // Posting defers the refresh to a later main-loop turn; singleItem refreshes
                    // just pendingPosition instead of the whole list.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (singleItem) {
                                notifyItemChanged(pendingPosition);
                            } else {
                                notifyDataSetChanged();
                            }
                        }
                    });


                }
            };
            currentTask.execute();
        }
    }

}
