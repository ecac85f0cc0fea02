/*
 * Turns a count of seconds into a count of whole days.
 */
package RalriTia;

final class DayScale extends PeriodScale {
    final ArrayMath math;

    DayScale(ArrayMath math) {
        this.math = math;
    }

    /**
     * Integer division truncates toward zero, so 172799 gives 1 and -1 gives 0.
     */
    long apply(long seconds) {
        return seconds / 86400L;
    }
}
