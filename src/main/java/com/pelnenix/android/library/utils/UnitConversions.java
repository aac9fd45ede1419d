/*
 * Holds conversion factors and static converters for distance, speed, pace and weight; the private
 * constructor blocks instantiation.
 */
package com.pelnenix.android.library.utils;

public class UnitConversions {

    @SuppressWarnings("unused")
    private UnitConversions() {};

    //WEIGHT
    public static final double POUNDS_PER_KG = 2.20462d;

    //DISTANCE
    public static final double METERS_PER_KILOMETRE = 1000d;
    public static final double KILOMETERS_PER_MILE = 1.60934d;
    public static final double METERS_PER_MILE = 1609.34d;
    /**
     * A yard count is multiplied by this to give meters: 100 yards times 0.9144 is 91.44 m.
     */
    public static final double YARDS_PER_METER = 0.9144d;

    public static final double CM_PER_METRE = 100d;

    //ANGLE
    public static final double DEG_TO_RAD = Math.PI / 180d;

    //SPEED
    public static final double SPEED_MILE_PER_HOUR = 2.23694d;
    /**
     * Multiplying m/s by this gives km/h: 10 m/s is 36 km/h; SPEED_MILE_PER_HOUR is the matching
     * factor for mph.
     */
    public static final double SPEED_KM_PER_HOUR = 3.6d;

    public static int paceSecondPerMeterToSecondPerKilometer(double time) {
        // Pace in seconds per meter is scaled to a kilometre and rounded: 0.3 s/m gives 300 s/km,
        // which is 5:00 per km.
        return (int) Math.round(time * METERS_PER_KILOMETRE);
    }

    public static int paceSecondPerMeterToSecondPerMile(double time) {
        return (int) Math.round(time * METERS_PER_MILE);
    }

    public static double distanceKilometerToMeter(double kilometer) {
        return kilometer * METERS_PER_KILOMETRE;
    }

    public static double distanceMeterToKilometer(double meter) {
        return meter / METERS_PER_KILOMETRE;
    }

    public static double distanceMeterToMile(double meters) {
        return meters / METERS_PER_MILE;
    }

    public static double distanceMileToMeter(double mile) {
        return mile * METERS_PER_MILE;
    }

    public static double distanceYardToMeter(double yards) {
        return yards * YARDS_PER_METER;
    }

    public static double speedKilometerPerHourToMeterPerSecond(double kmPerHour) {
        return kmPerHour / SPEED_KM_PER_HOUR;
    }

    public static double speedMeterPerSecondToKilometerPerHour(double metersPerSecond) {
        return metersPerSecond * SPEED_KM_PER_HOUR;
    }

    public static double speedMeterPerSecondToMilePerHour(double metersPerSecond) {
        return metersPerSecond * SPEED_MILE_PER_HOUR;
    }

    public static double speedMeterPerSecondtoPaceSecondPerMeter(double metersPerSecond) {
        // Pace is the reciprocal of speed: 4 m/s gives 0.25 s/m. Zero speed returns 0 instead of
        // dividing by zero.
        return  metersPerSecond == 0d ? 0d : 1d / metersPerSecond;
    }

    public static double speedMilePerHourToMeterPerSecond(double milePerHour) {
        // Inverse of speedMeterPerSecondToMilePerHour: 22.3694 mph gives 10 m/s.
        return milePerHour / SPEED_MILE_PER_HOUR;
    }



    public static double weightKilogramsToPounds(double kg) {
        return kg * POUNDS_PER_KG;
    }

}
