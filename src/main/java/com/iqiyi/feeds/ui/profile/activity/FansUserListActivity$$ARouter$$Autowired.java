/*
 * Fills FansUserListActivity's userId2 field from the launching intent's "userId" string extra, or
 * with null when the extra is absent. The target must be a FansUserListActivity, or the cast
 * throws ClassCastException.
 */
package com.iqiyi.feeds.ui.profile.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.iqiyi.feeds.ui.profile.activity.FansUserListActivity;
import com.iqiyi.feeds.ServiceLocator;

public class FansUserListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceLocator.getInstance().getService(SerializationService.class);
    FansUserListActivity substitute = (FansUserListActivity)target;
    substitute.userId2 = substitute.getIntent().getStringExtra("userId");
  }
}
