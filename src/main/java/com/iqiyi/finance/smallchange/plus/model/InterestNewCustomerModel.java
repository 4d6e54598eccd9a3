/*
 * Data for the interest product page shown to a new customer. It holds yield and time tips,
 * feature, rule and question sections with their fold flags, recharge button texts and an
 * introduction list, using item types nested in ProfitHomeModel.
 */
package com.iqiyi.finance.smallchange.plus.model;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

import java.util.ArrayList;
import java.util.List;

public class InterestNewCustomerModel extends FinanceBaseModel {

    public String yield = "";
    public String yieldTipUrl = "";
    public String yieldDesc = "";

    public String timeTip = "";
    public String timeTipDesc = "";

    public String identities = "";

    public String featuresTitle = "";

    public List<ProfitHomeModel.InerestProductFeatureModel> featuresDesc = new ArrayList<>();

    public String ruleTitle = "";
    public String isRuleFold = "";
    /**
     * Unlike the other lists, this one has no initial value, so it is null until assigned.
     */
    public List<String> rules;

    public String questionTile = "";
    public String isQuestionFold = "";
    public List<ProfitHomeModel.InterestQuestionModel> questions = new ArrayList<>();

    public String rechargeButtonContent = "";
    public String rechargeButtonTip = "";

    public List<ProfitHomeModel.IntroduceModel> introduceList = new ArrayList<>();

}
