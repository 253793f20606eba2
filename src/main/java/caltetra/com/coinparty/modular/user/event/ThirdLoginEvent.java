package caltetra.com.coinparty.modular.user.event;

import caltetra.com.coinparty.modular.user.bean.WeChatBean;

/**
 * Third-party login progress. Only one of chatBean or errorMsg is set, depending on the
 * constructor used.
 */
public class ThirdLoginEvent {
    public static final int LOGIN_START = 1;
    public static final int LOGIN_CANCEL = 2;
    public static final int LOGIN_COMPLEMENT = 3;
    public static final int LOGIN_ERROR = 4;

    public int stateEvent;
    public String errorMsg;
    public WeChatBean chatBean;

    public ThirdLoginEvent(int stateEvent) {
        this.stateEvent = stateEvent;
    }

    /**
     * Used with LOGIN_COMPLEMENT to pass on the WeChat user data.
     */
    public ThirdLoginEvent(int stateEvent, WeChatBean chatBean) {
        this.stateEvent = stateEvent;
        this.chatBean = chatBean;
    }

    /**
     * Used with LOGIN_ERROR to pass on the failure text.
     */
    public ThirdLoginEvent(int stateEvent, String errorMsg) {
        this.stateEvent = stateEvent;
        this.errorMsg = errorMsg;
    }
}
