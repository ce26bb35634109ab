/*
 * Robolectric tests that hand UriActivity deep links and check which screen it opens next and with
 * which extras. Each link is parsed from its path and query: a room path opens the room detail, a
 * subway search opens the advertised list with a radius, and an image path opens the image viewer
 * with one URL per image. The T phone scheme is first resolved through the manifest's filter to
 * show that outside apps reach this activity.
 */
package com.galrovia.jikbang4a.app.activity.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.galrovia.jikbang4a.app.activity.item.ListItemsAdActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UriActivityTest {

    @Test
    public void roomLinkOpensTheRoomsDetail() {
        // The room id is the last path segment, 1001, and must arrive as the int extra item_id.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("altatec://app/items/1001"));

        UriActivity activity = Robolectric.buildActivity(UriActivity.class, link).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, next.getIntExtra("item_id", 0));
    }

    @Test
    public void tPhoneLinkOpensTheRoomsDetail() {
        // A different scheme that carries the room id in the item_id query parameter instead of
        // the path.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tphonealtatec://message?item_id=1001"));
        // The link has no component, so the package manager must match it to UriActivity by the
        // manifest's filter.
        ResolveInfo opens = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(UriActivity.class.getName(), opens.activityInfo.name);

        // The resolved class is set on the link so Robolectric can build the activity.
        UriActivity activity = Robolectric.buildActivity(UriActivity.class, link.setClassName(RuntimeEnvironment.getApplication(), opens.activityInfo.name)).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, next.getIntExtra("item_id", 0));
    }

    @Test
    public void subwayLinkOpensTheListWithItsRadius() {
        // The name parameter is URL-encoded text; distance=10 must arrive as a radius extra of
        // 0.5.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("altatec://app/search/subway?distance=10&ad_id=5&name=%EA%B0%95%EB%82%A8%EC%97%AD"));

        UriActivity activity = Robolectric.buildActivity(UriActivity.class, link).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListItemsAdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0.5f, next.getFloatExtra("radius", 0f), 0f);
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void roomImageLinkOpensTheViewerOnALowDensityPhone() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("altatec://app/items/1001/images/2?size=3"));

        UriActivity activity = Robolectric.buildActivity(UriActivity.class, link).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), next.getComponent().getClassName());
        // size=3 must yield three image URLs for the viewer, whatever image the path points at.
        assertEquals(3, next.getStringArrayExtra("urls").length);
    }
}
