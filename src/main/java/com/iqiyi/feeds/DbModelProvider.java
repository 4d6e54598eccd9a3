/*
 * Writes a binary schema for ten stored entity types with ModelWriter and returns a StoreBuilder
 * built from those bytes, with the generated descriptor of each type (its `_` class's __INSTANCE)
 * registered on it. createModel calls buildModelBytes once. That method writes each entity as a
 * block: an id pair, flags and its properties, each property with its own id pair. endEntity
 * closes each block before the next one begins. ObjectBoxHolder gives the returned builder a
 * database file and an Android context and builds the store from it.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.db.dbentity.DefaultEntity_;
import com.iqiyi.datasource.db.dbentity.SubEntity_;
import com.iqiyi.datasource.dbcache.FeedLocalState_;
import com.iqiyi.datasource.dbcache.UserLocalState_;
import com.iqiyi.datasource.dbcache.simple.CacheEntity_;

import venus.episode.Episode_;
import venus.history.AlbumEntity_;
import venus.history.SimpleFeedEntity_;
import venus.like.LikeDetail_;
import venus.msgcenter.DbMessage_;

/**
 * Builds the database model with all stored entity types registered.
 */
public class DbModelProvider {

    /**
     * Each call builds new model bytes and a new builder. The ten entity(...) calls name the same
     * types, in the same order, as the ten addEntity blocks in buildModelBytes, so a type written
     * in one place has its counterpart in the other.
     */
    public static StoreBuilder createModel() {
        StoreBuilder builder = new StoreBuilder(buildModelBytes());
        builder.entity(Episode_.__INSTANCE);
        builder.entity(LikeDetail_.__INSTANCE);
        builder.entity(SimpleFeedEntity_.__INSTANCE);
        builder.entity(AlbumEntity_.__INSTANCE);
        builder.entity(DbMessage_.__INSTANCE);
        builder.entity(DefaultEntity_.__INSTANCE);
        builder.entity(SubEntity_.__INSTANCE);
        builder.entity(FeedLocalState_.__INSTANCE);
        builder.entity(UserLocalState_.__INSTANCE);
        builder.entity(CacheEntity_.__INSTANCE);
        return builder;
    }

