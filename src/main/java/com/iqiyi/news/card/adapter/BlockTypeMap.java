/*
 * Builds a card view block for an int type and supplies a padding array for each type. createBlock
 * keeps the type's low 24 bits, sets bits 28 to 31 and leaves bits 24 to 27 clear. It then matches
 * the result against fixed values and sends any value it does not list to QvCardBlock. Some
 * constructors also receive the caller's unmasked type, and several of those classes handle more
 * than one case value. getPaddinginfo does no masking; it reads paddingMap, which the static block
 * fills once at class load with four-int arrays keyed by the same negative values the switch uses.
 */
package com.iqiyi.news.card.adapter;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.ViewGroup;

import com.iqiyi.news.ProfileCardBlock;
import com.iqiyi.news.AgeCardBlock;
import com.iqiyi.news.AglCardBlock;
import com.iqiyi.news.AicCardBlock;
import com.iqiyi.news.CqxCardBlock;
import com.iqiyi.news.EsoCardBlock;
import com.iqiyi.news.EsrCardBlock;
import com.iqiyi.news.EvyCardBlock;
import com.iqiyi.news.ExtCardBlock;
import com.iqiyi.news.FbcCardBlock;
import com.iqiyi.news.FfnCardBlock;
import com.iqiyi.news.FgyCardBlock;
import com.iqiyi.news.FlmCardBlock;
import com.iqiyi.news.FlsCardBlock;
import com.iqiyi.news.FlwCardBlock;
import com.iqiyi.news.FlyCardBlock;
import com.iqiyi.news.FmaCardBlock;
import com.iqiyi.news.CardBlock;
import com.iqiyi.news.BaseCardBlock;
import com.iqiyi.news.PvCardBlock;
import com.iqiyi.news.QfCardBlock;
import com.iqiyi.news.QiCardBlock;
import com.iqiyi.news.QkCardBlock;
import com.iqiyi.news.QlCardBlock;
import com.iqiyi.news.QnCardBlock;
import com.iqiyi.news.QrCardBlock;
import com.iqiyi.news.QvCardBlock;
import com.iqiyi.news.QxCardBlock;
import com.iqiyi.news.QzCardBlock;
import com.iqiyi.news.RdCardBlock;
import com.iqiyi.news.RgCardBlock;
import com.iqiyi.news.RiCardBlock;
import com.iqiyi.news.RkCardBlock;
import com.iqiyi.news.RmCardBlock;
import com.iqiyi.news.RpCardBlock;
import com.iqiyi.news.RrCardBlock;
import com.iqiyi.news.RtCardBlock;
import com.iqiyi.news.RvCardBlock;
import com.iqiyi.news.Rx2CardBlock;
import com.iqiyi.news.RyCardBlock;
import com.iqiyi.news.SaCardBlock;
import com.iqiyi.news.ScCardBlock;
import com.iqiyi.news.SeCardBlock;
import com.iqiyi.news.SgCardBlock;
import com.iqiyi.news.SjCardBlock;
import com.iqiyi.news.SlCardBlock;
import com.iqiyi.news.SoCardBlock;
import com.iqiyi.news.SrCardBlock;
import com.iqiyi.news.StCardBlock;
import com.iqiyi.news.SwCardBlock;
import com.iqiyi.news.SyCardBlock;
import com.iqiyi.news.TbCardBlock;
import com.iqiyi.news.TeCardBlock;
import com.iqiyi.news.TgCardBlock;
import com.iqiyi.news.TjCardBlock;
import com.iqiyi.news.TkCardBlock;
import com.iqiyi.news.TmCardBlock;
import com.iqiyi.news.ToCardBlock;
import com.iqiyi.news.TpCardBlock;
import com.iqiyi.news.TsCardBlock;
import com.iqiyi.news.TvCardBlock;
import com.iqiyi.news.TxCardBlock;
import com.iqiyi.news.TzCardBlock;
import com.iqiyi.news.UbCardBlock;
import com.iqiyi.news.UcCardBlock;
import com.iqiyi.news.UeCardBlock;
import com.iqiyi.news.UgCardBlock;
import com.iqiyi.news.UjCardBlock;
import com.iqiyi.news.UkCardBlock;
import com.iqiyi.news.UoCardBlock;
import com.iqiyi.news.UpCardBlock;
import com.iqiyi.news.UsCardBlock;
import com.iqiyi.news.UuCardBlock;
import com.iqiyi.news.UvCardBlock;
import com.iqiyi.news.UxCardBlock;
import com.iqiyi.news.UzCardBlock;
import com.iqiyi.news.VcCardBlock;
import com.iqiyi.news.VeCardBlock;
import com.iqiyi.news.VfCardBlock;
import com.iqiyi.news.VjCardBlock;
import com.iqiyi.news.VlCardBlock;
import com.iqiyi.news.VnCardBlock;
import com.iqiyi.news.VsCardBlock;
import com.iqiyi.news.VuCardBlock;
import com.iqiyi.news.VwCardBlock;
import com.iqiyi.news.VyCardBlock;
import com.iqiyi.news.WaCardBlock;
import com.iqiyi.news.WcCardBlock;

