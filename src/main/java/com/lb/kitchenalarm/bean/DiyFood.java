/*
 * Stores user-defined food timers as one text blob under the preference key "diy". Each record
 * joins index, type, name and time with "!x!" and ends with "!z!". getMyDiy splits the blob back
 * into objects. An object built from a record keeps that text as oldMsg, which save and delete use
 * to find the record and replace or remove it in place.
 */
package com.lb.kitchenalarm.bean;

import android.text.TextUtils;
import android.util.Log;

import com.lb.kitchenalarm.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class DiyFood {
    public DiyFood() {
    }

    public DiyFood(String oldMsg) {
        this.oldMsg = oldMsg;

        // Expects the toString layout; for example "0!x!1!x!Rice!x!10:00" gives index 0, type 1,
        // name Rice and time 10:00. Empty text leaves the defaults.
        if (!TextUtils.isEmpty(oldMsg))
        {
            String[] parts = oldMsg.split("!x!");
            index = Integer.parseInt(parts[0]);
            type = Integer.parseInt(parts[1]);
            food_name =parts[2];
            time = parts[3];
        }
    }
    public void setOldMsg(String msg) {
        oldMsg = msg;
    }
    public int getType() {
        return type;
    }
    /**
     * Five type codes, 0 through 4, kept in the type field.
     */
    public final static int TYPE_1=0;
    public final static int TYPE_2=1;
    public final static int TYPE_3=2;
    public final static int TYPE_4=3;
    public final static int TYPE_5=4;
    private int type;
    public void setType(int type) {
        this.type = type;
    }
    private String food_name;
    public String getFood_name() {
        return food_name;
    }
    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }
    private String time;
    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    private String oldMsg;
    public void save() {
        String sp = SpUtils.getString("diy","");
        String savestr="";
        // With nothing stored, the record is written alone. Otherwise a record with empty oldMsg
        // is appended, and one with oldMsg replaces every occurrence of its old text plus
        // terminator.
        if (TextUtils.isEmpty(sp))
        {
            savestr= toString()+"!z!";
        }else{
            if (TextUtils.isEmpty(oldMsg))
            {
                savestr=sp+ toString()+"!z!";
            }else{
                Log.i("zzz",oldMsg);
                savestr= sp.replace(oldMsg+"!z!",  toString()+"!z!");
            }
        }
        SpUtils.putString("diy",savestr);
    }
    public void delete() {
        String sp = SpUtils.getString("diy","");
        // Writes the blob back unchanged when nothing is stored or there is no old text to match.
        if (!TextUtils.isEmpty(sp)&&!TextUtils.isEmpty(oldMsg))
            sp = sp.replace(oldMsg+"!z!","");
        SpUtils.putString("diy",sp);
    }
    public static List<DiyFood> getMyDiy() {
        List<DiyFood> diyFoodList=new ArrayList<>();
        String sp = SpUtils.getString("diy","");
        if (!TextUtils.isEmpty(sp))
        {
            // String.split drops trailing empty strings, so the final terminator yields no empty
            // record.
            String[] records = sp.split("!z!");
            for (int i = 0; i < records.length; i++) {
                diyFoodList.add(new DiyFood(records[i]));
            }
        }
        return diyFoodList;
    }
    private int index=0;
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    @Override
    public String toString() {
        Log.i("zzz",type+"!x!"+ food_name+"!x!"+  time);
        // Field order here must match the constructor's parse: index, type, name, time.
        return index+"!x!"+type+"!x!"+ food_name+"!x!"+  time;
    }
}
