// Stands in for ViewPagerIndicator's Indicator.OnItemSelectedListener, under the short name its callers use.
package com.shizhefei.view.indicator;

import android.view.View;

public interface h {
    void a(View view, int select, int preSelect);
}
