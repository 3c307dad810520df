package com.dalreria.Mvvm.Models;

import android.view.View;

/**
 * Holds two View references, which keeps both views reachable for as long as this object is
 * referenced.
 */
public class JantariViewmodel {
    View viewtext;
    View viewetxt;

    public JantariViewmodel(View viewtext, View viewetxt) {
        this.viewtext = viewtext;
        this.viewetxt = viewetxt;
    }

    public View getViewtext() {
        return viewtext;
    }

    public View getViewetxt() {
        return viewetxt;
    }
}
