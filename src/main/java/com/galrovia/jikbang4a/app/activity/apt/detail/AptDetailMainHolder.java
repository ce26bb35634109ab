/*
 * Shows the top header of an apartment detail: title, complex name, filter and sale-count text
 * given as HTML, a brand image and a star score. The constructor sizes the row from the screen
 * height. onBindView stores the item that the share and sale-list handlers later read for the
 * complex id. Sharing builds a text message from the locally stored complex record, or from the
 * item's name when there is none, and hands it to the system chooser. The sale-list tap opens the
 * listing screen for the same complex.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.apt.APTItemListActivity;
import com.galrovia.jikbang4a.app.view.StarRatingView;
import com.galrovia.jikbang4a.realm.AptDanjiDAO;
import com.galrovia.jikbang4a.realm.ROAptDanji;
import com.galrovia.jikbang4a.support.Helper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altatec.analytics.AltatecAnalytics;

import org.apache.commons.lang3.StringUtils;

public class AptDetailMainHolder extends DetailViewHolder<AptDetailMainItem> {
    @BindView(R.id.item_apt_detail_main_text_title)
    TextView tvTitle;
    @BindView(R.id.item_apt_detail_main_text_apt_name)
    TextView tvAptName;
    @BindView(R.id.item_apt_detail_main_filter_text)
    TextView tvFilterText;
    @BindView(R.id.item_apt_detail_main_sale_count_text)
    TextView tvSaleCount;
    @BindView(R.id.item_apt_detail_main_star_rating)
    StarRatingView starRatingView;
    @BindView(R.id.apt_brand_imageview)
    SimpleDraweeView aptBrandImageview;
    @BindView(R.id.item_apt_detail_sale_layout)
    View view;

    private AptDetailMainItem item;
    private AlertDialog alertDialog;

    public AptDetailMainHolder(View itemView) {
        super(itemView);

        // 화면 높이에서 고정 여백과 상태바 높이를 뺀다
        int statusBarHeight = itemView.getContext().getResources().getDisplayMetrics().heightPixels;

        statusBarHeight -= Helper.pxFromDp(14);
        statusBarHeight -= Helper.pxFromDp(50);
        statusBarHeight -= Helper.getStatusBarHeight(itemView.getContext());

        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
    }

    @Override
    protected void init() {
        // Replaces the params with LinearLayout ones that fill both directions; whichever
        // setLayoutParams call runs last, this one or the constructor's, decides the row's height.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onBindView(AptDetailMainItem item, int position) {
        this.item = item;

        // Null or empty values show as empty text; other values are trimmed.
        tvTitle.setText(!StringUtils.isEmpty(item.getTitle()) ? item.getTitle().trim() : "");
        tvAptName.setText(!StringUtils.isEmpty(item.getName()) ? item.getName().trim() : "");

        // The two-argument fromHtml exists only from Android N, and the legacy mode there matches
        // the older one-argument call; the filter text also takes the holder's isChanged flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvFilterText.setText(Html.fromHtml(item.getFilterText(isChanged)));
            tvSaleCount.setText(Html.fromHtml(item.getCountText()));
        } else {
            tvFilterText.setText(Html.fromHtml(item.getFilterText(isChanged), Html.FROM_HTML_MODE_LEGACY));
            tvSaleCount.setText(Html.fromHtml(item.getCountText(), Html.FROM_HTML_MODE_LEGACY));
        }

        aptBrandImageview.setImageURI(Uri.parse(item.getAPTBrandImage()));

        // A score of exactly zero counts as no rating and hides the stars; any other value,
        // fractions included, is shown.
        if (item.getScore() == 0f) {
            starRatingView.setVisibility(View.GONE);
        } else {
            starRatingView.setVisibility(View.VISIBLE);
            starRatingView.setPoint(item.getScore());
        }
    }

    @OnClick(R.id.item_apt_detail_main_share)
    public void onClickShare(View v) {
        int area_danji_id = item.getParentItem().getId();
        ROAptDanji entity = AptDanjiDAO.findById(area_danji_id);

        // Without a stored record the message names the complex by the item's name alone; with one
        // it puts the record's two region names before its name.
        if (entity == null) {
            String url = String.format("https://m.houseapp.example/app/share/detail.html?area_danji_id=%d", area_danji_id);
            String title = String.format("[하우스앱] 이 아파트 어때?\n%s 보기\n%s", item.getName(), url);

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            sendIntent.putExtra(Intent.EXTRA_TEXT, title);
            // The chooser lets the user pick the sharing app on each tap.
            itemView.getContext().startActivity(Intent.createChooser(sendIntent, "단지 링크 공유"));

            return;
        }

        String url = String.format("https://m.houseapp.example/app/share/detail.html?area_danji_id=%d", area_danji_id);
        String title = String.format("[하우스앱] 이 아파트 어때?\n%s %s %s 보기\n%s",
                entity.getLocal1(), entity.getLocal2(), entity.getName(), url);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        sendIntent.putExtra(Intent.EXTRA_TEXT, title);
        itemView.getContext().startActivity(Intent.createChooser(sendIntent, "단지 링크 공유"));
    }

    @OnClick(R.id.item_apt_detail_sale_layout)
    public void onClickSaleList(View view) {
        // The click is logged before the list opens.
        AltatecAnalytics.sendScreenClickEvent(Helper.getActivity(view), "조건매물정보", "", null);

        Intent intent = new Intent(itemView.getContext(), APTItemListActivity.class);
        // The complex id is passed as an int extra under "area_danji_id".
        intent.putExtra("area_danji_id", item.getParentItem().getId());
        itemView.getContext().startActivity(intent);
    }
}
