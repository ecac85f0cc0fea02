/*
 * Maps seconds to a running month count, so consecutive months differ by one.
 */
package RalriTia;

final class MonthScale extends PeriodScale {
    final ArrayMath math;

    MonthScale(ArrayMath math) {
        this.math = math;
    }

    long apply(long seconds) {
        ChartTime t = new ChartTime(seconds);
        // Year 2024, month 3 gives 24288 + 3 - 1 = 24290.
        return t.getYear() * 12L + t.getMonth() - 1;
    }
}
