/*
 * Wires the activity's drawer_layout and navigation_view. The constructor registers a drawer
 * listener, inflates and adds the header with its notice and login buttons, inflates the
 * drawer_main menu and installs itself as the item listener, then syncs with the sign-in state.
 * Each open reruns checkLogedState, which ends in notifyDataSetChanged, so the header and menu
 * titles follow the stored settings and notices. The activity's layout must already be set, as
 * both views are looked up by id and used without null checks.
 */
package com.galrovia.jikbang4a.app.drawer;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.account.AccountSignUpActivity;
import com.galrovia.jikbang4a.app.activity.common.ContactEmailActivity;
import com.galrovia.jikbang4a.app.activity.common.NotiCenterActivity;
import com.galrovia.jikbang4a.realm.NotiItemDAO;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.models.User;

/**
 * The side drawer of the screens that have one (the layout holds drawer_layout with a
 * navigation_view at one edge). Its menu items are handled by the screen's mMenuClick,
 * like the toolbar's; the header shows the signed-in user and opens the notice center.
 */
public class DrawerAdapter implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = DrawerAdapter.class.getSimpleName();

    /**
     * Supplies the views, settings, user, mMenuClick handler and the context used to start
     * screens.
     */
    private final BaseActivity activity;
    private final DrawerCallback callback;
    private final DrawerLayout drawerLayout;
    private final NavigationView navigationView;
    private final View headerLayout;
    /**
     * Taken from the activity at construction. setUser replaces it and a signed-out check clears
     * it, and only notifyDataSetChanged reads it.
     */
    private User user;

    public DrawerAdapter(BaseActivity activity) {
        this(activity, null);
    }

    public DrawerAdapter(final BaseActivity activity, final DrawerCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.user = activity.user;

        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) activity.findViewById(R.id.navigation_view);

        // Refreshing on each open shows sign-in or notice changes made since the last refresh. The
        // callback then hears true on open and false on close.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                checkLogedState();
                if (callback != null) {
                    callback.onDrawerOpened(true);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (callback != null) {
                    callback.onDrawerOpened(false);
                }
            }
        });

        // Inflated with the navigation view as parent but not attached, so its layout params fit,
        // and addHeaderView does the attaching.
        headerLayout = LayoutInflater.from(activity).inflate(R.layout.drawer_main_header, navigationView, false);
        navigationView.addHeaderView(headerLayout);
        headerLayout.findViewById(R.id.btn_noticenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, NotiCenterActivity.class));
                closeDrawer();
            }
        });
        headerLayout.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.sendEvent(activity, "햄버거메뉴", "회원 가입 및 로그인", "클릭", 1L);
                activity.startActivity(new Intent(activity, AccountSignUpActivity.class)
                        .putExtra("activity", activity.getTopActivity()));
                closeDrawer();
            }
        });

        // The menu is inflated before the checkLogedState call below, which looks up the settings
        // and room items by id and would fail on a missing item.
        navigationView.inflateMenu(R.menu.drawer_main);
        navigationView.setNavigationItemSelectedListener(this);

        checkLogedState();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Only the contact item opens a screen here, and all other ids go unchanged to mMenuClick.
        if (menuItem.getItemId() == R.id.contact) {
            AnalyticsManager.sendEvent(activity, "햄버거메뉴", "문의하기", "클릭", 1L);
            activity.startActivity(new Intent(activity, ContactEmailActivity.class));
        } else {
            activity.mMenuClick.onMenuItemClick(menuItem);
        }
        closeDrawer();
        // Returning false leaves the tapped item unchecked, so no drawer entry stays highlighted.
        return false;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Shows the header and the settings item for the current sign-in state. A signed-out state
     * also drops the user.
     */
    public void checkLogedState() {
        // The stored settings decide the state, not the user field, so a user set while signed out
        // is dropped here.
        boolean isLoggedIn = activity.settings.isLoggedIn();
        Logger.d(TAG, String.format("checkLogedState: isLoggedIn=%s, userName=%s, email=%s", isLoggedIn,
                activity.settings.getUserName(), activity.settings.getUserEmail()));
        if (!isLoggedIn) {
            user = null;
        }

        TextView tvName = headerLayout.findViewById(R.id.drawer_main_header_tv_name);
        TextView tvEmail = headerLayout.findViewById(R.id.drawer_main_header_tv_email);
        String userName = activity.settings.getUserName();
        // A blank or whitespace-only name hides the name line rather than showing an empty one,
        // and the email view is cleared when signed out.
        if (isLoggedIn && userName != null && userName.trim().length() > 0) {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(userName);
        } else {
            tvName.setVisibility(View.GONE);
        }
        tvEmail.setText(isLoggedIn ? activity.settings.getUserEmail() : null);
        // After this runs, exactly one of the signed and unsigned header blocks is visible.
        headerLayout.findViewById(R.id.drawer_main_header_signed).setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        headerLayout.findViewById(R.id.drawer_main_header_unsigned).setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);

        MenuItem settingsItem = navigationView.getMenu().findItem(R.id.settings);
        settingsItem.setTitle(isLoggedIn ? "설정" : "회원 가입 및 로그인");

        notifyDataSetChanged();
    }

    /**
     * Redraws what depends on the user and the stored notices: the room item (agents go to the
     * agent site) and the header's new-notice mark.
     */
    public void notifyDataSetChanged() {
        Menu menu = navigationView.getMenu();
        MenuItem roomItem = menu.findItem(R.id.room);
        // A null user, as after a signed-out check, always gets the 방내놓기 title, and only user_type
        // 3 gets the other one.
        roomItem.setTitle(user != null && user.user_type == 3 ? "중개사 사이트로 이동" : "방내놓기");

        // The new mark follows NotiItemDAO.findAllTypeIsNew, read afresh on each call.
        headerLayout.findViewById(R.id.ic_new).setVisibility(NotiItemDAO.findAllTypeIsNew() ? View.VISIBLE : View.GONE);
    }

    public boolean isOpened() {
        return drawerLayout.isDrawerOpen(navigationView);
    }

    public void openDrawer() {
        if (!isOpened()) {
            drawerLayout.openDrawer(navigationView);
        }
    }

    /**
     * Returns true when the drawer was open and is now closing.
     */
    public boolean closeDrawer() {
        // The result lets a caller tell whether this call started a close or found the drawer
        // already shut.
        if (isOpened()) {
            drawerLayout.closeDrawer(navigationView);
            return true;
        }
        return false;
    }

    public interface DrawerCallback {
        void onDrawerOpened(boolean isOpened);
    }
}
