/*
 * Turns the cursor's current row into a schedule entry: timestamps are parsed in the selected
 * event's time zone, display strings for weekday and times are derived once, and a linked session
 * is looked up when an activity oid is present. Entries sort by start then name, use the row oid
 * as identity, and can open the linked session's detail screen.
 */
package com.pelnenix.bearing.client.eventguide.guide.viewmodel

import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.text.format.DateFormat
import android.view.View

import com.pelnenix.bearing.client.ApplicationDelegate
import com.pelnenix.bearing.client.eventguide.guide.util.ItemsRandomizer
import com.pelnenix.bearing.client.model.Event
import com.pelnenix.bearing.client.model.Session
import com.pelnenix.bearing.client.navigation.access.IntentBuilder
import com.pelnenix.util.date.DateUtility
import com.pelnenix.util.getStringValue

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ScheduleViewModel(cursor: Cursor) : ItemsRandomizer.Identifiable, Comparable<ScheduleViewModel>
{
    val dayOfWeek: String
    val startTime: String
    val endTime: String
    val name: String
    val locationName: String
    private val oid: String
    private val startDatetime: Date
    private val endDatetime: Date
    /**
     * Null when the row's activity oid is empty.
     */
    private var session: Session? = null

    init
    {
        val startDatetime: String = getStringValue(cursor, "start_datetime")
        val endDatetime: String = getStringValue(cursor, "end_datetime")
        // Both timestamp columns must fit this pattern including milliseconds; parse throws
        // ParseException otherwise, so the constructor fails for that row.
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        dateFormatter.timeZone = Event.getSelectedEventTimeZone()
        this.startDatetime = dateFormatter.parse(startDatetime)
        this.endDatetime = dateFormatter.parse(endDatetime)

        val dayOfWeekFormat = SimpleDateFormat("EEE", Locale.getDefault())
        dayOfWeekFormat.timeZone = Event.getSelectedEventTimeZone()
        dayOfWeek = dayOfWeekFormat.format(this.startDatetime)
        // Formatted via getEventTimeFormat, so an instant at 14:30 event time reads 14:30 with a
        // 24-hour device setting, else 2:30 with the locale's PM marker.
        startTime = DateUtility.formatDate(this.startDatetime, getEventTimeFormat())
        endTime = DateUtility.formatDate(this.endDatetime, getEventTimeFormat())

        oid = getStringValue(cursor, "oid")
        name = getStringValue(cursor, "name")
        locationName = getStringValue(cursor, "location_name")
        val activityOid = getStringValue(cursor, "activity_oid")
        if (activityOid.isNotEmpty())
        {
            session = Session.findFirstByCriteria(Session::class.java,"oid = ?", activityOid)
        }
    }

    override fun getId(): String
    {
        return oid
    }

    fun navigateToDetailPage(view: View)
    {
        // Carries the linked session's oid, not this entry's own oid, to the detail route for the
        // activities table.
        val uri = Uri.parse("nx://detail")
                .buildUpon()
                .appendQueryParameter("tableName", "activities")
                .appendQueryParameter("oid", session?.oid)
        val navigationIntent: Intent = IntentBuilder().buildBaseActivityIntentFromNxUrl(view.context, uri.toString())

        view.context.startActivity(navigationIntent)
    }

    private fun getEventTimeFormat(): SimpleDateFormat
    {
        val format = if (DateFormat.is24HourFormat(ApplicationDelegate.getContext()))
        {
            SimpleDateFormat("HH:mm", Locale.getDefault())
        }
        else
        {
            SimpleDateFormat("h:mm a", Locale.getDefault())
        }

        // ensures that times are formatted with respect to the LOCAL
        // time as observed by the selected event (not local time where user is)
        val timeZone: TimeZone = Event.getSelectedEventTimeZone()
        format.timeZone = timeZone
        return format
    }

    override fun compareTo(other: ScheduleViewModel): Int
    {
        // Earlier start sorts first; equal starts fall back to name order, so two entries both
        // starting at 9:00 named Lunch and Keynote sort Keynote first.
        return if (startDatetime == other.startDatetime) name.compareTo(other.name) else startDatetime.compareTo(other.startDatetime)
    }
}
