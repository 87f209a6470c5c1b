/*
 * Holds parallel egg tables: a three-by-three grid of time strings, weights and names.
 */
package com.lb.kitchenalarm.bean;

public class FoodCookMsg {
 String[][] eggTimes= {{"03:35","06:05","10:05 "},{"03:50","06:20","10:20"},{"04:00","06:30","10:30"}};
 String[] eggWeight= {"45g", "55g", "60g"};
 String[] eggName= {"液体蛋", "溏心蛋", "全熟蛋"};
}
