// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, not served): the chart
// description settings (the description is not drawn).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
