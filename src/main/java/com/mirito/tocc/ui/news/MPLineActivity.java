/*
 * Draws a news item's data as a line chart. onCreate sets up the chart and, when the intent
 * carries a NewsItem, starts LineLoadTask for its business type. drawChart then turns the returned
 * points into one smoothed line labelled with the news title.
 */
package com.mirito.tocc.ui.news;

import android.graphics.Color;
import android.os.Bundle;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mirito.tocc.R;
import com.mirito.tocc.model.DataPoint;
import com.mirito.tocc.model.NewsItem;
import com.mirito.tocc.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MPLineActivity extends BaseActivity {

	NewsItem news;
	
	LineChart chart;
	
	/**
	 * A null list is ignored, leaving the chart's no-data text. Each point's index is its x value
	 * and its date-time string its x label, so three points get x values 0, 1 and 2.
	 */
	void drawChart(List<DataPoint> points) {
		if (points == null) {
			return;
		}
		
		List<String> dates = new ArrayList<String>();
		List<Entry> valsComp1 = new ArrayList<Entry>();
		for (int i=0; i<points.size(); i++) {
			DataPoint p = points.get(i);
			dates.add(p.getDateTime());
			valsComp1.add(new Entry(p.getValue(), i));
		}
		
		LineDataSet setComp1 = new LineDataSet(valsComp1, news.getTitle());
		setComp1.setLineWidth(1.75f);
		setComp1.setCircleSize(3f);
		setComp1.setColor(Color.rgb(50, 50, 254));
		setComp1.setCircleColor(Color.WHITE);
		setComp1.setDrawCircles(false);
		// Cubic drawing at intensity 0.3 smooths the line between points.
		setComp1.setDrawCubic(true);
		setComp1.setCubicIntensity(0.3f);
		setComp1.setDrawFilled(false);
		setComp1.setFillColor(Color.rgb(50, 50, 254));

		List<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(setComp1);

		LineData data = new LineData(dates, dataSets);
		chart.setData(data);
		
		Legend l = chart.getLegend();
		l.setForm(Legend.LegendForm.LINE);
		l.setFormSize(6);
		l.setTextColor(Color.BLACK);
		
		// Animates the line along the x axis over 2000 ms.
		chart.animateX(2000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_line);
		setTitle(R.string.news_line_title);
		
		chart = (LineChart)findViewById(R.id.news_line_chart);
		chart.setDescription(getString(R.string.app_name));
		
		chart.setDrawGridBackground(false);
		chart.setDragEnabled(true);
		chart.setScaleEnabled(true);
		
		chart.setNoDataText("暂无数据");
		
		if (getIntent().hasExtra(NewsDetailActivity.EXTRA_NEWS)) {
			news = (NewsItem) getIntent().getSerializableExtra(NewsDetailActivity.EXTRA_NEWS);
			// news must be set before drawChart runs, since the data set's label comes from its
			// title.
			new LineLoadTask(this, news.getBusinessType()).execute();
		}
	}

}
