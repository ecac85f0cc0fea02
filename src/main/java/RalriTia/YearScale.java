/*
 * Maps seconds to the calendar year ChartTime computes for them.
 */
package RalriTia;

final class YearScale extends PeriodScale {
    final ArrayMath math;

    YearScale(ArrayMath math) {
        this.math = math;
    }

    long apply(long seconds) {
        return new ChartTime(seconds).getYear();
    }
}
