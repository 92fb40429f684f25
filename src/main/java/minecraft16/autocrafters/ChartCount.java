/*
 * Reports the number of registered crafters as a single-line metrics chart.
 */
package minecraft16.autocrafters;

public class ChartCount extends Metrics.SingleLineChart{

	public ChartCount(String chartId) {
		super(chartId);
	}

	@Override
	public int getValue() {
		return Main.crafters.size();
	}
	
}
