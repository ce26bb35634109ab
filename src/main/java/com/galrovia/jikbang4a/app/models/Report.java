/*
 * Holds one report count behind a getter and setter; it defaults to zero.
 */
package com.galrovia.jikbang4a.app.models;

public class Report {
    private int report_count;

    public int getReport_count() {
        return report_count;
    }

    public void setReport_count(int report_count) {
        this.report_count = report_count;
    }
}
