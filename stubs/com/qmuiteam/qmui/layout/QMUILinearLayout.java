// Stand-in for QMUI 1.x's QMUILinearLayout: a LinearLayout with rounded corners and a shadow.
package com.qmuiteam.qmui.layout;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

public class QMUILinearLayout extends LinearLayout {

    private float mShadowAlpha;

    public QMUILinearLayout(Context context) {
        super(context);
    }

    public QMUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clips the corners to radius (px), keeping the current shadow. */
    public void setRadius(int radius) {
        setRadiusAndShadow(radius, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? (int) getElevation() : 0,
                mShadowAlpha);
    }

    /** Clips the corners to radius (px) and casts a shadow of the given elevation (px) and alpha. */
    public void setRadiusAndShadow(final int radius, int shadowElevation, final float shadowAlpha) {
        mShadowAlpha = shadowAlpha;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                outline.setAlpha(shadowAlpha);
            }
        });
        setClipToOutline(radius > 0);
        setElevation(shadowElevation);
    }
}
