/*
 * Declares the user center's MVP contract. IUserCenter holds the requests a presenter issues, and
 * UserCenterView holds the callbacks that receive their results. Each request has a matching view
 * callback: queryUserCenter is answered by fillUserCenterSuccess or fillUserCenterFailed, and
 * codeExchangeGift by onCodeExchangeGift.
 */
package caltetra.com.coinparty.modular.user;

import java.util.List;

import caltetra.com.coinparty.bean.CodeExchangeBean;
import com.caltetra.mjzww.modular.grabdoll.entity.UserCenterInfoEntity;
import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.modular.user.bean.RedPacketConfigBean;
import caltetra.com.coinparty.modular.user.bean.UserEffectBean;

public interface UserCenterContract {

    interface IUserCenter {

        void queryUserCenter();

        /**
         * 更新头像挂件效果
         */
        void userUpdateEffect(String effectLeveRoom,String effectLeveContact,String effectContact, int effectType ,UserEffectBean effect);

        void userPacketConfig();

        void effectList(int visible);

        void codeExchangeGift(String code);
    }

    interface UserCenterView extends IBaseView {

        void fillUserCenterSuccess(UserCenterInfoEntity.DataBean dataBean);

        void fillUserCenterFailed();

        /**
         * @param effectType 挂件的类型
         * @param value 只用于返回给前端显示,对应挂件的等级
         */
        void userUpdateEffectSuc(int effectType, int value);

        void userPacketConfigSuc(RedPacketConfigBean configBean);

        /**
         * The list can be null: UserInfoPresenter passes null when the request fails, so
         * implementations must treat null as a failed load.
         */
        void effectListSuc(List<UserEffectBean> resultList);

        void onCodeExchangeGift(CodeExchangeBean codeExchangeBean);
    }
}
