package seldanor;

public class IndexedHandle {
  private final int index;

  private final XmlHandler handle;

  protected IndexedHandle(int index, XmlHandler handle) {
    this.index = index;
    this.handle = handle;
  }

  protected int getIndex() {
    return index;
  }

  protected XmlHandler getHandle() {
    return handle;
  }
}
