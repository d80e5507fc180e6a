package seldanor;

import java.text.NumberFormat;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.data.xy.XYDataset;

class ChartValueTooltipGenerator extends StandardXYToolTipGenerator {
  final CanvasFrame host;
  
  final NumberFormat yFormat;

  final boolean showYLabel;

  final boolean showXLabel;

  final NumberFormat xFormat;

  private static final String[] labels = { decode(""), decode(""), decode(""),
      decode(""), decode("") };

  // Labels are stored XOR-ed with a repeating five-value key.
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    int i = 0;
    while (i < cs.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 123;
          break;
        case 1:
          key = 62;
          break;
        case 2:
          key = 16;
          break;
        case 3:
          key = 25;
          break;
        default:
          key = 95;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
      i++;
    }
    return new String(cs).intern();
  }

  ChartValueTooltipGenerator(CanvasFrame host, NumberFormat yFormat,
      boolean showYLabel, boolean showXLabel, NumberFormat xFormat) {
    this.host = host;
    this.yFormat = yFormat;
    this.showYLabel = showYLabel;
    this.showXLabel = showXLabel;
    this.xFormat = xFormat;
  }

  @Override
  public String generateToolTip(XYDataset dataset, int series, int item) {
    // The two flags pick one of four joining labels: both set gives labels[3], only showYLabel
    // gives labels[4], only showXLabel gives labels[1], and neither gives labels[2].
    String format;
    if (showYLabel && showXLabel) {
      format = labels[3];
    } else if (showYLabel) {
      format = labels[4];
    } else {
      format = (showXLabel) ? labels[1] : labels[2];
    }

    StringBuilder sb = new StringBuilder();
    // The result is labels[0], then the formatted y value, then the chosen label, then the
    // formatted x value, so y always comes before x.
    sb.append(labels[0]).append(yFormat.format(dataset.getYValue(series, item)));
    sb.append(format).append(xFormat.format(dataset.getXValue(series, item)));
    sb.append("");
    return sb.toString();
  }
}
