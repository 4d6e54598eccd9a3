// Stand-in for the IM SDK's internal command (com.iqiyi.hcim.entity.UploadCommand), handled inside the SDK.
package com.iqiyi.hcim.entity;

public class UploadCommand extends BaseCommand {
    public UploadCommand(String body) {
        super(body);
    }
}
