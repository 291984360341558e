/*
 * Builds the month view for a date picker as a 42-cell array: six weeks of seven days starting on
 * Sunday, with each date of the month in its weekday slot and 0 in every other cell. set stores
 * the year and month and rewrites February's length in the day table. That table is static, so
 * every instance shares it, and getNumOfDays and getMonthStartPoint read it.
 */
package UI.UtilUI;

/**
 * 
 * <p>Title:Calendar4GUI </p> 
 */
public class Calendar4GUI 
{
	 // 每月的天数
    static int[] DAYS_PER_MONTH = {31, 28, 31, 30 ,31, 30, 31,
                                   31, 30, 31, 30, 31};

    int year;   // 当前年份
    int month;  // 当前月份

    public Calendar4GUI(int year, int month) 
    {
        set(year, month);
    }

    public void set(int year, int month) 
    {
        this.year = year;
        this.month = month;
        // 设置2月的天数
        DAYS_PER_MONTH[1] = isLeapYear(this.year)? 29: 28;
    }

    protected int getNumOfDays() 
    {
        // 获得当前月的天数。
        return DAYS_PER_MONTH[month-1];
    }

    public int[] getCalendar() 
    {
        int[] calendar = new int[42];
        int start = getMonthStartPoint();
        for (int i=start; i<getNumOfDays()+start; i++) 
        {
            calendar[i] = i - start + 1;
        }
        return calendar;
    }

    // 计算当前年份之前的闰年个数
    protected int getNumOfLeapYears() 
    {
        int count = 0;
        for (int i=1; i<year; i++) 
        {
            if (isLeapYear(i)) 
                count++;
        }
        return count;
    }

    protected int getMonthStartPoint() 
    {
        // 返回当月1日的星期索引，0为星期日
        int d = year + getNumOfLeapYears();
        for (int i=0; i<month-1; i++) 
        {
            d += DAYS_PER_MONTH[i];
        }
        // January 1 of year Y falls on (Y + leap years before Y) mod 7. For example, 2024 gives
        // (2024+490)%7 = 1, a Monday, and adding January's 31 days gives 4, a Thursday, for
        // February 1.
        return d%7;
    }


    protected boolean isLeapYear() 
    {
        return isLeapYear(year);
    }

    protected boolean isLeapYear(int year) 
    {
        return ((year%4 == 0) && (year%100 != 0)) || (year%400==0);
    }
}
