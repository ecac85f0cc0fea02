package RalriTia;

final class TimeScale extends LongFunction {
    final ArrayMath math;

    TimeScale(ArrayMath math) {
        this.math = math;
    }

    long apply(long seconds) {
        return seconds / 3600L;
    }
}
