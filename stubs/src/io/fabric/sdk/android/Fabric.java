// Stand-in for Fabric's io.fabric.sdk.android.Fabric: with(context, kits) starts the kits once for the app and keeps them.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            for (Kit kit : kits) {
                kit.start(app);
            }
            singleton = new Fabric(Collections.unmodifiableList(new ArrayList<>(Arrays.asList(kits))));
        }
        return singleton;
    }
}
