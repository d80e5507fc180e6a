/*
 * Callbacks for an upload's total length, its current position and its end.
 */
package seldanor;

public interface UploadProgressListener {

  void onPosition(long position);

  void onLength(long length);

  void onFinish();
}
