/*
 * Response envelope whose data payload is a CardListEntity.
 */
package venus;

import venus.card.entity.CardListEntity;

public class CardBean extends BaseDataBean<CardListEntity> {
}
