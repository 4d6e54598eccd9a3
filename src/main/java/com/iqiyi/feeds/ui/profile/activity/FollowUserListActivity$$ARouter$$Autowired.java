/*
 * Fills FollowUserListActivity's userId3 field from the launching intent's "userId" string extra,
 * or with null when the extra is absent. The target must be a FollowUserListActivity, or the cast
 * throws ClassCastException.
 */
package com.iqiyi.feeds.ui.profile.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.iqiyi.feeds.ui.profile.activity.FollowUserListActivity;
import com.iqiyi.feeds.ServiceLocator;

public class FollowUserListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceLocator.getInstance().getService(SerializationService.class);
    FollowUserListActivity substitute = (FollowUserListActivity)target;
    substitute.userId3 = substitute.getIntent().getStringExtra("userId");
  }
}
