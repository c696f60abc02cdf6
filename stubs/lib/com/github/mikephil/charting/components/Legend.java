// Stand-in for the MPAndroidChart 2.x line chart (com.github.mikephil.charting; that API is not
// served by any registry here): the chart's legend, not drawn.
package com.github.mikephil.charting.components;

public class Legend {

	public enum LegendForm {
		LINE
	}

	public void setForm(LegendForm form) {
	}

	public void setFormSize(float size) {
	}

	public void setTextColor(int color) {
	}

}
