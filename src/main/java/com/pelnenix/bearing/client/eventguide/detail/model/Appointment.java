package com.pelnenix.bearing.client.eventguide.detail.model;

import android.database.Cursor;
import android.databinding.ObservableField;

import com.pelnenix.bearing.client.model.ScheduleItemInvitee;
import com.pelnenix.util.CursorUtilKt;

/**
 * One row of the event's appointments; its answer is observed through appointmentState.
 */
public class Appointment {

    private final String oid;
    private final String name;
    private final String location;
    private final String startDatetime;
    private final String requesterName;

    public final ObservableField<ScheduleItemInvitee.State> appointmentState = new ObservableField<>();

    public Appointment(Cursor cursor) {
        oid = CursorUtilKt.getStringValue(cursor, "oid");
        name = CursorUtilKt.getStringValue(cursor, "name");
        location = CursorUtilKt.getStringValue(cursor, "location");
        startDatetime = CursorUtilKt.getStringValue(cursor, "start_datetime");
        requesterName = CursorUtilKt.getStringValue(cursor, "requester_name");
        String state = CursorUtilKt.getStringValue(cursor, "state");
        appointmentState.set(state.isEmpty() ? null : ScheduleItemInvitee.State.valueOf(state));
    }

    public String getOid() {
        return oid;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getStartDatetime() {
        return startDatetime;
    }

    public String getRequesterName() {
        return requesterName;
    }
}
