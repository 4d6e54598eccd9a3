/*
 * Copies launch-intent extras into the VideoDetailActivity passed to inject. The long "contId"
 * goes to contId3 and keeps its current value when absent. The string "source" goes to source and
 * becomes null when absent.
 */
package com.iqiyi.feeds.video.ui.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.iqiyi.feeds.ServiceLocator;

public class VideoDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceLocator.getInstance().getService(SerializationService.class);
    VideoDetailActivity substitute = (VideoDetailActivity)target;
    substitute.contId3 = substitute.getIntent().getLongExtra("contId", substitute.contId3);
    substitute.source = substitute.getIntent().getStringExtra("source");
  }
}
