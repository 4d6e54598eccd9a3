/*
 * Response data that holds the zhuanlan01 column section.
 */
package venus.discover;

public class DiscoverZhuanLanEntity$ZhuanLanEntity {
    public DiscoverZhuanLanEntity$ZhuanLanData zhuanlan01;
}
