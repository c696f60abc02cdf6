// Stand-in for the MPAndroidChart 2.x line chart (com.github.mikephil.charting; that API is not
// served by any registry here): one line, its points and label; the style setters draw nothing.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {

	private final List<Entry> yVals;
	private final String label;

	public LineDataSet(List<Entry> yVals, String label) {
		this.yVals = yVals;
		this.label = label;
	}

	public List<Entry> getYVals() {
		return yVals;
	}

	public String getLabel() {
		return label;
	}

	public void setLineWidth(float width) {
	}

	public void setCircleSize(float size) {
	}

	public void setColor(int color) {
	}

	public void setCircleColor(int color) {
	}

	public void setDrawCircles(boolean enabled) {
	}

	public void setDrawCubic(boolean enabled) {
	}

	public void setCubicIntensity(float intensity) {
	}

	public void setDrawFilled(boolean filled) {
	}

	public void setFillColor(int color) {
	}

}
