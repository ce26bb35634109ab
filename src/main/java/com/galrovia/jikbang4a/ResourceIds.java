package com.galrovia.jikbang4a;

/**
 * The V2 screens' names for the ids of the views they look up ({@link R.id}).
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class ViewIds {
        public static final int extraInfo = R.id.extraInfo;
    }
}
