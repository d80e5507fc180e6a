package seldanor;

/* Converts values to their string form; null stays null. */
class SafeStringifier extends FilterMode {
  SafeStringifier() {
  }

  @Override
  public String convert(Object value) {
    return (value == null) ? null : value.toString();
  }

}
