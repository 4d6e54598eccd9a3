/*
 * Resolves a block and everything nested in it. The holder-level merge from the superclass runs
 * first. Each child block is then matched to a template child by viewType and merged recursively.
 * Finally the horizontal and vertical splitters and the named elements are resolved.
 */
package venus.card.merge;

import com.iqiyi.feeds.NullSafeCollections;

import java.util.Map;

import venus.card.entity.BaseFeedListEntity;
import venus.card.entity.BlockEntity;
import venus.card.entity.ElementEntity;

public class BlockMergeHelper extends HolderMergeHelper<BlockEntity> {
    public static BlockMergeHelper helper =new BlockMergeHelper();
    /**
     * Child blocks go through this second instance; it holds no state, so it merges exactly as
     * helper does.
     */
    private static BlockMergeHelper helper2 =new BlockMergeHelper();

    @Override
    public void merge(BlockEntity blockEntity, BaseFeedListEntity feedListEntity, BlockEntity template) {
        super.merge(blockEntity,feedListEntity,template);
        BlockEntity tem_child = null;
        if(!NullSafeCollections.isEmpty(blockEntity.blocks)){
            final int size = blockEntity.blocks.size();
            for (int i = 0; i < size; i++) {
                tem_child = null;
                BlockEntity child = blockEntity.blocks.get(i);
                // Each child records its index in the parent's list before it is merged.
                child.postion = i;
                if(template!=null && template.blocks!=null){
                    // The loop has no break, so when several template children share a viewType,
                    // the last one wins.
                    for (BlockEntity tpTem:template.blocks
                         ) {
                        if(tpTem.viewType!=null && tpTem.viewType.equals(child.viewType)){
                            tem_child  = tpTem;
                        }
                    }
                }
                helper2.merge(child,feedListEntity,tem_child);
            }
        }
        if(blockEntity.hSplitters != null){
           SplitterMergeHelper._mergeStyle(blockEntity.hSplitters,feedListEntity);
        }

        if(blockEntity.vSplitters != null){
            SplitterMergeHelper._mergeStyle(blockEntity.vSplitters,feedListEntity);
        }

        if(blockEntity.elements!=null&&blockEntity.elements.entrySet()!=null){
            // An exception while merging elements is printed and stops the remaining elements;
            // merges already done stay applied.
            try{
                for(Map.Entry<String, ElementEntity> e:blockEntity.elements.entrySet()){
                    ElementMergeHelper.helper.merge(e.getValue(),feedListEntity,null);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }


}
