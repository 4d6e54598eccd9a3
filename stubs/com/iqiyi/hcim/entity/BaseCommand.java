// Stand-in for the IM SDK's command entity (com.iqiyi.hcim.entity.BaseCommand): a message that carries a command.
package com.iqiyi.hcim.entity;

public class BaseCommand extends BaseMessage {
    public BaseCommand(String body) {
        super(body);
    }
}
