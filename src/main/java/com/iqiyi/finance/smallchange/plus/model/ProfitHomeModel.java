package com.iqiyi.finance.smallchange.plus.model;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

/**
 * The interest product's home page; its item types are shared by the new- and old-customer
 * models, which read no field of them.
 */
public class ProfitHomeModel extends FinanceBaseModel {

    public static class InerestProductFeatureModel extends FinanceBaseModel {
    }

    public static class InterestQuestionModel extends FinanceBaseModel {
    }

    public static class IntroduceModel extends FinanceBaseModel {
    }

    public static class InerestProductDetailModel extends FinanceBaseModel {
    }
}
