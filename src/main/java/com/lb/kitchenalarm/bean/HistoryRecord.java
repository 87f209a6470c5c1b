package com.lb.kitchenalarm.bean;

/**
 * One history row as ClockActivity.saveHistory writes it: "date!x!type!x!name!x!time", e.g.
 * "2024-05-01!x!5!x!Egg!x!04:00". Types 0 to 4 are custom foods, 5 is egg and 6 is fish.
 */
public class HistoryRecord {
    private String date;
    private int type;
    private String food_name;
    private String time;

    public HistoryRecord(String record) {
        String[] s = record.split("!x!", -1);
        date = s[0];
        type = Integer.parseInt(s[1]);
        food_name = s[2];
        time = s[3];
    }

    public String getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public String getFood_name() {
        return food_name;
    }

    public String getTime() {
        return time;
    }
}
