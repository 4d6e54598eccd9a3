package venus;

import venus.dynamic.DyDataEntity;

/**
 * The older version's answer of the dynamic settings request (/api/route/module/android).
 */
public class DynamicEntities extends BaseDataBean<DyDataEntity> {
}
