/*
 * Binds every view of one favorite-agent row into a FavoriteAgentViewHolder and wires the three
 * button views to the holder's click methods. bind creates the unbinder first and stores each
 * clickable view in it while wiring that view. unbind later uses those stored views to remove the
 * listeners and then nulls every bound field. The unbinder works once: after unbind the target is
 * null, and a second call throws.
 */
package com.galrovia.jikbang4a.app.activity.item;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ListFavoriteAgentActivity$FavoriteAgentViewHolder$$ViewBinder<T extends ListFavoriteAgentActivity.FavoriteAgentViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Unlike the activity binder, this has no base binder, so the unbinder is created here
    // directly.
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.card_view, "field 'mCardView'");
    target.mCardView = finder.castView(view, R.id.card_view, "field 'mCardView'");
    view = finder.findRequiredView(source, R.id.img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.title_text_view, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_text_view, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.txt_ceo_name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.txt_ceo_name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.txt_adress, "field 'addrTextView'");
    target.addrTextView = finder.castView(view, R.id.txt_adress, "field 'addrTextView'");
    view = finder.findRequiredView(source, R.id.location_btn, "field 'locationButtonView' and method 'onLocationButtonClick'");
    target.locationButtonView = finder.castView(view, R.id.location_btn, "field 'locationButtonView'");
    // The unbinder keeps its own reference to the view so it can detach the listener after the
    // holder's field has been nulled.
    unbinder.locationButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // dispatched, so a rapid double tap triggers doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onLocationButtonClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.recommand_btn, "field 'recommandButtonView' and method 'onRecommandButtonClick'");
    target.recommandButtonView = finder.castView(view, R.id.recommand_btn, "field 'recommandButtonView'");
    unbinder.recommandButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // The clicked view is dropped because onRecommandButtonClick takes no arguments; only the
        // location handler receives it.
        target.onRecommandButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bookmark, "field 'bookmarkButtonView' and method 'onBookmarkButtonClick'");
    target.bookmarkButtonView = finder.castView(view, R.id.bookmark, "field 'bookmarkButtonView'");
    unbinder.bookmarkButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBookmarkButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.invalid_layout, "field 'invalidLayout'");
    target.invalidLayout = finder.castView(view, R.id.invalid_layout, "field 'invalidLayout'");
    view = finder.findRequiredView(source, R.id.invalid_text_view, "field 'mInvalidTextView'");
    target.mInvalidTextView = finder.castView(view, R.id.invalid_text_view, "field 'mInvalidTextView'");
    view = finder.findRequiredView(source, R.id.bottom_line_view, "field 'mBottomLineView'");
    target.mBottomLineView = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ListFavoriteAgentActivity.FavoriteAgentViewHolder> implements Unbinder {
    private T target;

    View locationButtonView;

    View recommandButtonView;

    View bookmarkButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target after the first call makes any repeat call fail with IllegalStateException
     * instead of touching released views.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each anonymous listener captures target, so removing the listeners drops those references
     * along with the nulled fields.
     */
    protected void unbind(T target) {
      target.mCardView = null;
      target.imageView = null;
      target.titleTextView = null;
      target.nameTextView = null;
      target.addrTextView = null;
      locationButtonView.setOnClickListener(null);
      target.locationButtonView = null;
      recommandButtonView.setOnClickListener(null);
      target.recommandButtonView = null;
      bookmarkButtonView.setOnClickListener(null);
      target.bookmarkButtonView = null;
      target.invalidLayout = null;
      target.mInvalidTextView = null;
      target.mBottomLineView = null;
    }
  }
}
