package minecraft16.autocrafters;
// Stand-in for bStats' Metrics class: its service can't be reached, so charts are logged.

import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	private final List<SingleLineChart> charts = new ArrayList<SingleLineChart>();

	public Metrics(JavaPlugin plugin) {
		plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
			for (SingleLineChart chart : charts) plugin.getLogger().info(chart.chartId + ": " + chart.getValue());
		}, 36000, 36000);
	}

	public void addCustomChart(SingleLineChart chart) {charts.add(chart);}

	public static abstract class SingleLineChart {
		private final String chartId;

		public SingleLineChart(String chartId) {this.chartId = chartId;}

		public abstract int getValue();
	}
}
