/*
 * Shows one results card with a radar chart that has one spoke per category, each plotted at that
 * category's score. Each spoke label is the category title, cut to at most two wrapped lines,
 * followed by the score as a percentage. newInstance inflates the layout and widens it on tablets.
 * The constructor binds views and colours before initChart styles the chart. Each update call
 * rebuilds the single data set from the list it is given and redraws the chart.
 */
package com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.ui.core.views.charts.CustomRadarChart;
import com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsMvp;
import com.jaldevan.balthazar.android.utils.TabletUtils;
import com.jaldevan.balthazar.android.utils.UIUtils;
import com.jaldevan.balthazar.android.utils.WordUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class RadarChartsResultsViewHolder extends BaseListViewHolder<List<CategoryWithIconContentProgression>> {

    /**
     * Titles of this many characters or more are wrapped at this width in the spoke labels;
     * shorter titles are shown unchanged.
     */
    public static final int LABEL_WRAP_LENGTH = 12;
    private final ContentResultsMvp.IPresenter presenter;
    @BindView(R.id.radar_chart_view)
    CustomRadarChart radarChartView;
    @BindView(R.id.txt_label_correct)
    TextView txtLabelCorrect;
    /**
     * Duration used for both the X and Y parts of the chart's opening animation.
     */
    private static final int CHART_ANIMATION_MILLISECONDS = 1000;
    @BindColor(R.color.colorRadarChartWeb)
    int colorRadarChartWeb;
    @BindColor(R.color.colorRadarChartCircle)
    int colorRadarChartCircle;
    @BindColor(R.color.colorRadarChartFill)
    int colorRadarChartFill;
    @BindColor(R.color.colorRadarChartScore)
    int colorRadarChartScore;

    /* #####################################################
        Constructors
       ##################################################### */

    private RadarChartsResultsViewHolder(View itemView, ContentResultsMvp.IPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        // Binding must come before initChart, which dereferences radarChartView and reads the
        // colour fields; without it the view would be null and the colours zero.
        ButterKnife.bind(this, itemView);

        // Styling and the animation run once per holder here, not on every update.
        initChart();
    }

    /**
     * The context must be an Activity, because it is cast for the tablet check.
     */
    static RadarChartsResultsViewHolder newInstance(Context context, ViewGroup parent, ContentResultsMvp.IPresenter presenter) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_results_radarchart, parent, false);

        // On tablets the card gets a 400dp minimum width and wraps its content instead of taking
        // the layout's own width.
        if (TabletUtils.isTablet((Activity) context)) {
            view.setMinimumWidth(UIUtils.dpToPx(context, 400));
            // The layout params exist here because inflating with a parent and attachToRoot false
            // gives the root view the parent's layout params.
            view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        return new RadarChartsResultsViewHolder(view, presenter);
    }

    /* #####################################################
        Init Charts
       ##################################################### */

    private void initChart() {
        radarChartView.getDescription().setEnabled(false);

        radarChartView.setWebLineWidth(1f);
        radarChartView.setWebColor(Color.LTGRAY);
        radarChartView.setWebLineWidthInner(1f);
        radarChartView.setWebColorInner(this.colorRadarChartWeb);
        radarChartView.setWebAlpha(100);
        radarChartView.setRotationEnabled(false);
        radarChartView.setTouchEnabled(true);
        radarChartView.animateXY(CHART_ANIMATION_MILLISECONDS, CHART_ANIMATION_MILLISECONDS, Easing.EasingOption.Linear, Easing.EasingOption.Linear);
        radarChartView.setXAxisSubtitleColor(this.colorRadarChartScore);
        radarChartView.setCircleColor(this.colorRadarChartCircle);

        Legend legend = radarChartView.getLegend();

        // The legend is hidden; the only data set has an empty label.
        legend.setEnabled(false);
    }

    /* #####################################################
        BaseListViewHolder Implementation
       ##################################################### */
    @Override
    public void update(int position, List<CategoryWithIconContentProgression> itemlist) {
        // The string resource is passed as the whole format with no arguments.
        txtLabelCorrect.setText(String.format(txtLabelCorrect.getContext().getString(R.string.courseAndQuiz_quizResult_correct_percent_text)));
        fillRadarChart(itemlist);
    }

    private void fillRadarChart(final List<CategoryWithIconContentProgression> itemList) {
        RadarData radarData = getDataChart(itemList);

        YAxis yAxis = radarChartView.getYAxis();
        // The Y range is fixed at 0 to 100 so that scores plot as percentages; the Y-axis labels
        // are hidden because each spoke label already carries its score.
        yAxis.setDrawLabels(false);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setLabelCount(4);

        radarChartView.setData(radarData);
        // invalidate forces a redraw with the newly set data.
        radarChartView.invalidate();
    }

    private RadarData getDataChart(final List<CategoryWithIconContentProgression> results) {
        final Context context = this.itemView.getContext();
        List<IRadarDataSet> sets = new ArrayList<>();

        List<RadarEntry> entries1 = new ArrayList<>();

        // labels and scores run parallel to entries1: index i holds the title and score of the
        // i-th entry, so the axis formatter can look both up by spoke position.
        final String[] labels = new String[results.size()];
        final int[] scores = new int[results.size()];
        int index = 0;
        for (CategoryWithIconContentProgression it : results) {
            int score = it.getScore();
            labels[index] = it.category().category().title();
            entries1.add(new RadarEntry(score));
            scores[index] = score;

            index++;
        }

        // One data set holds all the entries; its empty label is never shown because the legend is
        // disabled.
        RadarDataSet set1 = new RadarDataSet(entries1, "");
        set1.setColor(this.colorRadarChartCircle);
        set1.setFillColor(this.colorRadarChartFill);
        set1.setFillAlpha(255);
        // The filled area is drawn only on API 21 and later; older devices get just the outline.
        set1.setDrawFilled(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        set1.setLineWidth(2f);
        sets.add(set1);

        XAxis xAxis = radarChartView.getXAxis();
        // The spoke labels use a font loaded from app assets; the asset name comes from a string
        // resource.
        xAxis.setTypeface(TypefaceUtils.load(context.getAssets(), context.getString(R.string.fontAvenirMedium)));
        xAxis.setTextSize(11f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setTextColor(Color.DKGRAY);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float position, AxisBase axis) {
                // The spoke position is taken modulo the number of labels before it indexes the
                // array; for example, with 5 labels, position 6 maps to index 1.
                String result = labels[(int) position % labels.length];

                // Manage wrapping of label names
                if (result != null && result.length() >= LABEL_WRAP_LENGTH){
                    String wrappedText = WordUtils.wrap(result, LABEL_WRAP_LENGTH, "\n", false, " ");
                    String[] words = wrappedText.split("\n");
                    if (words.length > 2) {
                        result = words[0] + "\n" + words[1] + "...";
                    }
                    else {
                        result = wrappedText;
                    }
                }

                // The score goes on its own line after the title; for example, title "Anatomy"
                // with score 75 becomes "Anatomy\n75%".
                return result + "\n" + scores[(int) position % labels.length] + "%";
            }
        });
        xAxis.setDrawLimitLinesBehindData(true);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(10f);
        // Point values are not drawn because each score already appears in its spoke label.
        data.setDrawValues(false);
        data.setHighlightEnabled(true);

        return data;
    }
}
