package com.pelnenix.bearing.client.eventguide.invitations.viewmodel;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;

import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.eventguide.detail.model.Appointment;
import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.model.ScheduleItemInvitee;
import com.pelnenix.bearing.client.navigation.access.IntentBuilder;
import com.pelnenix.bearing.client.util.db.EventContentProvider;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One appointment invitation: what its row shows, and its answer, stored in the appointments table.
 */
public class InvitationsListItemViewModel {

    public final Appointment appointment;

    public InvitationsListItemViewModel(Appointment appointment) {
        this.appointment = appointment;
    }

    /**
     * The start date and time as the event's time zone reads them, or "" when there is none.
     */
    public String getReadableAppointmentDateTime() {
        TimeZone timeZone = Event.getSelectedEventTimeZone();
        SimpleDateFormat stored = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        stored.setTimeZone(timeZone);
        DateFormat readable = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        readable.setTimeZone(timeZone);
        try {
            return readable.format(stored.parse(appointment.getStartDatetime()));
        } catch (ParseException e) {
            return "";
        }
    }

    public String getAppointmentRequestersName() {
        return appointment.getRequesterName();
    }

    public void acceptAppointment(View view) {
        answer(ScheduleItemInvitee.State.ACCEPTED);
    }

    public void declineAppointment(View view) {
        answer(ScheduleItemInvitee.State.DECLINED);
    }

    private void answer(ScheduleItemInvitee.State state) {
        appointment.appointmentState.set(state);
        ContentValues values = new ContentValues();
        values.put("state", state.name());
        ApplicationDelegate.getContext().getContentResolver().update(
                EventContentProvider.buildListUri(Event.getSelectedEvent(), "appointments").build(),
                values, "oid = ?", new String[]{appointment.getOid()});
    }

    public void navigateToDetailPage(View view) {
        Uri uri = Uri.parse("nx://detail").buildUpon()
                .appendQueryParameter("tableName", "appointments")
                .appendQueryParameter("oid", appointment.getOid())
                .build();
        view.getContext().startActivity(
                new IntentBuilder().buildBaseActivityIntentFromNxUrl(view.getContext(), uri.toString()));
    }
}
