package RalriTia;

//
// DateMath class
//
class DateMath
{
    //
    // log10 function
    //
    private final static double INV_LN10 = 1 / Math.log(10);
    static double log10(double v)
    {
        return Math.log(v) * INV_LN10;
    }


    //
    // Function to add seconds to a date
    //
    static double addSeconds(double t, double inc)
    {
        if (!(inc < 2.592E6 && inc > -2.592E6)) {
            long v = Math.round(inc);
            boolean positive = (v >= 0);
            if (!positive)
                v = -v;

            // Convert to seconds, minutes, hours, days, months and years
            final int secPerMin = 60;
            final int minPerHour = 60;
            final int hourPerDay = 24;
            final int dayPerMonth = 30;
            final int monthPerYear = 12;

            int sec = (int)(v % secPerMin);
            v /= secPerMin;
            int min = (int)(v % minPerHour);
            v /= minPerHour;
            int hour = (int)(v % hourPerDay);
            v /= hourPerDay;
            int day = (int)(v % dayPerMonth);
            v /= dayPerMonth;
            int month = (int)(v % monthPerYear);
            int year = (int)(v / monthPerYear);

            // Add or subtract the components
            ChartTime p = new ChartTime(Math.round(t));
            if (positive) {
                p.add(year, month, day, hour, min, sec);
                if (Layer.flowFlag != 0)
                    p.subtract(year, month, day, hour, min, sec);
            } else
                p.subtract(year, month, day, hour, min, sec);

            return p.toSeconds();
        } else {
            // for small increments, just add the values
            return t + inc;
        }
    }


}
