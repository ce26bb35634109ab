/*
 * Shows an apartment's photos as a three-column grid and its description, collapsed to three lines
 * with a more link, inside a detail list row. onBindView keeps the bound item, gives the grid a
 * new GridViewAdapter and resets the description. The adapter's first item is a full-width row
 * holding photos 0 to 2, and later items show photos 3 to 5, one per cell, with the last cell
 * overlaid by the count of photos not shown. Each photo loads through loadImageToView, which fills
 * in size and quality URL parameters and shares one loading spinner across all the holder's
 * photos. Tapping the top row or any cell opens the apartment's full photo list.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.altatec.apis.model.PropAptsIdResultPhotosItem;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

class AptDetailViewHolder extends DetailViewHolder<AptDetailViewItem> {
    @BindView(R.id.item_apt_detail_view_iv_loading)
    ImageView loading;
    @BindView(R.id.item_apt_detail_view_photo_list)
    RecyclerView photoGridView;
    @BindView(R.id.item_apt_detail_view_desc)
    TextView desc;
    @BindView(R.id.detail_desc_more)
    TextView moreText;

    /**
     * Set on each onBindView; photoClickListener reads it at click time, so a tap always uses the
     * apartment bound last.
     */
    private AptDetailViewItem item;

    /**
     * Keeps the view passed to the constructor; loadImageToView takes its context to load the
     * spinner animation.
     */
    View itemView;

    /**
     * Shared by the top row and every cell: it opens AptDetailViewListActivity with the apartment
     * id as the aptId extra, then applies the modal-up transition to the tapped view.
     */
    private View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Intent intent = new Intent(view.getContext(), AptDetailViewListActivity.class);
            intent.putExtra("aptId", item.getItems().getId());
            view.getContext().startActivity(intent);
            Helper.setActivityTransitionModalUp(view);

        }
    };

    AptDetailViewHolder(View view) {
        super(view);
        itemView = view;
    }

    @Override
    public void onBindView(AptDetailViewItem item, int position) {
        this.item = item;

        List<PropAptsIdResultPhotosItem> photos = item.getItems().getPhotos();

        // Three columns, so the full-span top row sits above a row of three single cells.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

        photoGridView.setLayoutManager(layoutManager);

        Logger.d(TAG, "onBindView : " + photos);

        photoGridView.setHasFixedSize(true);
        // A new adapter on each bind, so the grid shows this item's photo list and not that of a
        // recycled row.
        photoGridView.setAdapter(new GridViewAdapter(photos));

        desc.setText(item.getItems().getDesc());
        // The description is collapsed on every bind, since a recycled holder may still be
        // expanded from an earlier tap on the link.
        desc.setMaxLines(3);
        desc.setEllipsize(TextUtils.TruncateAt.END);

        // The link keeps its bound listener, onClick, which expands the description. The text is
        // collapsed again above, so the link is shown again.
        moreText.setVisibility(View.VISIBLE);
        moreText.setClickable(true);
    }

    @OnClick(R.id.detail_desc_more)
    void onClick() {
        // Expands the text by raising the line limit to 100, and hides the link until the next
        // bind collapses the text again.
        desc.setMaxLines(100);
        moreText.setVisibility(View.GONE);
    }

    public class GridViewAdapter extends RecyclerView.Adapter {

        private List<PropAptsIdResultPhotosItem> photos;

        /**
         * Counts the photos beyond the six the grid can show. It is zero or negative with six or
         * fewer photos, and then no overlay appears.
         */
        private int moreCount = 0;

        public GridViewAdapter(List<PropAptsIdResultPhotosItem> photos) {
            this.photos = photos;

            moreCount = photos.size() - 6;
            Logger.d(TAG, "GridViewAdapter init : " + moreCount);
        }

        @Override
        public int getItemViewType(int position) {

            // Layout ids double as view types, so onCreateViewHolder can inflate viewType
            // directly; only position 0 gets the top layout.
            int viewType = position == 0 ? R.layout.apt_detail_photo_grid_item_top : R.layout.apt_detail_photo_grid_item;
            return viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            Logger.d(TAG, "onCreateViewHolder : " + moreCount);

            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case R.layout.apt_detail_photo_grid_item_top:
                    holder = new GridViewTopHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
                    break;
                case R.layout.apt_detail_photo_grid_item:
                    holder = new GridViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Logger.d(TAG, "onBindViewHolder : " + position);

            // onCreateViewHolder returns null for any view type other than the two layouts.
            if (holder == null) {
                return;
            }

            if (holder instanceof GridViewHolder) {
                GridViewHolder gridHolder = (GridViewHolder) holder;

                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, Helper.pxFromDp(80));

                gridHolder.itemView.setLayoutParams(params);

                // Cells map position p to photo p+2, because item 0 already covers photos 0 to 2.
                // With 10 photos, positions 1, 2 and 3 show photos 3, 4 and 5, and position 3 also
                // shows "+4".
                if (position == 3 && moreCount > 0) {
                    loadImageToView(gridHolder.photoView, photos.get(position + 2).getImg());
                    gridHolder.photoView.setPadding(0, 0, 2, 0);
                    gridHolder.morePhotoTextView.setText("+" + moreCount);
                    gridHolder.morePhotoTextView.setVisibility(View.VISIBLE);
                } else {
                    loadImageToView(gridHolder.photoView, photos.get(position + 2).getImg());
                    gridHolder.morePhotoTextView.setVisibility(View.GONE);
                }
            } else {
                // The top row is 165 dp high and set to full span, so it stretches over all three
                // columns while cells are 80 dp.
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, Helper.pxFromDp(165));
                params.setFullSpan(true);

                GridViewTopHolder topHolder = (GridViewTopHolder) holder;

                topHolder.bindView(photos);
                topHolder.itemView.setLayoutParams(params);
            }
        }

        @Override
        public int getItemCount() {

            // Caps the grid at six photos and subtracts two because the top item holds three. Six
            // photos give 4 items; four photos give 2, the top row plus photo 3.
            int count = photos.size() > 6 ? 6 : photos.size();
            Logger.d(TAG, "getItemCount : " + count);
            return count - 2;
        }
    }


    /**
     * 첫번째 row 의 사진 3개 처리
     */
    class GridViewTopHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo_1)
        SimpleDraweeView bigPhotoView;

        @BindView(R.id.photo_2)
        SimpleDraweeView photoView1;

        @BindView(R.id.photo_3)
        SimpleDraweeView photoView2;

        GridViewTopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindView(List<PropAptsIdResultPhotosItem> photos) {

            // Reads photos 0, 1 and 2, so the list needs at least three entries; index 0 goes to
            // the large view.
            for (int i = 0; i < 3; i++) {
                PropAptsIdResultPhotosItem item = photos.get(i);
                if (i == 0) {
                    loadImageToView(bigPhotoView, item.getImg());
                } else if (i == 1) {
                    loadImageToView(photoView1, item.getImg());
                } else {
                    loadImageToView(photoView2, item.getImg());
                }
            }
            // Here the listener is set on each bind, while GridViewHolder sets it once in its
            // constructor.
            itemView.setOnClickListener(photoClickListener);
        }
    }

    /**
     * 두번째 row 사진 처리
     */
    class GridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo)
        SimpleDraweeView photoView;

        @BindView(R.id.more_photo)
        TextView morePhotoTextView;

        GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(photoClickListener);
        }
    }

    /**
     * Adds default width, height and quality parameters to the image URL and loads it into the view.
     */
    private void loadImageToView(final SimpleDraweeView photo, String image) {

        // A null or empty URL loads nothing and leaves the view's previous controller in place.
        if (!StringUtils.isEmpty(image)) {

            // Width, height and quality are each appended only when absent, joined with "&" if the
            // URL already has a query and with "?" otherwise. Example: a.jpg becomes
            // a.jpg?w=500&h=375&q=60, and a.jpg?w=300 becomes a.jpg?w=300&h=375&q=60.
            if (!(image.contains("?w=") || image.contains("&w="))) {
                image += ((image.contains("?") ? "&" : "?") + "w=500");
            }
            if (!(image.contains("?h=") || image.contains("&h="))) {
                image += ((image.contains("?") ? "&" : "?") + "h=375");
            }
            if (!(image.contains("?q=") || image.contains("&q="))) {
                image += ((image.contains("?") ? "&" : "?") + "q=60");
            }

            Logger.d(TAG, "image: " + image);

            ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    if (imageInfo == null) {
                        return;
                    }
                    QualityInfo qualityInfo = imageInfo.getQualityInfo();
                    FLog.d(TAG, "Final image received! " +
                            "Size %d x %d, " +
                            "Quality level %d, good enough: %s, full quality: %s",
                            imageInfo.getWidth(),
                            imageInfo.getHeight(),
                            qualityInfo.getQuality(),
                            qualityInfo.isOfGoodEnoughQuality(),
                            qualityInfo.isOfFullQuality());


                    // One spinner serves every photo in the holder, so the first image to finish
                    // or fail stops and hides it; the null check turns later callbacks into
                    // no-ops.
                    Animation animation = loading.getAnimation();
                    if (animation != null) {
                        animation.cancel();
                        loading.setVisibility(View.GONE);
                        loading.setAnimation(null);
                    }

                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                    Logger.d(TAG, "Intermediate image received");
                }

                @Override
                public void onFailure(String id, Throwable throwable) {

                    Logger.e(TAG, this.getClass().getSimpleName() + " " +
                            (throwable != null ? throwable.getLocalizedMessage() : "") + " " + "Error loading " + id);

                    Animation animation = loading.getAnimation();
                    if (animation != null) {
                        animation.cancel();
                        loading.setVisibility(View.GONE);
                        loading.setAnimation(null);
                    }

                }
            };

            Uri imageUri = Uri.parse(image);
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(imageUri)
                    .build();


            // Starts the spinner only when none is running, so loading several photos in a row
            // does not restart it.
            if (loading.getAnimation() == null) {
                loading.startAnimation(AnimationUtils.loadAnimation(itemView.getContext(),
                        R.anim.anim_loading_circle));
            }

            // Setting the controller starts the load, and the listener above receives its outcome.
            photo.setController(controller);
        }
    }
}
