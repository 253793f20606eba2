/*
 * Wraps a PersonExtendResultEntity in one event object; the constructor stores the given value as
 * it is, null included.
 */
package caltetra.com.coinparty.modular.grabdoll.event;

import caltetra.com.coinparty.modular.grabdoll.entity.PersonExtendResultEntity;

/**
 * 个人扩展
 */
public class PersonExtendEvent {

    public PersonExtendResultEntity personExtendResultEntity;

    public PersonExtendEvent(PersonExtendResultEntity personExtendResultEntity) {
        this.personExtendResultEntity = personExtendResultEntity;
    }
}
