// Stand-in for the MPAndroidChart 2.x line chart (com.github.mikephil.charting; that API is not
// served by any registry here): draws nothing, keeps the data set on it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends View {

	private final Legend legend = new Legend();
	private LineData data;

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDescription(String description) {
	}

	public void setDrawGridBackground(boolean enabled) {
	}

	public void setDragEnabled(boolean enabled) {
	}

	public void setScaleEnabled(boolean enabled) {
	}

	public void setNoDataText(String text) {
	}

	public void setData(LineData data) {
		this.data = data;
	}

	public LineData getData() {
		return data;
	}

	public Legend getLegend() {
		return legend;
	}

	public void animateX(int durationMillis) {
	}

}
