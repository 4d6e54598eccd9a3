/*
 * Copies the launching intent's "userId" extra into UserInfoActivity.userId. An absent extra
 * writes null over the field's default, the logged-in user's id.
 */
package com.iqiyi.feeds.ui.profile.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.iqiyi.feeds.ServiceLocator;

public class UserInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceLocator.getInstance().getService(SerializationService.class);
    UserInfoActivity substitute = (UserInfoActivity)target;
    substitute.userId = substitute.getIntent().getStringExtra("userId");
  }
}
