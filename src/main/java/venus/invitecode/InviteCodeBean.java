/*
 * Response bean whose payload type is fixed to InviteCodeEntity through BaseDataBean's type
 * parameter.
 */
package venus.invitecode;

import android.support.annotation.Keep;

import venus.BaseDataBean;

@Keep
public class InviteCodeBean extends BaseDataBean<InviteCodeEntity> {
}
