/*
 * Wires the AdAgentViewHolder fields to views in a row's hierarchy and clears them again on
 * unbind. bind looks up each required view by resource id, casts it to the field's type and stores
 * it on the target. It then returns an InnerUnbinder that holds the target until unbind nulls
 * those same fields.
 */
package com.galrovia.jikbang4a.app.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AdAgentViewHolder$$ViewBinder<T extends AdAgentViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with a message naming the field when the id is absent, so a
        // layout missing any of these views fails here rather than at first use.
        view = (View) finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = (View) finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
        target.txt_title = finder.castView(view, R.id.txt_title, "field 'txt_title'");
        view = (View) finder.findRequiredView(source, R.id.txt_subtitle, "field 'txt_subtitle'");
        target.txt_subtitle = finder.castView(view, R.id.txt_subtitle, "field 'txt_subtitle'");
        view = (View) finder.findRequiredView(source, R.id.txt_content, "field 'txt_content'");
        target.txt_content = finder.castView(view, R.id.txt_content, "field 'txt_content'");
        view = (View) finder.findRequiredView(source, R.id.separator, "field 'separator'");
        // separator is declared as a plain View, so no cast is needed.
        target.separator = view;
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * The unbinder works once: the first unbind nulls the fields and drops the target, and a
     * second call throws.
     */
    protected static class InnerUnbinder<T extends AdAgentViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls exactly the five fields that bind assigned.
         */
        protected void unbind(T target) {
            target.img = null;
            target.txt_title = null;
            target.txt_subtitle = null;
            target.txt_content = null;
            target.separator = null;
        }
    }
}
