/*
 * Shows the signed-in user's registered rooms in a list, fetching them again from the API on every
 * resume. When the fetch returns an empty list, it sends the user to the main registration screen
 * instead. refreshRoomList runs the fetch on an AsyncTask and hands the rooms to the inner
 * RoomListAdapter, which binds each row's labels, icons and two action buttons from the room's
 * status and type. The button handlers read the label text set at bind time to choose between
 * editing, a re-register or delete dialog, taking the room down, or opening the agent list. Delete
 * and take-down call the API in further AsyncTasks and then refresh the list, and every
 * confirmation dialog is kept in the one shared dialog field.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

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
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

public class RegisterRoomListActivity extends BaseActivity {
    public static final String TAG = RegisterRoomListActivity.class.getSimpleName();

    @BindView(R.id.faq_btn) Button faqButton;
    @BindView(R.id.register_btn) RelativeLayout regiButton;
    @BindView(R.id.list) RecyclerView listVIew;
    /**
     * Holds the confirmation dialog shown most recently. Each new dialog first dismisses and
     * cancels the one stored here, and the dialog buttons close it through this field rather than
     * through a reference of their own.
     */
    AlertDialog dialog = null;

    private RoomListAdapter adapter;

    /**
     * Reset to zero and recounted on each successful fetch from rooms whose type equals "직거래". A
     * failed fetch leaves the previous count in place.
     */
    private int agentRoomCount;   // 직거래 방 개수

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_room_list);
        ButterKnife.bind(this);

        setupToolbar();

        faqButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(RegisterRoomListActivity.this, RegisterFaqActivity.class));
            }
        });
        // Opens registration with fromMain false. The empty-list redirect in refreshRoomList
        // passes true instead, so the next screen can tell the two entries apart.
        regiButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(RegisterRoomListActivity.this, RegisterMainActivity.class)
                        .putExtra("fromMain", false)
                        .putExtra("activity", RegisterRoomListActivity.this.getActivityName()));
            }
        });

        // The adapter starts empty, and rows appear only once the refresh started in onResume
        // completes.
        adapter = new RoomListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listVIew.setLayoutManager(layoutManager);
        listVIew.setAdapter(adapter);
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("중개사무소에 방 내놓기·관리");
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterRoomListActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the edit, detail, agent or register screens
        // always fetches the list again.
        refreshRoomList();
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
     * Fetches the room list on a background thread and replaces the adapter contents. The room
     * count is the task result: zero means an empty list and -1 a failed request.
     */
    private void refreshRoomList() {
        new AsyncTask<Void, Void, Integer>() {
            // Set only when the request succeeds; on failure it stays null, so onPostExecute
            // leaves the adapter untouched.
            private List<ItemsResponse.RoomResponse> fetched;

            @Override
            protected Integer doInBackground(Void... params) {
                int result = 0;
                try {
                    List<ItemsResponse.RoomResponse> rooms = ApiClient.createApiService(true)
                            .getRoomList(session.getToken());

                    Logger.debug(TAG, "RESULT : " + rooms.toString());

                    // Cleared before counting so that repeated refreshes do not add onto the
                    // previous total.
                    agentRoomCount = 0;
                    for (ItemsResponse.RoomResponse room : rooms) {
                        if (StringUtils.equals("직거래", room.type)) {
                            agentRoomCount++;
                        }
                    }

                    fetched = rooms;
                    result = rooms.size();
                } catch (RetrofitError e) {
                    // -1 marks a failed request and differs from 0, so a network error never
                    // triggers the empty-list redirect.
                    result = -1;
                    if (e != null && e.getResponse() != null) {
                        Logger.debug(TAG, "status code = " + e.getResponse().getStatus());
                        // Integer division keeps only the hundreds digit: 503 / 100 = 5 shows the
                        // toast, while 404 / 100 = 4 does not. The toast is posted through
                        // runOnUiThread because doInBackground runs off the main thread.
                        if (e.getResponse().getStatus() / 100 == 5) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterRoomListActivity.this,
                                            "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                // Only an empty list redirects to the main registration screen; a failed request
                // keeps the list as it was.
                if(result == 0){
                    // Opens registration with fromMain true. finish() then removes this screen, so
                    // pressing back from registration does not return to an empty list.
                    startActivity(new Intent(RegisterRoomListActivity.this, RegisterMainActivity.class)
                            .putExtra("fromMain", true));
                    finish();
                }
                else if (fetched != null) {
                    // Clearing and then adding all replaces the whole list, and
                    // notifyDataSetChanged redraws every row because no per-item change is
                    // tracked.
                    adapter.rooms.clear();
                    adapter.rooms.addAll(fetched);
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute(null, null, null);
    }

    /**
     * Binds each RoomResponse to a row and performs the row actions (edit, delete, take down, open
     * detail or agent list) that call back into the enclosing activity for dialogs, intents and
     * refreshes.
     */
    public class RoomListAdapter extends RecyclerView.Adapter<RoomListAdapter.RoomViewHolder> {
        /**
         * Filled only by refreshRoomList. Every position captured by a row's handlers indexes into
         * this list as it stood when the row was bound.
         */
        private ArrayList<ItemsResponse.RoomResponse> rooms;

        public RoomListAdapter() {
            rooms = new ArrayList<>();
        }

        @Override
        public void onBindViewHolder(RoomViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RoomViewHolder holder = inflateViewHolder(parent, viewType);
            return holder;
        }

        /**
         * attachToRoot is false because RecyclerView attaches the row view itself. The holder
         * looks up its child views once here, so binding does not search the view tree again.
         */
        public RoomViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.register_room_item, parent, false);
            RoomViewHolder holder = new RoomViewHolder(view);
            return holder;
        }

        /**
         * Fills every view of the row from the room at this position and installs click handlers
         * that capture this position. A row is bound again only when it scrolls back in or after
         * notifyDataSetChanged.
         */
        public void bindItem(RoomViewHolder holder, final int position) {
            ItemsResponse.RoomResponse room = rooms.get(position);

            // deposit, address, displayId
            holder.depositText.setText(AppUtils.getPriceText(room));
            // A null address3 becomes an empty string. For example, address1 "A", address2 "B" and
            // a null address3 produce "A B " with a trailing space.
            holder.addressText.setText(rooms.get(position).address1 + " " + rooms.get(position).address2 +
                    " " + (rooms.get(position).address3 == null? "" : rooms.get(position).address3));

            holder.countText.setText(String.format("조회수 : %d", rooms.get(position).view_count));

            // A display_id of 0 is treated as having no number, and the label is hidden.
            if (rooms.get(position).display_id == 0) {
                holder.displayIdText.setVisibility(View.GONE);
            } else {
                holder.displayIdText.setVisibility(View.VISIBLE);
                holder.displayIdText.setText(String.format("공실 번호 : %d", rooms.get(position).display_id));
            }

            // directIcon
            if (StringUtils.equals(rooms.get(position).type, "직거래")) {
                holder.directIcon.setVisibility(View.VISIBLE);
            } else {
                holder.directIcon.setVisibility(View.GONE);
            }

            // The thumbnail URL is passed to AppUtils.getResizedImageUrl with 200 and 150, and the
            // parsed Uri is loaded by the Fresco view.
            holder.thumbImage.setImageURI(Uri.parse(AppUtils.getResizedImageUrl(rooms.get(position).images_thumbnail, 200, 150)));
            Logger.debug(TAG, "url = " + rooms.get(position).images_thumbnail);


            // The button labels set in this chain are the exact strings the click handlers below
            // compare against, so a label must be changed in both places together. A status
            // outside these five sets nothing, so the row keeps whatever buttons, icon and tag
            // image the recycled holder last had.
            if (StringUtils.equals(rooms.get(position).status, "임시저장")) {
                holder.registerButton.setText("계속 작성하기");
                holder.registerButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setText("삭제하기");
                holder.nextIcon.setVisibility(View.GONE);

                Picasso.with(RegisterRoomListActivity.this)
                        .load(R.drawable.ic_content_tag_addroom_status1_76x17_nor)
                        .into(holder.statusImage);
            } else if (StringUtils.equals(rooms.get(position).status, "검수대기")) {
                holder.registerButton.setText("중개사 목록 보기");
                holder.deleteButton.setText("방내리기");
                holder.registerButton.setVisibility(View.VISIBLE);
                holder.nextIcon.setVisibility(View.VISIBLE);

                // For "직거래" rooms the agent-list button is hidden. The same rule is applied under
                // "검수완료" and "중개완료".
                if (StringUtils.equals(rooms.get(position).type, "직거래")) {
                    holder.registerButton.setVisibility(View.GONE);
                }

                Picasso.with(RegisterRoomListActivity.this)
                        .load(R.drawable.ic_content_tag_addroom_status2_76x17_nor)
                        .into(holder.statusImage);
            } else if (StringUtils.equals(rooms.get(position).status, "검수반려")) {
                holder.registerButton.setText("수정 후 방 내놓기");
                holder.registerButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setText("삭제하기");
                holder.nextIcon.setVisibility(View.VISIBLE);

                Picasso.with(RegisterRoomListActivity.this)
                        .load(R.drawable.ic_content_tag_addroom_status3_76x17_nor)
                        .into(holder.statusImage);
            } else if (StringUtils.equals(rooms.get(position).status, "검수완료")) {
                holder.registerButton.setText("중개사 목록 보기");
                holder.deleteButton.setText("방내리기");
                holder.nextIcon.setVisibility(View.VISIBLE);
                holder.registerButton.setVisibility(View.VISIBLE);

                if (StringUtils.equals(rooms.get(position).type, "직거래")) {
                    holder.registerButton.setVisibility(View.GONE);
                }

                Picasso.with(RegisterRoomListActivity.this)
                        .load(R.drawable.ic_content_tag_addroom_status4_76x17_nor)
                        .into(holder.statusImage);
            } else if (StringUtils.equals(rooms.get(position).status, "중개완료")) {
                // "중개완료" reuses the "수정 후 방 내놓기" label, so it shares the re-register dialog path
                // with "검수반려".
                holder.nextIcon.setVisibility(View.VISIBLE);
                holder.registerButton.setVisibility(View.VISIBLE);
                holder.registerButton.setText("수정 후 방 내놓기");
                holder.deleteButton.setText("삭제하기");

                if (StringUtils.equals(rooms.get(position).type, "직거래")) {
                    holder.registerButton.setVisibility(View.GONE);
                }

                Picasso.with(RegisterRoomListActivity.this)
                        .load(R.drawable.ic_content_tag_addroom_status5_76x17_nor)
                        .into(holder.statusImage);
            }

            // The handler decides what to do from the button's current text rather than from the
            // room status, so it follows whatever label this bind set.
            holder.registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String buttonTitle = null;
                    if (v instanceof Button) {
                        buttonTitle = ((Button) v).getText().toString();
                    }
                    if (buttonTitle != null) {
                        if (buttonTitle.equals("계속 작성하기")) {
                            // "계속 작성하기" opens the editor only for rooms whose type is not "직거래";
                            // for those rooms the click does nothing.
                            if (!"직거래".equals(rooms.get(position).type)) {
                                editRoom(position);
                            }
                        }
                        // Asks for confirmation first, and only the confirm button calls editRoom
                        // with the captured position.
                        if (buttonTitle.equals("수정 후 방 내놓기")) {
                            View customView = AppUtils.createDialogView(RegisterRoomListActivity.this,
                                    "수정 후 방 내놓기", "방 정보를 다시 등록하시겠습니까?", null,
                                    new String[]{"취소", "확인"});
                            View cancelButton = customView.findViewById(R.id.btn_1);
                            View confirmButton = customView.findViewById(R.id.btn_2);
                            cancelButton.setTag(position);
                            confirmButton.setTag(position);

                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                        dialog.cancel();
                                    }
                                }
                            });

                            confirmButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                        dialog.cancel();
                                    }

                                    editRoom(position);
                                }
                            });
                            // Any dialog still stored in the field is closed before the reference
                            // is replaced, so the new one is the only dialog the field tracks.
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog.cancel();
                            }
                            dialog = new AlertDialog.Builder(RegisterRoomListActivity.this).setView(customView).create();
                            dialog.show();
                        }
                        if (buttonTitle.equals("중개사 목록 보기")) {
                            // The room is passed to the agent screen under the key "data". The
                            // cast means RoomResponse must implement Serializable, or the cast
                            // fails at runtime.
                            startActivity(new Intent(RegisterRoomListActivity.this, RegisterRoomAgentActivity.class).putExtra("data", (Serializable) rooms.get(position)));
                        }
                    }
                }
            });

            // Dispatches on the same label strings as the register button: "삭제하기" asks before
            // deleting, and "방내리기" asks before marking the room as finished.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String buttonTitle = null;

                    if (v instanceof Button) {
                        buttonTitle = ((Button) v).getText().toString();
                    }

                    if (buttonTitle != null) {
                        if (buttonTitle.equals("삭제하기")) {
                            View customView = AppUtils.createDialogView(RegisterRoomListActivity.this, "삭제 하기", "정말 삭제 하시겠습니까?", null, new String[]{"취소", "삭제"});
                            View cancelButton = customView.findViewById(R.id.btn_1);
                            View confirmButton = customView.findViewById(R.id.btn_2);
                            cancelButton.setTag(position);
                            confirmButton.setTag(position);

                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                        dialog.cancel();
                                    }
                                }
                            });

                            confirmButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                        dialog.cancel();
                                    }
                                    // The dialog is closed before deleteRoom starts, and
                                    // deleteRoom refreshes the list when its request completes.
                                    deleteRoom(position);
                                }
                            });
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog.cancel();
                            }
                            dialog = new AlertDialog.Builder(RegisterRoomListActivity.this).setView(customView).create();
                            dialog.show();
                        }
                        // Rooms of type "직거래" skip the take-down dialog entirely, so for them this
                        // label produces no dialog.
                        if (buttonTitle.equals("방내리기")) {     // 중개완료
                            if (!"직거래".equals(rooms.get(position).type)) {
                                confirmTakeDown(position);
                            }
                        }
                        // Runs for every click with a label. It happens right after a dialog is
                        // shown and before any choice is made in it, so a confirmed delete or
                        // take-down leads to a second refresh from its own task.
                        refreshRoomList();
                    }
                }
            });

            holder.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String buttonTitle = null;

                    if (v instanceof Button) {
                        buttonTitle = ((Button) v).getText().toString();
                    }

                    // Rows in "임시저장" status do not open the detail screen; any other status opens
                    // it with the room under "data".
                    if (!TextUtils.equals(rooms.get(position).status, "임시저장")) {
                        startActivity(new Intent(RegisterRoomListActivity.this, RegisterDetailViewActivity.class).putExtra("data", (Serializable) rooms.get(position)));
                    }
                }
            });
        }

        /**
         * 중개 완료 등록
         */
        private void finishRoom(final int position) {
            // Sends the room's room_id with the status "중개완료" through dropRoomData. The list is
            // refreshed in onPostExecute whether the call succeeded or failed.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    Void result = null;
                    try {
                        ApiClient.createApiService(true)
                                .dropRoomData(session.getToken(),
                                        rooms.get(position).room_id, "중개완료");
                    } catch (RetrofitError e) {
                        if (e != null && e.getResponse() != null) {
                            Logger.debug(TAG, "status code = " + e.getResponse().getStatus());
                            // As in refreshRoomList, only 5xx statuses show the toast, and
                            // AppUtils.handleError is called only for them.
                            if (e.getResponse().getStatus() / 100 == 5) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(RegisterRoomListActivity.this,
                                                "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                                AppUtils.handleError(e);
                            }
                        }
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    refreshRoomList();
                }
            }.execute(null, null, null);
        }

        /**
         * 방삭제
         */
        private void deleteRoom(final int position) {
            // Skips a position that lies beyond the current list, for example when the list shrank
            // after a refresh while the dialog was open.
            if (rooms == null || position >= rooms.size()) {
                return;
            }

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    Void result = null;
                    try {
                        // The room is read by position when the background work runs, not when the
                        // dialog was confirmed, so a refresh landing in between could change which
                        // room the position refers to.
                        ApiClient.createApiService(true)
                                .deleteRoomData(session.getToken(),
                                        rooms.get(position).room_id);
                    } catch (RetrofitError e) {
                        if (e != null && e.getResponse() != null) {
                            Logger.debug(TAG, "status code = " + e.getResponse().getStatus());
                            if (e.getResponse().getStatus() / 100 == 5) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(RegisterRoomListActivity.this,
                                                "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                                AppUtils.handleError(e);
                            }
                        }
                    }

                    return result;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // Refreshes in every case. A successful delete drops the row, and deleting the
                    // last room triggers the empty-list redirect.
                    refreshRoomList();
                }
            }.execute(null, null, null);
        }

        @Override
        public int getItemCount() {
            // Row count follows the backing list directly, so it changes only through
            // refreshRoomList.
            return rooms.size();
        }

        /**
         * Caches a row's child views, looked up once when the row is inflated, and reused each
         * time the row is bound again.
         */
        public class RoomViewHolder extends RecyclerView.ViewHolder {
            public TextView depositText;
            public TextView addressText;
            public SimpleDraweeView thumbImage;
            public ImageView statusImage;
            public Button registerButton;
            public Button deleteButton;
            private final RelativeLayout detailLayout;
            public TextView displayIdText;
            public TextView directIcon;
            public ImageView nextIcon;
            public TextView countText;

            public RoomViewHolder(View itemView) {
                super(itemView);
                depositText = (TextView) itemView.findViewById(R.id.deposit_txt);
                addressText = (TextView) itemView.findViewById(R.id.addr);
                thumbImage = (SimpleDraweeView) itemView.findViewById(R.id.thumb_img);
                statusImage = (ImageView) itemView.findViewById(R.id.status_img);
                registerButton = (Button) itemView.findViewById(R.id.regist);
                deleteButton = (Button) itemView.findViewById(R.id.delete);
                detailLayout = (RelativeLayout) itemView.findViewById(R.id.detail);
                displayIdText = (TextView) itemView.findViewById(R.id.display_id);
                directIcon = (TextView) itemView.findViewById(R.id.ico_direct);
                nextIcon = (ImageView) itemView.findViewById(R.id.next_icon);
                countText = (TextView) itemView.findViewById(R.id.count);
            }
        }

        /**
         * Picks the dialog detail text by room type, then shows a cancel/confirm dialog whose
         * confirm button calls finishRoom for this position.
         */
        private void confirmTakeDown(final int position) {
            String message = (rooms != null && StringUtils.equals(rooms.get(position).type, "직거래")) ?
                    "광고가 즉시 중단되며, 재등록이 되지 않습니다." :
                    "방 주변 방나라 회원 중개사무소가 방 안내를 중지하고 방나라에도 방이 광고 되지 않습니다.";

            View customView = AppUtils.createDialogView(RegisterRoomListActivity.this, "방 내리기 확인",
                    "방을 내리시겠습니까?", message, new String[]{"취소", "확인"});
            View cancelButton = customView.findViewById(R.id.btn_1);
            View confirmButton = customView.findViewById(R.id.btn_2);
            cancelButton.setTag(position);
            confirmButton.setTag(position);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog.cancel();
                    }
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog.cancel();
                    }
                    finishRoom(position);
                }
            });
            if (dialog != null) {
                dialog.dismiss();
                dialog.cancel();
            }
            dialog = new AlertDialog.Builder(RegisterRoomListActivity.this).setView(customView).create();
            dialog.show();
        }

        /**
         * 게시물 수정
         */
        private void editRoom(int position) {
            // Opens the address step of the editor. The room's room_id is passed under the key
            // "uuid", together with its type, this activity's name and fromMain false.
            startActivity(new Intent(RegisterRoomListActivity.this, RegisterAddrActivity.class)
                    .putExtra("type", rooms.get(position).type)
                    .putExtra("uuid", rooms.get(position).room_id)
                    .putExtra("activity", RegisterRoomListActivity.this.getActivityName())
                    .putExtra("fromMain", false));
        }
    }
}
