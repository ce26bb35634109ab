/*
 * Shows the stored notifications for one apartment id, either as a folded summary of the first
 * item with a count of the rest, or as a full list when marked clicked. setAptId inflates the
 * layout once, then loads items on a background thread and posts them to the main thread. There
 * inflateLayout fills the summary row and, for more than one item, one list row per item. A
 * sequence counter drops results from older loads, so only the latest id is shown.
 */
package com.galrovia.jikbang4a.app.view.foldable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.NotiItem;
import com.galrovia.jikbang4a.realm.NotiItemDAO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FoldableTextListView extends LinearLayout {
    @BindView(R.id.foldable_layout)
    RelativeLayout foldableLayout;
    @BindView(R.id.detail_list)
    LinearLayout   listLayout;

    /**
     * Read only in inflateLayout, so it takes effect on the next load that returns more than one
     * item.
     */
    private boolean isClicked = false;
    private int count = 0;
    private LayoutInflater inflater = LayoutInflater.from(getContext());
    private ArrayList<NotiItem> list = null;
    /**
     * Bumped by each init call; a posted result is used only if its captured value still matches,
     * so if loads 1 and 2 are started for two ids, only load 2's result is shown.
     */
    private int loadSeq = 0;
    private View v = null;

    Context mContext;

    public FoldableTextListView(Context context) {
        super(context);
    }

    public FoldableTextListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public FoldableTextListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void setAptId(String aptId){
        init(aptId);
    }

    private void init(final String id){

        // Inflation and binding happen only on the first call, so repeated setAptId calls reuse
        // the same bound views.
        if(v == null) {
            v = inflater.inflate(R.layout.view_foldable_list, FoldableTextListView.this, false);
            addView(v);
            ButterKnife.bind(this, v);
        }

        final int seq = ++loadSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<NotiItem> result = NotiItemDAO.findForZzimByAptId(id);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(seq != loadSeq) return;
                        list = result;
                        inflateLayout();
                    }
                });
            }
        }).start();
    }

    public void setDataToView(View v, NotiItem data){
        setDataToView(v, data, false);
    }

    public void setDataToView(View v, NotiItem data, boolean is_add){
        Calendar c = Calendar.getInstance();

        ((TextView)v.findViewById(R.id.txt_content)).setText(data.getMsg());
        // createdAt is read as epoch milliseconds and shown as month and day in the default locale
        // and time zone.
        c.setTimeInMillis(data.getCreatedAt());

        SimpleDateFormat toServer = new SimpleDateFormat("MM월 dd일");
        ((TextView)v.findViewById(R.id.txt_date)).setText(toServer.format(c.getTime()));

        // Appending needs v to have no parent yet, which holds for rows freshly inflated with
        // attachToRoot false.
        if(is_add){
            listLayout.addView(v);
        }
    }

    public void addDataToView(View v, NotiItem data){
        setDataToView(v, data, true);
    }

    public int getCount(){
        return count;
    }

    public void setClicked(boolean isClicked){
        this.isClicked = isClicked;
    }

    private void inflateLayout(){
        LayoutInflater inflater = LayoutInflater.from(getContext());

        if(list == null || list.size() == 0){
            setVisibility(View.GONE);
        }else{
            count = list.size();
            setVisibility(View.VISIBLE);

            if(isClicked && count > 1) {
                foldableLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
            }

            // The summary row always shows the first item, even when the full list is on screen.
            setDataToView(((View)foldableLayout), list.get(0));

            if(count > 1){
                ((TextView)foldableLayout.findViewById(R.id.more_noti)).setVisibility(View.VISIBLE);
                // For example, four items give the text 3 for the remaining count.
                Spannable message = new SpannableString(""+(count-1));
                message.setSpan(new ForegroundColorSpan(0xFFFF7800), 0, message.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                ((TextView)foldableLayout.findViewById(R.id.more_noti)).setText(
                        Html.fromHtml("이외 <font color=#ff7800>"+message+"</font>"+"건의 새로운 알림"));

                // Cleared first so a reload does not stack new rows under old ones; the loop then
                // adds every item, including the one already in the summary.
                listLayout.removeAllViews();

            for(NotiItem data : list){
                View view = inflater.inflate(R.layout.item_noti_list, FoldableTextListView.this, false);
                addDataToView(view, data);
            }

            }else{
                listLayout.setVisibility(View.GONE);
                foldableLayout.setVisibility(View.VISIBLE);
                ((TextView)foldableLayout.findViewById(R.id.more_noti)).setVisibility(View.GONE);
            }
        }
    }
}
