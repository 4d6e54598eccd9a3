/*
 * Holds the parameters for one payment request: partner and order numbers, package name, the VIP,
 * common and single cashier types, coupon, amount, product and package ids, and auto-renew
 * choices. It is filled through the nested Builder, whose setters write straight into one
 * PayConfiguration and return the builder for chaining, or through the few public setters on the
 * class itself. The public string constants name values for the cashier-type and auto-renew
 * fields. Nothing here checks that a value passed in is one of those constants.
 */
package org.velreren.android.video.pay.configuration;

/**
 * 支付配置信息
 */
public class PayConfiguration {
    /**
     * 普通VIP会员续费开关 到期自动转入
     */
    public static final String VIP_AUTO_RENEW = "1";
    /**
     * 钻石VIP会员续费开关 到期自动转入
     */
    public static final String DIAMOND_AUTO_RENEW = "4";
    /**
     * 体育VIP会员续费开关 到期自动转入
     */
    public static final String TENNIS_AUTO_RENEW = "7";
    /**
     * These renew keys are Strings like the ones above, so they must be compared with equals
     * rather than ==.
     */
    public static final String YOUTH_AUTO_RENEW = "16";
    public static final String FUN_AUTO_RENEW = "13";
    /**
     * 普通VIP会员
     */
    public static final String VIP_CASHIER_TYPE_GOLD = "vip";
    /**
     * 全体育VIP会员
     */
    public static final String VIP_CASHIER_TYPE_TENNIS = "tennis";
    /**
     * 粉尼儿会员
     */
    public static final String VIP_CASHIER_TYPE_FUN = "fun";
    /**
     * 钻石VIP会员
     */
    public static final String VIP_CASHIER_TYPE_ALL = "allvips";
    /**
     * 常规
     */
    public static final String COMMON_CASHIER_TYPE_DEFAULT = "common";
    /**
     * Further common cashier type values, kept as the literal strings qidou and tel_qidou.
     */
    public static final String COMMON_CASHIER_TYPE_QD = "qidou";
    public static final String COMMON_CASHIER_TYPE_TEL_QD = "tel_qidou";
    /**
     * 领取优惠券
     */
    public static final String COMMON_CASHIER_TYPE_GET_COUPON = "coupon";
    /**
     * 绑定签约代扣
     */
    public static final String COMMON_CASHIER_TYPE_WITHHOLDING = "withholding";
    /**
     * 单片付费
     */
    public static final String SINGLE_CASHIER_TYPE_DEMAND = "demand";
    /**
     * 直播
     */
    public static final String SINGLE_CASHIER_TYPE_LIVE = "live";
    /**
     * 教育
     */
    public static final String SINGLE_CASHIER_TYPE_EDUCATE = "educate";
    /**
     * 我的余额页面（充值）
     */
    public static final String MY_BALANCE = "my_balance";
    /**
     * A second balance-page key next to MY_BALANCE; the two are different strings and never equal.
     */
    public static final String MY_BALANCE_PLUS = "my_balance_plus";
    /**
     * 可用银行卡页面
     */
    public static final String MY_BANK_CARD = "my_bank_card";

    /**
     * Most String fields start as "", so a getter on a field nobody set returns an empty string.
     * No setter changes its argument, so passing null replaces that "" with null.
     */
    private String packageName = "";// 包名
    private String partnerOrderNo = "";// 订单号
    private String partner = "";// 合作伙伴
    /**
     * version, platform and sign are marked deprecated, but they still have getters and Builder
     * setters, so any value set on them still travels with the object.
     */
    @Deprecated
    private String version = "";// 版本
    @Deprecated
    private String platform = "";// 平台
    @Deprecated
    private String sign = "";// 签名
    /**
     * When never set, the int fields fromtype and productid read 0 on a fresh new
     * Builder().build().
     */
    private int fromtype;// 收银台类型
    private String albumId = "";// 专辑Id
    private String fr = "";
    private String fc = "";
    private String fv = "";
    private String test = "";
    private String couponCode = "";
    private String pid = "";
    private String needRechargeQD = "";
    private String rpage = "";
    private String block = "";
    private String rseat = "";
    private String vipCashierType = "";
    private String commonCashierType = "";
    private String singleCashierType = "";
    /**
     * amount, googleAppid and vipPayAutoRenew have no initializer, so their getters return null
     * until set, unlike the fields around them.
     */
    private String amount;
    /**
     * The Builder has no setter for productid, packageId or serviceCode. They change only through
     * the outer setProductid, setPackageId and setServiceCode.
     */
    private int productid;
    //自动续费选项，默认选中的Key
    private String autoRenewType = "";
    private String googleAppid;
    private String myWalletType = "";
    private String vipPayAutoRenew;
    private String serviceCode = "";
    private String packageId = "";

    public String getPartnerOrderNo() {
        return partnerOrderNo;
    }

    /**
     * 0 unless set through Builder.setFromtype.
     */
    public int getFromtype() {
        return fromtype;
    }

    public String getPartner() {
        return partner;
    }

