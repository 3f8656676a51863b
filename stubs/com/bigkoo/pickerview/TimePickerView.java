// Stand-in for Bigkoo pickerview's TimePickerView: a dialog of year/month/day(/hour/minute) wheels that hands the chosen Date to its listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    public enum Type {YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR_MIN}

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private final NumberPicker year, month, day;
    private NumberPicker hour, minute;

    private TimePickerView(Builder b) {
        super(b.context, b.cancelText, b.titleText, b.submitText, b.titleSize, 0, b.outSideCancelable, b.isDialog);
        listener = b.listener;
        year = addWheel();
        year.setMinValue(b.startYear);
        year.setMaxValue(b.endYear);
        month = addWheel();
        month.setMinValue(1);
        month.setMaxValue(12);
        day = addWheel();
        day.setMinValue(1);
        if (b.type == Type.YEAR_MONTH_DAY_HOUR_MIN) {
            hour = addWheel();
            hour.setMaxValue(23);
            minute = addWheel();
            minute.setMaxValue(59);
        }
        NumberPicker.OnValueChangeListener monthDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year.setOnValueChangedListener(monthDays);
        month.setOnValueChangedListener(monthDays);
        for (int i = 0; i < wheels.getChildCount(); i++) {
            ((NumberPicker) wheels.getChildAt(i)).setWrapSelectorWheel(b.cyclic);
        }
        setDate(Calendar.getInstance());
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setDate(Calendar date) {
        year.setValue(date.get(Calendar.YEAR));
        month.setValue(date.get(Calendar.MONTH) + 1);
        updateDays();
        day.setValue(date.get(Calendar.DAY_OF_MONTH));
        if (hour != null) {
            hour.setValue(date.get(Calendar.HOUR_OF_DAY));
            minute.setValue(date.get(Calendar.MINUTE));
        }
    }

    @Override
    protected void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue(),
                hour == null ? 0 : hour.getValue(), minute == null ? 0 : minute.getValue());
        listener.onTimeSelect(c.getTime(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.YEAR_MONTH_DAY_HOUR_MIN;
        private String cancelText = "取消", submitText = "确定", titleText = "";
        private int titleSize, startYear = 1900, endYear = 2100;
        /**
         * Wheels wrap by default here (cyclic starts true), unlike Bigkoo pickerview, whose
         * builder starts with cyclic off.
         */
        private boolean outSideCancelable = true, cyclic = true, isDialog;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        // wheel text size is left to NumberPicker
        public Builder setContentSize(int contentSize) {
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setRange(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
