/*
 * Cubic Bezier evaluator for point animations. The animator gives start and end, and the two
 * control points are fixed at construction. Each call builds a new PointF from the weights
 * (1-t)^3, 3(1-t)^2t, 3(1-t)t^2 and t^3.
 */
package com.ixnevex.cloud.webtv.yunshang.view.heartLayout;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float time, PointF startValue, PointF endValue) {

        float timeLeft = 1.0f - time;
        PointF point = new PointF();//结果

        // At time 0.5 the weights are 0.125, 0.375, 0.375 and 0.125; with x values 0, 100, 200 and
        // 300 this gives 0 + 37.5 + 75 + 37.5 = 150.
        point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                + 3 * timeLeft * timeLeft * time * (pointF1.x)
                + 3 * timeLeft * time * time * (pointF2.x)
                + time * time * time * (endValue.x);

        point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                + 3 * timeLeft * timeLeft * time * (pointF1.y)
                + 3 * timeLeft * time * time * (pointF2.y)
                + time * time * time * (endValue.y);

        return point;
    }




}
