/*
 * A plain message object that carries one CollectionCoinBean reference, stored in a public field
 * by its constructor.
 */
package caltetra.com.coinparty.main.home.event;

import caltetra.com.coinparty.bean.collectioncoin.CollectionCoinBean;

public class CollectionCoinBeanEvent {
    public CollectionCoinBean mCollectionCoinBean;

    public CollectionCoinBeanEvent(CollectionCoinBean collectionCoinBean) {
        this.mCollectionCoinBean = collectionCoinBean;
    }
}
