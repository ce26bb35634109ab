/*
 * Shows stored notifications in two swipeable tabs, room at position 0 and apt at position 1,
 * backed by NotiItemDAO counts and deletes. onCreate binds the views, sets up the toolbar and
 * delete menu, and attaches the pager adapter and tab listeners. It then saves the items carried
 * by a notification-click intent and picks the starting tab from the room_type extra. Page changes
 * and deletions both call setDeleteItemEnable, so the toolbar's delete item follows whether the
 * current tab's type has saved items. The delete dialog calls removeByType for the selected tab's
 * type and resets the matching fragment held in the adapter's fields.
 */
package com.galrovia.jikbang4a.app.activity.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.fragment.NoticenterAPTFragment;
import com.galrovia.jikbang4a.app.fragment.NoticenterRoomFragment;
import com.galrovia.jikbang4a.app.models.NotiItem;
import com.galrovia.jikbang4a.app.services.PushReceiver;
import com.galrovia.jikbang4a.realm.NotiItemDAO;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Settings;
import com.google.gson.Gson;
import com.altatec.analytics.AltatecAnalytics;

import org.apache.commons.lang3.StringUtils;

public class NotiCenterActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.pager) ViewPager pager;
    @BindView(R.id.tabs) TabLayout tabLayout;

    /**
     * Both are created once by the adapter constructor. instantiateItem replaces them with the
     * attached instances, so reset() after deletion reaches the fragments that are shown.
     */
    NoticenterRoomFragment roomFragment = null;
    NoticenterAPTFragment aptFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticenter);

        // Must follow setContentView so the pager and tabs ids exist in the inflated layout;
        // binding fails on a missing one.
        ButterKnife.bind(this);


        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setTitle(getTitle());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // setDeleteItemEnable later reads the delete item back from this inflated menu to enable
        // or disable it.
        toolbar.inflateMenu(R.menu.noti_delete);
        toolbar.setOnMenuItemClickListener(this);


        NotiCenterAdapter adapter = new NotiCenterAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        // The first listener keeps the tab indicator in step with swipes; the second, this
        // activity, records the page and refreshes the delete item.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        pager.addOnPageChangeListener(this);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setOnTabSelectedListener(new OnTabSelectedListener());
        if (tabLayout != null) {
            // setupWithViewPager builds one tab per adapter page, titled from getPageTitle.
            tabLayout.setupWithViewPager(pager);
        }

        // room_type also chooses the starting tab below, whether or not the intent came from a
        // notification.
        String roomType = getIntent().getStringExtra("room_type");
        String from = getIntent().getStringExtra("from");
        String messageType = getIntent().getStringExtra("msg_type");

        // this will be called from notification item click
        if (StringUtils.equals("com.galrovia.jikbang4a.action.NOTIFICATION", getIntent().getAction())) {

            AltatecAnalytics.sendPushClickEvent(getBaseContext(), messageType, null);

            Logger.d(TAG, "action : " + getIntent().getAction());
            // Items are saved only when the apt push setting is on; otherwise the intent still
            // selects a tab but stores nothing.
            if (new Settings(NotiCenterActivity.this).getEnableAPTPushNotification()) {
                // 여기서 공통 키값 추출해서 저장
                Bundle data = getIntent().getExtras();
                String img = data.getString("img_url");

                String msg = data.getString("list_message");

                Gson gson = new Gson();
                // The list extra holds a JSON array, and each element becomes one NotiItem with
                // its own title and id, the current time, and the intent's shared image, message,
                // room type and message type. For example, two elements give two saved items with
                // the same img_url.
                PushReceiver.UpdateData[] list = gson.fromJson(data.getString("list"), PushReceiver.UpdateData[].class);

                if (list != null && list.length > 0) {
                    Logger.d(TAG, "list length : " + list.length);
                    for (PushReceiver.UpdateData d : list) {
                        NotiItem item = new NotiItem(img, d.title, msg, roomType, messageType, System.currentTimeMillis(), d.id, true);
                        NotiItemDAO.save(item, false);
                        Logger.d(TAG, "from : " + from + ", NotiItem : " + item);
                    }
                } else {
                    Logger.d(TAG, "no Update Data");
                }
            }
        }

        int pageIndex = 0;
        // Only the exact values apt and room select a tab explicitly; any other or missing value
        // leaves the pager on page 0, and pageIndex stays 0 for the delete check.
        if (roomType != null && roomType.equals("apt")) { // apt tab selected
            tabLayout.getTabAt(1).select();
            pageIndex = 1;
        } else if (roomType != null && roomType.equals("room")) {
            tabLayout.getTabAt(0).select();
            pageIndex = 0;
        }

        // Runs after any items from the intent are saved, so a newly received notification counts
        // toward enabling delete.
        setDeleteItemEnable(pageIndex);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the delete item is handled; returning false for any other id reports it as not
        // consumed.
        switch (item.getItemId()) {
            case R.id.delete:
                AltatecAnalytics.sendScreenClickEvent(NotiCenterActivity.this, "삭제", "툴바", null);
                showDeleteDialog();
                return true;
        }

        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stores the chosen tab index through the shared settings object, then refreshes the
        // delete item for the new page.
        settings.setMainAptSelectedTab(position);
        setDeleteItemEnable(position);
    }

    /**
     * 현재 선택된 탭에 저장된 알림이 없을 때 삭제 버튼 비활성화
     */
    private void setDeleteItemEnable(int pageIndex) {
        // If either the menu or the delete item lookup comes back null, the method returns without
        // changing anything.
        Menu menu = toolbar.getMenu();
        if (menu == null) {
            return;
        }

        MenuItem delete = menu.findItem(R.id.delete);
        if (delete == null) {
            return;
        }

        // Page 0 checks the room type and page 1 the apt type. For example, 3 stored room items
        // enable delete on page 0, while 0 apt items disable it on page 1. Other indices leave the
        // item as it was.
        switch (pageIndex) {
            case 0:
                if (NotiItemDAO.getCountByType("room") == 0) {
                    delete.setEnabled(false);
                } else {
                    delete.setEnabled(true);
                }
                break;
            case 1:
                if (NotiItemDAO.getCountByType("apt") == 0) {
                    delete.setEnabled(false);
                } else {
                    delete.setEnabled(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class OnTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Restyles the tabs on each selection: the selected tab gets the selected text
            // appearance and the others the normal one. Tabs whose custom view is missing or not a
            // TextView are skipped.
            final int count = tabLayout.getTabCount();

            for (int i = 0; i < count; i++) {
                TabLayout.Tab currentTab = tabLayout.getTabAt(i);
                View customView = null;
                if (currentTab != null) {
                    customView = currentTab.getCustomView();
                }
                if (customView instanceof TextView) {
                    ((TextView) customView).setTextAppearance(NotiCenterActivity.this, tab.equals(currentTab) ? R.style.TextAppearance_Tabs_Selected : R.style.TextAppearance_Tabs);
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Fixed two-page adapter whose positions map to the activity's roomFragment and aptFragment
     * fields instead of building new fragments in getItem.
     */
    public class NotiCenterAdapter extends FragmentPagerAdapter {

        public NotiCenterAdapter(FragmentManager fm) {
            super(fm);
            roomFragment = NoticenterRoomFragment.newInstance();
            aptFragment = NoticenterAPTFragment.newInstance();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {

            // Positions other than 0 and 1 return null; getCount keeps the pager from asking for
            // them.
            Fragment f = null;
            switch (position) {
                case 0:
                    f = roomFragment;
                    break;
                case 1:
                    f = aptFragment;
                    break;
            }

            return f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass calls getItem only when the FragmentManager holds no fragment for
            // this position; otherwise it hands back the existing one.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                roomFragment = (NoticenterRoomFragment) f;
            } else if (position == 1) {
                aptFragment = (NoticenterAPTFragment) f;
            }
            return f;
        }

        /**
         * Leaving out the superclass call skips detaching the fragment, so a page stays attached
         * once created, even when scrolled off.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These strings label the tabs through setupWithViewPager; an unknown position gets an
            // empty title.
            String title = "";
            switch (position) {
                case 0:
                    title = getString(R.string.noti_center_room_title);
                    break;
                case 1:
                    title = getString(R.string.noti_center_apt_title);
                    break;
            }

            return title;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(getClass().getSimpleName(), String.format("onActivityResult: requestCode=%d resultCode=%d data=%s", requestCode, resultCode, data));
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 with RESULT_OK is forwarded: the returned data becomes this
        // activity's result and the activity closes, passing it back to its caller.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    setResult(Activity.RESULT_OK, data);
                    finish();
            }
        }
    }


    private void showDeleteDialog() {
        // Position 0 means room; any other value, including -1 when no tab is selected, is treated
        // as apt.
        final int selected = tabLayout.getSelectedTabPosition();

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View parent;
        String subTitle, type;
        if (selected == 0) { // delete room item
            subTitle = getString(R.string.noti_center_room_title);
            type = "room";
        } else { // delete apt item
            subTitle = getString(R.string.noti_center_apt_title);
            type = "apt";
        }

        String msg = "모든 " + subTitle + " 알림이 삭제됩니다.\n삭제하시겠습니까";
        // Helper builds the dialog content with an empty title, this message and the two given
        // button labels, which are found below as btn_1 and btn_2.
        parent = Helper.createRegisterRoomDialogView(this, "", msg, null, new String[]{"취소", "모두 삭제"});
        final View leftButton = parent.findViewById(R.id.btn_1);
        final View rightButton = parent.findViewById(R.id.btn_2);

        // Final copies let the click listeners capture the dialog and the type.
        final AlertDialog finalDialog = dialog;

        final String finalType = type;
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // just dismiss
                if (finalDialog != null) {
                    finalDialog.dismiss();
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then removes the selected type and calls reset on the fragment
                // of the same tab.
                if (finalDialog != null) {
                    finalDialog.dismiss();
                }

                // remove all room items
                if (selected == 0) {
                    AltatecAnalytics.sendScreenClickEvent(NotiCenterActivity.this, "삭제", "원룸 알림", null);
                    NotiItemDAO.removeByType(finalType);
                    roomFragment.reset();
                } else { // remove all apt items
                    AltatecAnalytics.sendScreenClickEvent(NotiCenterActivity.this, "삭제", "아파트 알림", null);
                    NotiItemDAO.removeByType(finalType);
                    aptFragment.reset();
                }

                // Rechecks the count for the same tab after the removal, so the delete item is
                // disabled once no items of that type remain.
                setDeleteItemEnable(selected);
            }
        });

        // The custom view replaces the default dialog content and is set before show.
        dialog.setView(parent);
        dialog.show();
    }
}
