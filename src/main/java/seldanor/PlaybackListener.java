package seldanor;

public interface PlaybackListener {

  void onPosition(long position);

  void onDuration(long duration);

  void onFinish();
}
