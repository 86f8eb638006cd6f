// Stand-in for AnimatedCircleLoadingView (com.github.jlmd.animatedcircleloadingview): a plain
// View that draws nothing.
package com.github.jlmd.animatedcircleloadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AnimatedCircleLoadingView extends View {
    public AnimatedCircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
