/*
 * Provides a RelativeLayout whose children are clipped to a rounded rectangle and whose clicks are
 * reported to a TouchListener along with the last touch-up position. Touch events record the
 * release point, the platform's click handling then calls onClick, which passes those saved values
 * on. The draw method rebuilds the clip path from the current measured size on every pass.
 */
package com.vivo.mobilead.unified.interstitial.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import core.framework.ad.listener.TouchListener;

/**
 * 可圆角点击布局
 */
public class RoundedClickLayout extends RelativeLayout implements View.OnClickListener {
    private int radius = 5;
    private Path clipPath;
    private RectF bounds;
    /**
     * Holds eight values, an x and y radius for each corner, in the order Path.addRoundRect
     * expects; every radius defaults to 5 px.
     */
    private float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
    private int upRawX;
    private int upRawY;
    private int upX;
    private int upY;
    private TouchListener clickListener;

    public RoundedClickLayout(Context context) {
        this(context, null);
    }

    public RoundedClickLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedClickLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clipPath = new Path();
        bounds = new RectF();
        setBackground(new ColorDrawable(Color.TRANSPARENT));
        // The layout listens to its own clicks, so calling setOnClickListener from outside would
        // replace the routing to the TouchListener.
        setOnClickListener(this);
    }


    @Override
    public void draw(Canvas canvas) {
        bounds.set(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CCW);
        // Saving and restoring the canvas keeps the rounded clip from affecting drawing that
        // happens after this view.
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }


    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onTouch(v, upRawX, upRawY, upX, upY, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is recorded; onClick then passes the raw screen coordinates as its
        // first pair and the view-local coordinates as its second.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            upRawX = (int) event.getRawX();
            upRawY = (int) event.getRawY();
            upX = (int) event.getX();
            upY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(TouchListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 设置布局圆角半径
     */
    public void setRadius(int radius) {

        this.radius = radius;
        radii = new float[]{radius, radius, radius, radius,
                radius, radius, radius, radius};
        requestLayout();
    }

    /**
     * 设置布局圆角半径
     */
    public void setRadius(float[] radii) {
        this.radii = radii;
        requestLayout();
    }
}
