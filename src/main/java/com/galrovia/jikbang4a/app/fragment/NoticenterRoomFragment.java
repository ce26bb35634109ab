/*
 * Lists the stored room notifications, marks one read when it is tapped and opens its listing
 * detail screen. onCreateView loads the "room" records from NotiItemDAO into
 * NoticenterRoomAdapter, which copies them and creates an ItemViewHolder for each row; each holder
 * draws its NotiItem and registers the click handler. The adapter and holder are inner classes
 * that use the fragment's emptyView, adapter field and getActivity(), all of which are usable only
 * after onCreateView.
 */
package com.galrovia.jikbang4a.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.models.NotiItem;
import com.galrovia.jikbang4a.realm.NotiItemDAO;
import com.galrovia.jikbang4a.support.Logger;
import com.altatec.analytics.AltatecAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 알림 매물 리스트 뷰
 *
 */
public class NoticenterRoomFragment extends Fragment {

    private static final String TAG = NoticenterRoomFragment.class.getSimpleName();

    @BindView(R.id.noticenter_room_list)
    RecyclerView listview;
    @BindView(R.id.empty_view)
    View emptyView;

    public NoticenterRoomAdapter adapter;
    ArrayList<NotiItem> items;

    public static NoticenterRoomFragment newInstance() {
        NoticenterRoomFragment fragment = new NoticenterRoomFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_noticenter_room, container, false);
        ButterKnife.bind(this, v);
        // Hidden before setItems, which makes it visible only when no room notifications were
        // loaded.
        emptyView.setVisibility(View.INVISIBLE);
        items = NotiItemDAO.findAllByType("room");
        Logger.d(TAG, "items : "+items);
        adapter = new NoticenterRoomAdapter(getActivity());
        adapter.setItems(items);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        listview.setAdapter(adapter);
        return v;
    }

    /**
     * setItems(null) leaves zero rows and shows the empty view; notifyDataSetChanged then redraws
     * the list as empty.
     */
    public void reset() {
        adapter.setItems(null);
        adapter.notifyDataSetChanged();
    }

    /**
     * 매물 하나에 해당하는 뷰 홀더
     *
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_date)
        TextView dateText;
        @BindView(R.id.content)
        TextView contentText;
        @BindView(R.id.title)
        TextView titleText;
        @BindView(R.id.noti_dot)
        ImageView dotImage;
        @BindView(R.id.noti_ic)
        ImageView icImage;
        @BindView(R.id.dim_layout)
        View dimLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Alternate binding from raw strings; isNew must not be null because it is unboxed, and
         * the dim layout and title weight are left as they were.
         */
        public void bind(String title, String content, String date, String imageURL, Boolean isNew) {
            dateText.setText(date);
            contentText.setText(content);
            titleText.setText(title);
            icImage.setImageURI(Uri.parse(imageURL));
            dotImage.setVisibility(isNew ? View.VISIBLE : View.GONE);
        }

        public void bind(final NotiItem item) {
            // createdAt is epoch milliseconds, shown as month and day in the default time zone;
            // for example, December 24 becomes "12월 24일".
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(item.getCreatedAt());
            SimpleDateFormat sdf = new SimpleDateFormat("MM월 dd일");

            dateText.setText(sdf.format(calendar.getTime()));
            contentText.setText(item.getMsg());
            titleText.setText(item.getTitle());
            icImage.setImageURI(item.getIcon() != null ? Uri.parse(item.getIcon()) : null);

            // All three views are set in both branches because a recycled holder may still show
            // the previous item's state.
            if(item.isNew() == false){
                dotImage.setVisibility(View.GONE);
                dimLayout.setVisibility(View.VISIBLE);
                titleText.setTypeface(null, Typeface.NORMAL);

            }else{
                dotImage.setVisibility(View.VISIBLE);
                dimLayout.setVisibility(View.GONE);
                titleText.setTypeface(null, Typeface.BOLD);
            }

            // 각 선택된 아이템 처리
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is marked read before the list is notified, so the rebind draws the
                    // row dimmed; the save call then persists the flag.
                    item.setNew(false);

                    adapter.notifyDataSetChanged();
                    NotiItemDAO.save(item, true);

                    AltatecAnalytics.sendScreenListClick(getActivity(), "원룸", null);
                    Intent intent = new Intent(itemView.getContext(), DetailViewActivity.class);

                    // The id from getAptId is passed as the int item_id; parseInt throws
                    // NumberFormatException when it is not a decimal integer.
                    intent.putExtra("item_id", Integer.parseInt(item.getAptId()));

                    itemView.getContext().startActivity(intent);
                }
            });
        }
    }

    public class NoticenterRoomAdapter extends RecyclerView.Adapter {

        /**
         * Private row list; setItems clears and refills it, so the caller's list object is never
         * kept.
         */
        private ArrayList<NotiItem> items = new ArrayList<NotiItem>();

        private Activity activity;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Logger.d(TAG, String.format("onCreateViewHolder: viewType=%d", viewType));
            View v = LayoutInflater.from(activity).inflate(R.layout.item_noticenter_list, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Logger.d(TAG, String.format("onBindViewHolder: holder=%s, position=%d", holder, position));

            // position comes from RecyclerView and stays below getItemCount, which reads this same
            // list.
            final NotiItem item = items.get(position);

            if(holder instanceof ItemViewHolder) {
                ItemViewHolder ivh = (ItemViewHolder) holder;
                ivh.bind(item);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public NoticenterRoomAdapter(Activity activity){
            this.activity = activity;
        }

        /**
         * Null or empty input leaves no rows and shows the empty view; non-empty input copies the
         * elements without hiding it. The list is not notified here, so reset follows this call
         * with notifyDataSetChanged.
         */
        public void setItems(ArrayList<NotiItem> items){
            this.items.clear();

            if(items != null && items.size() > 0){
                this.items.addAll(items);
            }else{
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
