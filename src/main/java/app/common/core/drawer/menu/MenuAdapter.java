/*
 * Fills the navigation drawer's menu with two groups: one entry per game category, then one
 * account entry. Each entry carries an Intent that opens its screen. setCategories and refresh
 * each clear only their own group, so they can be called in any order and repeatedly without
 * duplicating entries.
 */
package app.common.core.drawer.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;

import app.client.core.auth.AuthStateManager;

import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.activities.ShowMoreActivity;
import com.gartaren.remotrcloud.activities.UserAccountActivity;
import com.gartaren.remotrcloud.activities.WelcomeActivity;
import com.gartaren.remotrcloud.models.DashboardGameModel;
import com.gartaren.vortex.R;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Fills the dashboard's drawer: one entry per game category, then one account entry. Each entry
 * carries the Intent that the navigation view starts when the entry is selected.
 */
public class MenuAdapter {

    /**
     * Group ids let each method remove only its own entries.
     */
    public static final int CATEGORY_GROUP = 1;
    public static final int ACCOUNT_GROUP = 2;
    /**
     * Category entries take orders 0, 1, 2 and so on. The account entry sorts last while there are
     * fewer than 1000 categories; with three categories, for example, the orders are 0, 1, 2 and
     * then 1000.
     */
    public static final int ACCOUNT_ORDER = 1000;

    public final AccountManager accountManager;
    public final AuthStateManager authStateManager;

    public MenuAdapter(AccountManager accountManager, AuthStateManager authStateManager) {
        this.accountManager = accountManager;
        this.authStateManager = authStateManager;
    }

    public void setCategories(Menu menu, LinkedHashMap<String, List<DashboardGameModel>> categories) {
        // The old entries are removed first, so a null map leaves the drawer with no categories.
        menu.removeGroup(CATEGORY_GROUP);
        if (categories == null) {
            return;
        }
        // The cast requires the menu to be a MenuBuilder, as a NavigationView's menu is; any other
        // menu throws ClassCastException.
        Context context = ((MenuBuilder) menu).getContext();
        int order = 0;
        // A LinkedHashMap iterates in insertion order, so the drawer lists categories in the order
        // the dashboard gave them.
        for (String name : categories.keySet()) {
            Intent intent = new Intent(context, ShowMoreActivity.class);
            // The target screen receives the list mode and the category's name as extras.
            intent.putExtra("Mode", ShowMoreActivity.ListMode.CATEGORY);
            intent.putExtra("CategoryName", name);
            menu.add(CATEGORY_GROUP, Menu.NONE, order++, name).setIntent(intent);
        }
    }

    /** Rebuilds the account entry from the login state: a guest is offered to sign in. */
    public void refresh(Activity activity) {
        // The activity's layout must contain a NavigationView with id drawer_list, or the cast or
        // getMenu fails.
        Menu menu = ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.drawer_list)).getMenu();
        menu.removeGroup(ACCOUNT_GROUP);
        // The account manager's registration state decides between the sign-in entry and the
        // account entry on every call.
        boolean guest = !accountManager.isRegistered();
        Intent intent = new Intent(activity, guest ? WelcomeActivity.class : UserAccountActivity.class);
        menu.add(ACCOUNT_GROUP, Menu.NONE, ACCOUNT_ORDER, guest ? R.string.drawer_sign_in : R.string.drawer_your_account)
                .setIntent(intent);
    }
}
