/*
 * Serializable list of operating rows whose first three titles can be replaced from the switch
 * config.
 */
package venus.discover;

import java.io.Serializable;
import java.util.List;

import venus.SwitchEntity;
import venus.SwitchEntity$ContentEntity$ToutiaoEntity;

public class OperatingListEntity implements Serializable {
    final static String TAG = "OperatingListEntity";

    public List<OperatingListEntity$Data> operatingList;

    /**
     * Copies the daily news, ranking list and movie ranking texts into rows 0, 1 and 2, in that
     * order. A null switchConf does nothing. Any exception, such as a missing content or toutiao
     * part or fewer than three rows, is printed and stops the remaining updates.
     */
    public void updateOperatingList(SwitchEntity switchConf) {
        if (switchConf != null) {
            try{
                SwitchEntity$ContentEntity$ToutiaoEntity toutiaoConf = switchConf.content.toutiao;
                operatingList.get(0).title = toutiaoConf.daily_news_text;
                operatingList.get(1).title = toutiaoConf.ranking_list_text;
                operatingList.get(2).title = toutiaoConf.movie_ranking_list_text;
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
