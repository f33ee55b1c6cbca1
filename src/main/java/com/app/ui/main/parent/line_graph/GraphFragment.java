/*
 * Hosts a line chart of a student's exam results, one point per exam in list order, with a
 * percentage series and an average-percentage series drawn together. Data may arrive before or
 * after the view exists. setData copies a non-null model's exams into the fragment-owned list and
 * draws only once the chart is bound. initializeComponent configures the axes, then redraws from
 * that list if it already holds exams. generateGraphData2 turns the list into the two series that
 * setData hands to the chart.
 */
package com.app.ui.main.parent.line_graph;

import android.graphics.Color;
import android.view.View;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.ExaminationModel;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class GraphFragment extends AppBaseFragment {
    public interface onStudentChangeListener {
        void onStudentChange();
    }

    private onStudentChangeListener onStudentChangeListener;

    public void setOnStudentChangeListener(GraphFragment.onStudentChangeListener onStudentChangeListener) {
        this.onStudentChangeListener = onStudentChangeListener;
    }

    LineChart chart;
    /**
     * Fragment-owned copy of the exams. It is cleared and refilled rather than replaced, so it
     * keeps data received by setData for a later initializeComponent.
     */
    List<ExaminationModel.ListModel> list = new ArrayList<>();

    public GraphFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_graph;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        chart = getView().findViewById(R.id.chart);

        // Double-tap zoom and pinch scaling are off, so the fixed axis ranges set below are not
        // zoomed away.
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleEnabled(false);

        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setMaxVisibleValueCount(500);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The x range is capped at 10. With the zero anchor at x 0, exams 1 to 10 fill the axis.
        xAxis.setAxisMaximum(10f);
        xAxis.setDrawGridLines(true);
        xAxis.setLabelCount(10);
        xAxis.setDrawLabels(true);

        YAxis leftAxis = chart.getAxisLeft();
        // Percentages are plotted on a fixed 1 to 100 scale with ten labels.
        leftAxis.setAxisMinimum(1f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setLabelCount(10);
        leftAxis.setSpaceTop(15f);

        YAxis rightAxis = chart.getAxisRight();
        // The right axis shows no labels, leaving the left axis as the only scale.
        rightAxis.setLabelCount(0);
        rightAxis.setSpaceTop(0f);
        rightAxis.disableAxisLineDashedLine();
        rightAxis.disableGridDashedLine();
        rightAxis.setDrawLabels(false);
        // Data that arrived before the chart view existed is drawn now.
        if (!list.isEmpty()) {
            // Passing null redraws from the stored list without replacing it.
            setData(null);
        }
    }

    public void setData(ExaminationModel model) {
        // A null model keeps the current list, which is how initializeComponent asks for a redraw.
        if (model != null) {
            List<ExaminationModel.ListModel> list = model.getList();
            // The list is cleared before copying, so a model whose list is null leaves the chart
            // with only the zero anchors.
            this.list.clear();
            if (list != null) {
                this.list.addAll(list);
            }
        }
        // The dashboard reply can come before this fragment's view is made; initializeComponent draws it then.
        if (chart == null) {
            return;
        }
        ArrayList<LineData> dataStes = new ArrayList<>();
        dataStes.add(generateGraphData2());
        LineData data = dataStes.get(0);
        // Replacing the chart data and animating the y values shows the new exams rising from the
        // baseline over 750 ms.
        chart.setData(data);
        chart.animateY(750);
    }


    private LineData generateGraphData() {
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        List<Entry> values = new ArrayList<Entry>();
        values.add(new Entry(0, 0));

        for (int i = 1; i <= list.size(); i++) {
            values.add(new Entry(i, (int) list.get(i - 1).getPercentage()));
            LineDataSet dataSet = new LineDataSet(values, "Exam");
            dataSet.setLineWidth(2f);
            dataSet.setCircleRadius(3.5f);
            dataSet.setHighLightColor(ColorTemplate.rgb("#53b700"));
            dataSet.setColor(ColorTemplate.rgb("#53b700"));
            dataSet.setCircleColor(ColorTemplate.rgb("#53b700"));
            dataSet.setDrawValues(false);
            dataSet.setValueTextColor(Color.BLACK);
            sets.add(dataSet);
        }
        return new LineData(sets);
    }

    /**
     * Builds two series over the same x positions: x 0 is a fixed (0, 0) anchor, and exam k
     * (counting from 1) sits at x k. For exams averaging 61.8 and 70.2, the average series is
     * (0,0), (1,61), (2,70), because the cast to int truncates.
     */
    private LineData generateGraphData2() {
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        List<Entry> values = new ArrayList<Entry>();
        values.add(new Entry(0, 0));

        for (int i = 1; i <= list.size(); i++) {
            values.add(new Entry(i, (int) list.get(i - 1).getAvgPercentage()));
        }
        LineDataSet dataSet = new LineDataSet(values, "Exam");
        dataSet.setLineWidth(2f);
        dataSet.setCircleRadius(3.5f);
        dataSet.setHighLightColor(ColorTemplate.rgb("#edb11f"));
        dataSet.setColor(ColorTemplate.rgb("#edb11f"));
        dataSet.setCircleColor(ColorTemplate.rgb("#edb11f"));
        // Point values are hidden, so the value text colour set next matters only if they are
        // turned on.
        dataSet.setDrawValues(false);
        dataSet.setValueTextColor(Color.BLACK);


        // The second series is built the same way but uses each exam's own percentage instead of
        // the average.
        List<Entry> values2 = new ArrayList<Entry>();
        values2.add(new Entry(0, 0));

        for (int i = 1; i <= list.size(); i++) {
            values2.add(new Entry(i, (int) list.get(i - 1).getPercentage()));
        }
        LineDataSet dataSet2 = new LineDataSet(values2, "Exam");
        dataSet2.setLineWidth(2f);
        dataSet2.setCircleRadius(3.5f);
        dataSet2.setHighLightColor(ColorTemplate.rgb("#53b700"));
        dataSet2.setColor(ColorTemplate.rgb("#53b700"));
        dataSet2.setCircleColor(ColorTemplate.rgb("#53b700"));
        dataSet2.setDrawValues(false);
        dataSet2.setValueTextColor(Color.BLACK);
        // The percentage series is added first and the average series last, so the average line is
        // drawn over it where they overlap.
        sets.add(dataSet2);
        sets.add(dataSet);

        return new LineData(sets);


    }

    private LineData generateDataLine(int cnt) {

        ArrayList<Entry> values1 = new ArrayList<Entry>();

        for (int i = 1; i <= 10; i++) {
            double val = (Math.random() * 60) + 40;
            values1.add(new Entry(i, (int) val));
        }

        LineDataSet d1 = new LineDataSet(values1, "New DataSet " + cnt + ", (1)");
        d1.setLineWidth(2f);
        d1.setCircleRadius(3.5f);
        d1.setHighLightColor(ColorTemplate.rgb("#53b700"));
        d1.setColor(ColorTemplate.rgb("#53b700"));
        d1.setCircleColor(ColorTemplate.rgb("#53b700"));
        d1.setDrawValues(false);

        ArrayList<Entry> values2 = new ArrayList<Entry>();

        for (int i = 0; i < 10; i++) {
            values2.add(new Entry(i, values1.get(i).getY() - 40));
        }

        LineDataSet d2 = new LineDataSet(values2, "New DataSet " + cnt + ", (2)");
        d2.setLineWidth(2f);
        d2.setCircleRadius(3.5f);
        d2.setHighLightColor(ColorTemplate.rgb("#edb11f"));
        d2.setColor(ColorTemplate.rgb("#edb11f"));
        d2.setCircleColor(ColorTemplate.rgb("#edb11f"));
        d2.setDrawValues(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(d1);
        dataSets.add(d2);

        LineData data = new LineData(dataSets);

        return data;
    }

    @Override
    public void onClick(View v) {

    }
}
