/*
 * Adapter that lists bit-stream choices in a list view. setItems runs the incoming items through
 * filterAndSort. When BitStreamConfig.isUnlimited is true, every item is kept and those above
 * bitStreamLimit are flagged with highlightState 1. Otherwise items above the limit are dropped.
 * The kept items are sorted by stream value, highest first. getView shows each item's description,
 * uses orange text and a visible badge for flagged items, and marks the row selected when its
 * value equals that of the stream given to setSelectedStream.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import videoplayer.pumaplayer.utils.BitStream;

public class BitStreamAdapter extends BaseAdapter {
    /**
     * Read once when the class is initialized, so filterAndSort compares against the maximum the
     * config reported at that moment.
     */
    public static final int bitStreamLimit  = BitStreamConfig.getMaxBitStream();
    private List<BitStreamItem> items;


    private Context context;
    private BitStream selectedStream;

    static class ViewHolder {
        public TextView title, badge;
    }

    public BitStreamAdapter(Context context){
        this.context = context;
    }

    private List<BitStreamItem> filterAndSort( List<BitStreamItem> items){
        List<BitStreamItem> list = new ArrayList<>();
        if(items!=null && items.size()>0){
            if(BitStreamConfig.isUnlimited()){
                for(int i=0; i<items.size(); ++i){
                    BitStreamItem item;
                    // Items above the limit are kept but flagged. The flag is written onto the
                    // same object the caller passed in.
                    if(items.get(i).stream.getValue()>bitStreamLimit){
                        item = items.get(i);
                        item.highlightState = 1;
                    }else{
                        item = items.get(i);
                    }
                    list.add(item);
                }
            }else{
                for (int i = 0; i < items.size(); ++i) {
                    // In limited mode an item whose value equals the limit is kept, and anything
                    // above it is dropped.
                    if(items.get(i).stream.getValue()<=bitStreamLimit){

                        list.add(items.get(i));
                    }
                }
            }
        }

        // The sort runs on the filtered copy, so for example values 200, 600 and 300 come out as
        // 600, 300, 200.
        Collections.sort(list, new StreamComparator());
        return list;
    }

    public BitStreamItem getItemAt(int index){
        // Only the upper bound is checked, so an index at or past the end, or a null list before
        // the first setItems, gives null.
        if(items!=null && index < items.size())
            return items.get(index);
        else return null;
    }

    public void setItems(List<BitStreamItem> items){
        // The backing list is created on the first call and cleared on later ones, so getCount
        // reports 0 until setItems has run once.
        if(this.items==null){
            this.items = new ArrayList<>();
        }else{
            this.items.clear();
        }

        // A null or empty input gives an empty list from filterAndSort, which leaves the adapter
        // empty.
        items = filterAndSort(items);

        if(items!=null)
            this.items.addAll(items);
    }

    public void setSelectedStream(BitStream stream){
        selectedStream=stream;
    }

    public BitStream getSelectedStream(){
        return selectedStream;
    }


    @Override
    public int getCount() {
        return items!=null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BitStreamItem item = getItemAt(position);
        if(item==null)
            return convertView;


        View view  =convertView;
        ViewHolder vh;
        if(view==null){
            view  = View.inflate(context, R.layout.layout_stream_item, null);
            vh = new ViewHolder();
            vh.title=view.findViewById(R.id.title);
            vh.badge=view.findViewById(R.id.stream_highlight);
            // The holder is stored under a keyed tag, so the plain position tag set further down
            // does not replace it.
            view.setTag(R.id.tag_title, vh);
        }else{
            vh = ((ViewHolder)view.getTag(R.id.tag_title));
        }
        String desc= item.stream.getDesc();
        vh.title.setText(desc);

        if(item.highlightState == 1){
            vh.title.setTextColor(context.getResources().getColorStateList(R.color.orange_selector));
            vh.badge.setVisibility(View.VISIBLE);
        }else{
            vh.title.setTextColor(context.getResources().getColorStateList(R.color.item_text_selector));
            vh.badge.setVisibility(View.GONE);
        }

        // Selection is matched by numeric stream value, not by object identity.
        if(selectedStream!=null && item!=null && selectedStream.getValue()==item.stream.getValue()){
            vh.title.setSelected(true);
        }else{
            // Only unselected rows get their position as the plain tag, and a recycled view that
            // becomes selected keeps whatever plain tag it had.
            view.setTag(position);
            vh.title.setSelected(false);
        }
        return view;
    }

    final class  StreamComparator implements Comparator{

        public int compareByValue(BitStreamItem obj1, BitStreamItem obj2){
            int val1 = obj1 !=null && obj1.stream!=null ? obj1.stream.getValue() : 0;
            int val2 = obj2 !=null && obj2.stream != null ? obj2.stream.getValue() : 0;

            // Returns -1 when the first value is larger, which gives a descending order. Null
            // items or null streams sort as value 0.
            return val1>val2?-1: (val1==val2 ? 0: 1);

        }
        @Override
        public int compare(Object o1, Object o2) {
            return compareByValue((BitStreamItem)o1, (BitStreamItem)o2);
        }
    }
}
