// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Draws each data set as a polyline in its colour, filled below when asked, inside the view port
 * offsets; without data it shows the no-data text.
 */
public class LineChart extends View {

    public LineData data;
    public String noDataText = "No chart data available.";
    public final Description description = new Description();
    public final XAxis xAxis = new XAxis();
    public final YAxis axisLeft = new YAxis();
    public final YAxis axisRight = new YAxis();
    public final Legend legend = new Legend();
    /**
     * These are only stored: this stub handles no touch, drag or pinch gestures, which
     * MPAndroidChart does.
     */
    public boolean pinchZoom = true;
    public boolean touchEnabled = true;
    public boolean dragEnabled = true;
    public float offsetLeft;
    public float offsetTop;
    public float offsetRight;
    public float offsetBottom;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    /**
     * MPAndroidChart also draws axes, grid lines, labels, the legend, circles and values, and it
     * honours each set's mode. This draws only straight polylines, the fill and the description.
     * Each set is also scaled to its own x and y range, not to a range shared by all sets.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.dataSets.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setTextSize(description.textSize * 1.5f);
            canvas.drawText(noDataText, offsetLeft + 8, getHeight() / 2f, paint);
            return;
        }
        float left = offsetLeft;
        float top = offsetTop;
        float width = getWidth() - offsetLeft - offsetRight;
        float height = getHeight() - offsetTop - offsetBottom;
        for (LineDataSet set : data.dataSets) {
            if (set.entries.isEmpty()) {
                continue;
            }
            float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            for (Entry e : set.entries) {
                minX = Math.min(minX, e.x);
                maxX = Math.max(maxX, e.x);
                minY = Math.min(minY, e.y);
                maxY = Math.max(maxY, e.y);
            }
            if (axisLeft.customMinimum) minY = axisLeft.axisMinimum;
            if (axisLeft.customMaximum) maxY = axisLeft.axisMaximum;
            float spanX = maxX > minX ? maxX - minX : 1f;
            float spanY = maxY > minY ? maxY - minY : 1f;
            Path line = new Path();
            for (int i = 0; i < set.entries.size(); i++) {
                Entry e = set.entries.get(i);
                float x = left + (e.x - minX) / spanX * width;
                float y = top + height - (e.y - minY) / spanY * height;
                if (i == 0) line.moveTo(x, y); else line.lineTo(x, y);
            }
            if (set.drawFilled && set.fillDrawable != null) {
                Path fill = new Path(line);
                fill.lineTo(left + width, top + height);
                fill.lineTo(left, top + height);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                set.fillDrawable.setBounds((int) left, (int) top, (int) (left + width), (int) (top + height));
                set.fillDrawable.draw(canvas);
                canvas.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3f);
            paint.setColor(set.color);
            canvas.drawPath(line, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(description.textColor);
        paint.setTextSize(description.textSize);
        canvas.drawText(description.text, left + description.xOffset, top + height - description.yOffset, paint);
    }
}
