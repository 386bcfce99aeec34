/*
 * Stand-in for FloatingText's CurveFloatingPathEffect (com.ufreedom.uikit 0.2.x): an S-shaped path
 * that rises three text heights, swaying one text height to either side.
 */
package com.ufreedom.uikit.effect;

import android.graphics.Path;
import android.view.View;

import com.ufreedom.uikit.FloatingText;

public class CurveFloatingPathEffect implements FloatingText.FloatingPathEffect {

    @Override
    public Path getFloatingPath(View floatingView) {
        float height = floatingView.getMeasuredHeight();
        Path path = new Path();
        path.moveTo(0, 0);
        path.cubicTo(-height, -height, height, -2 * height, 0, -3 * height);
        return path;
    }
}