    private static byte[] buildModelBytes() {
        ModelWriter modelWriter = new ModelWriter();
        // These three calls pass the largest ids used below. Entity id 12 with its long is
        // Episode's entity id pair, and index id 6 is the index on CacheEntity.key. The relation
        // pair is 0 and 0L because no block adds a standalone relation; FeedLocalState's link uses
        // addRelationProperty instead. The entity ids in use are 1 to 3, 5 to 9, 11 and 12, so
        // they are not contiguous.
        modelWriter.setLastId(12, 8047432253587033839L);
        modelWriter.setLastIndexId(6, 5583323519738837194L);
        modelWriter.setLastRelationId(0, 0L);

        // Every block follows one order: addEntity, setEntityId, setEntityUid, setFlags, the
        // properties, then endEntity. entityWriter is reassigned to the next addEntity only after
        // endEntity, and every entity here gets flags 1.
        ModelWriter.EntityWriter entityWriter = modelWriter.addEntity("Episode");
        // The pair given to setEntityUid equals the id pair of the entity's highest-numbered
        // property, here viewtype (34). The same match holds in every block below; for example,
        // LikeDetail's (5) is currentUserName and CacheEntity's (4) is updateTimestamp.
        entityWriter.setEntityId(12, 8047432253587033839L).setEntityUid(34, 8103211120506243804L);
        entityWriter.setFlags(1);
        // In each block the first property is the only one with flags 1 or 129, here albumId with
        // 129. Episode's 27 property ids are neither in list order nor consecutive: 1, 7, 8, 9,
        // 13, 15 and 24 are unused and the highest is 34. A property is therefore identified by
        // its id pair, not by its place in the list.
        entityWriter.addProperty("albumId", 6).setPropertyId(16, 5969132949379677020L).setFlags(129);
        // Throughout the file, properties after the first with type codes 1, 5, 6 or 7 get flags
        // 4. Properties with type code 9 get no flags unless they carry an index, as msgId and key
        // do with flags 2080.
        entityWriter.addProperty("hotScore", 5).setPropertyId(14, 5060861430673110718L).setFlags(4);
        entityWriter.addProperty("coverImage", 9).setPropertyId(2, 4143720040639377911L);
        entityWriter.addProperty("episodeId", 6).setPropertyId(3, 5359319345822166096L).setFlags(4);
        entityWriter.addProperty("episodeTitle", 9).setPropertyId(4, 5249007989193295508L);
        entityWriter.addProperty("varietyPeriod", 9).setPropertyId(28, 6168918829473895685L);
        entityWriter.addProperty("subordinateTitle", 9).setPropertyId(23, 717066819264026849L);
        entityWriter.addProperty("duration", 5).setPropertyId(5, 2819951296413515044L).setFlags(4);
        entityWriter.addProperty("episodeNo", 5).setPropertyId(6, 8980543679050989977L).setFlags(4);
        entityWriter.addProperty("vip", 1).setPropertyId(20, 6793464827796369540L).setFlags(4);
        entityWriter.addProperty("h5Url", 9).setPropertyId(10, 3523777693442995824L);
        entityWriter.addProperty("type", 5).setPropertyId(11, 5526013965924641902L).setFlags(4);
        entityWriter.addProperty("channelId", 5).setPropertyId(19, 9052647391663057235L).setFlags(4);
        entityWriter.addProperty("lastPlayed", 6).setPropertyId(17, 3374767840324334108L).setFlags(4);
        entityWriter.addProperty("lastUpdateTime", 6).setPropertyId(18, 4515759510794667763L).setFlags(4);
        entityWriter.addProperty("sourceProvider", 9).setPropertyId(21, 5944421125980020837L);
        entityWriter.addProperty("isFree", 1).setPropertyId(22, 5548357257963359863L).setFlags(4);
        entityWriter.addProperty("viewtype", 5).setPropertyId(34, 8103211120506243804L).setFlags(4);
        entityWriter.addProperty("album", 9).setPropertyId(12, 958056524814827227L);
        entityWriter.addProperty("episodeType", 5).setPropertyId(26, 6424516466559195394L).setFlags(4);
        entityWriter.addProperty("rightMark", 9).setPropertyId(25, 9146472581386088196L);
        entityWriter.addProperty("recommendReason", 9).setPropertyId(27, 8058596482696975886L);
        entityWriter.addProperty("buttonText", 9).setPropertyId(29, 1648631107600085912L);
        entityWriter.addProperty("textColor", 9).setPropertyId(30, 2023311161695882204L);
        entityWriter.addProperty("snsScore", 7).setPropertyId(31, 5558429087725370683L).setFlags(4);
        entityWriter.addProperty("episodeBrief", 9).setPropertyId(32, 669464147364708450L);
        entityWriter.addProperty("clipInfoList", 9).setPropertyId(33, 5052409835702896615L);
        entityWriter.endEntity();

        entityWriter = modelWriter.addEntity("LikeDetail");
        entityWriter.setEntityId(6, 3495018233215569518L).setEntityUid(5, 7157856470881530424L);
        entityWriter.setFlags(1);
        entityWriter.addProperty("id", 6).setPropertyId(1, 584058334446486373L).setFlags(1);
        entityWriter.addProperty("totalCount", 5).setPropertyId(2, 1977680255948330486L).setFlags(4);
        entityWriter.addProperty("emoCountMap", 9).setPropertyId(3, 6232079050221844548L);
        entityWriter.addProperty("currentUserEmo", 5).setPropertyId(4, 8874725825391657991L).setFlags(4);
        entityWriter.addProperty("currentUserName", 9).setPropertyId(5, 7157856470881530424L);
        entityWriter.endEntity();

        entityWriter = modelWriter.addEntity("SimpleFeedEntity");
        entityWriter.setEntityId(5, 83665657050404237L).setEntityUid(13, 8419602256279368863L);
        entityWriter.setFlags(1);
        entityWriter.addProperty("newsId", 6).setPropertyId(1, 4354203135575261787L).setFlags(129);
        entityWriter.addProperty("toutiaoType", 5).setPropertyId(2, 1196493842237276574L).setFlags(4);
        // Property ids are numbered per entity: coverImage has id 2 in Episode, 3 here and 10 in
        // AlbumEntity, each with a different long.
        entityWriter.addProperty("coverImage", 9).setPropertyId(3, 5790048021956913959L);
        entityWriter.addProperty("imageCount", 5).setPropertyId(4, 8446569483740379092L).setFlags(4);
        entityWriter.addProperty("duration", 5).setPropertyId(5, 7874932225147310677L).setFlags(4);
        entityWriter.addProperty("uploaderId", 6).setPropertyId(6, 6934894887949426488L).setFlags(4);
        entityWriter.addProperty("nickName", 9).setPropertyId(7, 9201439311474772877L);
        entityWriter.addProperty("displayName", 9).setPropertyId(8, 2440029286408809212L);
        entityWriter.addProperty("lastUpdateTime", 6).setPropertyId(9, 6674025607880979907L).setFlags(4);
        entityWriter.addProperty("jumpType", 9).setPropertyId(10, 2815640416458667671L);
        entityWriter.addProperty("feedVideoStyle", 5).setPropertyId(13, 8419602256279368863L).setFlags(4);
        entityWriter.endEntity();

        entityWriter = modelWriter.addEntity("AlbumEntity");
        entityWriter.setEntityId(11, 3195948228830834814L).setEntityUid(15, 527014464443172955L);
        entityWriter.setFlags(1);
        entityWriter.addProperty("albumId", 6).setPropertyId(1, 2098598677261880928L).setFlags(129);
        entityWriter.addProperty("albumTitle", 9).setPropertyId(2, 6526753616139152019L);
        entityWriter.addProperty("tag", 9).setPropertyId(5, 2408197795130713820L);
        entityWriter.addProperty("hotScore", 5).setPropertyId(6, 7290258942436760419L).setFlags(4);
        entityWriter.addProperty("playType", 5).setPropertyId(7, 5781638539704335491L).setFlags(4);
        entityWriter.addProperty("total", 5).setPropertyId(8, 4788935711267561145L).setFlags(4);
        entityWriter.addProperty("coverImage", 9).setPropertyId(10, 456555402011225794L);
        entityWriter.addProperty("sourceProvider", 9).setPropertyId(11, 3576623293672719649L);
        entityWriter.addProperty("episodeInfoList", 9).setPropertyId(12, 8132386072902458342L);
        entityWriter.addProperty("image", 9).setPropertyId(13, 6610294072218789781L);
        entityWriter.addProperty("episodeInfoListCount", 5).setPropertyId(14, 4724624729539385483L).setFlags(4);
        entityWriter.addProperty("verticalImage", 9).setPropertyId(15, 527014464443172955L);
        entityWriter.endEntity();

        entityWriter = modelWriter.addEntity("DbMessage");
        entityWriter.setEntityId(3, 613020392026455761L).setEntityUid(9, 4270400566342130308L);
        entityWriter.setFlags(1);
        entityWriter.addProperty("id", 6).setPropertyId(7, 3102171313939929326L).setFlags(129);
        // msgId and CacheEntity.key are the only plain properties with an index, set through
        // setIndexId on the property itself. Together with the relation property's index 5, index
        // ids 3, 5 and 6 are in use, and 6 is the one passed to setLastIndexId.
        entityWriter.addProperty("msgId", 9).setPropertyId(9, 4270400566342130308L).setFlags(2080).setIndexId(3, 6294664222434179818L);
        entityWriter.addProperty("type", 5).setPropertyId(4, 6731995025204338877L).setFlags(4);
        entityWriter.addProperty("subType", 9).setPropertyId(8, 4215760204452265205L);
        entityWriter.addProperty("ts", 6).setPropertyId(5, 3634919119422580593L).setFlags(4);
        entityWriter.addProperty("msgBody", 9).setPropertyId(2, 1209990318199834597L);
        entityWriter.addProperty("hasRead", 1).setPropertyId(3, 5738314494084593286L).setFlags(4);
        entityWriter.endEntity();

        entityWriter = modelWriter.addEntity("DefaultEntity");
        // DefaultEntity has a single property, so its entity uid pair and its id property's pair
        // are the same: 1 with the same long.
        entityWriter.setEntityId(1, 6396010736719965894L).setEntityUid(1, 4189766427042363841L);
        entityWriter.setFlags(1);
        entityWriter.addProperty("id", 6).setPropertyId(1, 4189766427042363841L).setFlags(1);
        entityWriter.endEntity();

        entityWriter = modelWriter.addEntity("SubEntity");
        entityWriter.setEntityId(2, 7971359861866713228L).setEntityUid(3, 6939959679149915993L);
        entityWriter.setFlags(1);
        entityWriter.addProperty("id", 6).setPropertyId(1, 691665593849171445L).setFlags(1);
        entityWriter.addProperty("name", 9).setPropertyId(2, 7946666931230845437L);
        entityWriter.addProperty("param", 9).setPropertyId(3, 6939959679149915993L);
        entityWriter.endEntity();

        entityWriter = modelWriter.addEntity("FeedLocalState");
        entityWriter.setEntityId(7, 8899983633014674780L).setEntityUid(9, 2179331934418310958L);
        entityWriter.setFlags(1);
        entityWriter.addProperty("newsId", 6).setPropertyId(1, 6773946635005708074L).setFlags(129);
        entityWriter.addProperty("liked", 5).setPropertyId(3, 7445411382714989461L).setFlags(4);
        entityWriter.addProperty("stored", 5).setPropertyId(5, 4100537720237180738L).setFlags(4);
        entityWriter.addProperty("hasSendPingback", 5).setPropertyId(8, 2895712552638348115L).setFlags(4);
        entityWriter.addProperty("isDeleted", 5).setPropertyId(9, 2179331934418310958L).setFlags(4);
        // addRelationProperty takes the stored id field name (likeDetailToOneId), the target
        // entity name written by the LikeDetail block above, and the field name likeDetailToOne.
        // Type code 11 and flags 1548 occur only here. FeedLocalStateSync.applyState reads
        // likeDetailToOne to copy the linked LikeDetail onto a feed.
        entityWriter.addRelationProperty("likeDetailToOneId", "LikeDetail","likeDetailToOne", 11).setPropertyId(6, 3619266887641173336L).setFlags(1548).setIndexId(5, 7796395157619958568L);
        entityWriter.endEntity();

        entityWriter = modelWriter.addEntity("UserLocalState");
        entityWriter.setEntityId(8, 1714480537974175672L).setEntityUid(3, 4230687455262572798L);
        entityWriter.setFlags(1);
        entityWriter.addProperty("wemediaId", 6).setPropertyId(1, 1610291279046830669L).setFlags(129);
        entityWriter.addProperty("userId", 6).setPropertyId(2, 3007384827702788779L).setFlags(4);
        entityWriter.addProperty("followed", 5).setPropertyId(3, 4230687455262572798L).setFlags(4);
        entityWriter.endEntity();

        entityWriter = modelWriter.addEntity("CacheEntity");
        entityWriter.setEntityId(9, 5509290028957924573L).setEntityUid(4, 784454686682180017L);
        entityWriter.setFlags(1);
        entityWriter.addProperty("id", 6).setPropertyId(1, 1230687289431501625L).setFlags(1);
        // The key's index pair (6 with its long) is the same pair passed to setLastIndexId at the
        // top.
        entityWriter.addProperty("key", 9).setPropertyId(2, 1004966530964702877L).setFlags(2080).setIndexId(6, 5583323519738837194L);
        entityWriter.addProperty("value", 9).setPropertyId(3, 8241915592382779144L);
        entityWriter.addProperty("updateTimestamp", 6).setPropertyId(4, 784454686682180017L).setFlags(4);
        entityWriter.endEntity();

        // build() returns the bytes of everything written above, which createModel hands to the
        // StoreBuilder constructor.
        return modelWriter.build();
    }

}
