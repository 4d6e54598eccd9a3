/*
 * Parsed up_inc section with a single int switch, enable.
 */
package venus.initlogin;

public class InitLoginEntity$ContentBean$UpIncBean {


                /**
                 * enable : 是否开启更新模块    0   关闭
                 */

                public int enable;


}
