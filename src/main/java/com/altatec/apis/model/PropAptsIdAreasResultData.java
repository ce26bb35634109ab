/*
 * Holds one complex's area-type listing as Gson reads it: a name, two counts and the list of
 * area-type entries.
 */
package com.altatec.apis.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A complex's name, its number of area types and households, and the area types.
 */
public class PropAptsIdAreasResultData {
    @SerializedName("name")
    private String name = null;

    /**
     * This count is read as sent in the JSON. Nothing here derives it from list, so it can differ
     * from list.size(), and it is null when the key is absent.
     */
    @SerializedName("typeCnt")
    private Integer typeCnt = null;

    @SerializedName("households")
    private Integer households = null;

    @SerializedName("list")
    private List<PropAptsIdAreasResultDataListItem> list = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getTypeCnt() {
        return typeCnt;
    }

    public void setTypeCnt(Integer typeCnt) {
        this.typeCnt = typeCnt;
    }

    public Integer getHouseholds() {
        return households;
    }

    public void setHouseholds(Integer households) {
        this.households = households;
    }

    public List<PropAptsIdAreasResultDataListItem> getList() {
        return list;
    }

    /**
     * Stores the given list as is, without a copy, so later changes to the caller's list show
     * through getList.
     */
    public void setList(List<PropAptsIdAreasResultDataListItem> list) {
        this.list = list;
    }
}
