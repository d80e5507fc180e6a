package seldanor;

import java.util.Comparator;

final class IntValueComparator implements Comparator<ElevationSample> {
  @Override
  public int compare(ElevationSample left, ElevationSample right) {
    return left.altitude - right.altitude;
  }
}
