package venus.ip;

import venus.BaseDataBean;

/**
 * 重要IP数据
 */
public class WriteImportantIPBean extends BaseDataBean {
}
