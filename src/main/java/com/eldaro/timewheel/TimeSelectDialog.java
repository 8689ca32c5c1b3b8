// The maker's own wheel-time library, written here with only the members the app calls.
package com.eldaro.timewheel;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Date (type 1: year / month / day, the year up to the one the caller gives) or time (type 3:
 * hour / minute) wheel dialog; the callers check the date they get. "确定" delivers "yyyy-MM-dd"
 * or "HH:mm" to the {@link DialogDismissListener}.
 */
public class TimeSelectDialog {

    public interface DialogDismissListener {
        void onTimeSelect(String time);
    }

    public static final int TYPE_DATE = 1;
    public static final int TYPE_TIME = 3;
    private static final int MIN_YEAR = 1900;

    private final Activity activity;
    private final int type;
    private final int maxYear;
    private final Calendar initial;
    private DialogDismissListener listener;
    private NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;

    public TimeSelectDialog(Activity activity, int type, int currentYear) {
        this(activity, type, currentYear, null);
    }

    public TimeSelectDialog(Activity activity, int type, int currentYear, Calendar initial) {
        this.activity = activity;
        this.type = type;
        this.maxYear = Math.max(MIN_YEAR, currentYear);
        this.initial = initial != null ? (Calendar) initial.clone() : Calendar.getInstance();
    }

    public void setDialogDismissListener(DialogDismissListener l) {
        this.listener = l;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);

        TextView title = new TextView(activity);
        title.setText(type == TYPE_TIME ? "选择时间" : "选择日期");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        if (type == TYPE_TIME) {
            hourPicker = picker(wheels, "hour", 0, 23, initial.get(Calendar.HOUR_OF_DAY));
            minutePicker = picker(wheels, "minute", 0, 59, initial.get(Calendar.MINUTE));
        } else {
            int y = clamp(initial.get(Calendar.YEAR), MIN_YEAR, maxYear);
            yearPicker = picker(wheels, "year", MIN_YEAR, maxYear, y);
            monthPicker = picker(wheels, "month", 1, 12, initial.get(Calendar.MONTH) + 1);
            dayPicker = picker(wheels, "day", 1, 31, initial.get(Calendar.DAY_OF_MONTH));
            updateDateLimits(); // clamps a preselected day to the month length
            NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateDateLimits();
                }
            };
            yearPicker.setOnValueChangedListener(change);
            monthPicker.setOnValueChangedListener(change);
        }
        LinearLayout.LayoutParams wheelsLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wheelsLp.topMargin = pad / 2;
        root.addView(wheels, wheelsLp);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button("取消", "cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView ok = button("确定", "ok");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = currentResult();
                if (listener != null) {
                    listener.onTimeSelect(result);
                }
                dialog.dismiss();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, dp(48), 1f));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, dp(48), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /** The day range follows the year and month. */
    private void updateDateLimits() {
        int y = yearPicker.getValue();
        int m = monthPicker.getValue();
        dayPicker.setMaxValue(new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private String currentResult() {
        if (type == TYPE_TIME) {
            return String.format(Locale.US, "%02d:%02d", hourPicker.getValue(), minutePicker.getValue());
        }
        updateDateLimits();
        return String.format(Locale.US, "%04d-%02d-%02d",
                yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }

    private NumberPicker picker(LinearLayout parent, String tag, int min, int max, int value) {
        NumberPicker p = new NumberPicker(activity);
        p.setTag(tag);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(clamp(value, min, max));
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        p.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int v) {
                return String.format(Locale.US, "%02d", v);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(6);
        lp.rightMargin = dp(6);
        parent.addView(p, lp);
        return p;
    }

    private TextView button(String text, String tag) {
        TextView b = new TextView(activity);
        b.setText(text);
        b.setTag(tag);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        b.setTextColor(Color.rgb(0x33, 0x99, 0xFF));
        b.setGravity(Gravity.CENTER);
        b.setClickable(true);
        return b;
    }

    private int dp(int v) {
        return (int) (v * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static int clamp(int v, int min, int max) {
        return v < min ? min : (v > max ? max : v);
    }
}
