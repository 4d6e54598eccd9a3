package venus;

/**
 * Title: ReportUserAction
 * <p>
 * Description: 上报用户行为的返回结果
 * <p/>
 */
public class ReportUserActionBean extends BaseDataBean<String> {
}
