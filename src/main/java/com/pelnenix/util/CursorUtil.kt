package com.pelnenix.util

import android.database.Cursor

/**
 * The text of the named column in the cursor's current row, or "" when it is null.
 */
fun getStringValue(cursor: Cursor, column: String): String
{
    return cursor.getString(cursor.getColumnIndexOrThrow(column)) ?: ""
}
