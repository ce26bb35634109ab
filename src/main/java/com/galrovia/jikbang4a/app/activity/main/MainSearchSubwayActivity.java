/*
 * Lets the user pick a subway station and a radius, and hands both back to the calling screen.
 * Tapping the station field starts a search screen for a result; the returned station is shown and
 * kept as that field's tag, which is the only place the confirm step reads it from. The radius
 * field shows a label picked from a dialog whose items are the keys of a shared label-to-radius
 * map, and confirm looks that label up again to get the number. Confirm sends analytics and
 * returns the station id, name and radius with RESULT_OK, or shows a warning when no station was
 * picked.
 */
package com.galrovia.jikbang4a.app.activity.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.search.SearchSubwayActivity;
import com.galrovia.jikbang4a.app.models.AppMainResponse;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.models.Subway;
import com.altatec.analytics.AltatecAnalytics;

public class MainSearchSubwayActivity extends BaseActivity {

  @BindView(R.id.select_subway) TextView select_subway;
  @BindView(R.id.select_radius) TextView select_radius;

  TextView select_subway_text;
  TextView select_radius_text;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main_search_subway);
    ButterKnife.bind(this);

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(R.drawable.icon_back);
    toolbar.setTitle("지하철역으로 찾기");
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Any returned intent with a subway extra is used, whatever the request or result code, so the
    // field only changes when the search screen put a station in its result.
    if (data != null && data.hasExtra("subway")) {
      final Subway subway = (Subway) data.getSerializableExtra("subway");
      select_subway.setText(String.format("%s (%s)", subway.name, subway.description));
      // The tag carries the whole station object to onConfirmButtonClick; the text is only for
      // display.
      select_subway.setTag(subway);
    }
  }

  @OnClick(R.id.select_subway) public void onSelectSubwayClick(){
    Intent intent = new Intent(this, SearchSubwayActivity.class);
    intent.putExtra("title", "지하철역으로 찾기");
    startActivityForResult(intent, 11);
  }

  @OnClick(R.id.select_radius) public void onSelectRadiusClick(){
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // Items are the map's keys in its iteration order. The click handler rebuilds the same array
    // to turn the tapped index back into a key, so both arrays must come from an unchanged map.
    builder.setItems(
        Constants.SEARCH_SUBWAY_RADIUS_ITEMS.keySet().toArray(new String[]{}),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            String key = Constants.SEARCH_SUBWAY_RADIUS_ITEMS.keySet().toArray(new String[]{})[which];
            // Only the label is stored; the radius number is looked up from it when confirm is
            // pressed.
            select_radius.setText(key);
          }
        }
    );
    builder.create().show();
  }

  @OnClick(R.id.btn_confirm) public void onConfirmButtonClick() {
    final Subway subway = (Subway) select_subway.getTag();

    if (subway != null) {
      // The displayed label is the map key; radius is null when the field's text is not one of the
      // map's keys.
      Float radius = Constants.SEARCH_SUBWAY_RADIUS_ITEMS.get(select_radius.getText());

      final AppMainResponse.Subway appSubway = new AppMainResponse.Subway(subway.ad_id, subway.name);
      AltatecAnalytics.sendSearchResultEvent(this, "메인-원룸", subway.ad_id + "_" + subway.name, "지하철", null);

      // Three known radii get fixed minute labels: 1.0f sends "10min", for example. An unlisted
      // value such as 2.0f falls through to the last branch and sends "2.0".
      if (radius == null){
        AnalyticsManager.sendEvent(this, "메인", "역선택", "집계안됨", 1);
      }

      else if (radius == 0.6f){
        AnalyticsManager.sendEvent(this, "메인", "역선택", "5min", 1);
      }

      else if (radius == 1.0f){
        AnalyticsManager.sendEvent(this, "메인", "역선택", "10min", 1);
      }

      else if (radius == 1.4f){
        AnalyticsManager.sendEvent(this, "메인", "역선택", "15min", 1);
      }

      else {
        AnalyticsManager.sendEvent(this, "메인", "역선택", radius+"", 1);
      }

      Logger.d("asdf", "ad_id = " + subway.ad_id);

      Intent intent = new Intent();
      intent.putExtra("ad_id", appSubway.ad_id);
      intent.putExtra("name", appSubway.name);
      // A Float argument selects the Serializable overload of putExtra, so a null radius is stored
      // as a null extra instead of failing on unboxing.
      intent.putExtra("radius", radius);

      setResult(RESULT_OK, intent);
      finish();
    }

    else {
      // Without a station the screen stays open and shows an alert inside the crouton container.
      Helper.alert(this, "지하철역을 선택해주세요.", (ViewGroup)findViewById(R.id.crouton));
    }

  }

}
