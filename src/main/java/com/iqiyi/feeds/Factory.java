package com.iqiyi.feeds;

/**
 * A JoinPointFactory under the name some woven classes use.
 */
public class Factory extends JoinPointFactory {
    public Factory(String fileName, Class<?> lexicalClass) {
        super(fileName, lexicalClass);
    }
}
