/*
 * Copies the "contId" long extra from a BaseVideoPageActivity's intent into its contId field. If
 * the extra is absent, the field keeps its current value, which is -1 by default.
 */
package com.iqiyi.feeds.video.ui.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.iqiyi.feeds.ServiceLocator;

public class BaseVideoPageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceLocator.getInstance().navigation(SerializationService.class);
    BaseVideoPageActivity substitute = (BaseVideoPageActivity)target;
    substitute.contId = substitute.getIntent().getLongExtra("contId", substitute.contId);
  }
}
