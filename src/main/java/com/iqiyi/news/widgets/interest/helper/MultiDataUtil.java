/*
 * Tracks the outcome of count requests packed into one int, using two bits per request that all
 * start at 11. onSuccess clears the low bit, onEmpty clears the high bit, and onError clears both;
 * each returns the mask it applied, not the new state. isLastRequest treats a request as pending
 * while its high bit is set. Example with count 2: the state starts at 1111 (15), onSuccess(0)
 * gives 1110, and onEmpty(0) gives 1100, after which isLastRequest(1) is true.
 */
package com.iqiyi.news.widgets.interest.helper;

import android.text.TextUtils;

public class MultiDataUtil {
    int data;
    int normal;
    int bits;
    int count;
    int origin;

    public MultiDataUtil(){
        this(2);
    }

    /**
     * count must be at most 15, because 16 requests would produce 32 ones, which overflow
     * Integer.parseInt and throw. A count of 0 gives an empty string, so data becomes -1.
     */
    public MultiDataUtil(int request_count){
        count = request_count;
        bits = 2;
        createData();
    }

    /**
     * Builds the per-request bit pattern and the initial state, in which every request
     * occupies {@code bits} bits set to that pattern.
     */
    private void createData() {
        int size = count;
        int num = getNormalData();
        normal = num;
        StringBuilder sb = new StringBuilder();
        while (size-- > 0) {
            // This relies on normal's binary form being exactly bits digits long, which holds
            // because every bit is 1.
            sb.append(Integer.toBinaryString(num));
        }
        data = getInt(sb);
        origin = data;
    }

    private int getInt(StringBuilder sb) {
        //不为空且是数字才转 不合法
        String str;
        if (sb == null || TextUtils.isEmpty((str = sb.toString())) || !TextUtils.isDigitsOnly(str)) {
            return -1;
        }
        // The string holds only the digits 0 and 1, so parsing it in radix 2 rebuilds the packed
        // state.
        return Integer.parseInt(str, 0x2);
    }

    private int getNormalData() {
        int size = bits;
        int num = 0;
        while (size-- > 0) {
            // With bits = 2 this sums 2 + 1 = 3, which is binary 11.
            num += (1 << size);
        }
        return num;
    }

    private int getStartIndex(int requestId) {
        return requestId * bits;
    }

    public boolean isLastRequest(int pos) {
        int size = count;
        int temp;
        int request;
        int firstRequest;
        for (int i = 0; i < size; i++) {
            if (i != pos) {
                request = getStartIndex(i);
                temp = normal << request;
                firstRequest = temp & data;
                // A slot reading 11 (untouched) or 10 (after onSuccess) still has its high bit
                // set, so that request counts as pending.
                if (firstRequest == temp || firstRequest == ((1 << 1) << request)) {
                    return false;
                }
            }
        }
        return true;
    }

    public int onEmpty(int pos) {
        int startPos = getStartIndex(pos);
        startPos = (1 << 1) << startPos;
        startPos = ~startPos;
        data = data & startPos;
        return startPos;
    }

    public int onError(int pos) {
        int startPos = getStartIndex(pos);
        int error = normal << startPos;
        error = ~error;
        data = data & error;
        return error;
    }

    public int onSuccess(int pos) {
        int request = getStartIndex(pos);
        int success = 1 << request;
        success = ~success;
        data = data & success;
        return success;
    }

    /**
     * Rebuilds the state from count, putting every slot back to 11.
     */
    public void reset() {
        createData();
    }
}
