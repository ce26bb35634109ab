/*
 * Checks that the search filter screen stores its room-type choice. The activity is opened with
 * SearchActivity.URI as its "uri" extra, one room box is unchecked and confirm is pressed, and
 * then the saved filter is read back through Settings.
 */
package com.galrovia.jikbang4a.app.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.support.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void roomTypeLeftOutIsSavedInTheFilter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("uri", SearchActivity.URI);
        // setup() takes the activity through creation and resume, so its views exist and can be
        // clicked before the first assertion.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        ((CompoundButton) activity.findViewById(R.id.tworoom)).setChecked(false);
        // Confirm both sets the OK result and writes the filter, so the two checks below depend on
        // this one click.
        activity.findViewById(R.id.btn_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String roomTypes = new Settings(activity).getItemFilter().room_types;
        // Unchecking tworoom must drop "04" from room_types while "05", whose box was left
        // checked, stays in the string.
        assertFalse(roomTypes.contains("04"));
        assertTrue(roomTypes.contains("05"));
    }
}
