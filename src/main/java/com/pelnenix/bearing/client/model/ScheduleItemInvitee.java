package com.pelnenix.bearing.client.model;

/**
 * An invitee's answer to a schedule item; null means not answered yet.
 */
public class ScheduleItemInvitee {

    public enum State {
        ACCEPTED,
        DECLINED
    }
}
