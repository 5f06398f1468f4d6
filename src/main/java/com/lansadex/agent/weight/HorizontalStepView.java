/*
 * Subclasses the step-view library's HorizontalStepView with pass-through constructors only, so
 * layouts can use it under this package; it adds no behaviour.
 */
package com.lansadex.agent.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 新增商户的横向步骤条
 */
public class HorizontalStepView extends com.baoyachi.stepview.HorizontalStepView {

    public HorizontalStepView(Context context) {
        super(context);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
