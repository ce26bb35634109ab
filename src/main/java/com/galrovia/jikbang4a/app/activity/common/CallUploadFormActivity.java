/*
 * Receives a shared audio recording, prefills a form about the call, and uploads the file together
 * with the form values. onCreate binds the views, then handleIntent accepts a single audio item
 * from ACTION_SEND or ACTION_SEND_MULTIPLE. It resolves the item to a path through getDataUri and
 * processUri, and rejects paths that are unreadable or inside the app's data directory. processUri
 * also fills the date field and, for file URIs, the recipient field. onClickSend runs
 * uploadCallLog, which sends the digits-only numbers, item id, date, reason and file from a
 * background task while a progress dialog shows the percentage sent.
 */
package com.galrovia.jikbang4a.app.activity.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.v2.api.ApiClient;
import com.galrovia.altatec.v2.api.ProgressTypedFile;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Set;

import retrofit.RetrofitError;

public class CallUploadFormActivity extends BaseActivity {
    /**
     * Path resolved by handleIntent and read by the upload task. When resolution fails, the
     * activity either finishes or shows a dialog that finishes it.
     */
    String callLogFilePath;

    @BindView(com.google.android.gms.R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.sender) EditText sender;
    @BindView(R.id.recipient) EditText recipient;
    @BindView(R.id.call_date_time) EditText call_date_time;
    @BindView(R.id.item_id) EditText item_id;
    @BindView(R.id.reason) EditText reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_upload_form);
        ButterKnife.bind(this);

        toolbar.setLogo(getResources().getDrawable(R.drawable.top_logo));
        toolbar.setPadding(50, 0, 0, 0); // logo 왼쪽 여백

        // Must follow ButterKnife.bind, because processUri writes into the bound EditTexts.
        handleIntent();
    }

    private void handleIntent() {
        Intent intent = getIntent();

        // 인텐트 검사
        if (intent == null) {
            Toast.makeText(this, "오류가 발생하였습니다. 다시 시도해 주세요.", Toast.LENGTH_LONG).show();
            finish();
        }
        else {
            String action = intent.getAction();
            String type = intent.getType();
            // Anything other than a send action with an audio MIME type is rejected. For multiple
            // sends, a list of two or more items is refused, while a single item or a null list
            // falls through to getDataUri.
            if ((Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action))
                    && type.startsWith("audio/")){

                if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
                    ArrayList<Uri> dataUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    if (dataUris != null && dataUris.size() > 1) {
                        Toast.makeText(this, "녹음파일은 한번에 하나씩만 전송 가능합니다. 한개의 파일만 선택해주세요.", Toast.LENGTH_SHORT).show();
                        finish();

                        return;
                    }
                }
            }
            else {
                Toast.makeText(this, "지원하지 않는 형식입니다.", Toast.LENGTH_LONG).show();
                finish();

                return;
            }

            // For a null ACTION_SEND_MULTIPLE list, getDataUri returns null, and the "file does
            // not exist" toast closes the activity.
            Uri dataUri = getDataUri(intent);
            if (dataUri == null) {
                Toast.makeText(this, "파일이 존재하지 않습니다.", Toast.LENGTH_LONG).show();
                finish();
            }
            else {

                try {
                    callLogFilePath = processUri(dataUri);
                    // A null path covers an unhandled scheme or an empty cursor. isAvailableFile
                    // then rejects missing, unreadable or app-private files, and the dialog cannot
                    // be cancelled, so the user must tap its button, which finishes the activity.
                    if (callLogFilePath == null || !isAvailableFile(callLogFilePath)) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setMessage("선택한 파일은 유효하지 않습니다.\n확인 후 다시 시도해 주세요")
                        .setNegativeButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .create();
                        alertDialog.show();
                    }
                } catch (Exception ex) {
                    // The exception is reported, and the activity closes since it has no file path.
                    Helper.reportException(this, "CallUploadFormActivity.processUri()", ex);
                    Toast.makeText(this, "오류가 발생하였습니다. 다시 시도해 주세요.", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

        }

    }

    /**
     * Returns a filesystem path for a file: or content: URI, or null for anything else. As a side
     * effect it fills the date field from the file's modification time or from the media store's
     * DATE_ADDED, and for file URIs it also fills the recipient field.
     */
    private String processUri(Uri dataUri) {
        String path = null;
        if (dataUri == null)
            return path;

        if (dataUri.getScheme() == null)
            return path;

        if (dataUri.getScheme().startsWith("file")) {
            path = dataUri.getPath();

            // Errors while filling the form are only printed, so the path is still returned if the
            // date or recipient step throws.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");

                java.lang.String dateString = sdf.format(new File(path).lastModified());
                call_date_time.setText(dateString);

                String recipientNumber = getRecipientNumber(dataUri);
                recipient.setText(recipientNumber);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (dataUri.getScheme().startsWith("content")) {
            Cursor c = getContentResolver().query(dataUri, null, null, null, null);
            try {
                if (c != null && c.moveToFirst()) {
                    // Reads the DATA and DATE_ADDED columns of the first row; if the cursor is
                    // null or empty, path keeps its earlier value.
                    path = c.getString(c.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                    long date_added = c.getLong(c.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED));

                    // DATE_ADDED is in seconds, hence the multiplication by 1000. For example,
                    // 1000000000 seconds becomes 1000000000000 ms.
                    Date date = new Date(date_added * 1000);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");

                    java.lang.String dateString = sdf.format(date);
                    call_date_time.setText(dateString);
                }
            } finally {
                // The finally block closes the cursor on every path, including when reading a
                // column throws.
                if (c != null)
                    c.close();
            }
        }

        return path;
    }

    /**
     * Takes the text between the marker "통화녹음_" (five characters, hence + 5) and the first "_20"
     * in the URI. For example, a URI ending in 통화녹음_12345_20xx.m4a yields "12345". Without "통화녹음"
     * the method returns null. If the underscore is missing or no "_20" follows the marker,
     * substring throws, and processUri's catch absorbs it.
     */
    private String getRecipientNumber(Uri dataUri) {
        String recipientNumber = null;

        boolean exists = dataUri.toString().contains("통화녹음");
        if (exists == true) {
            recipientNumber = dataUri.toString().substring(
                    dataUri.toString().indexOf("통화녹음_") + 5,
                    dataUri.toString().indexOf("_20")
                    );
        }

        return recipientNumber;
    }

    /**
     * Takes the EXTRA_STREAM URI; for multiple sends only the first entry is used, since
     * handleIntent has already refused longer lists. Returns null for other actions or a missing
     * list.
     */
    private Uri getDataUri(Intent i) {
        Uri dataUri = null;
        if (Intent.ACTION_SEND.equals(i.getAction())) {
            dataUri = (Uri) i.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        else if (Intent.ACTION_SEND_MULTIPLE.equals(i.getAction())) {

            ArrayList<Uri> dataUris = i.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (dataUris != null) {
                dataUri = dataUris.get(0);

                // a bare path without scheme is treated as a local file
                if (dataUri.getScheme() == null) {
                    dataUri = Uri.parse("file://" + dataUri);
                }
            }
        }

        return dataUri;
    }

    private boolean isAvailableFile(String path) {
        File f = new File(path);
        if (f == null || !f.exists() || !f.canRead())
            return false;

        if (isInsideAppDataDir(f))
            return false;

        return true;
    }

    /**
     * Compares canonical paths, so symlinks and ".." segments are resolved first. The separator
     * suffix keeps a sibling such as dataDir + "2" from matching. An IOException counts as inside,
     * so the file is rejected.
     */
    private boolean isInsideAppDataDir(File f) {
        try {
            String filePath = f.getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return filePath.equals(dataDir) || filePath.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    private void uploadCallLog() {
        try{
            // Non-digits are stripped, so "010-1234-5678" becomes "01012345678". An item id with
            // no digits is sent as null. One too large for an int throws NumberFormatException
            // into the outer catch, which reports it, and no upload starts.
            final String phone = sender.getText().toString().replaceAll("[\\D]", "");
            final String phone_to = recipient.getText().toString().replaceAll("[\\D]", "");
            String sItem_id = item_id.getText().toString().replaceAll("[\\D]", "");
            final Integer item_id = TextUtils.isEmpty(sItem_id) ? null : Integer.valueOf(sItem_id);
            final String record_date = call_date_time.getText().toString();
            final String record_type = reason.getText().toString();
            final String TAG = "gr8woo";

            AsyncTask<Void, Integer, Boolean> sendTask = new AsyncTask<Void, Integer, Boolean>() {
                // Created on the first progress update, and cleared when progress reaches 100 or
                // the task ends.
                ProgressDialog pDialog;
                // File size in bytes, set before the upload starts and used as the denominator for
                // the percentage.
                long max = 0;

                @Override
                protected Boolean doInBackground(Void... params) {

                    File oFile = new File(callLogFilePath);
                    max = oFile.length();
                    Logger.d(TAG, "max = " + max);
                    ProgressTypedFile file = new ProgressTypedFile("", oFile,
                            new ProgressTypedFile.ProgressListener() {
                        @Override
                        public void progress(long progress) {
                            Logger.d(TAG, "progress1 = " + progress);
                            Integer[] resultData = new Integer[1];
                            // For example, 512 of 1024 bytes gives (int)(0.5 * 100) = 50.
                            resultData[0] = (int)((float)progress / (float)max * 100);
                            publishProgress(resultData);
                        }
                    });

                    try {
                        // The request runs synchronously on this background thread, and only a
                        // RetrofitError is turned into a false result.
                        ApiClient.getApiService(true).record(
                                phone,
                                phone_to,
                                item_id,
                                record_date,
                                record_type,
                                file
                        );
                    } catch (RetrofitError error) {
                        error.printStackTrace();

                        return false;
                    }

                    return true; // success
                }

                @Override
                protected void onProgressUpdate(Integer... values) {
                    super.onProgressUpdate(values);

                    // The first update only creates the dialog. Later updates set its progress.
                    // The dialog is shown by a later update below 100 that finds it hidden, and it
                    // is dismissed and cleared at 100.
                    int per = values[0];
                    Logger.d(TAG, "progress2 = " + per);

                    if (pDialog != null) {
                        pDialog.setProgress(values[0]);
                        if (per < 100 && !pDialog.isShowing())
                            pDialog.show();

                        if (per == 100 && pDialog != null) {
                            pDialog.dismiss();
                            pDialog = null;
                        }
                    }
                    else {
                        pDialog = new ProgressDialog(CallUploadFormActivity.this);
                        pDialog.setMessage("파일 업로드 중...");
                        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        pDialog.setMax(100);
                    }
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);

                    // Dismisses any dialog still open if the task ends before progress reached
                    // 100.
                    if (pDialog != null) {
                        pDialog.dismiss();
                        pDialog = null;
                    }

                    // No result dialog is shown once the activity is finishing.
                    if (isFinishing())
                        return;

                    // On failure the form stays open for another try. On success, the
                    // non-cancellable dialog closes the activity from its button.
                    if (result == false) {
                        AlertDialog alertDialog = new AlertDialog.Builder(CallUploadFormActivity.this)
                                .setMessage("업로드중 오류가 발생하였습니다.\n다시 시도해 주세요.")
                                .setNegativeButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .create();
                        alertDialog.show();
                    }
                    else {
                        AlertDialog alertDialog = new AlertDialog.Builder(CallUploadFormActivity.this)
                                .setMessage("업로드가 완료되었습니다.")
                                .setNegativeButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .setCancelable(false)
                                .create();
                        alertDialog.show();
                    }
                }
            };

            // executeParallel runs the task on the thread-pool executor rather than the serial
            // one, so it does not wait behind other AsyncTasks.
            AsyncTaskCompat.executeParallel(sendTask, new Void[0]);
        } catch (Exception ex) {
            ex.printStackTrace();
            Helper.reportException(this, "uploadCallLog", ex);
        }

    }

    /**
     * Each tap records an analytics event and starts a separate upload task.
     */
    public void onClickSend(View v) {
        AnalyticsManager.sendEvent(CallUploadFormActivity.this,
                "음성파일 공유", "공유",
                "", 1L/*value*/);

        uploadCallLog();
    }

    public void onClickCancel(View v) {
        finish();
    }

    /**
     * Logs the intent, then each extra's key and value.
     */
    void printIntent(Intent i) {
        // for debug
        Logger.d("gr8woo", "intent = " + i.toString());
        Bundle b = i.getExtras();
        Set<String> keys = b.keySet();
        for (String key: keys) {
            Object obj = b.get(key);
            Logger.d("gr8woo", "extra key = " + key);
            Logger.d("gr8woo", "extra obj = " + obj.toString());
        }
    }

    /**
     * Logs each column's name, then its type and its value, read with the getter that matches the
     * stored type.
     */
    void printCursor(Cursor c) {
        // for debug
        String [] columns = c.getColumnNames();
        for (String name: columns) {
            // iterate the columns
            int colNumber = c.getColumnIndex(name);
            int colType = c.getType(colNumber);

            Logger.d("gr8woo", "column name = " + name);

            switch(colType)
            {
                case Cursor.FIELD_TYPE_NULL:
                    Logger.d("gr8woo", "column type= " + "null" + " value = " + "null");
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    Logger.d("gr8woo", "column type= " + "integer" + " value = " + c.getInt(colNumber));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    Logger.d("gr8woo", "column type= " + "float" + " value = " + c.getFloat(colNumber));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    Logger.d("gr8woo", "column type= " + "string" + " value = " + c.getString(colNumber));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    Logger.d("gr8woo", "column type= " + "blob" + " value = " + c.getBlob(colNumber).toString());
                    break;
            }
        }
    }
}
