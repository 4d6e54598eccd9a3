package com.iqiyi.feeds;

import com.iqiyi.pay.monthly.models.MonthlyCancelStepOneResult;
import com.iqiyi.pay.monthly.models.MonthlyOpenResult;
import com.iqiyi.pay.monthly.models.MonthlyRights;

import java.util.List;

/**
 * The monthly-plan page: the page ({@link ManagerView}) and what loads the plan, opens it and
 * walks the cancel steps with the pay server ({@link Presenter}).
 */
public interface MonthlyManagerContract {

    interface ManagerView {
        void setPresenter(Presenter presenter);

        void renderManager(MonthlyRights rights);

        void onCancelRequested();

        void showCancelStepOne(MonthlyCancelStepOneResult result);

        void showCancelGotPrivilege(MonthlyCancelStepOneResult result);

        void doCancel(String monthType);

        void showCancelResult(String resultCode);

        void showBindPayTypes(List<MonthlyOpenResult.PayType> payTypes);

        void dismissDialogs();
    }

    interface Presenter {
        void loadRights(String vipType);

        void requestOpen(String vipType);

        void requestCancel(String vipType);

        void requestCancelStepOne(String vipType);

        void requestCancelFinish(String vipType);

        void cancelContract(String vipType, String monthType);

        void cancelFunContract(MonthlyRights rights);
    }
}
