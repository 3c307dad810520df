package com.dalreria.AdapterClasses;

/**
 * Receives the number picked in a NumberAdapter list.
 */
public interface setnumber {
    void number(String number);
}
