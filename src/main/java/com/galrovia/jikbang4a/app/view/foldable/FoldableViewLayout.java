/*
 * Builds a collapsible section: a header row with title, optional subtitle and icon, whose click
 * toggles the visibility of content views added to this layout. init inflates and binds the header
 * and registers the click listener. onViewAdded collects the inner children of each later-added
 * container and hides them. bind fills the texts and, if unfold(true) was called beforehand, shows
 * the collected views. A delegate, when set, hears onFold or onUnFold for each view that changes.
 */
package com.galrovia.jikbang4a.app.view.foldable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.support.Logger;

import java.util.ArrayList;

public class FoldableViewLayout extends LinearLayout implements View.OnClickListener {
    private static final String TAG = FoldableViewLayout.class.getSimpleName();
    @BindView(R.id.detail_drawer_view_title)
    TextView title;
    @BindView(R.id.detail_drawer_view_subtitle)
    TextView subtitle;
    @BindView(R.id.detail_drawer_ic)
    ImageView drawericon;
    @BindView(R.id.header_detail_drawer)
    View view;

    /**
     * Only read in bind, so unfold must be called before bind for the content to be shown.
     */
    private boolean isUnfold;

    /**
     * Filled by onViewAdded; holds the children of added containers, not the containers
     * themselves.
     */
    ArrayList<View> childViewList = new ArrayList<>();
    FoldableViewDelegate delegate;

    public FoldableViewLayout (Context context) {
        this(context, null);
    }

    public FoldableViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.apt_detail_foldable_view, FoldableViewLayout.this, false);
        addView(v);
        ButterKnife.bind(this, v);
        view.setOnClickListener(this);
    }

    public void bind(String titleData, CharSequence subTitleData) {
        // With a null subtitle the subtitle view is hidden rather than cleared.
        if (subTitleData != null) {
            title.setText(titleData);
            subtitle.setText(subTitleData);
        } else {
            title.setText(titleData);
            subtitle.setVisibility(GONE);
        }

        Logger.d(TAG, "isUnfold : " + isUnfold);

        if(isUnfold) {
            drawericon.setSelected(true);
            // The delegate hears onUnFold once per collected view, so three views give three
            // calls.
            for(int i=0; i<childViewList.size(); i++) {
                View childView = childViewList.get(i);
                childView.setVisibility(View.VISIBLE);
                childView.invalidate();
                if (delegate != null) {
                    delegate.onUnFold();
                }
            }
            invalidate();
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The cast runs before the id check, so every child added must be a ViewGroup.
        ViewGroup viewGroup = (ViewGroup) child;
        if(child.getId() != R.id.header_detail_drawer) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                // Divider lines stay visible while folded, so they are not collected.
                if (childView.getId() != R.id.devider_line) {
                    childViewList.add(childView);
                    childView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_detail_drawer: {
                // 클릭 동작
                drawericon.setSelected(!drawericon.isSelected());

                for(int i=0; i<childViewList.size(); i++){
                    View childView = childViewList.get(i);

                    // Each view toggles from its own visibility; a view that is INVISIBLE is left
                    // unchanged and raises no delegate call.
                    if(childView.getVisibility() == View.VISIBLE) {
                        childView.setVisibility(View.GONE);
                        childView.invalidate();
                        if(delegate != null) {
                            delegate.onFold();
                        }
                    } else if(childView.getVisibility() == View.GONE) {
                        childView.setVisibility(View.VISIBLE);
                        childView.invalidate();
                        if(delegate != null) {
                            delegate.onUnFold();
                        }
                    }
                }

                invalidate();
                break;
            }
            default:
                break;
        }
    }

    public void unfold(boolean isUnfold) {
        this.isUnfold = isUnfold;
    }

    public void setDelegate(FoldableViewDelegate delegate) {
        this.delegate = delegate;
    }

    public interface FoldableViewDelegate {
        void onFold();
        void onUnFold();
    }
}
