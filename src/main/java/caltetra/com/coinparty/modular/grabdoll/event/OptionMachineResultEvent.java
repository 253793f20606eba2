/*
 * Wraps an OptionResultEntity, the result of a machine command, in one event object; the
 * constructor only stores it.
 */
package caltetra.com.coinparty.modular.grabdoll.event;

import caltetra.com.coinparty.modular.grabdoll.entity.OptionResultEntity;

/**
 * 操作机器的指令结果
 */
public class OptionMachineResultEvent {

    public OptionResultEntity optionResultEntity;

    public OptionMachineResultEvent(OptionResultEntity optionResultEntity) {
        this.optionResultEntity = optionResultEntity;
    }
}
