/*
 * Holds up to three marker entries. Gson reads each into a PropAptsLocationMarkerTypeUrl, and each
 * stays null when its key is absent.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;

/**
 * Marker images of a complex or region: base and selected for complexes, default for regions.
 */
public class PropAptsLocationMarker {
    @SerializedName("base")
    private PropAptsLocationMarkerTypeUrl base = null;

    @SerializedName("selected")
    private PropAptsLocationMarkerTypeUrl selected = null;

    /**
     * The JSON key "default" is a Java keyword, so the field is named _default and the annotation
     * maps the two. The accessors drop the underscore.
     */
    @SerializedName("default")
    private PropAptsLocationMarkerTypeUrl _default = null;

    public PropAptsLocationMarkerTypeUrl getBase() {
        return base;
    }

    public void setBase(PropAptsLocationMarkerTypeUrl base) {
        this.base = base;
    }

    public PropAptsLocationMarkerTypeUrl getSelected() {
        return selected;
    }

    public void setSelected(PropAptsLocationMarkerTypeUrl selected) {
        this.selected = selected;
    }

    public PropAptsLocationMarkerTypeUrl getDefault() {
        return _default;
    }

    public void setDefault(PropAptsLocationMarkerTypeUrl _default) {
        this._default = _default;
    }
}
