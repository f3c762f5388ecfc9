/*
 * Draws three dots and, while shown, redraws every 300 ms, moving the fully opaque dot one place
 * each time; once hidden the loop stops, and it restarts on the next draw.
 */
package com.ixratec.betax.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ixratec.betax.R;

/**
 * Three dots in the middle of the view that light up in turn while it is shown.
 */
public class LoadingFlashView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;

    public LoadingFlashView(Context context) {
        this(context, null);
    }

    public LoadingFlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.color_00a1e9));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 5dp in pixels, and dot centres are 4 radii apart, so the side dots sit 4
        // radii left and right of the centre.
        float radius = 5 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < 3; i++) {
            // At step 4, 4 % 3 = 1, so the middle dot has alpha 255 and the others 80.
            paint.setAlpha(i == step % 3 ? 255 : 80);
            canvas.drawCircle(getWidth() / 2f + (i - 1) * 4 * radius, getHeight() / 2f, radius, paint);
        }
        if (isShown()) {
            step++;
            postInvalidateDelayed(300);
        }
    }
}
