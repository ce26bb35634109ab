/*
 * The base RecyclerView holder for apartment detail cards. The constructor binds views with
 * ButterKnife and sets full-width layout params. Subclasses implement onBindView(item, position),
 * and the three-argument overload records isChanged first and then calls it. The toast helpers use
 * the application context.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.view.foldable.FoldableViewLayout;

public abstract class DetailViewHolder<T extends BaseAptDetailItem> extends RecyclerView.ViewHolder {

    /**
     * Static and reassigned on every construction, so every holder shares the simple name of
     * whichever holder class was built last.
     */
    public static String TAG;
    /**
     * Set only through the three-argument onBindView; subclasses may read it during that bind.
     */
    boolean isChanged = false;

    @Nullable
    @BindView(R.id.drawer_layout)
    FoldableViewLayout drawerLayout = null;

    public DetailViewHolder(View itemView) {
        super(itemView);
        TAG = getClass().getSimpleName();
        // Binding comes before init, so annotated fields are already set when an overriding init
        // runs.
        ButterKnife.bind(this, itemView);
        init();
    }

    protected void init() {
        // LinearLayout params set full width and wrapping height; the parent's own params type is
        // not checked here.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public abstract void onBindView(T item, int position);

    /**
     * Stores the flag before delegating, so the subclass sees the value for this bind.
     */
    public void onBindView(T item, int position, boolean isChanged) {
        this.isChanged = isChanged;
        onBindView(item, position);
    }

    public void showToast(CharSequence message) {
        // Uses the application context so a toast does not depend on the holder's view still being
        // attached.
        Context context = MainApplication.getMainApplicationContext();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastCenter(CharSequence message) {
        Context context = MainApplication.getMainApplicationContext();
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
