/*
 * Data for the interest product page shown to an existing customer. It holds balance, yield, last
 * and total gains with their descriptions, a query list, feature, question and rule sections, and
 * withdraw and recharge button texts. Every string field starts empty, and every list except rules
 * starts as an empty ArrayList.
 */
package com.iqiyi.finance.smallchange.plus.model;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

import java.util.ArrayList;
import java.util.List;

public class InterestOldCustomerModel extends FinanceBaseModel{
    public String balance = "";
    public String balanceDesc = "";

    public String yield = "";
    public String yieldTipUrl = "";
    public String yieldDesc = "";

    public String lastGainAmount = "";
    public String lastGainDesc = "";
    public String totalGainAmount = "";
    public String totalGainDesc = "";

    public List<ProfitHomeModel.InerestProductDetailModel> queryList = new ArrayList<>();

    public String featuresTitle = "";
    public List<ProfitHomeModel.InerestProductFeatureModel> featuresDesc = new ArrayList<>();

    public String questionTile = "";
    public String isQuestionFold = "";
    public List<ProfitHomeModel.InterestQuestionModel> questions = new ArrayList<>();

    public String withdrawButtonContent = "";

    public String rechargeButtonContent = "";
    public String rechargeButtonTip = "";
    public List<ProfitHomeModel.IntroduceModel> introduceList = new ArrayList<>();

    public String ruleTitle = "";
    public String isRuleFold = "";
    /**
     * The one field with no initial value, so it is null until assigned.
     */
    public List<String> rules;

}
