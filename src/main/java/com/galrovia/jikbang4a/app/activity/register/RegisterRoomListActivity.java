/*
 * Shows the signed-in user's registered rooms in a RecyclerView, lets the user act on each one,
 * and reloads the list from the API every time the activity resumes. getRoomListData fetches the
 * list on a background thread and puts it into MyAdapter.data on the UI thread. An empty list
 * sends the user straight to RegisterMainActivity and closes this screen. Each row's buttons pick
 * their action from the text set on them during binding. The confirmation dialogs share one
 * alertDialog field, and the delete and take-down requests reload the list when they finish.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.v2.api.ApiClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

public class RegisterRoomListActivity extends BaseActivity {

    /**
     * Log tag used by the activity and by its adapter's requests.
     */
    public static final String TAG = RegisterRoomListActivity.class.getSimpleName();

    /**
     * The generated binder assigns these three fields directly, so they must stay non-private and
     * keep these exact names, including the spelling of listVIew.
     */
    @BindView(R.id.list) RecyclerView listVIew;
    @BindView(R.id.faq_btn) Button faqButton;
    @BindView(R.id.register_btn) RelativeLayout regiButton;

    private MyAdapter adapter;

    /**
     * Number of rooms of type "직거래" in the last successful load. It is reset to 0 and recounted on
     * the background thread each time the list is fetched.
     */
    private int directItemCount;

    /**
     * The one confirmation dialog currently on screen, shared by every row. Showing a new dialog
     * dismisses the old one first, and the dialog's own buttons close it through this field.
     */
    AlertDialog alertDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_room_list);

        // This must run after setContentView, or the bound view IDs would not be found in the
        // layout.
        ButterKnife.bind(this);

        // toolbar is not declared here, so it is a field inherited from BaseActivity.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("공실제로 방 내놓기");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        faqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterRoomListActivity.this, RegisterFaqActivity.class));
            }
        });

        regiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens registration with fromMain false, which is the opposite of the automatic
                // jump made when the list comes back empty.
                startActivity(new Intent(RegisterRoomListActivity.this, RegisterMainActivity.class)
                        .putExtra("fromMain",false)
                        .putExtra("activity", getTopActivity()));
            }
        });

        // The adapter starts empty; rows only appear once onResume has loaded them.
        adapter = new MyAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        listVIew.setLayoutManager(layoutManager);
        listVIew.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the user comes back
        // from the registration, edit or detail screens.
        getRoomListData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs the room-list request in an AsyncTask. doInBackground returns the row count, or -1 if
     * the request threw RetrofitError. onPostExecute then runs on the UI thread, replaces the
     * adapter's rows and redirects if the count is 0.
     */
    private void getRoomListData() {
        new AsyncTask<Void, Void, Integer>() {
            // Written on the worker thread and read in onPostExecute. It stays null after a failed
            // request, so the rows already on screen are kept.
            private List<ItemsResponse.RoomResponse> rooms;

            @Override
            protected Integer doInBackground(Void... voids) {
                // count stays 0 for an empty list and becomes -1 when the request fails, so
                // onPostExecute can tell the two apart.
                int count = 0;
                try {
                    // This is a blocking call, made with the user's token from settings. That is
                    // why it must stay inside doInBackground and off the UI thread.
                    List<ItemsResponse.RoomResponse> result = ApiClient.getApiService(true).getRoomList(settings.getUserToken());
                    Logger.d(TAG, "RESULT : " + result.toString());

                    directItemCount = 0;
                    // For example, rooms of types "직거래", "중개" and "직거래" leave directItemCount at
                    // 2.
                    for(ItemsResponse.RoomResponse room : result) {
                        if (StringUtils.equals("직거래", room.type)) {
                            directItemCount++;
                        }
                    }

                    rooms = result;
                    count = result.size();

                } catch (RetrofitError e) {
                    count = -1;
                    if (e != null && e.getResponse() != null) {
                        Logger.d(TAG, "status code = " + e.getResponse().getStatus());
                        // Integer division picks out 5xx codes. For example, 503 / 100 is 5 and
                        // shows the toast, while 404 / 100 is 4 and only logs. The toast goes
                        // through runOnUiThread because this code is still on the worker thread.
                        if (e.getResponse().getStatus() / 100 == 5) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterRoomListActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }

                return count;
            }

            @Override
            protected void onPostExecute(Integer size) {
                super.onPostExecute(size);
                // Clearing before adding replaces the rows rather than appending to them. This is
                // done here on the UI thread, where the adapter reads data.
                if (rooms != null) {
                    adapter.data.clear();
                    adapter.data.addAll(rooms);
                }
                // No rooms registered yet: go straight to the registration screen
                if (size == 0) {
                    // finish removes this screen, so backing out of registration does not return
                    // to an empty list. A failed load returns -1 and does not redirect.
                    startActivity(new Intent(RegisterRoomListActivity.this, RegisterMainActivity.class).putExtra("fromMain", true));
                    finish();
                }
                // This runs in every case, including a failure where data is unchanged, so the
                // list always redraws from the current contents of data.
                adapter.notifyDataSetChanged();
            }
        }.execute(null, null, null);
    }

    /**
     * Builds one row per room in data. Its buttons open other screens or confirmation dialogs, and
     * deletes and take-downs are sent from here.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * Owned by the adapter but replaced as a whole by getRoomListData's onPostExecute; row
         * positions index into this list.
         */
        private ArrayList<ItemsResponse.RoomResponse> data = new ArrayList<>();

        /**
         * Looks up every child view of a row once, so binding a recycled row does not search the
         * layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView depositText;
            public TextView addrText;
            public SimpleDraweeView thumbImg;
            public ImageView statusImg;

            public Button registBtn;
            public Button deleteBtn;

            private final RelativeLayout detailBtn;
            public TextView displayIdText;
            public TextView directText;
            public ImageView nextIconImg;
            public TextView countText;

            public ViewHolder(View v) {
                super(v);
                depositText = (TextView) v.findViewById(R.id.deposit_txt);
                addrText = (TextView) v.findViewById(R.id.addr);
                thumbImg = (SimpleDraweeView) v.findViewById(R.id.thumb_img);
                statusImg = (ImageView) v.findViewById(R.id.status_img);
                registBtn = (Button) v.findViewById(R.id.regist);
                deleteBtn = (Button) v.findViewById(R.id.delete);
                detailBtn = (RelativeLayout) v.findViewById(R.id.detail);
                displayIdText = (TextView) v.findViewById(R.id.display_id);
                directText = (TextView) v.findViewById(R.id.ico_direct);
                nextIconImg = (ImageView) v.findViewById(R.id.next_icon);
                countText = (TextView) v.findViewById(R.id.count);
            }
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.register_room_item, parent, false);
            MyAdapter.ViewHolder vh = new MyAdapter.ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder (final MyAdapter.ViewHolder holder, final int position) {

            // If deposit or rent is a null object, String.valueOf gives the text "null", which is
            // shown as "-". For example, deposit 500 with rent null displays "500/-".
            String deposit = String.valueOf(data.get(position).deposit);
            String rent = String.valueOf(data.get(position).rent);
            holder.depositText.setText((StringUtils.equals("null",deposit)?"-":deposit)
                    + "/" + (StringUtils.equals("null",rent)?"-":rent));
            // Only address3 is checked for null; address1 and address2 are joined with spaces as
            // they are.
            holder.addrText.setText(
                    data.get(position).address1
                            + " " + data.get(position).address2
                            +" " + (data.get(position).address3 == null ?"":data.get(position).address3));
            holder.countText.setText(String.format("조회수 : %d", data.get(position).view_count));

            // A display_id of 0 means the room has no public number yet, so the line is hidden.
            if (data.get(position).display_id != 0) {
                holder.displayIdText.setVisibility(View.VISIBLE);
                holder.displayIdText.setText(String.format( "공실 번호 : %d", data.get(position).display_id));
            } else {
                holder.displayIdText.setVisibility(View.GONE);
            }

            if (StringUtils.equals(data.get(position).type, "직거래")) {
                holder.directText.setVisibility(View.VISIBLE);
            } else {
                holder.directText.setVisibility(View.GONE);
            }

            // Asks Helper.getImageUrl for a 200 by 150 thumbnail URL and hands it to the drawee
            // view to load.
            holder.thumbImg.setImageURI(Uri.parse(Helper.getImageUrl(data.get(position).images_thumbnail, 200, 150)));
            Logger.d(TAG, "url = " + data.get(position).images_thumbnail);
            // Each status sets the two button labels, the arrow icon and the status tag image. The
            // labels set here are the exact strings the click listeners below compare against, so
            // changing a label means changing the matching equals check too.
            if (StringUtils.equals(data.get(position).status, "임시저장")) {
                holder.registBtn.setText("계속 작성하기");
                holder.deleteBtn.setText("삭제하기");
                holder.registBtn.setVisibility(View.VISIBLE);
                holder.nextIconImg.setVisibility(View.GONE);
                Picasso.with(RegisterRoomListActivity.this).load(R.drawable.tag_status1).into(holder.statusImg);
            } else if (StringUtils.equals(data.get(position).status, "검수대기")) {
                holder.registBtn.setText("중개사 목록 보기");
                holder.deleteBtn.setText("방내리기");
                holder.registBtn.setVisibility(View.VISIBLE);
                holder.nextIconImg.setVisibility(View.VISIBLE);
                // Direct-deal rooms have no agents, so the "중개사 목록 보기" button is hidden for them
                // in the statuses that would otherwise show it.
                if (StringUtils.equals(data.get(position).type, "직거래")) {
                    holder.registBtn.setVisibility(View.GONE);
                }
                Picasso.with(RegisterRoomListActivity.this).load(R.drawable.tag_status2).into(holder.statusImg);
            } else if (StringUtils.equals(data.get(position).status, "검수반려")) {
                holder.registBtn.setText("수정 후 방 내놓기");
                holder.deleteBtn.setText("삭제하기");
                holder.registBtn.setVisibility(View.VISIBLE);
                holder.nextIconImg.setVisibility(View.VISIBLE);
                Picasso.with(RegisterRoomListActivity.this).load(R.drawable.tag_status3).into(holder.statusImg);
            } else if (StringUtils.equals(data.get(position).status, "검수완료")) {
                holder.registBtn.setText("중개사 목록 보기");
                holder.deleteBtn.setText("방내리기");
                holder.nextIconImg.setVisibility(View.VISIBLE);
                holder.registBtn.setVisibility(View.VISIBLE);
                if (StringUtils.equals(data.get(position).type, "직거래")) {
                    holder.registBtn.setVisibility(View.GONE);
                }
                Picasso.with(RegisterRoomListActivity.this).load(R.drawable.tag_status4).into(holder.statusImg);
            } else if (StringUtils.equals(data.get(position).status, "중개완료")) {
                holder.nextIconImg.setVisibility(View.VISIBLE);
                holder.registBtn.setVisibility(View.VISIBLE);
                holder.registBtn.setText("수정 후 방 내놓기");
                holder.deleteBtn.setText("삭제하기");
                if (StringUtils.equals(data.get(position).type, "직거래")) {
                    holder.registBtn.setVisibility(View.GONE);
                }
                Picasso.with(RegisterRoomListActivity.this).load(R.drawable.tag_status5).into(holder.statusImg);
            }

            // The action depends on the button's current text, not on the room's status, so the
            // same listener serves every status.
            holder.registBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String buttonTitle = null;
                    if (v instanceof Button) {
                        Button b = (Button)v;
                        buttonTitle = b.getText().toString();
                    }

                    if (buttonTitle != null) {
                        if (buttonTitle.equals("계속 작성하기")) {
                            // A draft is resumed at the address step, using the room's type and
                            // its room_id as "uuid".
                            startActivity(new Intent(RegisterRoomListActivity.this, RegisterAddrActivity.class)
                                    .putExtra("type", data.get(position).type)
                                    .putExtra("uuid", data.get(position).room_id)
                                    .putExtra("activity", getTopActivity())
                                    .putExtra("fromMain", false));
                        }

                        if (buttonTitle.equals("수정 후 방 내놓기")) {
                            // Re-registering asks for confirmation first; only the right button
                            // goes on to the edit flow.
                            View view = Helper.createRegisterRoomDialogView(RegisterRoomListActivity.this, "수정 후 방 내놓기",
                                    "방 정보를 다시 등록하시겠습니까?", null, new String[] {"취소", "확인"});
                            View leftView = view.findViewById(R.id.btn_1);
                            View rightView = view.findViewById(R.id.btn_2);

                            leftView.setTag(position);
                            rightView.setTag(position);

                            leftView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                        alertDialog.cancel();
                                    }
                                }
                            });

                            rightView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                        alertDialog.cancel();
                                    }

                                    startActivity(new Intent(RegisterRoomListActivity.this, RegisterAddrActivity.class)
                                            .putExtra("type", data.get(position).type)
                                            .putExtra("uuid", data.get(position).room_id)
                                            .putExtra("activity", getTopActivity())
                                            .putExtra("fro mMain", false));
                                }
                            });

                            // Any dialog still open is closed before the field is overwritten, so
                            // the field always refers to the dialog on screen.
                            if(alertDialog != null) {
                                alertDialog.dismiss();
                                alertDialog.cancel();
                            }

                            alertDialog = new AlertDialog.Builder(RegisterRoomListActivity.this)
                                    .setView(view)
                                    .create();
                            alertDialog.show();
                        }

                        if (buttonTitle.equals("중개사 목록 보기")) {
                            // The whole room object goes in the "data" extra, which needs
                            // RoomResponse to be Serializable or Parcelable for putExtra to accept
                            // it.
                            startActivity(new Intent(RegisterRoomListActivity.this, RegisterRoomAgentActivity.class)
                                    .putExtra("data", data.get(position)));
                        }
                    }
                }
            });

            // "삭제하기" asks for confirmation and then deletes the room, while "방내리기" asks for
            // confirmation and then takes the room down.
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String buttonTitle = null;
                    if (v instanceof Button) {
                        Button b = (Button)v;
                        buttonTitle = b.getText().toString();
                    }

                    if (buttonTitle != null) {
                        if (buttonTitle.equals("삭제하기")) {
                            View view = Helper.createRegisterRoomDialogView(RegisterRoomListActivity.this, "삭제 하기",
                                    "정말 삭제 하시겠습니까?", null, new String[] {"취소", "삭제"});
                            View leftView = view.findViewById(R.id.btn_1);
                            View rightView = view.findViewById(R.id.btn_2);

                            leftView.setTag(position);
                            rightView.setTag(position);

                            leftView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                        alertDialog.cancel();
                                    }
                                }
                            });

                            rightView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                        alertDialog.cancel();
                                    }

                                    // deleteRoomData reloads the list when its request finishes.
                                    deleteRoomData(position);
                                }
                            });

                            if(alertDialog != null) {
                                alertDialog.dismiss();
                                alertDialog.cancel();
                            }

                            alertDialog = new AlertDialog.Builder(RegisterRoomListActivity.this)
                                    .setView(view)
                                    .create();
                            alertDialog.show();
                        }

                        if (buttonTitle.equals("방내리기")) {
                            String subTitle = "방 주변 직방 회원 중개사무소가 방 안내를 중지하고 직방에도 방이 광고 되지 않습니다.";
                            // Direct-deal rooms get a different warning line under the dialog
                            // title.
                            if (data != null && StringUtils.equals(data.get(position).type, "직거래")) {
                                subTitle = "광고가 즉시 중단되며, 재등록이 되지 않습니다.";
                            }

                            View view = Helper.createRegisterRoomDialogView(RegisterRoomListActivity.this, "방 내리기 확인",
                                    "방을 내리시겠습니까?", subTitle, new String[] {"취소", "확인"});
                            View leftView = view.findViewById(R.id.btn_1);
                            View rightView = view.findViewById(R.id.btn_2);

                            leftView.setTag(position);
                            rightView.setTag(position);

                            leftView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                        alertDialog.cancel();
                                    }
                                }
                            });

                            rightView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                        alertDialog.cancel();
                                    }

                                    // dropRoomData reloads the list when its request finishes.
                                    dropRoomData(position);
                                }
                            });

                            if(alertDialog != null) {
                                alertDialog.dismiss();
                                alertDialog.cancel();
                            }

                            alertDialog = new AlertDialog.Builder(RegisterRoomListActivity.this)
                                    .setView(view)
                                    .create();
                            alertDialog.show();
                        }

                        getRoomListData();
                    }
                }
            });

            // Opens the read-only detail screen for every status except the draft status "임시저장",
            // which is reached through "계속 작성하기" instead.
            holder.detailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String buttonTitle = null;
                    if (v instanceof Button) {
                        Button b = (Button)v;
                        buttonTitle = b.getText().toString();
                    }

                    if (!TextUtils.equals(data.get(position).status,"임시저장")) {
                        startActivity(new Intent(RegisterRoomListActivity.this, RegisterDetailViewActivity.class)
                                .putExtra("data", data.get(position)));
                    }
                }
            });
        }

        /**
         * Sends a take-down for the room at the given position, passing the status "중개완료". On a
         * 5xx response it shows a toast and reports the error; an error with no response is
         * dropped. onPostExecute reloads the list whether or not the request worked.
         */
        private void dropRoomData(final int position) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        ApiClient.getApiService(true).dropRoomData(
                                settings.getUserToken(),
                                data.get(position).room_id,
                                "중개완료");
                    } catch (RetrofitError e) {
                        if (e != null && e.getResponse() != null) {
                            Logger.d(TAG, "status code = " + e.getResponse().getStatus());
                            if (e.getResponse().getStatus() / 100 == 5) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(RegisterRoomListActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // Only 5xx failures are reported; other HTTP errors are just
                                // logged.
                                Helper.reportException(RegisterRoomListActivity.this, "dropRoomData", e);
                            }
                        }
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    getRoomListData();
                }
            }.execute(null, null, null);
        }

        /**
         * Deletes the room at the given position on a worker thread, handling errors the same way
         * as dropRoomData. It reloads the list afterwards so the deleted row disappears.
         */
        private void deleteRoomData(final int position) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        ApiClient.getApiService(true).deleteRoomData(
                                settings.getUserToken(),
                                data.get(position).room_id);
                    } catch (RetrofitError e) {
                        if (e != null && e.getResponse() != null) {
                            Logger.d(TAG, "status code = " + e.getResponse().getStatus());
                            if (e.getResponse().getStatus() / 100 == 5) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(RegisterRoomListActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // As in dropRoomData, only 5xx failures are reported.
                                Helper.reportException(RegisterRoomListActivity.this, "deleteRoomData", e);
                            }
                        }
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    getRoomListData();
                }
            }.execute(null, null, null);
        }

        @Override
        public int getItemCount() {
            // The row count follows data directly, so notifyDataSetChanged after each replacement
            // keeps the list and data in step.
            return data.size();
        }
    }
}