    public String getVersion() {
        return version;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSign() {
        return sign;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getFr() {
        return fr;
    }

    public String getFc() {
        return fc;
    }

    public String getTest() {
        return test;
    }

    public String getFv() {
        return fv;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getPid() {
        return pid;
    }

    public String getNeedRechargeQD() {
        return needRechargeQD;
    }

    public String getRpage() {
        return rpage;
    }

    public String getBlock() {
        return block;
    }

    public String getRseat() {
        return rseat;
    }

    public String getVipCashierType() {
        return vipCashierType;
    }

    public String getCommonCashierType() {
        return commonCashierType;
    }

    public String getSingleCashierType() {
        return singleCashierType;
    }

    /**
     * May return null, because amount has no default.
     */
    public String getAmount() {
        return amount;
    }

    public String getAutoRenewType() {
        return autoRenewType;
    }

    /**
     * May return null until setGoogleAppid runs on either the Builder or the instance.
     */
    public String getGoogleAppid() {
        return googleAppid;
    }

    public String getMyWalletType() {
        return myWalletType;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    /**
     * Wraps a single PayConfiguration created in the constructor. Each setter changes that
     * instance in place and returns this, so calls chain, and a later call to the same setter
     * overwrites an earlier one.
     */
    public static final class Builder {
        private PayConfiguration payConfiguration;

        public Builder() {
            payConfiguration = new PayConfiguration();
        }

        public Builder setAmount(String amount) {
            payConfiguration.amount = amount;
            return this;
        }

        public Builder setPartnerOrderNo(String partnerOrderNo) {
            payConfiguration.partnerOrderNo = partnerOrderNo;
            return this;
        }

        public Builder setPartner(String partner) {
            payConfiguration.partner = partner;
            return this;
        }

        public Builder setVersion(String version) {
            payConfiguration.version = version;
            return this;
        }

        public Builder setPlatform(String platform) {
            payConfiguration.platform = platform;
            return this;
        }

        public Builder setSign(String sign) {
            payConfiguration.sign = sign;
            return this;
        }

        public Builder setPackageName(String packageName) {
            payConfiguration.packageName = packageName;
            return this;
        }

        public Builder setFromtype(int fromtype) {
            payConfiguration.fromtype = fromtype;
            return this;
        }

        public Builder setAlbumId(String albumId) {
            payConfiguration.albumId = albumId;
            return this;
        }

        public Builder setFr(String fr) {
            payConfiguration.fr = fr;
            return this;
        }

        public Builder setFc(String fc) {
            payConfiguration.fc = fc;
            return this;
        }

        public Builder setTest(String test) {
            payConfiguration.test = test;
            return this;
        }

        public Builder setFv(String fv) {
            payConfiguration.fv = fv;
            return this;
        }

        public Builder setCouponCode(String couponCode) {
            payConfiguration.couponCode = couponCode;
            return this;
        }

        public Builder setPid(String pid) {
            payConfiguration.pid = pid;
            return this;
        }

        public Builder setRpage(String rpage) {
            payConfiguration.rpage = rpage;
            return this;
        }

        public Builder setBlock(String block) {
            payConfiguration.block = block;
            return this;
        }

        public Builder setRseat(String rseat) {
            payConfiguration.rseat = rseat;
            return this;
        }

        public Builder setVipCashierType(String vipCashierType) {
            payConfiguration.vipCashierType = vipCashierType;
            return this;
        }

        public Builder setCommonCashierType(String commonCashierType) {
            payConfiguration.commonCashierType = commonCashierType;
            return this;
        }

        public Builder setSingleCashierType(String singleCashierType) {
            payConfiguration.singleCashierType = singleCashierType;
            return this;
        }

        public Builder setNeedRechargeQD(String needRechargeQD) {
            payConfiguration.needRechargeQD = needRechargeQD;
            return this;
        }

        public Builder setAutoRenewType(String autoRenewType) {
            payConfiguration.autoRenewType = autoRenewType;
            return this;
        }

        public Builder setGoogleAppid(String googleAppid) {
            payConfiguration.googleAppid = googleAppid;
            return this;
        }

        /**
         * Stores its argument as myWalletType, the value that getMyWalletType returns.
         */
        public Builder setMyWalltType(String type) {
            payConfiguration.myWalletType = type;
            return this;
        }

        public Builder setVipPayAutoRenew(String vipPayAutoRenew) {
            payConfiguration.vipPayAutoRenew = vipPayAutoRenew;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so every build() on one Builder gives
         * the same object. Setters called after build() change the object already handed out. For
         * example: b.setPid("a"); c = b.build(); b.setPid("b"); now c.getPid() returns "b".
         */
        public PayConfiguration build() {
            if (payConfiguration == null) {
                payConfiguration = new PayConfiguration();
            }
            return payConfiguration;
        }
    }

    public String getVipPayAutoRenew() {
        return vipPayAutoRenew;
    }

    /**
     * These public setters let fields change after build(), because the built object is not
     * immutable.
     */
    public void setVipPayAutoRenew(String vipPayAutoRenew) {
        this.vipPayAutoRenew = vipPayAutoRenew;
    }

    public void setGoogleAppid(String googleAppid) {
        this.googleAppid = googleAppid;
    }

    /**
     * Writes couponCode, the same field as Builder.setCouponCode, so whichever call runs last
     * wins.
     */
    public void setConponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * The only way to set productid, since the Builder has no setter for it; it is 0 otherwise.
     */
    public void setProductid(int productid) {
        this.productid = productid;
    }

    public int getProductid() {
        return productid;
    }

    /**
     * Overrides any amount set through Builder.setAmount, because both write the same field.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPackageId() {
        return packageId;
    }

    /**
     * packageId starts as "" and is set only here.
     */
    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    /**
     * serviceCode starts as "", and this setter is the only place it changes.
     */
    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
