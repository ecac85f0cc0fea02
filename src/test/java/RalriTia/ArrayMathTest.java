/*
 * Tests ArrayMath's day-start selection and how abs, max and replace treat Chart.NoValue and NaN.
 */
package RalriTia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ArrayMathTest {
    @Test
    void selectStartOfDayKeepsTheFirstTimeOfEachDay() throws Exception {
        double d = new ChartTime(2024, 3, 1).toSeconds();
        double[] t = { d, d + 3600, d + 86400 + 7200, d + 86400 + 9000, d + 2 * 86400 + 60 };
        // Of each day's times only the earliest stays; later ones on the same day become NoValue.
        double[] kept = new ArrayMath(t).selectStartOfDay(1, 0).result();
        assertArrayEquals(new double[] { d, Chart.NoValue, d + 86400 + 7200, Chart.NoValue, d + 2 * 86400 + 60 }, kept);
    }

    @Test
    void absMaxAndReplaceSkipNoValue() throws Exception {
        double[] v = { -5, Chart.NoValue, 3, Double.NaN };
        ArrayMath m = new ArrayMath(v).abs();
        assertEquals(5, m.max());
        // After abs and replacing NoValue by 0, both the NoValue and the NaN slots read 0.
        assertArrayEquals(new double[] { 5, 0, 3, 0 }, m.replace(Chart.NoValue, 0).result());
        // The input array keeps its original sign.
        assertEquals(-5, v[0]);
        // The max of an array holding only NoValue is -NoValue.
        assertEquals(-Chart.NoValue, new ArrayMath(new double[] { Chart.NoValue }).max());
    }
}
