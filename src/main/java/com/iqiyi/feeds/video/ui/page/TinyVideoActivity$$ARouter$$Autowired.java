/*
 * When ARouter injects a TinyVideoActivity, this copies the launching intent's long extra "contId"
 * into its contId2 field, after first fetching a SerializationService from ServiceLocator.
 */
package com.iqiyi.feeds.video.ui.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.iqiyi.feeds.ServiceLocator;

public class TinyVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ServiceLocator.getInstance().getService(SerializationService.class);
    TinyVideoActivity substitute = (TinyVideoActivity)target;
    // If the intent has no "contId" extra, contId2 keeps its current value, which is -1 unless set
    // earlier.
    substitute.contId2 = substitute.getIntent().getLongExtra("contId", substitute.contId2);
  }
}
