package com.dalreria.AdapterClasses;

import java.util.List;

/**
 * One titled section of the pana grid: the title (the digit-sum group) and its numbers.
 */
public class grid_item {
    String topText;
    List<String> gridData;

    public grid_item(String topText, List<String> gridData) {
        this.topText = topText;
        this.gridData = gridData;
    }

    public String getTopText() {
        return topText;
    }

    public List<String> getGridData() {
        return gridData;
    }
}
