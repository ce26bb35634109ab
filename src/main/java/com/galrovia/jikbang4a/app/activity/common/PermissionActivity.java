/*
 * Shows one card per permission group and asks for the permissions passed in the intent through
 * Dexter. onStart maps each permission to a group title and handles it by that title's stored
 * flag. A group with a false flag has its current status recorded. A group with a set flag is
 * queued for a Dexter request. The listeners write each result into permissionStat, set the flag
 * and refresh the list. The activity finishes with RESULT_OK once no group is denied; otherwise it
 * sets RESULT_CANCELED. The adapter draws each card from permissionStat. Its button asks again for
 * a DENIED group, or opens a settings dialog for a permanently denied one.
 */
package com.galrovia.jikbang4a.app.activity.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PermissionActivity extends BaseActivity {

	/**
	 * A smaller code is a worse result, and onStart relies on this when it merges two permissions
	 * of one group with Math.min.
	 */
	public static final int GRANTED = 0;
	public static final int DENIED = -1;
	public static final int PARMANENT_DENIED = -2;

	/**
	 * Raw permission names from the intent extra "permissions"; several may share one group title,
	 * such as fine and coarse location.
	 */
	String[] permissions;
	/**
	 * Rebuilt on each onStart from the permissions whose group flag is already set; only these go
	 * through Dexter there.
	 */
	ArrayList<String> permissionsToCheck = new ArrayList<>();

	/**
	 * Keyed by group title, not by permission, and shared by onStart, both listeners and the
	 * adapter. The adapter takes its row count and order from the key set, so rows follow HashMap
	 * iteration order, not intent order.
	 */
	HashMap<String, Integer> permissionStat = new HashMap<>();

	@BindView(R.id.listview) RecyclerView listView;
	@BindView(R.id.next) Button nextButton;

	Toolbar toolbar;
	
	private PermissionListAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_permission);
		ButterKnife.bind(this);
		toolbar = Helper.setToolbar(this, "권한요청", 0);
		toolbar.setBackgroundColor(Color.WHITE);
		toolbar.setTitleTextColor(Color.BLACK);
		toolbar.setNavigationIcon(R.drawable.actionbar_ic_close_black);

		permissions = getIntent().getStringArrayExtra("permissions");
		// With no permissions to show there is nothing to do, so the activity is closed.
		if(permissions == null || permissions.length == 0){
			finish();
		}
		// The adapter gets no data of its own; it reads permissionStat from the activity each time
		// it binds.
		adapter = new PermissionListAdapter(this);
		listView.setAdapter(adapter);
		listView.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	protected void onStart() {
		super.onStart();

		// TODO 알아야 것이 sharedpreference 엔 한번 물어 본 권한들이 우선 저장됨. iterate하면서 set
		// 권한 체크 후 작업 진행.
		permissionsToCheck.clear();
		// Holds only this run's merged statuses, so a second permission of the same group can be
		// combined with the first. permissionStat is not cleared, so titles from earlier runs keep
		// their entries until they are overwritten.
		HashMap<String, Integer> checkedStat = new HashMap<>();
		for (String permission : permissions) {
			String name = getTitleString(permission);
			// The flag is stored under the group title, and the listeners set it to true once
			// Dexter has reported on that group.
			boolean isChecked = settings.getPrefData(name);
			if(!isChecked){
				int status = Helper.checkSelfPermission(this, permission);
				Integer prev = checkedStat.get(name);
				if(prev != null){
					// If the codes match the constants, fine location giving GRANTED (0) and
					// coarse giving DENIED (-1) leave location at -1, the worse of the two.
					status = Math.min(prev, status);
				}
				checkedStat.put(name, status);
				permissionStat.put(name, status);
			}else{
				permissionsToCheck.add(permission);
			}
		}

		// Several queued permissions share one multi-permission request, and a single one uses the
		// single listener. Passing false makes a rationale prompt cancel the request.
		if (permissionsToCheck.size() > 1) {
			requestPermissions(permissionsToCheck.toArray(new String[permissionsToCheck.size()]), false);
		}else if(permissionsToCheck.size() == 1){
			requestPermission(permissionsToCheck.get(0), false);
		}
		else if(!permissionStat.values().contains(DENIED) && !permissionStat.values().contains(PARMANENT_DENIED)){
			setResult(RESULT_OK);
			finish();
		}
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Enabled only while some group is DENIED and can be asked again; groups that are only
		// PARMANENT_DENIED leave it off, and their cards offer the settings route instead.
		if(permissionStat.values().contains(DENIED)){
			nextButton.setEnabled(true);
		}else{
			nextButton.setEnabled(false);
		}
	}

	@OnClick(R.id.next)
	void onClick() {

		// Asks again for every permission from the intent, with request true so rationale prompts
		// go on to the system dialog.
		requestPermissions(permissions, true);
	}

	/**
	 * Written by both request methods and read by both rationale callbacks: false cancels the
	 * request, true continues it.
	 */
	private boolean request = false;
	public void requestPermissions(String[] permissions, boolean request) {
		this.request = request;
		// While Dexter has a request in progress this call does nothing, but the flag above has
		// already been changed.
		if(!Dexter.isRequestOngoing()) {
			Dexter.checkPermissions(multiplePermissionsListener, Arrays.asList(permissions));
		}
	}

	public void requestPermission(String permission, boolean request) {
		this.request = request;
		if(!Dexter.isRequestOngoing()) {
			Dexter.checkPermission(singlePermissionListener, permission);
		}
	}

	MultiplePermissionsListener multiplePermissionsListener = new MultiplePermissionsListener() {
		@Override
		public void onPermissionsChecked(MultiplePermissionsReport report) {

			// check permission and do works.
			List<PermissionGrantedResponse> grantedList = report.getGrantedPermissionResponses();

			List<PermissionDeniedResponse> deniedList = report.getDeniedPermissionResponses();

			// Granted entries are written first and denied ones after, so within one group a
			// denial overwrites a grant: READ granted and WRITE denied leave the storage title
			// DENIED.
			for (PermissionGrantedResponse g : grantedList) {
				String name = getTitleString(g.getPermissionName());
				permissionStat.put(name, GRANTED);
				settings.setPrefData(name, true);
			}

			for (PermissionDeniedResponse d : deniedList) {
				String name = getTitleString(d.getPermissionName());
				if(!d.isPermanentlyDenied()){
					permissionStat.put(name, DENIED);
				}else{
					permissionStat.put(name, PARMANENT_DENIED);
				}
				settings.setPrefData(name, true);
			}

			// Same decision as onPermissionGranted: finish with RESULT_OK when no group is denied;
			// otherwise set RESULT_CANCELED and enable next only if a group can still be asked
			// again.
			if(!permissionStat.values().contains(DENIED) && !permissionStat.values().contains(PARMANENT_DENIED)){
				setResult(RESULT_OK);
				finish();
			}
			else{
				if(!permissionStat.values().contains(DENIED)){
					nextButton.setEnabled(false);
				}else{
					nextButton.setEnabled(true);
				}
				setResult(RESULT_CANCELED);
			}

			adapter.notifyDataSetChanged();
		}

		@Override
		public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
			// Dexter calls this when the system suggests explaining the request; the flag decides
			// whether the prompt is shown at all.
			if(!request){
				token.cancelPermissionRequest();
			}else{
				token.continuePermissionRequest();
			}
		}
	};

	PermissionListener singlePermissionListener = new PermissionListener() {
		@Override
		public void onPermissionGranted(PermissionGrantedResponse response) {
			String name = getTitleString(response.getPermissionName());
			permissionStat.put(name, GRANTED);
			settings.setPrefData(name, true);

			// permissionStat holds every group, not just this one, so one grant finishes the
			// activity only when no other group is denied.
			if(!permissionStat.values().contains(DENIED) && !permissionStat.values().contains(PARMANENT_DENIED)){
				setResult(RESULT_OK);
				finish();
			}
			else{
				if(!permissionStat.values().contains(DENIED)){
					nextButton.setEnabled(false);
				}else{
					nextButton.setEnabled(true);
				}
				setResult(RESULT_CANCELED);
			}
			
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onPermissionDenied(PermissionDeniedResponse response) {
			// This path only records the denial and the cancel result; it neither finishes nor
			// changes the next button.
			if(!response.isPermanentlyDenied()){
				permissionStat.put(getTitleString(response.getPermissionName()), DENIED);
			}else{
				permissionStat.put(getTitleString(response.getPermissionName()), PARMANENT_DENIED);
			}
			settings.setPrefData(getTitleString(response.getPermissionName()), true);
			setResult(RESULT_CANCELED);

			adapter.notifyDataSetChanged();
		}

		@Override
		public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
			if(!request){
				token.cancelPermissionRequest();
			}else{
				token.continuePermissionRequest();
			}
		}
	};
	
	/**
	 * Opens this app's system details screen in a new task; when the user returns, onStart runs
	 * again and reads the current statuses.
	 */
	private void goToSettings(Activity context) {
		Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.parse("package:" + context.getPackageName()));
		myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
		myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(myAppSettings);
	}
	
	/**
	 * Any code other than the three constants gives null.
	 */
	private String getStatusString(int s){
		return s == GRANTED ? getString(R.string.permission_granted) :
				   s == DENIED ? getString(R.string.permission_needed) :
				   s == PARMANENT_DENIED ? getString(R.string.permission_denied) : null;
	}

	/**
	 * Reverse of getTitleString, but it yields one permission per group. Location gives fine
	 * location, storage gives read storage and tel gives CALL_PHONE, so asking again from a card
	 * requests only that permission; an unknown title gives null.
	 */
	private String getPermissionName(String permissionGroup){
		return StringUtils.equals(permissionGroup, getString(R.string.permission_location_title)) ? Manifest.permission.ACCESS_FINE_LOCATION :
				StringUtils.equals(permissionGroup, getString(R.string.permission_camera_title)) ? Manifest.permission.CAMERA :
						StringUtils.equals(permissionGroup, getString(R.string.permission_storage_title)) ? Manifest.permission.READ_EXTERNAL_STORAGE :
								StringUtils.equals(permissionGroup, getString(R.string.permission_tel_title)) ? Manifest.permission.CALL_PHONE : null;
	}

	/**
	 * Several permissions map to one title; any other permission yields null, which HashMap
	 * accepts as a key.
	 */
	private String getTitleString(String permission){
		return StringUtils.equals(permission, Manifest.permission.ACCESS_FINE_LOCATION)||
				 StringUtils.equals(permission, Manifest.permission.ACCESS_COARSE_LOCATION) ? getString(R.string.permission_location_title) :
						StringUtils.equals(permission, Manifest.permission.CAMERA) ? getString(R.string.permission_camera_title) :
								StringUtils.equals(permission, Manifest.permission.READ_EXTERNAL_STORAGE) || StringUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE) ? getString(R.string.permission_storage_title) :
										StringUtils.equals(permission, Manifest.permission.CALL_PHONE) || StringUtils.equals(permission, Manifest.permission.READ_PHONE_STATE) ? getString(R.string.permission_tel_title): null;
	}

	/**
	 * Accepts either a permission name or a group title; the adapter passes titles, and no match
	 * gives null.
	 */
	private String getDescString(String permission){
		return StringUtils.equals(permission, Manifest.permission.ACCESS_FINE_LOCATION)||
						StringUtils.equals(permission, Manifest.permission.ACCESS_COARSE_LOCATION) ||
						StringUtils.equals(permission, getString(R.string.permission_location_title)) ? getString(R.string.permission_location_description) :
							StringUtils.equals(permission, Manifest.permission.CAMERA) ||
								StringUtils.equals(permission, getString(R.string.permission_camera_title)) ? getString(R.string.permission_camera_description) :
									StringUtils.equals(permission, Manifest.permission.READ_EXTERNAL_STORAGE) ||
											StringUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE) || StringUtils.equals(permission, getString(R.string.permission_storage_title)) ? getString(R.string.permission_storage_description) :
												StringUtils.equals(permission, Manifest.permission.CALL_PHONE) ||
														StringUtils.equals(permission, Manifest.permission.READ_PHONE_STATE) || StringUtils.equals(permission, getString(R.string.permission_tel_title)) ? getString(R.string.permission_tel_description) : null;
	}

	/**
	 * Same matching as getDescString, returning a drawable id, or 0 when nothing matches.
	 */
	private int getIcon(String permission){
		return StringUtils.equals(permission, Manifest.permission.ACCESS_FINE_LOCATION)||
							 StringUtils.equals(permission, Manifest.permission.ACCESS_COARSE_LOCATION) ||
							 	StringUtils.equals(permission, getString(R.string.permission_location_title)) ? R.drawable.ic_place_black_24dp :
									StringUtils.equals(permission, Manifest.permission.CAMERA) ||
										 StringUtils.equals(permission, getString(R.string.permission_camera_title)) ? R.drawable.ic_photo_camera_black_24dp :
											StringUtils.equals(permission, Manifest.permission.READ_EXTERNAL_STORAGE) ||
													 StringUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE) || StringUtils.equals(permission, getString(R.string.permission_storage_title)) ? R.drawable.ic_image_black_24dp :
														StringUtils.equals(permission, Manifest.permission.CALL_PHONE) ||
																 StringUtils.equals(permission, Manifest.permission.READ_PHONE_STATE) || StringUtils.equals(permission, getString(R.string.permission_tel_title)) ? R.drawable.ic_local_phone_black_24dp : 0;
	}

	/**
	 * The group title fills the format argument of the content string. Only btn_2 gets a listener:
	 * it opens settings, then closes the dialog.
	 */
	private void showRedDialog(final Activity context, int titleResId, int contentResId, final String text){
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		View v = Helper.createRegisterRoomDialogView(
				context,
				context.getString(titleResId), //타이틀,
				String.format(context.getString(contentResId), text),
				null,
				new String[] { "확인" });
		View rightView = v.findViewById(R.id.btn_2);
		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToSettings(context);
				dialog.cancel();
				dialog.dismiss();
			}
		});
		dialog.setView(v);
		dialog.show();
	}

	public class PermissionListAdapter extends RecyclerView.Adapter {

		Context mContext;
		public PermissionListAdapter(Context context){
			mContext = context;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardview_permission, null);
			return new PermissionCardHolder(v);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// The position indexes a fresh array built from the key set. Rows stay in line because
			// each path that changes the map calls notifyDataSetChanged afterwards.
			final String name =  permissionStat.keySet().toArray(new String[permissionStat.keySet().size()])[position];
			// Unboxing is fine here because the map only ever gets non-null status values.
			final int status = permissionStat.get(name);

			PermissionCardHolder permissionHolder = (PermissionCardHolder) holder;
			permissionHolder.title.setText(name);

			Picasso.with(mContext).load(getIcon(name)).into(permissionHolder.image);

			permissionHolder.desc.setText(getDescString(permissionStat.keySet().toArray(new String[permissionStat.keySet().size()])[position]));
			
			permissionHolder.status.setText(getStatusString(status));
			Logger.d(TAG, "title : " + name + ", Status : " +getStatusString(status));
			
			// A granted group needs no action, so its button row and extra text are hidden.
			if(status == GRANTED) {
				permissionHolder.buttonLayout.setVisibility(View.GONE);
				permissionHolder.content.setVisibility(View.GONE);
				permissionHolder.status.setTextColor(ContextCompat.getColor(mContext, R.color.green5));
			} else {
				if(status == DENIED) {
					// A denied location card also shows a tappable terms link; LinkMovementMethod
					// makes the anchor in content respond to taps.
					if(StringUtils.equals(name, getString(R.string.permission_location_title))) {
						permissionHolder.status.setTextColor(ContextCompat.getColor(mContext, R.color.blue5));
						permissionHolder.request.setText(getString(R.string.permission_request_and_agree));

						permissionHolder.content.setVisibility(View.VISIBLE);

						String link = "<a href=\"https://app.example/agree/location-agreement-last.html?type=app\">위치기반 서비스 약관 보기</a>";
						permissionHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
						// The flag form of Html.fromHtml exists only from API 24, so older devices
						// use the single-argument form.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
							permissionHolder.content.setText(Html.fromHtml(link, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
						} else {
							permissionHolder.content.setText(Html.fromHtml(link), TextView.BufferType.SPANNABLE);
						}
					}
					else{
						permissionHolder.status.setTextColor(ContextCompat.getColor(mContext, R.color.blue5));
						permissionHolder.request.setText(getString(R.string.permission_request));

						permissionHolder.content.setVisibility(View.GONE);
					}
				}
				else{
					permissionHolder.status.setTextColor(ContextCompat.getColor(mContext, R.color.red4));
					permissionHolder.request.setText(getString(R.string.permission_request_to_settings));
					permissionHolder.content.setVisibility(View.GONE);
				}
				if(status == PARMANENT_DENIED && StringUtils.equals(name, getString(R.string.permission_location_title))) {
					permissionHolder.content.setVisibility(View.GONE);
				}
				permissionHolder.buttonLayout.setVisibility(View.VISIBLE);
			}

			// status is fixed when the card is bound. DENIED asks again for the group's
			// representative permission with request true; any other shown status opens the
			// settings dialog, because granted cards hide this button.
			permissionHolder.request.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(status == DENIED){
						requestPermission(getPermissionName(name), true);
					}
					else{
						showRedDialog(PermissionActivity.this, R.string.permission_request_dialog_title, R.string.permission_request_dialog_desc, name);
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			// One row per group title, not per permission from the intent.
			return permissionStat.keySet().size();
		}


		public class PermissionCardHolder extends RecyclerView.ViewHolder{
			ImageView image;
			TextView title;
			TextView desc;
			TextView status;
			TextView content;
			LinearLayout buttonLayout;
			Button request;

			CardView cardview;
			/**
			 * Looks up each child view once per inflated card so binding does no further lookups.
			 */
			public PermissionCardHolder(View itemView) {
				super(itemView);
				image = (ImageView) itemView.findViewById(R.id.image);
				title = (TextView) itemView.findViewById(R.id.title);
				desc = (TextView) itemView.findViewById(R.id.desc);
				status = (TextView) itemView.findViewById(R.id.status);
				content = (TextView) itemView.findViewById(R.id.content);
				buttonLayout = (LinearLayout) itemView.findViewById(R.id.button_layout);
				request = (Button) itemView.findViewById(R.id.request);
				cardview = (CardView) itemView.findViewById(R.id.cardview);
			}
		}
	}


}
