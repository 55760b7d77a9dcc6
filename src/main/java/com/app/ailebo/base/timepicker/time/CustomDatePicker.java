package com.app.ailebo.base.timepicker.time;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog at the bottom of the screen that picks a date and time ("yyyy-MM-dd HH:mm") between a
 * first and a last one: each wheel offers only what keeps the choice inside that range. Confirm
 * hands the choice to the ResultHandler.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    @BindView(R.id.date_picker_title)
    TextView title;
    @BindView(R.id.date_picker_year)
    NumberPicker year;
    @BindView(R.id.date_picker_month)
    NumberPicker month;
    @BindView(R.id.date_picker_day)
    NumberPicker day;
    @BindView(R.id.date_picker_hour)
    NumberPicker hour;
    @BindView(R.id.date_picker_minute)
    NumberPicker minute;
    @BindView(R.id.date_picker_time)
    View time;

    private final Dialog dialog;
    private final ResultHandler handler;
    private final Calendar start;
    private final Calendar end;

    public CustomDatePicker(Context context, String title, ResultHandler handler, String startDate, String endDate) {
        this.handler = handler;
        start = parse(startDate);
        end = parse(endDate);
        dialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.custom_date_picker);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, dialog);
        this.title.setText(title);
        for (NumberPicker wheel : new NumberPicker[]{year, month, day, hour, minute}) {
            wheel.setFormatter(value -> String.format(Locale.CHINA, "%02d", value));
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> limit());
        }
    }

    /** Whether every wheel runs round from its last value to its first. */
    public void setIsLoop(boolean loop) {
        for (NumberPicker wheel : new NumberPicker[]{year, month, day, hour, minute}) {
            wheel.setWrapSelectorWheel(loop);
        }
    }

    public void setDayIsLoop(boolean loop) {
        day.setWrapSelectorWheel(loop);
    }

    public void setMonIsLoop(boolean loop) {
        month.setWrapSelectorWheel(loop);
    }

    /** Whether the hour and minute are picked too (else the shown time's are kept). */
    public void showSpecificTime(boolean show) {
        time.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows the dialog at the given time, or at the nearer end of the range when it lies outside. */
    public void show(String shown) {
        Calendar at = parse(shown);
        if (at.before(start)) {
            at = start;
        } else if (at.after(end)) {
            at = end;
        }
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(end.get(Calendar.YEAR));
        set(year, at.get(Calendar.YEAR));
        set(month, at.get(Calendar.MONTH) + 1);
        set(day, at.get(Calendar.DAY_OF_MONTH));
        set(hour, at.get(Calendar.HOUR_OF_DAY));
        set(minute, at.get(Calendar.MINUTE));
        dialog.show();
    }

    @OnClick({R.id.date_picker_cancel, R.id.date_picker_confirm})
    void onViewClicked(View view) {
        dialog.dismiss();
        if (view.getId() == R.id.date_picker_confirm) {
            handler.handle(String.format(Locale.CHINA, "%d-%02d-%02d %02d:%02d", year.getValue(), month.getValue(),
                    day.getValue(), hour.getValue(), minute.getValue()));
        }
    }

    /** Puts one wheel at a value, then keeps every wheel within the range. */
    private void set(NumberPicker wheel, int value) {
        wheel.setMinValue(Math.min(wheel.getMinValue(), value));
        wheel.setMaxValue(Math.max(wheel.getMaxValue(), value));
        wheel.setValue(value);
        limit();
    }

    /** Narrows each wheel to the values that keep the whole choice between the first and the last. */
    private void limit() {
        int y = year.getValue();
        boolean atStart = y == start.get(Calendar.YEAR);
        boolean atEnd = y == end.get(Calendar.YEAR);
        range(month, atStart ? start.get(Calendar.MONTH) + 1 : 1, atEnd ? end.get(Calendar.MONTH) + 1 : 12);
        atStart &= month.getValue() == start.get(Calendar.MONTH) + 1;
        atEnd &= month.getValue() == end.get(Calendar.MONTH) + 1;
        Calendar days = Calendar.getInstance();
        days.clear();
        days.set(y, month.getValue() - 1, 1);
        range(day, atStart ? start.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? end.get(Calendar.DAY_OF_MONTH) : days.getActualMaximum(Calendar.DAY_OF_MONTH));
        atStart &= day.getValue() == start.get(Calendar.DAY_OF_MONTH);
        atEnd &= day.getValue() == end.get(Calendar.DAY_OF_MONTH);
        range(hour, atStart ? start.get(Calendar.HOUR_OF_DAY) : 0, atEnd ? end.get(Calendar.HOUR_OF_DAY) : 23);
        atStart &= hour.getValue() == start.get(Calendar.HOUR_OF_DAY);
        atEnd &= hour.getValue() == end.get(Calendar.HOUR_OF_DAY);
        range(minute, atStart ? start.get(Calendar.MINUTE) : 0, atEnd ? end.get(Calendar.MINUTE) : 59);
    }

    private static void range(NumberPicker wheel, int min, int max) {
        int value = Math.max(min, Math.min(max, wheel.getValue()));
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
    }

    private static Calendar parse(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time));
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
        return calendar;
    }
}
