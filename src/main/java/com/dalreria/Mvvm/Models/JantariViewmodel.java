/*
 * Holds a pair of Android View references, one labelled text and one labelled edit text. Both are
 * fixed in the constructor and read back through getters.
 */
package com.dalreria.Mvvm.Models;

import android.view.View;

public class JantariViewmodel {
    View viewtext;
    View viewEdittext;

    public JantariViewmodel(View viewtext, View viewEdittext) {
        this.viewtext = viewtext;
        this.viewEdittext = viewEdittext;
    }

    public View getViewtext() {
        return viewtext;
    }

    public View getViewEdittext() {
        return viewEdittext;
    }
}
