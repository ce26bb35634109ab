/*
 * Feeds a sticky-header RecyclerView with an agent profile row at position 0, followed by premium
 * listing rows shifted one position down from the underlying list. Section item counts decide
 * which header each listing falls under. Background AsyncTasks pull two sets of ids from ItemDAO.
 * Reported listings and their report times are loaded once in the constructor. Viewed listings are
 * looked up for each batch given to addListItems when onRunReadTask runs. Row binding uses both
 * sets to mark listings read and to copy report times onto them.
 */
package com.galrovia.jikbang4a.app.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.adapter.base.RecyclerViewBaseAdapter;
import com.galrovia.jikbang4a.app.models.AgentProfile;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.app.viewholder.AgentDetailMainViewHolder;
import com.galrovia.jikbang4a.app.viewholder.PremiumListItemViewHolder;
import com.galrovia.jikbang4a.app.viewholder.SectionHeaderViewHolder;
import com.galrovia.jikbang4a.app.viewholder.base.BaseViewHolder;
import com.galrovia.jikbang4a.app.viewholder.base.ViewWrapper;
import com.galrovia.jikbang4a.realm.ItemDAO;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AgentDetailAdapter extends RecyclerViewBaseAdapter<Object, BaseViewHolder> implements StickyRecyclerHeadersAdapter<ViewWrapper<SectionHeaderViewHolder>> {

    /**
     * The view type is the row's layout id, and equals(int) compares against it so
     * onCreateItemView can pick the holder.
     */
    private enum ViewType{
        HOME(R.layout.item_agent_detail_main),
        PREMIUM(R.layout.item_premium_list);

        int layout;

        ViewType(int layout) {
            this.layout = layout;
        }

        public boolean equals(int layout){
            return this.layout == layout;
        }
    }


    // 신고매물을 추가할 땐 무조건 신고된 날짜와 함께 add해야한다
    private final HashMap<Integer, Long> singoList = new HashMap<>();

    private AgentProfile homeItem;
    private SectionListItemResponse.Section[] sections;

    /**
     * Ids from the latest addListItems batch that are still waiting for the viewed-state lookup.
     */
    private ArrayList<Integer> readMarkIds = new ArrayList<>();

    /**
     * Ids known to have been viewed; the list grows across lookups and is checked each time a row
     * binds.
     */
    private ArrayList<Integer> readItems = new ArrayList<>();
    private AsyncTask<Void, Void, Void> readTask = null;
    /**
     * Position of the last opened row, which onRunReadTask marks read when it is a listing row.
     */
    private int lastPosition = -1;
    /**
     * True while there is no new batch to check; addListItems clears it and a finished read task
     * sets it again.
     */
    private boolean isNotLoadData = true;

    public AgentDetailAdapter(Context context) {
        super(context);

        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                ArrayList<ItemsResponse.ItemWrapper> items = ItemDAO.findAllByReport();
                if(items != null){
                    for (ItemsResponse.ItemWrapper item : items){
                        if(item.item != null) singoList.put(item.item.id, item.reported_at);
                    }
                    // notifyDataSetChanged is posted to the main thread after the map fills, so
                    // rows rebind and pick up reported_at.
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
    protected BaseViewHolder onCreateItemView(ViewGroup parent, int item) {
        // The view type arrives as a layout id: the HOME layout gets the profile holder and every
        // other type gets a listing holder.
        return ViewType.HOME.equals(item) ? new AgentDetailMainViewHolder(getContext(), item)
                : new PremiumListItemViewHolder(getContext(), item);
    }

    @Override
    protected void onBindItemView(BaseViewHolder viewHolder, int position) {
        if(viewHolder instanceof  AgentDetailMainViewHolder){
            ((AgentDetailMainViewHolder) viewHolder).onBindViews(homeItem);
        }else if(viewHolder instanceof PremiumListItemViewHolder){
            ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper) getItem(position);
            PremiumListItemViewHolder holder = ((PremiumListItemViewHolder) viewHolder);
            holder.onBindViews(item);
            // readItems is checked on every bind, so a row shows as read as soon as its id has
            // been added there.
            holder.read(readItems != null && readItems.contains(item.item.id));
            holder.zzim(item.item.is_zzim);
            holder.spaceBottom(false);
            holder.setOnViewItemClickListener(onViewItemClickListener);

            // Copies the stored report time onto the item when its id was found among the reported
            // listings.
            if(singoList.containsKey(item.item.id))  item.reported_at = singoList.get(item.item.id);
        }

    }

    @Override
    public ViewWrapper<SectionHeaderViewHolder> onCreateHeaderViewHolder(ViewGroup parent) {
        SectionHeaderViewHolder h = new SectionHeaderViewHolder(getContext(), R.layout.item_section_header);
        return new ViewWrapper<>(h);
    }

    @Override
    public void onBindHeaderViewHolder(ViewWrapper<SectionHeaderViewHolder> holder, int position) {
        SectionHeaderViewHolder view = holder.getView();

        if (sections != null) {
            int headerId = (int)getHeaderId(position);
            // A headerId of -1, or one past the array, binds a null section.
            SectionListItemResponse.Section section = headerId < 0 || headerId >= sections.length ? null : sections[headerId];
            view.onBindViews(section);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Position 0 is the profile row and has no header.
        if (position == 0 || sections == null)
            return -1;

        // k is a running total of section sizes, and listing row p (p ≥ 1) belongs to the first
        // section whose total exceeds p - 1. With counts 3 and 2, positions 1–3 map to section 0,
        // 4–5 to section 1, and 6 onward to -1.
        for (int i = 0, k = 0; i < sections.length; i++) {
            k += sections[i].getItemCount();
            if (k > position - 1) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ViewType.HOME.layout : ViewType.PREMIUM.layout;
    }

    @Override
    public int getItemCount() {
        // There are no rows at all until setHomeItem supplies a profile, even if listings were
        // already added; after that the profile adds one row.
        return (null != homeItem) ? super.getItemCount() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Shifts past the profile row, so position 1 maps to list index 0.
        return super.getItem(position != 0 ? position - 1 : position);
    }

    public SectionListItemResponse.Section getSection(int itemPosition) {
        int headerId = (int) getHeaderId(itemPosition);
        if (headerId < 0 || headerId > sections.length-1) {
            return null;
        } else {
            return sections[headerId];
        }
    }

    public ArrayList<Integer> getReadItems() {
        return readItems;
    }

    // custom methods
    public void setHomeItem(AgentProfile item){
        homeItem = item;
        notifyDataSetChanged();
    }

    /**
     * No notify is issued here, so headers reflect the new sections only when rows are next bound.
     */
    public void setSectionData(final SectionListItemResponse.Section[] sections) {
        this.sections = sections;
    }

    public void setLastPosition(int position){
        this.lastPosition = position;
    }

    public void setLoadDataFlag(boolean flag) {
        isNotLoadData = flag;
    }

    /**
     * Only this batch's ids are queued for the viewed lookup, and clearing the flag lets the next
     * onRunReadTask run it.
     */
    public void addListItems(List<Object> items) {

        if(readMarkIds == null){
            readMarkIds = new ArrayList<>();
        }
        readMarkIds.clear();

        for (Object o : items){
            if(o != null && o instanceof  ItemsResponse.ItemWrapper){
                ItemsResponse.ItemWrapper wrapper = (ItemsResponse.ItemWrapper) o;
                readMarkIds.add(wrapper.item.id);
            }
        }

        addAll(items);

        isNotLoadData = false;
        notifyDataSetChanged();
    }

    public void onRunReadTask(final boolean isSingleChanged){
        // Any earlier lookup is cancelled and dropped before a new one may start.
        if(readTask != null && !readTask.isCancelled()){
            readTask.cancel(true);
            readTask = null;
        }

        // Nothing runs unless a batch was added since the last lookup or setLoadDataFlag(false)
        // was called.
        if (!isNotLoadData) {
            readTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    if(readItems == null){
                        readItems = new ArrayList<>();
                    }

                    if(readMarkIds.size() != 0){
                        ArrayList<Integer> ids = ItemDAO.findAllByViewWithIds(readMarkIds);
                        if(ids != null){
                            readItems.addAll(ids);
                        }
                        // The batch is cleared after the lookup so later runs don't query the same
                        // ids again.
                        readMarkIds.clear();
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Position 0 is the profile row, so only positions from 1 up to the last row
                    // are marked read.
                    if (lastPosition > 0 && lastPosition < getItemCount()) {
                        Object object = getItem(lastPosition);
                        if(object instanceof ItemsResponse.ItemWrapper){
                            ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper) object;
                            if(!readItems.contains(item.item.id)){
                                readItems.add(item.item.id);
                            }
                        }
                    }

                    // Setting the flag back blocks further lookups until the next addListItems.
                    isNotLoadData = true;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // When isSingleChanged is set only the last opened row refreshes;
                            // otherwise every row rebinds.
                            if (isSingleChanged) {
                                notifyItemChanged(lastPosition);
                            } else {
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            };
            readTask.execute();
        }
    }

}
