/*
 * Drives a live countdown to a given start date for data-bound views. startTimer computes the
 * remaining milliseconds and runs an inner CountDownTimer that ticks every second. Each tick
 * splits the remainder into day, hour, minute and second strings and calls notifyChange so
 * bindings re-read the getters. On finish the strings are blanked and the timer reference is
 * cleared, so startTimer can run again; stopTimer cancels early.
 */
package com.pelnenix.bearing.client.eventguide.guide.viewmodel;

import android.databinding.BaseObservable;
import android.os.CountDownTimer;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CountdownViewModel extends BaseObservable {

    private String days;
    private String hours;
    private String minutes;
    private String seconds;

    private MyCountDownTimer timer;
    /**
     * Last remaining time reported by the timer; set to -1 once the countdown finishes.
     */
    private long millisUntilStart;

    private boolean isDaysVisible;
    private boolean isHoursVisible;
    private boolean isMinutesVisible;
    private boolean isSecondsVisible;

    private Date startDate;

    public CountdownViewModel(Date startDate) {
        this.startDate = startDate;
    }

    public boolean getVisibility(int index) {
        switch (index) {
            case 0:
                return isDaysVisible;
            case 1:
                return isMinutesVisible;
            case 2:
                return isHoursVisible;
            case 3:
                return isSecondsVisible;
        }
        return false;
    }

    public void startTimer() {
        // Ignores the call when there is no start date or a countdown is already running, so
        // repeated calls never create a second timer.
        if (startDate == null || timer != null) {
            return;
        }
        millisUntilStart = startDate.getTime() - System.currentTimeMillis();
        // A start date already in the past starts no timer, so the strings keep their previous
        // values, which are null before any tick.
        if (millisUntilStart > 0) {
            timer = new MyCountDownTimer(millisUntilStart, 1000);
            timer.start();
        }
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public String getDays() {
        return days;
    }

    public String getHours() {
        return hours;
    }

    public String getMinutes() {
        return minutes;
    }

    public String getSeconds() {
        return seconds;
    }

    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            CountdownViewModel.this.millisUntilStart = millisUntilFinished;

            // Each unit is taken whole and then subtracted, so the next unit only sees the
            // remainder: 90,061,000 ms gives 1 day and leaves 3,661,000, which gives 1 hour and
            // leaves 61,000, giving 1 minute and 1 second.
            long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
            millisUntilFinished -= TimeUnit.DAYS.toMillis(days);

            long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
            millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

            long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
            millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

            long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

            CountdownViewModel.this.days = Long.toString(days);
            CountdownViewModel.this.hours = Long.toString(hours);
            CountdownViewModel.this.minutes = Long.toString(minutes);
            CountdownViewModel.this.seconds = Long.toString(seconds);
            notifyChange();
        }

        @Override
        public void onFinish() {
            // Clearing the outer timer reference lets a later startTimer call begin a new
            // countdown.
            timer = null;
            millisUntilStart = -1;

            days = "";
            hours = "";
            minutes = "";
            seconds = "";
            notifyChange();
        }
    }
}
