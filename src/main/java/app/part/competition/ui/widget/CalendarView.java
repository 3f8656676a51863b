/*
 * Shows a month calendar in a seven-column GridView. The first seven cells are weekday headers,
 * followed by the days that fillDays() builds, padded with nulls so that day 1 falls under its
 * weekday. Clicks on real days go to onDayClick. In single mode a click sets startDate and endDate
 * to the same day; with selectMore, two clicks form a range, ordered so that startDate is the
 * earlier one. The listener is called only once a selection is complete, and DayAdapter highlights
 * every day from startDate to endDate inclusive. clickLeftMonth and clickRightMonth move month,
 * rebuild days and return the year-month label.
 */
package app.part.competition.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 月历：单选一天，或(selectMore)点两次选一段日期
 */
public class CalendarView extends GridView {
    /**
     * Its length of 7 is also the offset between grid positions and indices into days.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    // 当前显示月份的 1 号
    private final Calendar month = Calendar.getInstance();
    // 格子里的日期，null 为月初前的空格
    private final List<Date> days = new ArrayList<>();
    private final DayAdapter adapter = new DayAdapter();
    private boolean selectMore;
    /**
     * True from the first click of a range until the second click.
     */
    private boolean waitingEnd;
    private Date startDate;
    private Date endDate;
    private OnItemClickListener onItemClickListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        fillDays();
        setAdapter(adapter);
        // super is called here because this class's own setOnItemClickListener takes a different
        // listener type and only stores it.
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header cells and null padding are ignored; for example, position 10 maps to days
                // index 3.
                if (position >= WEEK.length && days.get(position - WEEK.length) != null) {
                    onDayClick(days.get(position - WEEK.length));
                }
            }
        });
    }

    private void onDayClick(Date downDate) {
        if (waitingEnd) {
            // 第二次点击：与第一次点击的日期组成一段
            if (downDate.before(startDate)) {
                // If the second click is earlier than the first, the two dates are swapped so that
                // startDate is never after endDate for the adapter's range test.
                endDate = startDate;
                startDate = downDate;
            } else {
                endDate = downDate;
            }
            waitingEnd = false;
        } else {
            startDate = endDate = downDate;
            // In single mode waitingEnd stays false, so the listener fires straight away with a
            // one-day range.
            waitingEnd = selectMore;
        }
        adapter.notifyDataSetChanged();
        // The listener is not called while waiting for the end of a range, though the first day is
        // already highlighted on its own.
        if (!waitingEnd && onItemClickListener != null) {
            onItemClickListener.OnItemClick(startDate, endDate, downDate);
        }
    }

    private void fillDays() {
        days.clear();
        // A clone is used so that month stays on day 1.
        Calendar c = (Calendar) month.clone();
        // DAY_OF_WEEK is 1 for Sunday, which matches WEEK's order; a month that starts on
        // Wednesday (4) gets three null cells.
        for (int i = 1; i < c.get(Calendar.DAY_OF_WEEK); i++) {
            days.add(null);
        }
        // For example, this is 28 for a non-leap February. Each Date added is midnight of its day,
        // because the constructor zeroed month's time fields.
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < max; i++) {
            days.add(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public void setSelectMore(boolean selectMore) {
        this.selectMore = selectMore;
    }

    public boolean isSelectMore() {
        return selectMore;
    }

    // 与原日历控件一致：只作参考日期，显示的仍是当月
    public void setCalendarData(Date date) {
    }

    /**
     * @return 当前显示的年月，如 "2018-3"
     */
    public String getYearAndmonth() {
        return month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1);
    }

    public String clickLeftMonth() {
        // Calendar.add rolls the year over, so January 2018 goes back to December 2017. The start
        // and end of the selection are kept across month changes.
        month.add(Calendar.MONTH, -1);
        fillDays();
        adapter.notifyDataSetChanged();
        return getYearAndmonth();
    }

    public String clickRightMonth() {
        month.add(Calendar.MONTH, 1);
        fillDays();
        adapter.notifyDataSetChanged();
        return getYearAndmonth();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(Date startDate, Date endDate, Date downDate);
    }

    private class DayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return WEEK.length + days.size();
        }

        @Override
        public Object getItem(int position) {
            return position < WEEK.length ? WEEK[position] : days.get(position - WEEK.length);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views have their background and text colour reset before styling, so an old
            // highlight does not carry over to another cell.
            TextView tv = convertView == null ? new TextView(getContext()) : (TextView) convertView;
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 16, 0, 16);
            tv.setBackgroundColor(Color.TRANSPARENT);
            if (position < WEEK.length) {
                tv.setText(WEEK[position]);
                tv.setTextColor(Color.GRAY);
                return tv;
            }
            Date date = days.get(position - WEEK.length);
            tv.setTextColor(Color.parseColor("#2d4059"));
            if (date == null) {
                tv.setText("");
                return tv;
            }
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            tv.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
            // An inclusive range test. endDate is always set together with startDate, so it is
            // non-null here.
            if (startDate != null && !date.before(startDate) && !date.after(endDate)) {
                tv.setBackgroundColor(Color.parseColor("#FF5722"));
                tv.setTextColor(Color.WHITE);
            }
            return tv;
        }
    }
}
