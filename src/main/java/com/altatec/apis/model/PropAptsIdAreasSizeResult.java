package com.altatec.apis.model;

import java.util.ArrayList;

/**
 * Area types of a complex: the answer is a JSON array of PropAptsIdAreasSizeResultItem.
 */
public class PropAptsIdAreasSizeResult extends ArrayList<PropAptsIdAreasSizeResultItem> {
}
