package com.dalreria.AdapterClasses;

import java.util.HashMap;

/**
 * Told by grid_adapter each time an amount in its grid changes, with the amounts by number.
 */
public interface jantrichange {
    void onAmountsChanged(HashMap<String, Integer> amounts);
}
