/*
 * Holds one privacy flag. toString quotes the boolean, giving PrivacyEntity{flag='true'}.
 */
package venus.startup;

import android.support.annotation.Keep;

import venus.BaseEntity;

@Keep
public class PrivacyEntity extends BaseEntity {
    public boolean flag;

    @Override
    public String toString() {
        return "PrivacyEntity{" +
                "flag='" + flag + '\'' +
                '}';
    }
}
