package hessian;

import java.io.Serializable;

/**
 * The cast (qimo) state a player bean carries along (PlayerExBean.qimo); nothing reads a field of it.
 */
public class Qimo implements Serializable {
}
