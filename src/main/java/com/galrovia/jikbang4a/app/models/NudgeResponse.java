package com.galrovia.jikbang4a.app.models;

import java.io.Serializable;

/**
 * Whether to show the inquiry nudge for an item, and the scenario it is shown for.
 */
public class NudgeResponse implements Serializable {
    private Data data;
    private int scenario;

    public Data getData() {
        return data;
    }

    public int getScenario() {
        return scenario;
    }

    public void setScenario(int scenario) {
        this.scenario = scenario;
    }

    public static class Data implements Serializable {
        private boolean nudge;
        private String title;
        private String message;

        public boolean isNudge() {
            return nudge;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }
    }
}
