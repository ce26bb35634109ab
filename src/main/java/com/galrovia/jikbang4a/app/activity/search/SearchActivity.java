/*
 * Lets the user edit the saved item filter (deposit range, rent range, a jeonse-only toggle and
 * room types) and hands it back to the launching screen. onCreate loads the filter from settings,
 * initView builds the layout and two range seek bars over indexes 0 to 19, and onResume pushes the
 * filter into the widgets through updateDeposit, updateRent and updateRoom. The widget listeners
 * write into the shared itemFilter and call those same update methods, which refresh labels, seek
 * bar thumbs and toggle states. The confirm button saves the filter and returns RESULT_OK along
 * with the launching intent's extras.
 */
package com.galrovia.jikbang4a.app.activity.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.view.RangeSeekBar;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Settings;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class SearchActivity extends BaseActivity {

	public static final Uri URI = new Uri.Builder().scheme("altatec")
			.authority("itemFilter").build();
	public static final String TAG = SearchActivity.class
			.getSimpleName();

	ViewGroup layout_deposit;
	ViewGroup layout_rent;
	View btn_confirm;

	/**
	 * Shared mutable filter: loaded in onCreate, changed by every listener, saved on confirm. A
	 * value of -1 in a deposit or rent bound is shown as the no-limit text.
	 */
	Settings.ItemFilter itemFilter;

	/**
	 * Both bars select indexes into Constants.DEPOSIT_VALUES or RENT_VALUES, not amounts.
	 */
	RangeSeekBar<Integer> seekbar_deposit;
	RangeSeekBar<Integer> seekbar_rent;

    @BindView(R.id.only_junse)
    ToggleButton only_junse;
    @BindView(R.id.oneroom_open)
    ToggleButton oneroom_open;
    @BindView(R.id.oneroom_sep)
    ToggleButton oneroom_sep;
    @BindView(R.id.oneroom_multi)
    ToggleButton oneroom_multi;
    @BindView(R.id.tworoom)
    ToggleButton tworoom;
    @BindView(R.id.threeroom)
    ToggleButton threeroom;

    TextView txt_subtitle_deposit;
    TextView txt_subtitle_rent;

    private TextView deposit;
    private TextView rent;

    private CompoundButton.OnCheckedChangeListener mToggleListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			switch (buttonView.getId()) {

			case R.id.only_junse:
				// Checking pins both rent bounds to RENT_VALUES[0]. updateRent then redraws the
				// label and moves the thumbs.
				if (isChecked) {
					itemFilter.rent_s = Constants.RENT_VALUES[0];
					itemFilter.rent_e = Constants.RENT_VALUES[0];
					updateRent();
				} else {
					// Unchecking widens rent to the full first-to-last range only while both
					// bounds are still pinned to RENT_VALUES[0]. A range the user has already
					// moved is kept.
					if (itemFilter.rent_e == Constants.RENT_VALUES[0] &&
                            itemFilter.rent_s == Constants.RENT_VALUES[0]) {
						itemFilter.rent_s = Constants.RENT_VALUES[0];
						itemFilter.rent_e = Constants.RENT_VALUES[Constants.RENT_VALUES.length -1];
						updateRent();
					}
				}
				break;

			case R.id.oneroom_open:
            case R.id.oneroom_sep:
            case R.id.oneroom_multi:
            case R.id.tworoom:
            case R.id.threeroom:

                // building buffer
                ArrayList<String> names = new ArrayList<String>();
                if (oneroom_open.isChecked()) {
                    names.add(oneroom_open.getTextOn().toString());
                }
                if (oneroom_sep.isChecked()) {
                    names.add(oneroom_sep.getTextOn().toString());
                }
                if (oneroom_multi.isChecked()) {
                    names.add(oneroom_multi.getTextOn().toString());
                }
                if (tworoom.isChecked()) {
                    names.add(tworoom.getTextOn().toString());
                }
                if (threeroom.isChecked()) {
                    names.add(threeroom.getTextOn().toString());
                }
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < names.size(); i++) {
                    String key = Helper.getKeyByValue(Constants.ROOM_TYPES,
                            names.get(i));
                    // The separator is only added once the buffer has content, so the result has
                    // no leading ";".
                    buffer.append(buffer.length() > 0 ? ";" : "").append(key);
                }
                Logger.d("asdf", "buffer : " + buffer);
                // With nothing checked the field becomes null. updateRoom treats that as empty and
                // checks all five toggles again, and those setChecked calls re-run this branch, so
                // room_types ends up listing all five keys.
                itemFilter.room_types = buffer.length() > 0 ? buffer.toString()
                        : null;
                // updateRoom only ever checks toggles and never unchecks them, so a non-empty
                // selection is left as the user set it.
                updateRoom();
				break;
			}
		}
	};
	RangeSeekBar.OnRangeSeekBarChangeListener<Integer> onRangeSeekBarChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

		@Override
		public void onRangeSeekBarValuesChanged(
                RangeSeekBar<?> bar, Integer s, Integer e) {

			// The bars are told apart by identity, so they must be the same objects created in
			// initView.
			if (bar == seekbar_deposit) {
				// s and e are thumb indexes, so each bar's range must stay within its values
				// array.
				itemFilter.deposit_s = Constants.DEPOSIT_VALUES[s];
				itemFilter.deposit_e = Constants.DEPOSIT_VALUES[e];
				updateDeposit();
			}

			if (bar == seekbar_rent) {
				itemFilter.rent_s = Constants.RENT_VALUES[s];
				itemFilter.rent_e = Constants.RENT_VALUES[e];
				updateRent();

				/* 월세가 0이면 전세밖에 없음 */
				if (itemFilter.rent_e == 0) {
                    // setChecked runs mToggleListener only when the state changes. So when the
                    // rent maximum reaches 0, the rent minimum is also pinned to RENT_VALUES[0].
                    only_junse.setChecked(true);
                } else {
					only_junse.setChecked(false);
				}
			}

		}
	};
	View.OnClickListener onOkButtonClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

            // The filter is saved before the result intent is built, so the caller can read it
            // from settings as well as from the extras.
            settings.setSearch(itemFilter);

			Intent data = new Intent();
            Bundle bundle = getIntent().getExtras();
            // Every extra from the launching intent is copied into the result. danji, subway and
            // coordinate are then put again explicitly when they are present and non-null.
            data.putExtras(bundle);
            if (bundle.containsKey("danji") && bundle.getSerializable("danji") != null) {
                data.putExtra("danji", bundle.getSerializable("danji"));
                Logger.d(TAG, bundle.getSerializable("danji").toString());
            }

            if (bundle.containsKey("subway") && bundle.getSerializable("subway") != null) {
                data.putExtra("subway", bundle.getSerializable("subway"));
                Logger.d(TAG, bundle.getSerializable("subway").toString());
            }
            if (bundle.containsKey("coordinate") && bundle.getSerializable("coordinate") != null) {
                data.putExtra("coordinate", (Parcelable) bundle.getParcelable("coordinate"));
                // zoom travels with coordinate. Bundle.getInt gives 0 when the key is absent.
                data.putExtra("zoom", (int) bundle.getInt("zoom"));
                Logger.d(TAG, bundle.getSerializable("coordinate").toString());
            }

			setResult(RESULT_OK, data);

			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The filter is loaded before the views are built. onResume later pushes its values into
		// the widgets.
		itemFilter = settings.getItemFilter();
		initView();
	}

	public void initView() {

		// The layout must be set before ButterKnife.bind, which looks up the annotated toggles in
		// it.
		setContentView(R.layout.search);
        ButterKnife.bind(this);

		btn_confirm = findViewById(R.id.btn_confirm);
		txt_subtitle_deposit = (TextView) findViewById(R.id.txt_subtitle_deposit);
		txt_subtitle_rent = (TextView) findViewById(R.id.txt_subtitle_rent);
		deposit = (TextView) findViewById(R.id.deposit);
		rent = (TextView) findViewById(R.id.rent);
		layout_deposit = (ViewGroup) findViewById(R.id.layout_deposit);
		layout_rent = (ViewGroup) findViewById(R.id.layout_rent);

		// Listeners are attached here, so the setChecked calls in the update methods from onResume
		// onward go through mToggleListener.
		only_junse.setOnCheckedChangeListener(mToggleListener);
		oneroom_open.setOnCheckedChangeListener(mToggleListener);
		oneroom_multi.setOnCheckedChangeListener(mToggleListener);
		oneroom_sep.setOnCheckedChangeListener(mToggleListener);
		tworoom.setOnCheckedChangeListener(mToggleListener);
		threeroom.setOnCheckedChangeListener(mToggleListener);

        // toolbar is a field inherited from BaseActivity. The back icon simply finishes the
        // activity without a result.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setTitle(getResources().getString(R.string.txt_search_title));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });

		// The bar spans indexes 0 to 19, so DEPOSIT_VALUES needs at least 20 entries for the
		// listener lookup. The starting thumbs are replaced in onResume by updateDeposit.
		seekbar_deposit = new RangeSeekBar<Integer>(0, 19, this);
        seekbar_deposit.setNotifyWhileDragging(true);
		seekbar_deposit.setSelectedMinValue(0);
		seekbar_deposit.setSelectedMinValue(0);
		seekbar_deposit.setOnRangeSeekBarChangeListener(onRangeSeekBarChangeListener);

		seekbar_rent = new RangeSeekBar<Integer>(0, 19, this);
        seekbar_rent.setNotifyWhileDragging(true);
		seekbar_rent.setSelectedMaxValue(19);
		seekbar_rent.setSelectedMaxValue(19);
		seekbar_rent.setOnRangeSeekBarChangeListener(onRangeSeekBarChangeListener);

		// The seek bars are created in code and placed into the placeholder layouts from the XML.
		layout_deposit.addView(seekbar_deposit);
		layout_rent.addView(seekbar_rent);

		btn_confirm.setOnClickListener(onOkButtonClick);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Labels, thumbs and toggles are all driven from itemFilter. updateRent also sets
		// only_junse.
		updateDeposit();
		updateRent();
		updateRoom();
	}

	/**
	 * An empty or null room_types means all types and checks all five toggles. Otherwise only
	 * toggles whose code appears are checked. Unknown codes are ignored, and no toggle is ever
	 * unchecked here.
	 */
	private void updateRoom() {

		if (TextUtils.isEmpty(itemFilter.room_types)) {

            oneroom_open.setChecked(true);
            oneroom_sep.setChecked(true);
            oneroom_multi.setChecked(true);
            tworoom.setChecked(true);
            threeroom.setChecked(true);

		} else {

			// For example, "01;03" splits into ["01","03"], which checks oneroom_open and
			// oneroom_multi.
			String[] gubuns = itemFilter.room_types.split(";");

			// A split count equal to the ROOM_TYPES size checks all five toggles without looking
			// at the codes themselves.
			if (gubuns.length == Constants.ROOM_TYPES.size()) {
                oneroom_open.setChecked(true);
                oneroom_sep.setChecked(true);
                oneroom_multi.setChecked(true);
                tworoom.setChecked(true);
                threeroom.setChecked(true);
			} else {
				for (int i = 0; i < gubuns.length; i++) {
					if (StringUtils.equals(gubuns[i], "01")) {
                        oneroom_open.setChecked(true);
					}
					if (StringUtils.equals(gubuns[i], "02")) {
                        oneroom_sep.setChecked(true);
					}
					if (StringUtils.equals(gubuns[i], "03")) {
                        oneroom_multi.setChecked(true);
					}
					if (StringUtils.equals(gubuns[i], "04")) {
                        tworoom.setChecked(true);
					}
					if (StringUtils.equals(gubuns[i], "05")) {
                        threeroom.setChecked(true);
					}
				}
			}
		}
	}

	/**
	 * Builds the label "start~end만원", writing the no-limit text for -1 and showing only the end
	 * when both bounds are equal. Under a default locale that groups thousands, 1000 and 5000 give
	 * "1,000~5,000만원". It then moves the thumbs to the indexes holding those values.
	 */
	void updateDeposit() {

		// Grouping separators follow the device's default locale.
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setGroupingUsed(true);

		StringBuffer buf = new StringBuffer();
		if (itemFilter.deposit_s != itemFilter.deposit_e) {
			if (itemFilter.deposit_s == -1) {
				buf.append(getResources().getString(R.string.txt_search_no_limit));
			} else {
				buf.append(nf.format(itemFilter.deposit_s));
			}
			buf.append("~");
		}
		if (itemFilter.deposit_e == -1) {
			buf.append(getResources().getString(R.string.txt_search_no_limit));
		} else {
			buf.append(nf.format(itemFilter.deposit_e));
			buf.append("만원");
		}

		deposit.setText(buf.toString());

		// A bound not found in DEPOSIT_VALUES leaves its thumb where it was. If a value repeats,
		// the last matching index wins.
		for (int i = 0; i < Constants.DEPOSIT_VALUES.length; i++) {
			if (Constants.DEPOSIT_VALUES[i] == itemFilter.deposit_s) {
				seekbar_deposit.setSelectedMinValue(i);
			}
			if (Constants.DEPOSIT_VALUES[i] == itemFilter.deposit_e) {
				seekbar_deposit.setSelectedMaxValue(i);
			}
		}

	}

	/**
	 * Same label rules as updateDeposit, but the amounts are appended without grouping. It then
	 * moves the rent thumbs and syncs only_junse.
	 */
	void updateRent() {
		StringBuffer buf = new StringBuffer();
		if (itemFilter.rent_e != itemFilter.rent_s) {
			if (itemFilter.rent_s == -1) {
				buf.append(getResources().getString(R.string.txt_search_no_limit));
			} else {
				buf.append(itemFilter.rent_s);
			}
			buf.append("~");
		}
		if (itemFilter.rent_e == -1) {
			buf.append(getResources().getString(R.string.txt_search_no_limit));
		} else {
			buf.append(itemFilter.rent_e);
			buf.append("만원");
		}

		rent.setText(buf.toString());

		for (int i = 0; i < Constants.RENT_VALUES.length; i++) {
			if (Constants.RENT_VALUES[i] == itemFilter.rent_s) {
				seekbar_rent.setSelectedMinValue(i);
			}
			if (Constants.RENT_VALUES[i] == itemFilter.rent_e) {
				seekbar_rent.setSelectedMaxValue(i);
			}
		}

		// This setChecked can re-enter mToggleListener, which calls updateRent again. The
		// recursion ends because CompoundButton only notifies on an actual state change.
		if (itemFilter.rent_e == 0) {
            only_junse.setChecked(true);
        } else {
            only_junse.setChecked(false);
        }
	}
}
