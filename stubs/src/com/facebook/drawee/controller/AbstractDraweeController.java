// Stand-in for Fresco's com.facebook.drawee.controller.AbstractDraweeController: loads its URI's image through the
// image pipeline into the drawee view it is attached to, showing the hierarchy's placeholder and progress bar while
// loading and its failure image after a failure, and tells its listener (submit, final image or failure, release).
// With tap-to-retry on, a tap on the view after a failure loads again.
package com.facebook.drawee.controller;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;

import java.util.concurrent.atomic.AtomicInteger;

public class AbstractDraweeController implements DraweeController {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String id = String.valueOf(NEXT_ID.getAndIncrement());
    private final ImagePipeline pipeline;
    private final Uri uri;
    private final ControllerListener<? super ImageInfo> listener;
    private final boolean tapToRetryEnabled;
    private SimpleDraweeView view;
    private boolean failed;

    protected AbstractDraweeController(ImagePipeline pipeline, Uri uri, ControllerListener<? super ImageInfo> listener,
            boolean tapToRetryEnabled) {
        this.pipeline = pipeline;
        this.uri = uri;
        this.listener = listener;
        this.tapToRetryEnabled = tapToRetryEnabled;
    }

    public String getId() {
        return id;
    }

    public Uri getUri() {
        return uri;
    }

    /** Shows this controller's image in the view (called by the view when the controller is set). */
    public void onAttach(SimpleDraweeView view) {
        this.view = view;
        load();
    }

    /** The view shows another controller now. */
    public void onDetach() {
        // Fresco cancels a controller's pending fetch when it is released. Here the fetch keeps
        // running, and only the view check in the callbacks drops its result.
        if (view != null) {
            view = null;
            if (listener != null) {
                listener.onRelease(id);
            }
        }
    }

    /** A tap on the view: loads again after a failure when tap-to-retry is on. */
    public boolean onClick() {
        // Fresco allows at most four tap retries and shows the hierarchy's retry image while
        // waiting for a tap. Here retries are unlimited and there is no retry image.
        if (tapToRetryEnabled && failed && view != null) {
            load();
            return true;
        }
        return false;
    }

    private void load() {
        final SimpleDraweeView target = view;
        failed = false;
        if (listener != null) {
            listener.onSubmit(id, null);
        }
        if (uri == null) {
            target.showDrawable(target.getHierarchy().getPlaceholderImage());
            return;
        }
        Bitmap cached = pipeline.getCached(uri);
        if (cached != null) {
            show(target, cached);
            return;
        }
        GenericDraweeHierarchy hierarchy = target.getHierarchy();
        Drawable progress = hierarchy.getProgressBarImage();
        if (progress != null) {
            // Fresco raises the progress level as data arrives and draws the bar over the
            // placeholder. Here the level goes from 0 straight to 10000, and the bar replaces the
            // placeholder while it is shown.
            progress.setLevel(0);
            target.showDrawable(progress);
        } else {
            target.showDrawable(hierarchy.getPlaceholderImage());
        }
        pipeline.fetch(uri, new ImagePipeline.Callback() {
            @Override
            public void onLoaded(final Bitmap bitmap) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == target) {
                            show(target, bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFailed(final Throwable throwable) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == target) {
                            failed = true;
                            Drawable failure = target.getHierarchy().getFailureImage();
                            target.showDrawable(failure != null ? failure : target.getHierarchy().getPlaceholderImage());
                            if (listener != null) {
                                listener.onFailure(id, throwable);
                            }
                        }
                    }
                });
            }
        });
    }

    private void show(SimpleDraweeView target, final Bitmap bitmap) {
        Drawable progress = target.getHierarchy().getProgressBarImage();
        if (progress != null) {
            progress.setLevel(10000);
        }
        target.showBitmap(bitmap);
        if (listener != null) {
            listener.onFinalImageSet(id, new ImageInfo() {
                @Override
                public int getWidth() {
                    return bitmap.getWidth();
                }

                @Override
                public int getHeight() {
                    return bitmap.getHeight();
                }

                @Override
                public QualityInfo getQualityInfo() {
                    return FULL_QUALITY;
                }
            }, null);
        }
    }

    private static final QualityInfo FULL_QUALITY = new QualityInfo() {
        @Override
        public int getQuality() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isOfGoodEnoughQuality() {
            return true;
        }

        @Override
        public boolean isOfFullQuality() {
            return true;
        }
    };
}
