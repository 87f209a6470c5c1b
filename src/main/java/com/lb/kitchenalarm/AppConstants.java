package com.lb.kitchenalarm;

/**
 * Build constants shown in the About screen's version line.
 */
public class AppConstants {
    public static final String relyVersion = "1.0.0";
}
