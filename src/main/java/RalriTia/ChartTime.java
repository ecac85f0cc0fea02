package RalriTia;

//Helper class to manipulate date/time.
class ChartTime {

    private int year; // The year
    private int month; // The month (1 - 12)
    private int day; // The day (1 - 31)
    private int hour; // The hour (0 - 23)
    private int minute; // The minute (0 - 59)
    private int second; // The second (0 - 59)

    // Tests if a year is a leap year.
    private static boolean isLeapYear(int y) {
        // Leap years are years divisible by 4. However, year divisible by 100 are not leap years, but year divisible
        // by 400 are leap years.
        return ((y % 400 == 0) || ((y % 4 == 0) && (y % 100 != 0)));
    }

    // Returns the number of days in a month.
    private static int daysInMonth(int y, int mon) {
        // Usual days in months
        int days = (new int[] { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 })[mon - 1];

        // If February and its a leap year, add 1 to it
        if ((mon == 2) && (isLeapYear(y)))
            return days + 1;
        else
            return days;
    }

    // Returns the number of days before a year.
    private static int daysBeforeYear(int y) {
        //
        // The period between 0001/1/1 - y/1/1 consists of y - 1 years, as y/1/1 is not inclusive.
        //
        --y;

        // There is a leap year every 4 years, except every 100 years, except every 400 years. Given a year y, the
        // number of leap years before it is therefore y / 4 - y / 100 + y / 400.
        return y * 365 + y / 4 - y / 100 + y / 400;
    }

    // Returns the number of days before a month.
    private static int daysBeforeMonth(int y, int mon) {
        // Number of days before a month.
        int[] beforeMonth = new int[12];
        // Entry 0 stays 0. The entries are cumulative non-leap totals, e.g. March is 31 + 28 = 59.
        beforeMonth[1] = 31;
        beforeMonth[2] = 59;
        beforeMonth[3] = 90;
        beforeMonth[4] = 120;
        beforeMonth[5] = 151;
        beforeMonth[6] = 181;
        beforeMonth[7] = 212;
        beforeMonth[8] = 243;
        beforeMonth[9] = 273;
        beforeMonth[10] = 304;
        beforeMonth[11] = 334;
        // mon must be 1 - 12, or the array index throws.
        int days = beforeMonth[mon - 1];

        // Add 1 day if after February and is a leap year
        return days + ((mon > 2) && (isLeapYear(y)) ? 1 : 0);
    }

    //Constructs a new ChartTime instance.
    ChartTime(int y, int mon, int d, int h, int min, int s) {
        year = y;
        month = mon;
        day = d;
        hour = h;
        minute = min;
        second = s;
    }

    // Constructs a new ChartTime instance.
    ChartTime(int y, int mon, int d) {
        this(y, mon, d, 0, 0, 0);
    }

    //Constructs the ChartTime for the date/time represented by a seconds value.
    ChartTime(long t) {
        // t counts seconds from 0001/1/1 00:00:00, which is the same origin toSeconds uses.
        second = (int) (t % 60);
        t /= 60;
        minute = (int) (t % 60);
        t /= 60;
        hour = (int) (t % 24);
        t /= 24;
        // This estimates the year from the average Gregorian year length. The check below can only
        // move it forward by one year.
        year = (int) (t / 365.2425) + 1;
        long days = t - ChartTime.daysBeforeYear(year);

        if (isLeapYear(year)) {
            if (days >= 366) {
                ++year;
                days -= 366;
            }
        } else {
            if (days >= 365) {
                ++year;
                days -= 365;
            }
        }

        // The year has been determined. Determine the number of days in that year.
        month = 1;
        // The month advances while the day offset reaches the start of the next month.
        while ((month < 12) && (days >= daysBeforeMonth(year, month + 1)))
            ++month;
        // days is 0-based within the month, and day is 1-based.
        day = (int) (days - daysBeforeMonth(year, month)) + 1;
    }

