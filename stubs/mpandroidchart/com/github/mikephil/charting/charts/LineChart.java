/*
 * Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart), which no registry here
 * serves. Only the members the app calls are here. A plain renderer: grid, axis labels and one
 * polyline with point circles per data set; no touch gestures.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Scales every data set to one range taken from the entries' extremes and the axis limits, then
 * draws grid and labels spaced by each axis's label count, and finally a path and circles per set
 * with y multiplied by the animation phase.
 */
public class LineChart extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData data;
    private boolean doubleTapToZoomEnabled = true;
    private boolean scaleEnabled = true;
    private boolean drawGridBackground;
    private int maxVisibleValueCount = 100;
    private float phaseY = 1f;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /**
     * The description is kept but never drawn here, whereas MPAndroidChart paints its text in a
     * corner of the chart.
     */
    public Description getDescription() {
        return description;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** Values are labelled only while the chart holds fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * The right axis is never drawn and takes no part in scaling, unlike MPAndroidChart, which
     * draws right-axis labels and lines by default.
     */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Grows the lines up from the bottom over durationMillis. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        int entryCount = 0;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                    entryCount++;
                }
            }
        }
        if (entryCount == 0) {
            xMin = yMin = 0f;
            xMax = yMax = 1f;
        }
        xMin = xAxis.getAxisMinimum(xMin);
        xMax = xAxis.getAxisMaximum(xMax);
        yMin = axisLeft.getAxisMinimum(yMin);
        yMax = axisLeft.getAxisMaximum(yMax + (yMax - yMin) * axisLeft.getSpaceTop() / 100f);
        float xRange = xMax > xMin ? xMax - xMin : 1f;
        float yRange = yMax > yMin ? yMax - yMin : 1f;

        float pad = 8 * density;
        float left = getPaddingLeft() + pad + (axisLeft.isDrawLabelsEnabled() ? paint.measureText("000") : 0);
        float right = getWidth() - getPaddingRight() - pad;
        float top = getPaddingTop() + pad;
        // X labels always go below the plot here, while MPAndroidChart puts them above it unless
        // the XAxis is given another position.
        float bottom = getHeight() - getPaddingBottom() - pad - (xAxis.isDrawLabelsEnabled() ? paint.getTextSize() : 0);
        float width = right - left;
        float height = bottom - top;
        if (width <= 0 || height <= 0) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setStrokeWidth(density);
        paint.setTextAlign(Paint.Align.CENTER);
        int xLabels = xAxis.getLabelCount();
        for (int i = 0; i <= xLabels && xLabels > 0; i++) {
            float x = left + width * i / xLabels;
            paint.setColor(Color.LTGRAY);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, top, x, bottom, paint);
            }
            paint.setColor(Color.DKGRAY);
            if (xAxis.isDrawLabelsEnabled()) {
                canvas.drawText(format(xMin + xRange * i / xLabels), x, bottom + paint.getTextSize(), paint);
            }
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        int yLabels = axisLeft.getLabelCount();
        for (int i = 0; i <= yLabels && yLabels > 0; i++) {
            float y = bottom - height * i / yLabels;
            paint.setColor(Color.LTGRAY);
            if (axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(left, y, right, y, paint);
            }
            paint.setColor(Color.DKGRAY);
            if (axisLeft.isDrawLabelsEnabled()) {
                canvas.drawText(format(yMin + yRange * i / yLabels), left - density * 2, y + paint.getTextSize() / 3, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        if (data == null) {
            return;
        }

        paint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        canvas.clipRect(left - pad, top - pad, right + pad, bottom);
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getEntries()) {
                float px = left + (e.getX() - xMin) / xRange * width;
                float py = bottom - (e.getY() * phaseY - yMin) / yRange * height;
                if (first) {
                    path.moveTo(px, py);
                    first = false;
                } else {
                    path.lineTo(px, py);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : set.getEntries()) {
                float px = left + (e.getX() - xMin) / xRange * width;
                float py = bottom - (e.getY() * phaseY - yMin) / yRange * height;
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, set.getCircleRadius() * density, paint);
                if (set.isDrawValuesEnabled() && entryCount < maxVisibleValueCount) {
                    paint.setColor(set.getValueTextColor());
                    canvas.drawText(format(e.getY()), px, py - set.getCircleRadius() * density - density * 2, paint);
                }
            }
        }
        canvas.restore();
    }

    private static String format(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }
}
