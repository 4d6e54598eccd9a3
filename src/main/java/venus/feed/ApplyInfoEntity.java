/*
 * Models an application-info response: a code and msg alongside a data block. The data block holds
 * a uid, a jump flag and the nested application record with applicant, organization, verification
 * and MCN details.
 */
package venus.feed;

import android.support.annotation.Keep;

@Keep
public class ApplyInfoEntity {

    public DataBean data;
    public String  msg;
    public String  code;

    public static class DataBean {

        public long          uid;
        public ApplyInfoBean applyInfo;
        public int           authenticateJump;

        public static class ApplyInfoBean {

            public String  username;
            public String  email;
            public String  phone;
            public int     verifyFrom;
            /**
             * verifyState is a boxed Integer, unlike verifyFrom and state, so it can be null.
             * Null-check it before unboxing.
             */
            public Integer verifyState;
            public String  verifyInfo;
            public int     userType;
            public String  orgCode;
            /**
             * createTime, updateTime and againApplyTime each sit beside a separate long timestamp
             * field, and nothing here keeps each pair in step.
             */
            public String  createTime;
            public long    createTimestamp;
            public long    adminUid;
            public int     creator;
            public String  creatorName;
            /**
             * modifier, domainName, mcnName, mcnAccount, mcnTypeName and mcnType are typed Object,
             * so they accept any value type and need a type check before casting.
             */
            public Object  modifier;
            public String  modifierName;
            public long    uid;
            public int     state;
            public String  refuseReason;
            public String  updateTime;
            public long    updateTimestamp;
            public String  refusedDisplay;
            public String  orgName;
            public String  website;
            public String  remark;
            public Object  domainName;
            public String  orgPhoto;
            public String  qualificationPhoto;
            public String  stateName;
            public long    mcnMid;
            public Object  mcnName;
            public Object  mcnAccount;
            public Object  mcnTypeName;
            public Object  mcnType;
            public String  licensePhoto;
            public String  licenseCode;
            public String  idNumber;
            public String  idPhoto;
            public String  againApplyTime;
            public long    againApplyTimestamp;
            public String  domains;

        }
    }
}