import java.util.HashMap;
import java.util.Map;

@Keep
public class BlockTypeMap implements IBlockMap {


    /**
     * Holds no instance state; both methods depend only on their arguments and the static
     * paddingMap, so any instance behaves the same.
     */
    public BlockTypeMap() {

    }

    /**
     * Returns a newly constructed block on every call, with nothing cached or reused. Every
     * branch, default included, assigns a block, so the result is never null; an exception from a
     * constructor propagates to the caller. Only the masked value picks the class, while context
     * and parent go straight to the constructor.
     */
    @Override
    public CardBlock createBlock(Context context, ViewGroup parent, int type) {
        // Declared as BaseCardBlock so each branch can assign any subclass; the return compiles
        // only because BaseCardBlock is itself a CardBlock.
        BaseCardBlock cardBlock;
        // keep the low 24 bits of the type and force the high nibble to 0xf
        switch (0xffffff & type | 0xf0000000) {

            // Worked case: type 4 (0x00000004) masks to 0x000004, and OR with 0xF0000000 gives
            // 0xF0000004, which as a signed int is -268435456 + 4 = -268435452, so QzCardBlock is
            // built. Types 0x0F000004 and 0xF0000004 land here as well, because the mask clears
            // bits 24 to 27 and bits 28 to 31 are set regardless.
            case -268435452:
                cardBlock = new QzCardBlock(context, parent);
                break;
            // Low value 5; QfCardBlock and QzCardBlock above take only context and parent, so they
            // never see the type.
            case -268435451:
                cardBlock = new QfCardBlock(context, parent);
                break;
            case -268435450:
                cardBlock = new VjCardBlock(context, parent);
                break;
            // Low value 9; values 7 and 8 (-268435449, -268435448) have no case and fall to the
            // default QvCardBlock.
            case -268435447:
                cardBlock = new AgeCardBlock(context, parent);
                break;
            // VuCardBlock is also built for -268435339 (low value 117); in both cases the
            // constructor gets the caller's original type, not the masked one.
            case -268435446:
                cardBlock = new VuCardBlock(context, parent, type);
                break;
            case -268435444:
                cardBlock = new SeCardBlock(context, parent, type);
                break;
            // Low values 13 and 14 both build AicCardBlock with the original type.
            case -268435443:
                cardBlock = new AicCardBlock(context, parent, type);
                break;
            case -268435442:
                cardBlock = new AicCardBlock(context, parent, type);
                break;
            case -268435441:
                cardBlock = new FbcCardBlock(context, parent);
                break;
            // Low value 18; values 16 and 17 have no case and use the default.
            case -268435438:
                cardBlock = new VlCardBlock(context, parent);
                break;
            case -268435434:
                cardBlock = new ScCardBlock(context, parent);
                break;
            // Low value 34; everything from 23 to 33 falls through to the default.
            case -268435422:
                cardBlock = new UbCardBlock(context, parent);
                break;
            case -268435421:
                cardBlock = new UoCardBlock(context, parent);
                break;
            case -268435420:
                cardBlock = new UgCardBlock(context, parent);
                break;
            case -268435416:
                cardBlock = new TgCardBlock(context, parent);
                break;
            // Low value 52; 41 to 51 go to the default.
            case -268435404:
                cardBlock = new SyCardBlock(context, parent, type);
                break;
            case -268435403:
                cardBlock = new QxCardBlock(context, parent, type);
                break;
            // Low values 54 through 66 (-268435402 down to -268435390) all build SlCardBlock, as
            // do 70 and 71 further on. 67 and 69 go to VeCardBlock, and 68 (-268435388) has no
            // case, so it takes the default QvCardBlock.
            case -268435402:
                cardBlock = new SlCardBlock(context, parent, type);
                break;
            case -268435401:
                cardBlock = new SlCardBlock(context, parent, type);
                break;
            case -268435400:
                cardBlock = new SlCardBlock(context, parent, type);
                break;
            case -268435399:
                cardBlock = new SlCardBlock(context, parent, type);
                break;
            case -268435398:
                cardBlock = new SlCardBlock(context, parent, type);
                break;
            case -268435397:
                cardBlock = new SlCardBlock(context, parent, type);
                break;
            case -268435396:
                cardBlock = new SlCardBlock(context, parent, type);
                break;
            case -268435395:
                cardBlock = new SlCardBlock(context, parent, type);
                break;
            case -268435394:
                cardBlock = new SlCardBlock(context, parent, type);
                break;
            case -268435393:
                cardBlock = new SlCardBlock(context, parent, type);
                break;
            case -268435392:
                cardBlock = new SlCardBlock(context, parent, type);
                break;
            case -268435391:
                cardBlock = new SlCardBlock(context, parent, type);
                break;
            case -268435390:
                cardBlock = new SlCardBlock(context, parent, type);
                break;
            case -268435389:
                cardBlock = new VeCardBlock(context, parent, type);
                break;
            case -268435387:
                cardBlock = new VeCardBlock(context, parent, type);
                break;
            // Low values 70 and 71 rejoin the SlCardBlock run after the two VeCardBlock cases.
            case -268435386:
                cardBlock = new SlCardBlock(context, parent, type);
                break;
            case -268435385:
                cardBlock = new SlCardBlock(context, parent, type);
                break;
            case -268435384:
                cardBlock = new TbCardBlock(context, parent);
                break;
            case -268435383:
                cardBlock = new SwCardBlock(context, parent);
                break;
            case -268435382:
                cardBlock = new PvCardBlock(context, parent);
                break;
            case -268435381:
                cardBlock = new TjCardBlock(context, parent);
                break;
            case -268435380:
                cardBlock = new StCardBlock(context, parent);
                break;
            case -268435379:
                cardBlock = new UzCardBlock(context, parent);
                break;
            case -268435378:
                cardBlock = new QiCardBlock(context, parent);
                break;
            // Low value 80; 79 (-268435377) has no case.
            case -268435376:
                cardBlock = new UkCardBlock(context, parent);
                break;
            case -268435375:
                cardBlock = new TpCardBlock(context, parent);
                break;
            case -268435374:
                cardBlock = new TsCardBlock(context, parent);
                break;
            case -268435373:
                cardBlock = new UuCardBlock(context, parent);
                break;
            case -268435372:
                cardBlock = new UpCardBlock(context, parent);
                break;
            case -268435371:
                cardBlock = new UeCardBlock(context, parent);
                break;
            case -268435370:
                cardBlock = new UjCardBlock(context, parent);
                break;
            case -268435369:
                cardBlock = new UxCardBlock(context, parent);
                break;
            // Low value 89; 88 (-268435368) has no case.
            case -268435367:
                cardBlock = new UvCardBlock(context, parent);
                break;
            case -268435366:
                cardBlock = new UcCardBlock(context, parent);
                break;
            // Low value 91; RdCardBlock is also built for -268435341 (low value 115), each time
            // with the original type.
            case -268435365:
                cardBlock = new RdCardBlock(context, parent, type);
                break;
            case -268435364:
                cardBlock = new RgCardBlock(context, parent);
                break;
            case -268435363:
                cardBlock = new RrCardBlock(context, parent);
                break;
            case -268435362:
                cardBlock = new RpCardBlock(context, parent);
                break;
            case -268435361:
                cardBlock = new RkCardBlock(context, parent);
                break;
            case -268435360:
                cardBlock = new RtCardBlock(context, parent);
                break;
            case -268435359:
                cardBlock = new RvCardBlock(context, parent);
                break;
            case -268435358:
                cardBlock = new RmCardBlock(context, parent);
                break;
            // Low value 99; 100 to 102 have no case.
            case -268435357:
                cardBlock = new RiCardBlock(context, parent);
                break;
            // Low values 103, 104 and 105 build RyCardBlock here, and 116 (-268435340) and 152
            // (-268435304) build it too, all receiving the original type.
            case -268435353:
                cardBlock = new RyCardBlock(context, parent, type);
                break;
            case -268435352:
                cardBlock = new RyCardBlock(context, parent, type);
                break;
            case -268435351:
                cardBlock = new RyCardBlock(context, parent, type);
                break;
            case -268435350:
                cardBlock = new TmCardBlock(context, parent);
                break;
            case -268435349:
                cardBlock = new TxCardBlock(context, parent);
                break;
            case -268435348:
                cardBlock = new TzCardBlock(context, parent);
                break;
            case -268435347:
                cardBlock = new TvCardBlock(context, parent);
                break;
            case -268435346:
                cardBlock = new TkCardBlock(context, parent);
                break;
            // Low value 111; -268435301 (low value 155) also builds QnCardBlock.
            case -268435345:
                cardBlock = new QnCardBlock(context, parent, type);
                break;
            case -268435344:
                cardBlock = new QkCardBlock(context, parent);
                break;
            case -268435343:
                cardBlock = new SrCardBlock(context, parent);
                break;
            // Low value 114 repeats the SeCardBlock chosen for 12 (-268435444).
            case -268435342:
                cardBlock = new SeCardBlock(context, parent, type);
                break;
            // Low value 115, the second RdCardBlock value after 91.
            case -268435341:
                cardBlock = new RdCardBlock(context, parent, type);
                break;
            case -268435340:
                cardBlock = new RyCardBlock(context, parent, type);
                break;
            case -268435339:
                cardBlock = new VuCardBlock(context, parent, type);
                break;
            case -268435338:
                cardBlock = new VsCardBlock(context, parent);
                break;
            case -268435337:
                cardBlock = new TeCardBlock(context, parent);
                break;
            // Low value 121 repeats the SyCardBlock chosen for 52 (-268435404).
            case -268435335:
                cardBlock = new SyCardBlock(context, parent, type);
                break;
            case -268435334:
                cardBlock = new WcCardBlock(context, parent);
                break;
            case -268435333:
                cardBlock = new ToCardBlock(context, parent);
                break;
            case -268435332:
                cardBlock = new QlCardBlock(context, parent);
                break;
            case -268435331:
                cardBlock = new SoCardBlock(context, parent);
                break;
            case -268435330:
                cardBlock = new VwCardBlock(context, parent);
                break;
            case -268435329:
                cardBlock = new VyCardBlock(context, parent);
                break;
            // Low values 128 and 130 both build SaCardBlock; 129 between them builds SjCardBlock.
            case -268435328:
                cardBlock = new SaCardBlock(context, parent, type);
                break;
            case -268435327:
                cardBlock = new SjCardBlock(context, parent);
                break;
            case -268435326:
                cardBlock = new SaCardBlock(context, parent, type);
                break;
            case -268435325:
                cardBlock = new UsCardBlock(context, parent);
                break;
            // Low value 137; 132 to 136 have no case and fall to the default.
            case -268435319:
                cardBlock = new Rx2CardBlock(context, parent);
                break;
            case -268435312:
                cardBlock = new AglCardBlock(context, parent);
                break;
            case -268435311:
                cardBlock = new VnCardBlock(context, parent);
                break;
            case -268435310:
                cardBlock = new ProfileCardBlock(context, parent);
                break;
            case -268435309:
                cardBlock = new WaCardBlock(context, parent);
                break;
            case -268435308:
                cardBlock = new VfCardBlock(context, parent);
                break;
            case -268435307:
                cardBlock = new SgCardBlock(context, parent);
                break;
            case -268435306:
                cardBlock = new VcCardBlock(context, parent);
                break;
            case -268435304:
                cardBlock = new RyCardBlock(context, parent, type);
                break;
            case -268435302:
                cardBlock = new EsoCardBlock(context, parent);
                break;
            case -268435301:
                cardBlock = new QnCardBlock(context, parent, type);
                break;
            case -268435300:
                cardBlock = new EsrCardBlock(context, parent);
                break;
            case -268435299:
                cardBlock = new EvyCardBlock(context, parent);
                break;
            case -268435298:
                cardBlock = new FfnCardBlock(context, parent);
                break;
            case -268435297:
                cardBlock = new FlmCardBlock(context, parent, type);
                break;
            case -268435296:
                cardBlock = new FlyCardBlock(context, parent);
                break;
            case -268435295:
                cardBlock = new FmaCardBlock(context, parent);
                break;
            case -268435294:
                cardBlock = new FlsCardBlock(context, parent);
                break;
            case -268435293:
                cardBlock = new FlwCardBlock(context, parent);
                break;
            case -268435292:
                cardBlock = new FgyCardBlock(context, parent);
                break;
            // Equals 0xF0010009, so the caller's low 24 bits must be 0x010009 (65545) to reach
            // QrCardBlock; every case above has low bits between 4 and 164.
            case -268369911:
                cardBlock = new QrCardBlock(context, parent);
                break;
            // 0xF0050001 and, next, 0xF0050002 are reached only by types whose low 24 bits are
            // 0x050001 or 0x050002.
            case -268107775:
                cardBlock = new ExtCardBlock(context, parent);
                break;
            case -268107774:
                cardBlock = new CqxCardBlock(context, parent);
                break;
            // Any other masked value, such as 0 (0xF0000000), 7 or 168, builds QvCardBlock with
            // the original type, so an unlisted type still yields a block instead of failing.
            default:
                cardBlock = new QvCardBlock(context, parent, type);
                break;
        }
        // The block is returned as CardBlock; this class keeps no reference to it.
        return cardBlock;

    }


