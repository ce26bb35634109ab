/*
 * Feeds a sticky-header list with a flat list of entries (ad agent slots and item wrappers) split
 * into sections, whose item counts map each flat position to a header. addListItems records the
 * ids of new items in ids, and every notifyDataSetChanged starts a background query that moves ids
 * found viewed into readItems, then refreshes again so rows draw as read. A separate background
 * read at construction fills singoList with reported items. getView picks a row layout and holder
 * by entry type and section type. getHeaderId and getHeaderView resolve sections from running item
 * counts.
 */
package com.galrovia.jikbang4a.app.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Space;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.app.viewholder.AdAgentViewHolder;
import com.galrovia.jikbang4a.app.viewholder.ItemViewHolder;
import com.galrovia.jikbang4a.app.viewholder.PremiumListItemViewHolder;
import com.galrovia.jikbang4a.app.viewholder.PremiumVipItemViewHolder;
import com.galrovia.jikbang4a.app.viewholder.SectionHeaderViewHolder;
import com.galrovia.jikbang4a.realm.ItemDAO;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SectionListAdapter extends BaseAdapter implements StickyListHeadersAdapter  {
    private static final String TAG = SectionListAdapter.class.getSimpleName();
    
    Context context;
    LayoutInflater inflater;
    Settings settings;

    /**
     * Sections in list order. Their getItemCount values must add up along the flat positions of
     * listItems, since getHeaderId and getView derive section membership from running sums.
     */
    SectionListItemResponse.Section[] sections;
    View.OnClickListener questionClickListener;
    /**
     * Item id to reported_at. Filled once from a background read at construction and copied onto
     * matching items as they are bound.
     */
    private final HashMap<Integer, Long> singoList = new HashMap<>();

    /**
     * Flat rows across all sections; getView, getItem and getHeaderId all index it by the same
     * position.
     */
    List<Object> listItems = new ArrayList<>();
    /**
     * Ids of items found viewed. Each finished read task adds to it, and getView checks it to draw
     * a row as read.
     */
    ArrayList<Integer> readItems = new ArrayList<>();

    /**
     * The single read query kept in flight; a new notify cancels it before starting another.
     */
    private AsyncTask<Void, Void, Void> readTask = null;
    
    /**
     * Ids still to be checked against stored views. addListItems replaces them with the new batch,
     * addReadIds appends, and a finished read task removes what it queried.
     */
    private ArrayList<Integer> ids = new ArrayList<>();
    /**
     * Position marked read after each query finishes; -1 means none.
     */
    private int lastPosition = -1;
    
    public SectionListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.settings = new Settings(context);

        // 기존 신고 목록 체크
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the main thread. found is built locally and handed to singoList only on
                // the main thread, so the map is only changed on the thread where getView reads
                // it.
                ArrayList<ItemsResponse.ItemWrapper> i = ItemDAO.findAllByReport();
                final HashMap<Integer, Long> found = new HashMap<>();
                if (i != null) {
                    for (ItemsResponse.ItemWrapper m : i) {
                        if (m.item != null) {
                            found.put(m.item.id, m.reported_at);
                        }
                    }
                    // ui thread 에서 notify
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Posted to the main looper. Nothing is posted when the query returns null, so
                    // singoList then stays empty.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            singoList.putAll(found);
                            // Redraws so rows already bound pick up reported_at. This goes through
                            // the overridden notify, so it also starts a read query.
                            notifyDataSetChanged();
                        }
                    });
                }
                return null;
            }
        }.execute();
        
    }

    /**
     * 마지막으로 읽은 포지션을 세팅한다.
     * @param lastPosition
     */
    public void setLastPosition(int lastPosition) {
        // Used only when a read query finishes: if the entry at this position is an item, its id
        // is added to readItems.
        this.lastPosition = lastPosition;
    }

    @Override
    public void notifyDataSetChanged() {
        // Redraws at once with what is already known; the read state follows when the query below
        // ends.
        super.notifyDataSetChanged();
        
        // Removal of queried ids only happens in onPostExecute, which a cancelled AsyncTask skips.
        // Cancelling before ids is copied means ids the old task had not yet removed are queried
        // again here.
        if (readTask != null && !readTask.isCancelled()) {
            readTask.cancel(true);
            readTask = null;
        }

        // A snapshot, so the background thread never reads ids while the main thread changes it;
        // the same snapshot is what gets removed afterwards.
        final ArrayList<Integer> pending = new ArrayList<>(ids);
        final ArrayList<Integer> found = new ArrayList<>();
        readTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                if (readItems == null) readItems = new ArrayList<>();
                // 읽은 매물목록 체크한다.
                if (pending.size() != 0) {
                    // Skipped when nothing is pending, so a plain refresh costs no query.
                    ArrayList<Integer> i = ItemDAO.findAllByViewWithIds(pending);
                    if (i != null) {
                        found.addAll(i);
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // onPostExecute runs on the main thread, so readItems and ids are changed on the
                // same thread that binds rows.
                readItems.addAll(found);
                // Removed once queried so the same ids are not queried again on the next notify.
                ids.removeAll(pending);

                // Rejects -1 and any position past the end before getItem and the cast below.
                if (lastPosition > -1 && lastPosition < listItems.size()) {
                    Object thumbnail = getItem(lastPosition);
                    if (thumbnail instanceof ItemsResponse.ItemWrapper) {
                        ItemsResponse.ItemWrapper lastReadItem = (ItemsResponse.ItemWrapper) thumbnail;
                        if (!readItems.contains(lastReadItem.item.id)) {
                            readItems.add(lastReadItem.item.id);
                        }
                    }
                }
                
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Calls BaseAdapter's notify directly; calling the override here would
                        // start another read task and loop.
                        SectionListAdapter.super.notifyDataSetChanged();
                    }
                });
            }
        };
        readTask.execute();
    }

    public void setSectionData(SectionListItemResponse.Section[] sections) {
        this.sections = sections;
    }
    
    /**
     * ids is cleared first, so only this batch is queried, and ids queued with addReadIds before
     * this call are dropped. Non-item entries such as ad agents go into listItems but add no id.
     */
    public void addListItems(List<Object> listItems) {
        if (ids == null) {
            ids = new ArrayList<>();
        }
        ids.clear();
        for (Object i : listItems) {
            if (i != null && i instanceof ItemsResponse.ItemWrapper) {
                ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper)i;
                ids.add(item.item.id);
            }
        }
        this.listItems.addAll(listItems);
        this.notifyDataSetChanged();
    }

    /**
     * Queued without a query; they are checked on the next notifyDataSetChanged.
     */
    public void addReadIds(ArrayList<Integer> ids) {
        this.ids.addAll(ids);
    }

    /**
     * Sections are dropped with the rows, so getHeaderId returns -1 until setSectionData is called
     * again. readItems and singoList are kept.
     */
    public void clearListItems() {
        listItems.clear();
        sections = null;
        this.notifyDataSetChanged();
    }

    public void setOnQuestionClickListener(View.OnClickListener questionClickListener) {
        this.questionClickListener = questionClickListener;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for any position at or past the end, which getView turns into an empty
        // Space.
        return listItems == null || listItems.size() == 0 || listItems.size() <= position ? null : listItems.get(position);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object listItem = getItem(position);
        // A Space stands in for a position with no entry. It has no tag, so it is never reused as
        // a holder below.
        if (listItem == null) {
            convertView = new Space(context);
            return convertView;
        }

        // 전단지
        if (listItem instanceof SectionListItemResponse.AdAgent) {
            final SectionListItemResponse.AdAgent adAgent = (SectionListItemResponse.AdAgent) listItem;
            // A recycled view is reused only if its tag is a holder of the same kind; each branch
            // below applies the same test.
            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof AdAgentViewHolder)) {
                ViewGroup v = (ViewGroup) inflater.inflate(R.layout.item_subwayslot, parent, false);
                AdAgentViewHolder holder = new AdAgentViewHolder(v);
                v.setTag(holder);
                convertView = v;
            }
            AdAgentViewHolder holder = (AdAgentViewHolder) convertView.getTag();
            holder.bind(adAgent);
        }
        
        if (listItem instanceof ItemsResponse.ItemWrapper) {
            final ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper) listItem;

            // Read state comes from readItems, which stays empty until the first read query
            // finishes.
            boolean read = readItems != null && readItems.contains(item.item.id);
            boolean zzim = item.item.is_zzim;

            boolean isSpaceBottom = false;
            long sectionIndex = getHeaderId(position);
            // With no sections the type stays empty and the row falls through to the plain item
            // layout.
            String sectionType = "";
            if (sections != null) {
                SectionListItemResponse.Section section = sections[(int) sectionIndex];
                sectionType = section.getType();
                int sum = 0;
                // A row is last in its section when the running count through its section equals
                // position + 1. With counts 3 and 5, position 7 falls in section 1, and 3 + 5 = 8
                // equals 7 + 1, so that row gets bottom space.
                for (int idx = 0; idx <= sectionIndex; idx++) {
                    sum += sections[idx].getItemCount();
                }
                if (sum == (position + 1)) {
                    isSpaceBottom = true;
                }
            }

            // 추천매물
            if (StringUtils.equals("premium_recommand", sectionType)
                    || StringUtils.equals("premium_recommend", sectionType)) {
                // Both spellings of the recommend type pick the same layout.
                PremiumListItemViewHolder holder;
                if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof PremiumListItemViewHolder)) {
                    ViewGroup v = (ViewGroup) inflater.inflate(R.layout.item_premium_list, parent, false);
                    holder = new PremiumListItemViewHolder(context, v);
                    v.setTag(holder);
                    convertView = v;
                } else {
                    holder = (PremiumListItemViewHolder) convertView.getTag();
                }
                holder.onBindViews(item);
                holder.read(read);
                holder.zzim(zzim);
                holder.spaceBottom(isSpaceBottom);

            } else if (StringUtils.equals("vip", sectionType) || StringUtils.equals("premium_vip", sectionType)) {
                Logger.d(TAG, "bind - branch_vip_list");
                PremiumVipItemViewHolder holder;
                if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof PremiumVipItemViewHolder)) {
                    ViewGroup v = (ViewGroup) inflater.inflate(R.layout.item_premium_vip, parent, false);
                    holder = new PremiumVipItemViewHolder(context, v);
                    v.setTag(holder);
                    convertView = v;
                } else {
                    holder = (PremiumVipItemViewHolder) convertView.getTag();
                }
                holder.onBindViews(item);
                holder.read(read);
                holder.zzim(zzim);
                holder.spaceBottom(isSpaceBottom);
                // 바로 다음이 slot 인경우 하단 간격 처리
                int count = listItems.size();
                // A VIP row followed directly by an ad agent slot also gets bottom space,
                // overriding the section-end result above.
                if (position + 1 <= count - 1) {
                    Object adAgent = getItem(position+1);
                    if (adAgent != null && adAgent instanceof SectionListItemResponse.AdAgent) {
                        holder.spaceBottom(true);
                    }
                }
            } else {
                // 일반매물
                Logger.d(TAG, "bind - normal");
                ItemViewHolder holder;
                if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ItemViewHolder)) {
                    ViewGroup v = (ViewGroup) inflater.inflate(R.layout.item_listitem, parent, false);
                    holder = new ItemViewHolder(v);
                    v.setTag(holder);
                    convertView = v;
                } else {
                    holder = (ItemViewHolder) convertView.getTag();
                }
                // The plain holder gets only the read flag; zzim and bottom spacing are not
                // applied here.
                holder.bind(item, read);
            }
            // reported_at is copied after the holder is bound. A holder that reads it during bind
            // sees it only when this row is bound again.
            if (singoList.containsKey(item.item.id)) {
                item.reported_at = singoList.get(item.item.id);
            }
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        SectionHeaderViewHolder h;
        // Header views are reused by tag without a type check; this method only ever tags them
        // with SectionHeaderViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_section_header, parent, false);
            h = new SectionHeaderViewHolder(context, convertView);
            convertView.setTag(h);
        } else {
            h = (SectionHeaderViewHolder) convertView.getTag();
        }

        if (sections != null) {
            int headerId = (int)getHeaderId(position);
            SectionListItemResponse.Section section = null;
            // A position past the last section gives -1 and leaves the header unbound.
            if (headerId >= 0 && headerId < sections.length) {
                section = sections[headerId];
            }
            if (section != null) {
                Logger.d(TAG, section.toString());
                // The question listener is set on every bind, so a listener set later also reaches
                // recycled headers.
                h.setQuestionClickListener(questionClickListener);
                h.onBindViews(section);
            }
        }
        
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Returns the first section whose running item count exceeds position. With counts 3 and
        // 5, position 2 gives 0 (3 > 2) and position 3 gives 1 (8 > 3). Position 8, or any
        // position while sections is null, gives -1.
        if (sections != null) {
            int sum = 0;
            for (int i = 0; i < sections.length; i++) {
                sum += sections[i].getItemCount();
                if (sum > position) {
                    return i;
                }
            }
        }
        return -1;
    }

    public SectionListItemResponse.Section getSection(int itemPosition) {        
        int headerId = (int)getHeaderId(itemPosition);
        // The length is read only when headerId is at least 0, and getHeaderId gives that only
        // when sections is set, so a null sections returns null here.
        return headerId >= 0 && headerId <= sections.length -1 ? sections[headerId] : null;
}
}
