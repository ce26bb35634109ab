/*
 * Holds a single report count, read and written only through its getter and setter.
 */
package com.galrovia.altatec.models;

public class Report {

    private int report_count;

    public int getReport_count() {
        return report_count;
    }

    public void setReport_count(int report_count) {
        this.report_count = report_count;
    }
}
