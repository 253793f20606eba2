/*
 * Pairs the grab-machine jump request, keyed by card config type, with view callbacks for a found
 * room detail or a failure.
 */
package caltetra.com.coinparty.modular.utils.guide;

import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;

/**
 * 娃娃机跳转房间
 */
public interface GrabJumpContract {

    interface IGrabJump{
        void jumpGrab(int cardConfigType);
    }

    interface IGrabJumpView extends IBaseView{
        void jumpGrabSuccess(RoomDetailEntity.DataBean dataBean);
        void jumpGrabFailed();
    }
}
