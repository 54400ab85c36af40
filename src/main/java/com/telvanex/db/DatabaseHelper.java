/*
 * Singleton SQLite helper for the database "telvanex" at schema version 5. It creates the account,
 * action and user tables and seeds a single account row. On any version change it drops and
 * recreates every table, so an upgrade loses all stored data instead of migrating it.
 */
package com.telvanex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvanex.android.app.GoGoApp;
import com.gogotown.app.sdk.business.log.LogHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance = null;
    public static String accountTable = "account_table";
    public static String userTable = "user_table";
    public static String actionTable = "public_action_table";
    /**
     * The '4.0' defaults match the values that LocalDataStore.resetAccount writes back; token has
     * no default.
     */
    private static final String createAccountTableSql = ("create table " + accountTable + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, zipversion text default '4.0'," + "frameversion text default '4.0'," + "subversion text default '4.0'," + "token text )");
    /**
     * Public because LocalDataStore.resetActions recreates the table with it; rel is UNIQUE, so
     * inserting a repeated rel fails.
     */
    public static final String createActionTableSql = ("create table " + actionTable + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "rel text NOT NULL UNIQUE," + "href text, " + "_text text )");
    private static final String createUserTableSql = ("create table " + userTable + " (_id text PRIMARY KEY, " + "username text ," + "mobile text ," + "totalBalance real ," + "ableBalance real ," + "unableBalance real ," + "unableInfo text ," + "loginType text ," + "balance_status text ," + "otherLogin integer ," + "fans integer ," + "follow integer ," + "head_url text ," + "follow_status text ," + "sex integer ," + "tokenkey text ," + "actions text )");

    private DatabaseHelper(Context context) {
        // Raising the version number makes the next open run onUpgrade, which wipes every table.
        super(context, "telvanex", null, 5);
    }

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            // Builds from the Application object, which is null until GoGoApp.onCreate has run.
            instance = new DatabaseHelper(GoGoApp.getApp());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogHelper.i("databse onCreate");
        db.execSQL(createAccountTableSql);
        // Seeds the one account row that LocalDataStore.saveAccount and resetAccount update, since
        // neither of them inserts.
        db.execSQL("INSERT INTO " + accountTable + " (token) " + " VALUES ('');");
        db.execSQL(createActionTableSql);
        db.execSQL(createUserTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogHelper.i("databse onUpgrade");
        // Drops then recreates everything, so the user, token and actions are lost.
        dropTables(db);
        onCreate(db);
    }

    private void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + accountTable);
        db.execSQL("DROP TABLE IF EXISTS " + actionTable);
        db.execSQL("DROP TABLE IF EXISTS " + userTable);
    }
}
