/*
 * Represents one menu in a tree of menus stored in the GreetingMenu table, where each menu has a
 * level, a parent id and an activation key that is kept apart from its siblings' keys.
 * assignParentIds saves a batch in list order after sorting. It resolves each parent through the
 * level-plus-key of menus it has already saved, and relies on saveAndLinkParent to write each row,
 * read back its id and fill parentActivationKey. The key pickers query siblings or children to
 * offer the digits still free, deleteDescendants removes a menu with its subtree, and
 * saveWithTransferMember updates a row and renames the linked team member. The database work goes
 * through the shared PaywallHelper.deviceDao and calls assertNotMainThread, so these methods must
 * run off the main thread.
 */
package com.pelrenor.app.models;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.callbacks.AnalyticsLogger;
import app.callbacks.BusinessOptions;
import app.sorting.SortComparator;

import com.pelrenor.app.db.EntityUpdateAdapter;
import com.pelrenor.app.db.InboxItemDao;
import com.pelrenor.app.db.MessageDataStatement;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.db.PurchaseRepository;
import com.pelrenor.app.db.TeamMemberDaoImpl;

import parcel.ParcelCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GreetingMenu implements Parcelable {
    /**
     * Stays 0 from the constructors until saveAndLinkParent copies in the id read back from the
     * database after insert.
     */
    public int menuId;
    public String menuName;
    public String menuNote;
    public String menuContent;
    public String menuMode;
    /**
     * Compared with equals in getMenuType and the key pickers, so it is expected to be non-null;
     * "*" marks a go-back menu, and the digits 0 to 9 are the keys the pickers offer.
     */
    public String activationKey;
    public String transferMember;
    public String transferTarget;
    /**
     * 0 for a root menu; a child sits one level below its parent, which assignParentIds uses to
     * build the parent's lookup key.
     */
    public int menuLevel;
    /**
     * assignParentIds sets this to -1 for roots; otherwise it holds the parent row's menuId.
     */
    public int parentMenuId;
    /**
     * Defaults to true in the field-setting constructors and travels through a parcel as a byte.
     */
    public boolean enabled;

    // activation key of the parent menu, looked up after saving
    public String parentActivationKey;

    /**
     * menuNote and transferTarget start empty rather than null, and menuId stays 0 until the row
     * is saved and read back.
     */
    public GreetingMenu(String menuName, String menuContent, String menuMode, String activationKey,
                        String transferMember, int menuLevel, int parentMenuId) {
        menuId = 0;
        menuNote = "";
        transferTarget = "";
        enabled = true;
        this.menuName = menuName;
        this.menuContent = menuContent;
        this.menuMode = menuMode;
        this.activationKey = activationKey;
        this.transferMember = transferMember;
        this.menuLevel = menuLevel;
        this.parentMenuId = parentMenuId;
    }

    /**
     * Used when building menus from cursor rows; each column read afterwards overwrites the
     * matching field.
     */
    public GreetingMenu() {
        menuId = 0;
        menuNote = "";
        transferTarget = "";
        enabled = true;
    }

    // leaves every field at its default value
    public GreetingMenu(int i) {
    }

    /**
     * Saves a batch of menus and links each child to its parent's database id. Each saved menu is
     * recorded in a map under its level followed by its activation key. A child looks up its level
     * minus one followed by its parentActivationKey, which must already be set on the input.
     * Example: a root with key "3" is stored under "03", and a level-1 menu whose
     * parentActivationKey is "3" looks up "03" and takes that id.
     */
    public static void assignParentIds(ArrayList<GreetingMenu> greetingMenus) {
        PurchaseRepository deviceDao = PaywallHelper.deviceDao;

        HashMap<String, Integer> hashMap = new HashMap<>();

        // After this sort, parents must come before their children, because a child whose parent
        // key is not yet in the map stops the whole batch.
        greetingMenus.sort(new SortComparator(2));

        deviceDao.runInTransaction();
        for (int i = 0; i < greetingMenus.size(); i++) {
            GreetingMenu menu = greetingMenus.get(i);
            if (menu.menuLevel == 0) { //means root
                menu.parentMenuId = -1;
            } else {
                String key = (menu.menuLevel - 1) + menu.parentActivationKey;
                Integer parentId = hashMap.get(key);
                // Menus earlier in the list stay saved; this one and every later one are left
                // unsaved.
                if (parentId == null) {
                    AnalyticsLogger.getInstance().logTriple("GreetingMenu", "insertAll", "wrong order of records");
                    return;
                }
                menu.parentMenuId = parentId;
            }
            // Must run before the put below, because menuId is 0 until the saved row's id is read
            // back.
            menu.saveAndLinkParent();

            String currentKey = menu.menuLevel + menu.activationKey;

            // Keyed by this menu's own level and key so that its children, one level down, can
            // find it.
            hashMap.put(currentKey, menu.menuId);
        }
    }

    /**
     * Gathers this menu's id and every menu id reachable through parentMenuId links, then deletes
     * each id with the statement held in deviceDao.fifth, one transaction per id. A menu whose
     * type is rootMenu deletes nothing here.
     */
    public final void deleteDescendants() {
        PurchaseRepository deviceDao = PaywallHelper.deviceDao;
        if (getMenuType().equals("rootMenu")) {
            PaywallHelper.deviceDao.runInTransaction();
            return;
        }

        HashSet<Integer> idSet = new HashSet<>();
        // Loads every menu once; the passes below scan this in-memory list instead of querying
        // again.
        ArrayList<GreetingMenu> greetingMenus = PaywallHelper.deviceDao.getAllMenus();
        idSet.add(menuId);

        // each pass collects one more level of submenus
        for (int level = menuLevel - 1; level < 3; level++) {
            // The outer loop runs 4 minus menuLevel passes, for example two passes for a level-2
            // menu. A single pass can reach more than one level when a child appears in the list
            // after its parent.
            for (int i = 0; i < greetingMenus.size(); i++) {
                GreetingMenu menu = greetingMenus.get(i);
                if (idSet.contains(menu.parentMenuId)) {
                    idSet.add(menu.menuId);
                }
            }
        }

        // The set holds each id once, so an id found by several passes is deleted only once.
        for (Integer deleteId : idSet) {
            int id = deleteId;
            RoomDatabase database = (RoomDatabase) deviceDao.first;
            database.assertNotMainThread();
            SharedSQLiteStatement deleteStatement = (MessageDataStatement) deviceDao.fifth;
            // The acquired statement is handed back in the finally block, so the shared statement
            // returns to use even if the delete throws.
            SupportSQLiteStatement statement = deleteStatement.acquire();
            statement.bindLong(1, id);
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                deleteStatement.release(statement);
            }
        }
    }

    /**
     * The checks run in order, so a "*" key wins over level: a level-0 menu with key "*" reports
     * goBackMenu. A null or empty transferMember makes a non-root menu normalMenu.
     */
    public final String getMenuType() {
        if (activationKey.equals("*")) {
            return "goBackMenu";
        } else if (menuLevel == 0) {
            return "rootMenu";
        } else if ((transferMember != null) && (!transferMember.isEmpty())) {
            return "transferMenu";
        } else {
            return "normalMenu";
        }
    }

    /**
     * Reads every menu that shares this menu's parent, this one included, then starts from the
     * digits 0 to 9 and removes each key used by another sibling. This menu's own key is never
     * removed, so it stays selectable. Example: siblings hold "1" and "2" and this menu holds "2";
     * the result lacks only "1".
     */
    public final BusinessOptions getAvailableSiblingKeys() {
        PurchaseRepository deviceDao = PaywallHelper.deviceDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM GreetingMenu WHERE parent_menu_id = ?", 1);
        query.bindLong(1, parentMenuId);
        RoomDatabase database = (RoomDatabase) deviceDao.first;
        database.assertNotMainThread();
        Cursor cursor = database.query(query);
        ArrayList<GreetingMenu> greetingMenus;
        try {
            // Columns are resolved by name once, before the row loop; a missing column throws.
            int menuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menu_id");
            int menuNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menu_name");
            int menuContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menu_content");
            int menuModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menu_mode");
            int activationKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activation_key");
            int transferMemberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transfer_member");
            int menuLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menu_level");
            int parentMenuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_menu_id");
            greetingMenus = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                GreetingMenu menu = new GreetingMenu();
                menu.menuId = cursor.getInt(menuIdIndex);
                menu.menuName = cursor.isNull(menuNameIndex) ? null : cursor.getString(menuNameIndex);
                menu.menuContent = cursor.isNull(menuContentIndex) ? null : cursor.getString(menuContentIndex);
                menu.menuMode = cursor.isNull(menuModeIndex) ? null : cursor.getString(menuModeIndex);
                menu.activationKey = cursor.isNull(activationKeyIndex) ? null : cursor.getString(activationKeyIndex);
                menu.transferMember = cursor.isNull(transferMemberIndex) ? null : cursor.getString(transferMemberIndex);
                menu.menuLevel = cursor.getInt(menuLevelIndex);
                menu.parentMenuId = cursor.getInt(parentMenuIdIndex);
                greetingMenus.add(menu);
            }
        } finally {
            // Closing the cursor and releasing the query in finally keeps a read error from
            // leaving them open.
            cursor.close();
            query.release();
        }

        BusinessOptions options = new BusinessOptions();
        // The ten digits form the full set of keys on offer before used ones are removed.
        options.add("0");
        options.add("1");
        options.add("2");
        options.add("3");
        options.add("4");
        options.add("5");
        options.add("6");
        options.add("7");
        options.add("8");
        options.add("9");

        for (int i = 0; i < greetingMenus.size(); i++) {
            GreetingMenu menu = greetingMenus.get(i);
            if (!menu.activationKey.equals(this.activationKey)) {
                options.remove(menu.activationKey);
            }
        }
        return options;
    }

    /**
     * Uses the same key filtering as getAvailableSiblingKeys, but over the menus whose parent is
     * this menu. A child whose key equals this menu's own key is not removed from the offer.
     */
    public final BusinessOptions getAvailableChildKeys() {
        PurchaseRepository deviceDao = PaywallHelper.deviceDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM GreetingMenu WHERE parent_menu_id = ?", 1);
        query.bindLong(1, menuId);
        RoomDatabase database = (RoomDatabase) deviceDao.first;
        database.assertNotMainThread();
        Cursor cursor = database.query(query);
        ArrayList<GreetingMenu> greetingMenus;
        try {
            int menuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menu_id");
            int menuNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menu_name");
            int menuContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menu_content");
            int menuModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menu_mode");
            int activationKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activation_key");
            int transferMemberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transfer_member");
            int menuLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menu_level");
            int parentMenuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_menu_id");
            greetingMenus = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                GreetingMenu menu = new GreetingMenu();
                menu.menuId = cursor.getInt(menuIdIndex);
                menu.menuName = cursor.isNull(menuNameIndex) ? null : cursor.getString(menuNameIndex);
                menu.menuContent = cursor.isNull(menuContentIndex) ? null : cursor.getString(menuContentIndex);
                menu.menuMode = cursor.isNull(menuModeIndex) ? null : cursor.getString(menuModeIndex);
                menu.activationKey = cursor.isNull(activationKeyIndex) ? null : cursor.getString(activationKeyIndex);
                menu.transferMember = cursor.isNull(transferMemberIndex) ? null : cursor.getString(transferMemberIndex);
                menu.menuLevel = cursor.getInt(menuLevelIndex);
                menu.parentMenuId = cursor.getInt(parentMenuIdIndex);
                greetingMenus.add(menu);
            }
        } finally {
            cursor.close();
            query.release();
        }

        BusinessOptions options = new BusinessOptions();
        options.add("0");
        options.add("1");
        options.add("2");
        options.add("3");
        options.add("4");
        options.add("5");
        options.add("6");
        options.add("7");
        options.add("8");
        options.add("9");

        for (int i = 0; i < greetingMenus.size(); i++) {
            GreetingMenu menu = greetingMenus.get(i);
            if (!menu.activationKey.equals(this.activationKey)) {
                options.remove(menu.activationKey);
            }
        }
        return options;
    }

    /**
     * Inserts this menu through the DAO in deviceDao.second inside a transaction. It then reads
     * back a row with the same level and activation key to take its menuId. Finally it loads the
     * row whose id is parentMenuId to fill parentActivationKey. The read-back relies on level plus
     * key picking out the row just inserted.
     */
    public final void saveAndLinkParent() {
        PurchaseRepository deviceDao = PaywallHelper.deviceDao;
        RoomDatabase database = (RoomDatabase) deviceDao.first;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            ((InboxItemDao) deviceDao.second).insert(this);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        // read back the saved row to learn its generated id
        RoomSQLiteQuery keyQuery = RoomSQLiteQuery.acquire("SELECT * FROM GreetingMenu WHERE menu_level = ? and activation_key = ?", 2);
        keyQuery.bindLong(1, menuLevel);
        if (activationKey == null) {
            keyQuery.bindNull(2);
        } else {
            keyQuery.bindString(2, activationKey);
        }
        database.assertNotMainThread();
        Cursor cursor = database.query(keyQuery);
        GreetingMenu savedMenu;
        try {
            int menuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menu_id");
            int menuNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menu_name");
            int menuContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menu_content");
            int menuModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menu_mode");
            int activationKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activation_key");
            int transferMemberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transfer_member");
            int menuLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menu_level");
            int parentMenuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_menu_id");
            // Only the first matching row is used when several share the level and key.
            if (cursor.moveToFirst()) {
                savedMenu = new GreetingMenu();
                savedMenu.menuId = cursor.getInt(menuIdIndex);
                savedMenu.menuName = cursor.isNull(menuNameIndex) ? null : cursor.getString(menuNameIndex);
                savedMenu.menuContent = cursor.isNull(menuContentIndex) ? null : cursor.getString(menuContentIndex);
                savedMenu.menuMode = cursor.isNull(menuModeIndex) ? null : cursor.getString(menuModeIndex);
                savedMenu.activationKey = cursor.isNull(activationKeyIndex) ? null : cursor.getString(activationKeyIndex);
                savedMenu.transferMember = cursor.isNull(transferMemberIndex) ? null : cursor.getString(transferMemberIndex);
                savedMenu.menuLevel = cursor.getInt(menuLevelIndex);
                savedMenu.parentMenuId = cursor.getInt(parentMenuIdIndex);
            } else {
                savedMenu = null;
            }
        } finally {
            cursor.close();
            keyQuery.release();
        }
        // This menu now carries its database id, which assignParentIds records for its children.
        this.menuId = savedMenu.menuId;

        RoomSQLiteQuery parentQuery = RoomSQLiteQuery.acquire("SELECT * FROM GreetingMenu WHERE menu_id = ?", 1);
        // parentMenuId must already be set; assignParentIds sets it before calling.
        parentQuery.bindLong(1, parentMenuId);
        database.assertNotMainThread();
        Cursor parentCursor = database.query(parentQuery);
        GreetingMenu parentMenu;
        try {
            int menuIdIndex = CursorUtil.getColumnIndexOrThrow(parentCursor, "menu_id");
            int menuNameIndex = CursorUtil.getColumnIndexOrThrow(parentCursor, "menu_name");
            int menuContentIndex = CursorUtil.getColumnIndexOrThrow(parentCursor, "menu_content");
            int menuModeIndex = CursorUtil.getColumnIndexOrThrow(parentCursor, "menu_mode");
            int activationKeyIndex = CursorUtil.getColumnIndexOrThrow(parentCursor, "activation_key");
            int transferMemberIndex = CursorUtil.getColumnIndexOrThrow(parentCursor, "transfer_member");
            int menuLevelIndex = CursorUtil.getColumnIndexOrThrow(parentCursor, "menu_level");
            int parentMenuIdIndex = CursorUtil.getColumnIndexOrThrow(parentCursor, "parent_menu_id");
            if (parentCursor.moveToFirst()) {
                parentMenu = new GreetingMenu();
                parentMenu.menuId = parentCursor.getInt(menuIdIndex);
                parentMenu.menuName = parentCursor.isNull(menuNameIndex) ? null : parentCursor.getString(menuNameIndex);
                parentMenu.menuContent = parentCursor.isNull(menuContentIndex) ? null : parentCursor.getString(menuContentIndex);
                parentMenu.menuMode = parentCursor.isNull(menuModeIndex) ? null : parentCursor.getString(menuModeIndex);
                parentMenu.activationKey = parentCursor.isNull(activationKeyIndex) ? null : parentCursor.getString(activationKeyIndex);
                parentMenu.transferMember = parentCursor.isNull(transferMemberIndex) ? null : parentCursor.getString(transferMemberIndex);
                parentMenu.menuLevel = parentCursor.getInt(menuLevelIndex);
                parentMenu.parentMenuId = parentCursor.getInt(parentMenuIdIndex);
            } else {
                parentMenu = null;
            }
        } finally {
            parentCursor.close();
            parentQuery.release();
        }
        // With no parent row, as for a root whose parentMenuId is -1, parentActivationKey is left
        // empty.
        if (parentMenu == null) {
            parentActivationKey = "";
            return;
        }
        parentActivationKey = parentMenu.activationKey;
    }

    /**
     * Passes this menu to the adapter in deviceDao.third inside a transaction. Then, when
     * transferMember is set and a team member with that number exists, it renames that member to
     * transferTarget unless the name already matches. A null transferTarget leaves the member
     * unchanged.
     */
    public final void saveWithTransferMember() {
        PurchaseRepository deviceDao = PaywallHelper.deviceDao;
        RoomDatabase database = (RoomDatabase) deviceDao.first;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            ((EntityUpdateAdapter) deviceDao.third).handle(this);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        if (transferMember != null) {
            TeamMemberDaoImpl smsDao = PaywallHelper.smsDao;
            TeamMember teamMember = smsDao.findByNumber(transferMember);
            if (teamMember != null) {
                if ((transferTarget != null) && (!transferTarget.equals(teamMember.name))) {
                    teamMember.name = transferTarget;
                    smsDao.update(teamMember);
                }
            }
        }
    }

    @Override
    public final String toString() {
        // Leaves out menuMode, menuNote, transferTarget, enabled and parentActivationKey.
        return "GreetingMenu{" +
                "mMenuId=" + menuId +
                ", mMenuName='" + menuName + '\'' +
                ", mMenuContent='" + menuContent + '\'' +
                ", mActivationKey='" + activationKey + '\'' +
                ", mTransferMember='" + transferMember + '\'' +
                ", mMenuLevel='" + menuLevel + '\'' +
                ", mParentMenuId='" + parentMenuId + '\'' +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<GreetingMenu> CREATOR = new ParcelCreator(13);

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Twelve values are written in this order; a Parcel is read back in the order it was
        // written, so any reader must follow this sequence exactly.
        dest.writeInt(menuId);
        dest.writeString(menuName);
        dest.writeString(menuContent);
        dest.writeString(menuMode);
        dest.writeString(activationKey);
        dest.writeString(transferMember);
        dest.writeInt(menuLevel);
        dest.writeInt(parentMenuId);
        dest.writeString(parentActivationKey);
        dest.writeString(menuNote);
        dest.writeString(transferTarget);
        // enabled is written as 1 for true and 0 for false.
        dest.writeByte((byte) (enabled ? 1:0));
    }
}
