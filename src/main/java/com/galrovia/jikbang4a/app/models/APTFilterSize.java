package com.galrovia.jikbang4a.app.models;

/**
 * One bound of an APTFilter size range, in square meters and in pyong. 0 is the open lower bound
 * and Integer.MAX_VALUE the open upper bound.
 */
public class APTFilterSize {
    private final int meter;
    private final int pyong;

    public APTFilterSize(int meter, int pyong) {
        this.meter = meter;
        this.pyong = pyong;
    }

    public int getMeter() {
        return meter;
    }

    public int getPyong() {
        return pyong;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof APTFilterSize)) return false;
        APTFilterSize other = (APTFilterSize) o;
        return meter == other.meter && pyong == other.pyong;
    }

    @Override
    public int hashCode() {
        return 31 * meter + pyong;
    }
}
