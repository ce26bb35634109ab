package com.galrovia.altatec.models;

/**
 * When to ask for a review: after how many zzims and after how many feedbacks.
 */
public class ReviewSettings {
    private Setting zzim;
    private Setting feedback;

    public Setting getZzim() {
        return zzim;
    }

    public Setting getFeedback() {
        return feedback;
    }

    public static class Setting {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
