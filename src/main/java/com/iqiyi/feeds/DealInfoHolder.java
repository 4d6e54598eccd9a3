/*
 * Shows one deal detail: its description, its event time as a local date-and-time string, and an
 * amount whose selected state goes with a minus sign. The amount is read as coins when typeCode is
 * 2 and as hundredths of a yuan when typeCode is 1; type 1 gets a plus sign, any other type a
 * minus.
 */
package com.iqiyi.feeds;

import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.entity.DealInfoListEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DealInfoHolder extends BaseHolder<DealInfoListEntity.Detail> {
    /**
     * Field initializers run after the BaseHolder constructor, so itemView is already inflated
     * when these lookups happen.
     */
    TextView reasonView = itemView.findViewById(R.id.p_wallet_deal_info_reason);
    TextView dateView = itemView.findViewById(R.id.p_wallet_deal_info_date);
    TextView sumView = itemView.findViewById(R.id.p_wallet_deal_info_sum);
    public DealInfoHolder(ViewGroup parent) {
        super(parent, R.layout.p_wallet_deal_info);
    }

    @Override
    public void bind(DealInfoListEntity.Detail data) {
        if(data == null){
            return;
        }
        try{
            reasonView.setText(data.desc);
            // Date reads eventTime as milliseconds since the epoch.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            dateView.setText(format.format(new Date(data.eventTime)));
            // Default selection from the sign of score; the typeCode branches below override it,
            // and any other typeCode keeps it along with whatever text the view already had.
            sumView.setSelected(data.score < 0);
            if(data.typeCode == 2){
                if(data.type == 1){
                    sumView.setSelected(false);
                    // For example, score 50 shows "+50金币" for type 1 and "-50金币" for any other
                    // type.
                    sumView.setText(String.format(Locale.getDefault(), "%+d金币", (int) data.score));
                }else{
                    sumView.setSelected(true);
                    sumView.setText("-" + String.format(Locale.getDefault(), "%d金币", (int) data.score));
                }
            }else if(data.typeCode == 1){
                // Score counts hundredths: 1234 becomes 12.34, shown as "+12.34元" for type 1.
                float yuan = data.score / 100.f;
                if(data.type == 1){
                    sumView.setSelected(false);
                    sumView.setText(String.format(Locale.getDefault(), "%+.2f元", yuan));
                }else{
                    sumView.setSelected(true);
                    sumView.setText("-" + String.format(Locale.getDefault(), "%.2f元", yuan));
                }
            }
        }catch (Exception e){
            // Any failure while filling the views is printed and swallowed, which can leave the
            // row partly filled.
            e.printStackTrace();
        }
    }
}
