// Stand-in for MPAndroidChart's Highlight: a highlighted value of a chart (the app only clears
// highlights and receives them in its marker).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