    /**
     * Looks up the raw argument with no masking, so only the exact negative key matches.
     * getPaddinginfo(-268435452) returns {10, 0, 10, 6}, while getPaddinginfo(4) returns null even
     * though createBlock builds QzCardBlock for 4. Types without an entry, such as -268435449,
     * also return null. The array handed back is the one stored in the map, so writes to it change
     * what later calls see for that type.
     */
    @Override
    public int[] getPaddinginfo(int type) {

        // Autoboxes type to an Integer key; HashMap matches by equals, so any int with the same
        // value finds the entry.
        return paddingMap.get(type);
    }

    /**
     * Public and non-final, so other code can read, add or replace entries at any time. It is
     * created here before the static block runs because static initializers execute in textual
     * order; the block has to stay below this declaration.
     */
    public static Map<Integer, int[]> paddingMap = new HashMap<>();

    static {
        // Each value is a separate four-int array, so two keys with equal numbers never share one
        // array. The code here gives no meaning or units for the four positions. Example:
        // -268435338 (0xF0000076, low value 118, VsCardBlock) maps to {10, 10, 10, 0}.
        paddingMap.put(-268435338, new int[]{10, 10, 10, 0});
        // VeCardBlock's 67 and 69 share {10, 0, 10, 6}.
        paddingMap.put(-268435389, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435387, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435311, new int[]{10, 0, 10, 0});
        // All-zero entries are stored explicitly, so these types get {0, 0, 0, 0} rather than the
        // null returned for types missing from the map.
        paddingMap.put(-268435360, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435366, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435421, new int[]{10, 10, 10, 6});
        paddingMap.put(-268435378, new int[]{0, 0, 0, 10});
        // Both AicCardBlock values, 13 and 14, get the same padding.
        paddingMap.put(-268435443, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435442, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435371, new int[]{10, 5, 0, 7});
        paddingMap.put(-268435361, new int[]{10, 10, 10, 10});
        paddingMap.put(-268435367, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435331, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435376, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435422, new int[]{10, 6, 10, 10});
        paddingMap.put(-268435293, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435450, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435364, new int[]{0, 0, 0, 0});
        // SaCardBlock's 128 and 130 share {10, 10, 10, 0}, the same numbers as VsCardBlock's entry
        // at the top.
        paddingMap.put(-268435328, new int[]{10, 10, 10, 0});
        paddingMap.put(-268435326, new int[]{10, 10, 10, 0});
        paddingMap.put(-268435309, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435298, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435358, new int[]{10, 0, 0, 0});
        paddingMap.put(-268435380, new int[]{0, 0, 0, 0});
        // RdCardBlock's 91 and 115 both map to all zeros.
        paddingMap.put(-268435365, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435341, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435310, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435308, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435359, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435350, new int[]{0, 0, 0, 0});
        // Insertion order here has no effect on lookups; a repeated key would simply replace the
        // earlier array.
        paddingMap.put(-268107775, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435452, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435312, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435381, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435362, new int[]{0, 10, 0, 10});
        paddingMap.put(-268435370, new int[]{10, 6, 10, 0});
        // -268369911 (0xF0010009, QrCardBlock) gets {0, 0, 0, 6}.
        paddingMap.put(-268369911, new int[]{0, 0, 0, 6});
        paddingMap.put(-268435379, new int[]{0, 0, 0, 0});
        // The SlCardBlock values 54 to 66 all map to {10, 0, 10, 6}, as do 70 and 71 right after
        // them.
        paddingMap.put(-268435401, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435402, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435400, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435399, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435398, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435397, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435396, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435395, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435394, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435393, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435392, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435391, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435390, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435386, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435385, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435383, new int[]{0, 0, 0, 0});
        // The two SyCardBlock values, 52 and 121, share {10, 10, 10, 6}.
        paddingMap.put(-268435404, new int[]{10, 10, 10, 6});
        paddingMap.put(-268435335, new int[]{10, 10, 10, 6});
        // VuCardBlock's values 10 and 117 both get {10, 6, 10, 6}.
        paddingMap.put(-268435446, new int[]{10, 6, 10, 6});
        paddingMap.put(-268435339, new int[]{10, 6, 10, 6});
        // -268107774 (0xF0050002, CqxCardBlock) gets the common {10, 0, 10, 6}, like -268107775
        // above.
        paddingMap.put(-268107774, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435296, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435299, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435349, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435343, new int[]{0, 0, 0, 10});
        paddingMap.put(-268435333, new int[]{10, 0, 10, 6});
        // SeCardBlock's 114 and 12 both get {10, 10, 10, 10}.
        paddingMap.put(-268435342, new int[]{10, 10, 10, 10});
        paddingMap.put(-268435444, new int[]{10, 10, 10, 10});
        paddingMap.put(-268435375, new int[]{10, 10, 0, 5});
        paddingMap.put(-268435295, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435374, new int[]{10, 0, 10, 0});
        paddingMap.put(-268435300, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435357, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435372, new int[]{10, 6, 10, 6});
        paddingMap.put(-268435319, new int[]{10, 10, 10, 10});
        paddingMap.put(-268435420, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435416, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435441, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435337, new int[]{10, 0, 10, 0});
        paddingMap.put(-268435294, new int[]{0, 0, 0, 6});
        paddingMap.put(-268435447, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435384, new int[]{10, 0, 0, 0});
        paddingMap.put(-268435438, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435332, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435325, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435327, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435292, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435369, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435334, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435306, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435373, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435329, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435344, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435347, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435346, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435307, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435363, new int[]{10, 10, 10, 0});
        paddingMap.put(-268435382, new int[]{0, 0, 0, 6});
        paddingMap.put(-268435302, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435348, new int[]{0, 0, 0, 0});
        // All five RyCardBlock values, 103, 104, 105, 152 and 116, map to {10, 10, 10, 5}.
        paddingMap.put(-268435353, new int[]{10, 10, 10, 5});
        paddingMap.put(-268435352, new int[]{10, 10, 10, 5});
        paddingMap.put(-268435351, new int[]{10, 10, 10, 5});
        paddingMap.put(-268435304, new int[]{10, 10, 10, 5});
        paddingMap.put(-268435340, new int[]{10, 10, 10, 5});
        paddingMap.put(-268435403, new int[]{10, 0, 10, 6});
        paddingMap.put(-268435434, new int[]{10, 10, 10, 6});
        paddingMap.put(-268435451, new int[]{10, 0, 10, 6});
        // QnCardBlock's 111 and 155 both map to all zeros.
        paddingMap.put(-268435345, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435301, new int[]{0, 0, 0, 0});
        paddingMap.put(-268435297, new int[]{10, 0, 10, 6});
        // Low value 126 (VwCardBlock); after this put the map is not written again anywhere in
        // this class.
        paddingMap.put(-268435330, new int[]{0, 0, 0, 0});
    }

}
