/*
 * Maps a count of seconds to whole hours, truncating toward zero, so 7199 gives 1.
 */
package RalriTia;

final class TimeScale extends PeriodScale {
    final ArrayMath math;

    TimeScale(ArrayMath math) {
        this.math = math;
    }

    long apply(long seconds) {
        return seconds / 3600L;
    }
}
