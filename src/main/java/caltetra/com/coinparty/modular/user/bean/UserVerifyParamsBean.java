package caltetra.com.coinparty.modular.user.bean;

/**
 * @description: 实名认证弹窗参数
 */
public class UserVerifyParamsBean {
    public int verifyType;//0:防沉迷认证 1:激活认证(带人脸) 2:实名认证
    public boolean canClose;//可以关闭
    public boolean canCloseWhenNoInput;//未输入时可以关闭
    public boolean fromHome;//从首页弹出
    public boolean needPhone;//需要手机号
    public String realName;//已知的姓名
    public String idCard;//已知的身份证号
}
