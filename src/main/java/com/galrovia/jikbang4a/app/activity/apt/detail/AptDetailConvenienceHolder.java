/*
 * Binds an apartment's in-complex convenience facilities to a foldable detail row: each of ten
 * icon views is marked selected when its label text appears in the item's facility list. The fold
 * state lives on the item rather than the holder, so a recycled holder restores the row's last
 * open or closed state. The fold delegate writes each change back to that item. Opening the
 * section also scrolls the enclosing RecyclerView so the row sits near the top.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindViews;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.view.ConvenienceView;
import com.galrovia.jikbang4a.app.view.foldable.FoldableViewLayout;
import com.galrovia.jikbang4a.support.Helper;

import java.util.List;

public class AptDetailConvenienceHolder extends DetailViewHolder<AptDetailConvenienceItem> {
    AptDetailConvenienceItem item;
    @BindViews({R.id.item_apt_detail_convenience_icon_mart,R.id.item_apt_detail_convenience_icon_children_1,R.id.item_apt_detail_convenience_icon_children_2,R.id.item_apt_detail_convenience_icon_healthclub,R.id.item_apt_detail_convenience_icon_golf,
            R.id.item_apt_detail_convenience_icon_badminton,R.id.item_apt_detail_convenience_icon_basketball,R.id.item_apt_detail_convenience_icon_delivery,R.id.item_apt_detail_convenience_icon_library,
            R.id.item_apt_detail_convenience_icon_cafe}) List<ConvenienceView> convenienceViews;

    public AptDetailConvenienceHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(AptDetailConvenienceItem item, int position) {
        this.item = item;
        // drawerLayout comes from the parent holder and is checked for null; the saved flag is
        // applied before the icons are updated.
        if(drawerLayout != null){
            drawerLayout.unfold(item.isUnfold);
            drawerLayout.invalidate();
        }

        List<String> convenientFacilities = item.getConvenientFacilities();
        for(ConvenienceView view : convenienceViews){
            // Matching is exact string equality between the icon's visible text and the facility
            // names, so a label differing in wording or spacing stays unselected.
            boolean contains = convenientFacilities.contains(view.getText().toString());
            view.setSelected(contains);
        }

        if(drawerLayout != null) {
            FoldableViewLayout layout = drawerLayout;
            layout.bind("단지 내 편의시설",null);
            layout.onClick(layout);
            // A new delegate is set on every bind so it captures the current item, and fold
            // changes are saved on the item now shown.
            layout.setDelegate(new FoldableViewLayout.FoldableViewDelegate() {
                @Override
                public void onFold() {
                    item.isUnfold = false;
                }

                @Override
                public void onUnFold() {
                    item.isUnfold = true;
                    // Scroll the unfolded section to the top, above the navigation bar
                    if(itemView.getParent() instanceof  RecyclerView){
                        RecyclerView rview = (RecyclerView)itemView.getParent();
                        int naviHeight = Helper.getNavigationBarHeight(itemView.getContext(),1);
                        // Scrolls by the row's top minus the bar height; for a top of 900 and a
                        // height of 120, it moves 780 px and leaves the row 120 px below the
                        // list's top.
                        rview.smoothScrollBy(0,itemView.getTop() - naviHeight);
                    }
                }
            });
        }
    }
}
