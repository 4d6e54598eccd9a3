package com.iqiyi.news.card.baseEntity;

import com.iqiyi.news.card.entity.CardEntity;

/**
 * Adds nothing to the base and only fixes the card type to CardEntity.
 */
public class SquareDetailCardEntity extends BaseFeedListEntity<CardEntity> {}
