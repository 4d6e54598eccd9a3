/*
 * Supplies one SQL statement, which PingbackDbHelper.execSql runs.
 */
package com.iqiyi.feeds;

public interface SqlProvider {
    public String getSql();
}
