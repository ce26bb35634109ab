package com.galrovia.jikbang4a;

/**
 * The V2 views' names for the ids of the views they look up ({@link R.id}).
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class ViewIds {
        public static final int contentContainer = R.id.contentContainer;
        public static final int titleTextView = R.id.titleTextView;
        public static final int bodyTextView = R.id.bodyTextView;
        public static final int neverShowContainer = R.id.neverShowContainer;
        public static final int checkedTextView = R.id.checkedTextView;
        public static final int closeButton = R.id.closeButton;
    }
}
