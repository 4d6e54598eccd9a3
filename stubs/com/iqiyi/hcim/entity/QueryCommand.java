// Stand-in for the IM SDK's internal command (com.iqiyi.hcim.entity.QueryCommand), handled inside the SDK.
package com.iqiyi.hcim.entity;

public class QueryCommand extends BaseCommand {
    public QueryCommand(String body) {
        super(body);
    }
}
