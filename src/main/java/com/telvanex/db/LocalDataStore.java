/*
 * Reads and writes local SQLite data through one writable database opened from DatabaseHelper. It
 * holds a single account row with a token and three version strings, a single stored user, and
 * action rows keyed by a unique rel. Account writes update the seeded row rather than insert.
 * saveUser tries an update first and falls back to insert. User actions are stored as a Gson JSON
 * string and read back through ActionListTypeToken. Action rows are cleared by dropping and
 * recreating their table.
 */
package com.telvanex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telvanex.comm.config.AppState;
import com.telvanex.domain.logo.AccountDomain;
import com.telvanex.domain.logo.UserDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.ImageDomain;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LocalDataStore {
    private static LocalDataStore instance = null;
    Context context;
    DatabaseHelper helper;
    SQLiteDatabase database = null;

    private LocalDataStore(Context context) {
        // Keeps the application context rather than the one passed in, so an activity handed to
        // getInstance is not held by the singleton.
        this.context = context.getApplicationContext();
        this.helper = DatabaseHelper.getInstance();
        // The first getWritableDatabase call creates or upgrades the database, running
        // DatabaseHelper.onCreate or onUpgrade.
        this.database = this.helper.getWritableDatabase();
    }

    /**
     * The context is used only on the first call; later calls ignore it and return the existing
     * store.
     */
    public static synchronized LocalDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new LocalDataStore(context);
        }
        return instance;
    }

    /**
     * Only non-empty fields are written, and empty or null ones keep their stored value. For an
     * account with token "abc" and the rest empty, only the token column changes. The result is 0
     * when nothing is to be written, otherwise the number of rows updated.
     */
    public long saveAccount(AccountDomain account) {
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(account.token)) {
            values.put("token", account.token);
            // The token is copied to AppState.token before it is written.
            AppState.token = account.token;
        }
        if (!TextUtils.isEmpty(account.frameversion)) {
            values.put("frameversion", account.frameversion);
        }
        if (!TextUtils.isEmpty(account.subversion)) {
            values.put("subversion", account.subversion);
        }
        if (!TextUtils.isEmpty(account.zipversion)) {
            values.put("zipversion", account.zipversion);
        }
        if (values.size() == 0) {
            return 0;
        }
        // There is no where clause, so every row in the account table is updated, which is the one
        // row seeded by DatabaseHelper.
        return this.database.update(DatabaseHelper.accountTable, values, null, null);
    }

    public long resetAccount() {
        ContentValues values = new ContentValues();
        values.put("token", "");
        values.put("frameversion", "4.0");
        values.put("subversion", "4.0");
        values.put("zipversion", "4.0");
        return this.database.update(DatabaseHelper.accountTable, values, null, null);
    }

    public AccountDomain getAccount() {
        AccountDomain accountDomain;
        // Reads all account rows but uses only the first; the arguments below follow this
        // projection's order.
        Cursor cursor = this.database.query(DatabaseHelper.accountTable, new String[]{"token", "zipversion", "frameversion", "subversion"}, null, null, null, null, null);
        if (cursor != null) {
            accountDomain = null;
            if (cursor.moveToFirst()) {
                accountDomain = new AccountDomain(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
            }
            cursor.close();
        } else {
            accountDomain = null;
        }
        // Never returns null: a missing cursor or an empty table yields a default AccountDomain.
        if (accountDomain == null) {
            return new AccountDomain();
        }
        return accountDomain;
    }

    /**
     * Returns the new row id, or -1 for null input or a failed insert, for example when a row with
     * the same _id already exists.
     */
    public long insertUser(UserDomain userDomain) {
        if (userDomain == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("_id", userDomain.id);
        values.put("username", userDomain.name);
        values.put("mobile", userDomain.mobile);
        values.put("totalBalance", userDomain.totalBalance);
        values.put("ableBalance", userDomain.ableBalance);
        values.put("unableBalance", userDomain.unableBalance);
        values.put("unableInfo", userDomain.unableInfo);
        values.put("loginType", userDomain.loginType);
        values.put("balance_status", userDomain.balance_status);
        values.put("otherLogin", userDomain.otherLogin);
        values.put("fans", userDomain.fans);
        values.put("follow", userDomain.follow);
        // A null head image is stored as an empty string, and getUser always builds an
        // ImageDomain, so such a user reads back with src "" rather than a null head_img.
        values.put("head_url", userDomain.head_img == null ? "" : userDomain.head_img.src);
        values.put("follow_status", userDomain.follow_status);
        values.put("sex", userDomain.sex);
        values.put("actions", new Gson().toJson(userDomain.actions));
        return this.database.insert(DatabaseHelper.userTable, null, values);
    }

    /**
     * Neither this method nor insertUser writes the tokenkey column.
     */
    public long updateUser(UserDomain userDomain) {
        if (userDomain == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("_id", userDomain.id);
        values.put("username", userDomain.name);
        values.put("mobile", userDomain.mobile);
        values.put("totalBalance", userDomain.totalBalance);
        values.put("ableBalance", userDomain.ableBalance);
        values.put("unableBalance", userDomain.unableBalance);
        values.put("unableInfo", userDomain.unableInfo);
        values.put("loginType", userDomain.loginType);
        values.put("balance_status", userDomain.balance_status);
        values.put("otherLogin", userDomain.otherLogin);
        values.put("fans", userDomain.fans);
        values.put("follow", userDomain.follow);
        values.put("head_url", userDomain.head_img == null ? "" : userDomain.head_img.src);
        values.put("follow_status", userDomain.follow_status);
        values.put("sex", userDomain.sex);
        values.put("actions", new Gson().toJson(userDomain.actions));
        // There is no where clause, so every user row is overwritten, including _id. On an empty
        // table this returns 0, which is how saveUser knows to insert.
        return this.database.update(DatabaseHelper.userTable, values, null, null);
    }

    public UserDomain getUser() {
        UserDomain userDomain;
        // The projection order differs from the table's column order, and the cursor indexes below
        // follow the projection.
        Cursor cursor = this.database.query(DatabaseHelper.userTable, new String[]{"_id", "username", "sex", "mobile", "loginType", "totalBalance", "ableBalance", "unableBalance", "unableInfo", "balance_status", "otherLogin", "fans", "follow", "head_url", "follow_status", "actions"}, null, null, null, null, null);
        if (cursor != null) {
            userDomain = null;
            if (cursor.moveToFirst()) {
                userDomain = new UserDomain(cursor.getString(0));
                userDomain.name = cursor.getString(1);
                userDomain.sex = cursor.getInt(2);
                userDomain.mobile = cursor.getString(3);
                userDomain.loginType = cursor.getString(4);
                userDomain.totalBalance = cursor.getDouble(5);
                userDomain.ableBalance = cursor.getDouble(6);
                userDomain.unableBalance = cursor.getDouble(7);
                userDomain.unableInfo = cursor.getString(8);
                userDomain.balance_status = cursor.getString(9);
                userDomain.otherLogin = cursor.getInt(10);
                userDomain.fans = cursor.getInt(11);
                userDomain.follow = cursor.getInt(12);
                ImageDomain imageDomain = new ImageDomain();
                imageDomain.src = cursor.getString(13);
                userDomain.head_img = imageDomain;
                userDomain.follow_status = cursor.getString(14);
                // Parses the actions JSON column back into a List<ActionDomain> using the generic
                // type carried by ActionListTypeToken.
                userDomain.actions = new Gson().fromJson(cursor.getString(15), new ActionListTypeToken().getType());
            }
            cursor.close();
        } else {
            userDomain = null;
        }
        // Null when no user row exists; GoGoApp.onCreate relies on this to decide whether location
        // is ready.
        return userDomain;
    }

    /**
     * Updates the stored user, or inserts it when there is none yet (updateUser never inserts).
     */
    public long saveUser(UserDomain userDomain) {
        // On an empty table the update returns 0 and insertUser supplies the new row id; for null
        // input both steps return -1.
        long num = updateUser(userDomain);
        if (num <= 0) {
            num = insertUser(userDomain);
        }
        return num;
    }

    /**
     * Drops the data kept from the current server: the logged-in user and the account token and
     * versions.
     */
    public void deleteApiData() {
        deleteUser();
        resetAccount();
    }

    /**
     * Drops the actions (rel and href) of the current server.
     */
    public void deleteApiUrls() {
        resetActions();
    }

    public long deleteUser() {
        // Returns the number of user rows deleted.
        return this.database.delete(DatabaseHelper.userTable, null, null);
    }

    /**
     * Counts only inserts that succeed. With three actions where one rel repeats, the UNIQUE rel
     * rejects the repeat with -1, so the result is 2. A null list gives 0.
     */
    public long insertActions(List<ActionDomain> actionDomains) {
        if (actionDomains == null) {
            return 0;
        }
        long num = 0;
        for (ActionDomain actionDomain : actionDomains) {
            if (insertAction(actionDomain) != -1) {
                num++;
            }
        }
        return num;
    }

    public long insertAction(ActionDomain actionDomain) {
        // actionDomain must not be null, since its fields are read directly.
        ContentValues values = new ContentValues();
        values.put("rel", actionDomain.rel);
        values.put("href", actionDomain.href);
        values.put("_text", actionDomain.text);
        return this.database.insert(DatabaseHelper.actionTable, null, values);
    }

    public void resetActions() {
        // Empties the table by recreating it from the same schema string DatabaseHelper uses.
        this.database.execSQL("DROP TABLE IF EXISTS " + DatabaseHelper.actionTable);
        this.database.execSQL(DatabaseHelper.createActionTableSql);
    }

    public List<ActionDomain> getActions() {
        // The list is returned even when the cursor is null or no rows match, so callers get an
        // empty list rather than null.
        List<ActionDomain> actionDomains = new ArrayList<>();
        Cursor cursor = this.database.query(DatabaseHelper.actionTable, new String[]{"rel", "href", "_text"}, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ActionDomain actionDomain = new ActionDomain(cursor.getString(0), cursor.getString(1));
                actionDomain.text = cursor.getString(2);
                actionDomains.add(actionDomain);
            }
            cursor.close();
        }
        return actionDomains;
    }

    public ActionDomain getActionByRel(String rel) {
        ActionDomain actionDomain;
        // rel is UNIQUE, so at most one row matches; no match returns null.
        Cursor cursor = this.database.query(DatabaseHelper.actionTable, new String[]{"href", "_text"}, "rel = ?", new String[]{rel}, null, null, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            actionDomain = new ActionDomain(rel, cursor.getString(0), cursor.getString(1));
        } else {
            actionDomain = null;
        }
        cursor.close();
        return actionDomain;
    }
}
