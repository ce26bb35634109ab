/*
 * Shows one card per permission group (location, camera, storage, phone) for raw Android
 * permission names passed in the "permissions" intent extra, requests them through Dexter, and
 * finishes with RESULT_OK once no group is denied. onStart splits the names into ones sent to
 * Dexter and ones checked directly, and collapses each group into one status keyed by its display
 * title in permissionStatus. The Dexter listeners write their results into that same map and into
 * the session, then refresh the adapter, which reads the map by position. Permanently denied
 * groups get a dialog that opens the system app settings screen.
 */
package com.galrovia.jikbang4a.app.ui.common.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.galrovia.jikbang4a.support.AppUtils;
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
    //activity_permission - listview + button
    //listview - item(icon, title, desc)

    // Status of a permission that is denied permanently
    private static final int DENIED_DONT_ASK_AGAIN = -2;

    @BindView(R.id.listview) RecyclerView listView;
    @BindView(R.id.next) Button nextButton;

    Toolbar toolbar;

    /**
     * Raw manifest permission names from the "permissions" extra; several names can share one
     * display title, such as the two location permissions.
     */
    String[] permissions;
    /**
     * Raw names whose title the session already reports as checked; rebuilt on every onStart and
     * handed to Dexter rather than checked directly.
     */
    ArrayList<String> pendingPermissions = new ArrayList<>();
    /**
     * Keyed by display title, not raw name, with values PERMISSION_GRANTED (0), PERMISSION_DENIED
     * (-1) or DENIED_DONT_ASK_AGAIN (-2). Rows, the finish decision and the next button all read
     * this map, and it is kept across onStart calls.
     */
    HashMap<String, Integer> permissionStatus = new HashMap<>();

    /**
     * Read by both rationale callbacks: true continues the Dexter request, false cancels it.
     */
    private boolean explicitRequest = false;

    private PermissionListAdapter adapter;

    /**
     * Shows one card per key of permissionStatus, so the card count follows the number of distinct
     * titles, not the number of raw permission names.
     */
    public class PermissionListAdapter extends RecyclerView.Adapter {

        Context mContext;
        public PermissionListAdapter(Context context) {
            mContext = context;
        }

        public class PermissionCardHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView title;
            TextView desc;
            TextView status;
            TextView content;
            TextView alert;
            LinearLayout buttonLayout;
            Button request;
            CardView cardview;

            public PermissionCardHolder(View itemView) {
                super(itemView);
                image       = (ImageView) itemView.findViewById(R.id.image);
                title       = (TextView) itemView.findViewById(R.id.title);
                desc        = (TextView) itemView.findViewById(R.id.desc);
                status      = (TextView) itemView.findViewById(R.id.status);
                content     = (TextView) itemView.findViewById(R.id.content);
                alert = (TextView) itemView.findViewById(R.id.alertText);
                buttonLayout = (LinearLayout) itemView.findViewById(R.id.button_layout);
                request     = (Button) itemView.findViewById(R.id.request);
                cardview    = (CardView) itemView.findViewById(R.id.cardview);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardview_permission, null);
            return new PermissionCardHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows are matched to titles by indexing the map's key iteration order. The key array
            // is rebuilt for the name, the status and the description, so all three see the same
            // key for one position.
            final String name = permissionStatus.keySet().toArray(new String[permissionStatus.keySet().size()])[position];
            final int status = permissionStatus.get(permissionStatus.keySet().toArray(new String[permissionStatus.keySet().size()])[position]);

            PermissionCardHolder permissionCardHolder = (PermissionCardHolder) holder;
            permissionCardHolder.title.setText(name);
            // iconFor and descriptionFor accept a display title as well as a raw name, so the
            // title key is enough here.
            Picasso.with(mContext).load(iconFor(name)).into(permissionCardHolder.image);
            permissionCardHolder.desc.setText(descriptionFor(permissionStatus.keySet().toArray(new String[permissionStatus.keySet().size()])[position]));
            // Label text comes from the status code: 0 gives the granted text, -1 the needed text
            // and -2 the denied text.
            permissionCardHolder.status.setText(updateRoomCount(status));

            // 선택적 접근 권한
            permissionCardHolder.alert.setVisibility(isOptionalPermission(String.valueOf(permissionCardHolder.desc.getText())) ? View.VISIBLE : View.GONE);
            Logger.log(logTag, "title : " + name + ", Status : " + updateRoomCount(status));
            // Granted rows hide the request button and extra content. Denied rows show the button;
            // its text depends on whether the row can still be requested or needs the settings
            // screen.
            if (status == 0) {
                permissionCardHolder.buttonLayout.setVisibility(View.GONE);
                permissionCardHolder.content.setVisibility(View.GONE);
                permissionCardHolder.status.setTextColor(ContextCompat.getColor(mContext, R.color.green3));
            } else {
                if (status == -1) {
                    // A denied location row also shows a tappable link to the location service
                    // terms. LinkMovementMethod makes the anchor clickable.
                    if (StringUtils.equals(name, getString(R.string.permission_location_title))) {
                        permissionCardHolder.status.setTextColor(ContextCompat.getColor(mContext, R.color.blue2));
                        permissionCardHolder.request.setText(getString(R.string.permission_request_and_agree));
                        permissionCardHolder.content.setVisibility(View.VISIBLE);
                        permissionCardHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
                        // The two-argument Html.fromHtml with a mode flag exists from API 24;
                        // older releases use the one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            permissionCardHolder.content.setText(Html.fromHtml("<a href=\"https://terms.example/agree/location-agreement-last.html?type=app\">위치기반 서비스 약관 보기</a>", Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
                        } else {
                            permissionCardHolder.content.setText(Html.fromHtml("<a href=\"https://terms.example/agree/location-agreement-last.html?type=app\">위치기반 서비스 약관 보기</a>"), TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        permissionCardHolder.status.setTextColor(ContextCompat.getColor(mContext, R.color.blue2));
                        permissionCardHolder.request.setText(getString(R.string.permission_request));
                        permissionCardHolder.content.setVisibility(View.GONE);
                    }
                } else {
                    // Any status other than 0 or -1, in practice DENIED_DONT_ASK_AGAIN, is shown
                    // in red with the text that points to settings.
                    permissionCardHolder.status.setTextColor(ContextCompat.getColor(mContext, R.color.red2));
                    permissionCardHolder.request.setText(getString(R.string.permission_request_to_settings));
                    permissionCardHolder.content.setVisibility(View.GONE);
                }

                if (status == -2 && StringUtils.equals(name, getString(R.string.permission_location_title))) {
                    permissionCardHolder.content.setVisibility(View.GONE);
                }
                permissionCardHolder.buttonLayout.setVisibility(View.VISIBLE);
            }
            // status is captured at bind time, so a click acts on the value from the last bind.
            // Every status change calls notifyDataSetChanged, which rebinds with fresh values.
            permissionCardHolder.request.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A denied row re-requests all raw permissions of its title as an explicit
                    // request, so a rationale continues instead of cancelling. A permanently
                    // denied row can only be changed in settings, so it gets the settings dialog.
                    if (status == -1) {
                        requestPermissions(permissionsForTitle(name), true);
                        return;
                    } else {
                        showPermissionDialog(PermissionActivity.this, R.string.permission_request_dialog_title, R.string.permission_request_dialog_desc, name);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return permissionStatus.keySet().size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        ButterKnife.bind(this);
        // Sets up the toolbar with a fixed Korean title ("권한요청").
        toolbar = AppUtils.setupToolbar(this, "권한요청", 0);
        permissions = getIntent().getStringArrayExtra("permissions");
        if (permissions == null || permissions.length == 0) {
            finish();
        }
        adapter = new PermissionListAdapter(PermissionActivity.this);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when the user comes back from the settings screen, so statuses are
        // built again from the current system state each time.
        pendingPermissions.clear();
        HashMap<String, Integer> checkedStatus = new HashMap<>();
        for (String permissionName : permissions) {
            // titleFor returns null for a permission outside the four groups, and that null then
            // becomes a key in both maps.
            final String permission = titleFor(permissionName);
            if (session.isPermissionChecked(permission)) {
                pendingPermissions.add(permissionName);
            } else {
                // Permissions that share a title keep the lowest status seen. Example: fine
                // location granted (0) and coarse location denied (-1) gives min(0, -1) = -1, so
                // the location card shows as denied. A permanent denial (-2) outranks both.
                int status = AppUtils.checkPermission(PermissionActivity.this, permissionName);
                // checkedStatus is local to this pass, so a stale value in permissionStatus is
                // never mixed into the minimum.
                Integer previous = checkedStatus.get(permission);
                if (previous != null) {
                    status = Math.min(previous, status);
                }
                checkedStatus.put(permission, status);
                permissionStatus.put(permission, status);
            }
        }

        // Several pending names use the multi listener, exactly one uses the single listener. Both
        // are non-explicit, so the rationale callbacks call token.cancelPermissionRequest().
        if (pendingPermissions.size() > 1 ) {
            requestPermissions(pendingPermissions.toArray(
                    new String[pendingPermissions.size()]), false);
        } else if (pendingPermissions.size() == 1) {
            requestPermission(pendingPermissions.get(0), false);
        } else {
            // Reached only when nothing is pending. The activity closes with RESULT_OK if no title
            // is denied or permanently denied; otherwise it stays open to show the cards.
            if (!permissionStatus.values().contains(PackageManager.PERMISSION_DENIED)
                    && !permissionStatus.values().contains(DENIED_DONT_ASK_AGAIN)) {
                setResult(RESULT_OK);
                finish();
            }
        }

        // Refreshes the cards after the direct checks. Pending titles appear only after a Dexter
        // callback writes them into permissionStatus.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button is enabled only while some title is plainly denied (-1). Titles that are only
        // permanently denied (-2) leave it disabled, because those rows are handled through the
        // settings dialog.
        if (!permissionStatus.values().contains(PackageManager.PERMISSION_DENIED)) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    @OnClick(R.id.next)
    void onClick(){
        // Re-requests every raw name from the intent, including granted ones, as an explicit
        // request so that rationale prompts continue.
        requestPermissions(permissions, true);
    }

    /**
     * Handles the batch results from requestPermissions: records each result under its title,
     * marks the title as checked in the session, then either finishes or updates the button and
     * the result code.
     */
    MultiplePermissionsListener multiPermissionListener = new MultiplePermissionsListener() {
        @Override
        public void onPermissionsChecked(MultiplePermissionsReport report) {
            List<PermissionGrantedResponse> grantedPermissions = report.getGrantedPermissionResponses();
            List<PermissionDeniedResponse> deniedPermissions = report.getDeniedPermissionResponses();

            // Granted responses are written before denied ones. When two raw names share a title
            // and only one is granted, the denied write comes second and wins. Example: fine
            // granted and coarse denied leaves location at -1.
            for (PermissionGrantedResponse granted : grantedPermissions) {
                final String title = titleFor(granted.getPermissionName());
                permissionStatus.put(title, PackageManager.PERMISSION_GRANTED);
                session.setPermissionChecked(title, true);
            }

            for (PermissionDeniedResponse denied : deniedPermissions) {
                final String title = titleFor(denied.getPermissionName());
                // Permanently denied permissions are marked DENIED_DONT_ASK_AGAIN.
                if (!denied.isPermanentlyDenied()) {
                    permissionStatus.put(title, PackageManager.PERMISSION_DENIED);
                } else {
                    permissionStatus.put(title, DENIED_DONT_ASK_AGAIN);
                }
                session.setPermissionChecked(title, true);
            }

            // This test runs on the whole map, not just this report, so titles checked directly in
            // onStart also count toward finishing.
            if (!permissionStatus.values().contains(PackageManager.PERMISSION_DENIED)
                    && !permissionStatus.values().contains(DENIED_DONT_ASK_AGAIN)) {
                setResult(RESULT_OK);
                finish();
            } else {
                if (permissionStatus.values().contains(PackageManager.PERMISSION_DENIED)) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
                // RESULT_CANCELED is set while the activity stays open, so a later back press
                // returns it unless a later callback finishes with RESULT_OK.
                setResult(RESULT_CANCELED);
            }

            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
            // explicitRequest picks token.continuePermissionRequest() for button-driven requests and
            // token.cancelPermissionRequest() for the automatic ones from onStart.
            if (!explicitRequest) {
                token.cancelPermissionRequest();
            } else {
                token.continuePermissionRequest();
            }
        }
    };

    /**
     * The request is sent only while Dexter.isRequestOngoing() is false; otherwise this call does
     * nothing beyond overwriting explicitRequest.
     */
    public void requestPermissions(String[] permissions, boolean explicit) {
        // The flag is set before the guard, so a skipped call still changes how the rationale
        // callback of the request already running behaves.
        explicitRequest = explicit;
        if (!Dexter.isRequestOngoing()) {
            Dexter.checkPermissions(multiPermissionListener, Arrays.asList(permissions));
        }
    }

    /**
     * Used when onStart has exactly one pending name. It writes to the same map and session as the
     * multi listener.
     */
    PermissionListener singlePermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted(PermissionGrantedResponse response) {
            final String title = titleFor(response.getPermissionName());
            permissionStatus.put(title, PackageManager.PERMISSION_GRANTED);
            session.setPermissionChecked(title, true);

            // Same finish-or-stay rule as the multi listener: RESULT_OK only if no title in the
            // whole map is denied or permanently denied.
            if (!permissionStatus.values().contains(PackageManager.PERMISSION_DENIED)
                    && !permissionStatus.values().contains(DENIED_DONT_ASK_AGAIN)) {
                setResult(RESULT_OK);
                finish();
            } else {
                if (permissionStatus.values().contains(PackageManager.PERMISSION_DENIED)) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
                setResult(RESULT_CANCELED);
            }

            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse response) {
            // check for permanent denial of permission
            if (!response.isPermanentlyDenied()) {
                // A permanent denial is stored as -2 so that the card shows the settings text and
                // its button opens the settings dialog.
                permissionStatus.put(titleFor(response.getPermissionName()), PackageManager.PERMISSION_DENIED);
            } else {
                permissionStatus.put(titleFor(response.getPermissionName()), DENIED_DONT_ASK_AGAIN);
            }
            session.setPermissionChecked(titleFor(response.getPermissionName()), true);

            // Unlike the grant path, a denial neither finishes the activity nor touches the next
            // button; it only sets the result and refreshes the cards.
            setResult(RESULT_CANCELED);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
            // Same rule as the multi listener: a rationale continues only for an explicit request.
            if (!explicitRequest) {
                token.cancelPermissionRequest();
            } else {
                token.continuePermissionRequest();
            }
        }
    };

    /**
     * Same guard as requestPermissions: skipped while Dexter.isRequestOngoing() is true.
     */
    public void requestPermission(String permission, boolean explicit) {
        explicitRequest = explicit;
        if (!Dexter.isRequestOngoing()) {
            Dexter.checkPermission(singlePermissionListener, permission);
        }
    }

    // 선택적 접근 권한 문구 포함 여부
    private boolean isOptionalPermission(String string) {
        // The check runs on the description text shown on the card, so only descriptions that
        // contain this bracketed marker show the optional-permission alert.
        String KEYWORD = "[선택적 접근권한]";
        return string != null && string.contains(KEYWORD);
    }

    private void openAppSettings(Activity context) {
        // Opens this app's details page in system settings. onStart runs again on return and picks
        // up any change made there.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Turns a status code into card label text: 0 granted, -1 needed, -2 denied. Any other value
     * gives null.
     */
    private String updateRoomCount(int permissionStatus) {
        String text = null;

        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            text = getString(R.string.permission_granted);
        } else if (permissionStatus == PackageManager.PERMISSION_DENIED) {
            text = getString(R.string.permission_needed);
        } else if (permissionStatus == DENIED_DONT_ASK_AGAIN) {
            text = getString(R.string.permission_denied);
        }

        return text;
    }

    /**
     * Reverses titleFor: a display title gives the raw permissions to request for it, for example
     * the location title gives fine and coarse location. An unknown title gives null.
     */
    private String[] permissionsForTitle(String permission) {
        String[] permissions = null;

        if (StringUtils.equals(permission, getString(R.string.permission_location_title))) {
            permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        } else if (StringUtils.equals(permission, getString(R.string.permission_camera_title))) {
            permissions = new String[]{Manifest.permission.CAMERA};
        } else if (StringUtils.equals(permission, getString(R.string.permission_storage_title))) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else if (StringUtils.equals(permission, getString(R.string.permission_tel_title))) {
            permissions = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};
        }

        return permissions;
    }

    /**
     * Maps each raw permission to its group title, with two raw names per group except camera.
     * These titles are the keys of permissionStatus and the session's checked flags.
     */
    private String titleFor(String permission) {
        String permissionName = null;

        if (StringUtils.equals(permission, android.Manifest.permission.ACCESS_FINE_LOCATION) ||
                StringUtils.equals(permission, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionName = getString(R.string.permission_location_title);
        } else if (StringUtils.equals(permission, android.Manifest.permission.CAMERA)) {
            permissionName = getString(R.string.permission_camera_title);
        } else if (StringUtils.equals(permission, android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                StringUtils.equals(permission, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionName = getString(R.string.permission_storage_title);
        } else if (StringUtils.equals(permission, android.Manifest.permission.CALL_PHONE) ||
                StringUtils.equals(permission, android.Manifest.permission.READ_PHONE_STATE)) {
            permissionName = getString(R.string.permission_tel_title);
        }

        return permissionName;
    }

    /**
     * Matches either a raw permission name or a group title to the group's description string, and
     * returns null when nothing matches.
     */
    private String descriptionFor(String permission) {
        String permissionDescription = null;

        if (StringUtils.equals(permission, android.Manifest.permission.ACCESS_FINE_LOCATION) ||
                StringUtils.equals(permission, android.Manifest.permission.ACCESS_COARSE_LOCATION) ||
                StringUtils.equals(permission, getString(R.string.permission_location_title))) {
            permissionDescription = getString(R.string.permission_location_description);
        } else if (StringUtils.equals(permission, android.Manifest.permission.CAMERA) ||
                StringUtils.equals(permission, getString(R.string.permission_camera_title))) {
            permissionDescription = getString(R.string.permission_camera_description);
        } else if (StringUtils.equals(permission, android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                StringUtils.equals(permission, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                StringUtils.equals(permission, getString(R.string.permission_storage_title))) {
            permissionDescription = getString(R.string.permission_storage_description);
        } else if (StringUtils.equals(permission, android.Manifest.permission.CALL_PHONE) ||
                StringUtils.equals(permission, android.Manifest.permission.READ_PHONE_STATE) ||
                StringUtils.equals(permission, getString(R.string.permission_tel_title))) {
            permissionDescription = getString(R.string.permission_tel_description);
        }

        return permissionDescription;
    }

    /**
     * Same matching as descriptionFor, but returns a drawable resource id, with 0 when nothing
     * matches.
     */
    private int iconFor(String permission) {
        int iconResId = 0;

        if (StringUtils.equals(permission, android.Manifest.permission.ACCESS_FINE_LOCATION) ||
                StringUtils.equals(permission, android.Manifest.permission.ACCESS_COARSE_LOCATION) ||
                StringUtils.equals(permission, getString(R.string.permission_location_title))) {
            iconResId = R.drawable.ic_title_permission_place_24x24_nor_black;
        } else if (StringUtils.equals(permission, android.Manifest.permission.CAMERA) ||
                StringUtils.equals(permission, getString(R.string.permission_camera_title))) {
            iconResId = R.drawable.ic_title_permission_photo_24x24_nor_black;
        } else if (StringUtils.equals(permission, android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                StringUtils.equals(permission, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                StringUtils.equals(permission, getString(R.string.permission_storage_title))) {
            iconResId = R.drawable.ic_title_permission_album_24x24_nor_black;
        } else if (StringUtils.equals(permission, android.Manifest.permission.CALL_PHONE) ||
                StringUtils.equals(permission, android.Manifest.permission.READ_PHONE_STATE) ||
                StringUtils.equals(permission, getString(R.string.permission_tel_title))) {
            iconResId = R.drawable.ic_title_permission_phone_24x24_nor_black;
        }

        return iconResId;
    }

    private void showPermissionDialog(final Activity context, int title, int body, String permissionName) {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        // The body string is a format pattern filled with the permission title. The dialog view is
        // built by AppUtils with one confirm label, and its click handler is attached below.
        View convertView = AppUtils.createDialogView(context, context.getString(title),
                String.format(context.getString(body), permissionName), null, new String[]{"확인"});

        View ok = convertView.findViewById(R.id.btn_2);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens app settings before closing the dialog. The return to this activity then
                // goes through onStart, which rechecks every permission.
                openAppSettings(context);
                dialog.cancel();
                dialog.dismiss();
            }
        });
        dialog.setView(convertView);
        dialog.show();
    }
}
