package com.ixnevex.cloud.webtv.yunshang.view.radiobutton;

public interface RecordStrategy {
  void start();//开始录制
  void stop();
  //准备
  void ready();
  //录制成功 文件路径
  String getFilePath();
  //振幅
  double getAmplitude();
  void deleteOldFile();
}
