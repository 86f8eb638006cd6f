// Stand-in for DachshundTabLayout (com.kekstudio.dachshundtablayout): the design library's
// TabLayout, without the animated indicator.
package com.kekstudio.dachshundtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class DachshundTabLayout extends TabLayout {
    public DachshundTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
