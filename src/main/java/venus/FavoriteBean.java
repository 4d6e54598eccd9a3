/*
 * Serializable bean with a single int result field.
 */
package venus;

import java.io.Serializable;

public class FavoriteBean implements Serializable {
    public int result; // 标识收藏的结果
}
