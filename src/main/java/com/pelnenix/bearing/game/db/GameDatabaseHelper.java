/*
 * Creates game.db at version 1 with seven identical tables built from TABLES, and hands out
 * writable handles to it. onCreate runs only when the file does not exist yet, and onUpgrade does
 * nothing.
 */
package com.pelnenix.bearing.game.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the game database, whose seven tables each hold _id, oid and name.
 */
public class GameDatabaseHelper {

    private static final String[] TABLES = {"achievements", "categories", "game_info", "rule_actions",
            "player_progress", "player", "player_actions"};

    private final SQLiteOpenHelper helper;

    public GameDatabaseHelper(Context context) {
        helper = new SQLiteOpenHelper(context, "game.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String table : TABLES) {
                    // Each table gets an AUTOINCREMENT _id, so the first row in a fresh table gets
                    // id 1.
                    db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, oid TEXT, name TEXT)");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }
}
