// Stand-in for the IM SDK's revoke command (com.iqiyi.hcim.entity.RevokeCommand): takes back an earlier message.
package com.iqiyi.hcim.entity;

public class RevokeCommand extends BaseCommand {
    private final String revokedMessageId;

    public RevokeCommand(String revokedMessageId) {
        super("");
        this.revokedMessageId = revokedMessageId;
    }

    public String getRevokedMessageId() {
        return revokedMessageId;
    }
}
