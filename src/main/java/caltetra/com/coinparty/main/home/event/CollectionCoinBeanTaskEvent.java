/*
 * A plain message object that carries one CollectionCoinBean in a public field; its shape is the
 * same as CollectionCoinBeanEvent, but it is a separate type.
 */
package caltetra.com.coinparty.main.home.event;

import caltetra.com.coinparty.bean.collectioncoin.CollectionCoinBean;

public class CollectionCoinBeanTaskEvent {
    public CollectionCoinBean mCollectionCoinBean;

    public CollectionCoinBeanTaskEvent(CollectionCoinBean collectionCoinBean) {
        this.mCollectionCoinBean = collectionCoinBean;
    }
}
