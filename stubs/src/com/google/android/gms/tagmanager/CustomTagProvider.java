// Stand-in for Google Play services' com.google.android.gms.tagmanager.CustomTagProvider: a custom tag that Tag Manager
// runs with the tag's parameters.
package com.google.android.gms.tagmanager;

import java.util.Map;

public interface CustomTagProvider {
    void execute(Map<String, Object> parameters);
}
