/*
 * Keeps one shared, eagerly created map from string keys to integer amounts, reached through
 * getInstance. getAmthm hands out the live map itself, so changes made through it or through the
 * update, remove and clear wrappers are seen by every caller.
 */
package com.dalreria.AdapterClasses;

import java.util.HashMap;

public class AmthmDataSource {
    private static final AmthmDataSource instance = new AmthmDataSource();
    private HashMap<String, Integer> amthm;

    private AmthmDataSource() {
        amthm = new HashMap<>();
    }

    public static AmthmDataSource getInstance() {
        return instance;
    }

    public HashMap<String, Integer> getAmthm() {
        return amthm;
    }
    public void updateAmthm(String key,Integer value){
        amthm.put(key,value);
    }
    public void removeAmthm(String key){
        amthm.remove(key);
    }
    public void clearAmthm(){amthm.clear();}
}