    // Gets the year
    int getYear() {
        return year;
    }

    // Gets the month
    int getMonth() {
        return month;
    }

    // Gets the day
    int getDay() {
        return day;
    }

    // Gets the weekday
    int getWeekday() {
        // 0001/1/1 was a Monday in the proleptic Gregorian calendar and maps to 1, so 0 is Sunday.
        return (int) ((toSeconds() / 86400 + 1) % 7);
    }

    // Gets the hour
    int getHour() {
        return hour;
    }

    // Gets the minute
    int getMinute() {
        return minute;
    }

    // Gets the second
    int getSecond() {
        return second;
    }

    // Gets the time as seconds
    long toSeconds() {
        // The cast to long comes before multiplying by 86400. Around year 2000 there are about
        // 730000 days, which is about 6.3e10 seconds and exceeds int.
        return ((((long) daysBeforeYear(year) + daysBeforeMonth(year, month) + day - 1)) * 86400 + hour * 3600 + minute
                * 60 + second);
    }

    // Adds an interval to the ChartTime.
    void add(int years, int months, int days, int hours, int minutes, int seconds) {
        // Months are added before days are normalized. So January 31 plus 1 month gives February
        // 31, which the loop below rolls to March 3 in a non-leap year.
        month += months;

        if (month > 12) {
            // For example, month 14 becomes year + 1, month 2.
            year += (month - 1) / 12;
            month = (month - 1) % 12 + 1;
        }
        year += years;

        // Add the seconds
        second += seconds;
        if (second >= 60) {
            // For example, 130 seconds carries 2 minutes and leaves 10 seconds.
            minute += second / 60;
            second %= 60;
        }

        // Add the minutes
        minute += minutes;
        if (minute >= 60) {
            hour += minute / 60;
            minute %= 60;
        }

        // Add the hours
        hour += hours;
        if (hour >= 24) {
            day += hour / 24;
            hour %= 24;
        }

        // Add the days
        day += days;

        // Overflow the month and day
        while (true) {
            // Whole months are removed using each month's own length, with the year updated as it
            // rolls over.
            if (day <= daysInMonth(year, month))
                break;

            day -= daysInMonth(year, month);
            ++month;
            if (month > 12) {
                ++year;
                month = 1;
            }
        }
    }

    // Subtracts an interval from the ChartTime.
    void subtract(int years, int months, int days, int hours, int minutes, int seconds) {
        // Subtract the seconds
        second -= seconds;
        if (second < 0) {
            // Borrowing works like this: second -5 takes 1 minute and leaves 55, and -60 takes 1
            // minute and leaves 0.
            minute -= (-second - 1) / 60 + 1;
            second = 59 - (-second - 1) % 60;
        }

        // Subtract the minutes
        minute -= minutes;
        if (minute < 0) {
            hour -= (-minute - 1) / 60 + 1;
            minute = 59 - (-minute - 1) % 60;
        }

        // Subtract the hours
        hour -= hours;
        if (hour < 0) {
            day -= (-hour - 1) / 24 + 1;
            hour = 23 - (-hour - 1) % 24;
        }

        // Subtract the days
        day -= days;

        // Overflow the month and day
        while (true) {
            // Days are borrowed from the month being moved into, so its length is the one added.
            if (day >= 1)
                break;

            --month;
            if (month < 1) {
                --year;
                month = 12;
            }
            day += daysInMonth(year, month);
        }

        // Subtract the months and years.
        month -= months;

        // Month 0 becomes December of the previous year. Month -12 goes back 2 years to December.
        if (month < 1) {
            year -= -month / 12 + 1;
            month = 12 - (-month) % 12;
        }
        year -= years;

        // A day past the end of the month it lands in rolls over into the next month, as in add.
        // December has 31 days, so the month stays within the year.
        if (day > daysInMonth(year, month)) {
            day -= daysInMonth(year, month);
            ++month;
        }
    }

}
