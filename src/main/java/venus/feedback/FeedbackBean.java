/*
 * Response wrapper whose BaseDataBean payload is a plain String.
 */
package venus.feedback;

import venus.BaseDataBean;

public class FeedbackBean extends BaseDataBean<String>
{
}
