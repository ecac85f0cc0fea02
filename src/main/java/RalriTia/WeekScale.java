package RalriTia;

final class WeekScale extends PeriodScale {
    final ArrayMath math;

    WeekScale(ArrayMath math) {
        this.math = math;
    }

    long apply(long seconds) {
        // Weeks start on Sunday: day 0 (0001/1/1) is a Monday, as in ChartTime.getWeekday.
        return (seconds / 86400L + 1) / 7;
    }
}
