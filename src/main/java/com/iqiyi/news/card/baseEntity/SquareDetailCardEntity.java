/*
 * Card list entity that adds nothing to the base card-list handling.
 */
package com.iqiyi.news.card.baseEntity;

import venus.CardEntity;
import venus.card.entity.BaseFeedListEntity;

public class SquareDetailCardEntity extends BaseFeedListEntity<CardEntity> {}
