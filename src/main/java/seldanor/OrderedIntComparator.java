package seldanor;

import java.util.Comparator;

class OrderedIntComparator implements Comparator<ElevationSample> {
  final SortContext context;

  OrderedIntComparator(SortContext context) {
    this.context = context;
  }

  @Override
  public int compare(ElevationSample left, ElevationSample right) {
    return left.altitude - right.altitude;
  }
}
