/*
 * Shows a full-screen calendar popup that picks either one date or a start and end date, depending
 * on the isMore flag passed to CalendarView. The arrow buttons page the CalendarView by month and
 * rewrite the header from the dash-separated year-month string it returns. Day taps only record
 * dates as yyyy-MM-dd strings. The Complete button sends them through one of the two setDate
 * overloads and closes the window. In range mode Complete will not close until both ends are
 * picked, while single mode falls back to today's date.
 */
package app.part.competition.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.part.step.utils.TimeUtil;

import com.wy.sport.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarWindows extends PopupWindow {

    private final CallBack callBack;

    private final View mMenuView;
    private CalendarView calendar;
    private ImageButton calendarLeft;
    private TextView calendarCenter;
    private ImageButton calendarRight;
    private TextView mComplete;

    private static final String TAG = "ym";
    private SimpleDateFormat format;
    /**
     * Range-mode picks are assigned only in the item click handler and never cleared, so a later
     * Complete reuses them.
     */
    private String selectedStartDate;
    private String selectedEndDate;
    /**
     * Single-mode pick; it stays null until a day is tapped, and otherwise Complete substitutes
     * today's date.
     */
    private String downDate;


    @SuppressLint("InflateParams")
    public CalendarWindows(final Context context, final CallBack callBack, boolean  isMore) {
        super(context);
        this.callBack = callBack;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.window_calendar, null);

        // One formatter both parses the seed date and formats every pick, so every string handed
        // to the callback uses yyyy-MM-dd.
        format = new SimpleDateFormat("yyyy-MM-dd");
        calendar = (CalendarView) mMenuView.findViewById(R.id.calendar);
        calendar.setSelectMore(isMore);

        calendarLeft = (ImageButton) mMenuView.findViewById(R.id.calendarLeft);
        calendarCenter = (TextView) mMenuView.findViewById(R.id.calendarCenter);
        mComplete = (TextView) mMenuView.findViewById(R.id.complete);
        calendarRight = (ImageButton) mMenuView.findViewById(R.id.calendarRight);

        Date date = null;
        try {
            // The fixed literal matches the pattern, so the catch only logs; the calendar is
            // seeded with this date before the header is read below.
            date = format.parse("2015-01-01");
            calendar.setCalendarData(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The header expects a dash-separated year-month string, where ya[0] is the year and ya[1]
        // is the month.
        String[] ya = calendar.getYearAndmonth().split("-");
        calendarCenter.setText(ya[0] + "年" + ya[1] + "月");

        calendarLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String leftYearAndmonth = calendar.clickLeftMonth();
                String[] ya = leftYearAndmonth.split("-");
                calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
            }
        });

        calendarRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String rightYearAndmonth = calendar.clickRightMonth();
                String[] ya = rightYearAndmonth.split("-");
                calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
            }
        });
        calendar.setOnItemClickListener(new CalendarView.OnItemClickListener() {

            @Override
            public void OnItemClick(Date startDate, Date endDate, Date downDate) {

                // The mode decides which fields are filled: range mode records both ends, and
                // single mode records only the tapped day.
                if (calendar.isSelectMore()){
                    selectedStartDate = format.format(startDate);
                    selectedEndDate = format.format(endDate);
                }else {
                    // The qualified name is needed because the downDate parameter shadows the
                    // field.
                    CalendarWindows.this.downDate = format.format(downDate);
                }
            }
        });

        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (calendar.isSelectMore()){
                    // Returning here skips dismiss(), so the window stays open, with a toast,
                    // until both ends are chosen.
                    if (selectedStartDate == null || selectedEndDate == null) {
                        Toast.makeText(context,"请选择开始和结束时间，持续一天请点两次", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    callBack.setDate(selectedStartDate,selectedEndDate);
                }else {
                    if (downDate == null){
                        // Today's date from TimeUtil is used when no day was tapped, and it stays
                        // in downDate for any later Complete.
                        downDate = TimeUtil.getTodayDate();
                    }
                    callBack.setDate(downDate);
                }

                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.VenueInfoAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }


    /**
     * Range mode calls the two-argument overload and single mode calls the one-argument overload.
     */
    public interface CallBack{
        void setDate(String selectedStartDate, String selectedEndDate);
        void setDate(String downDate);
    }
}
