package caltetra.com.coinparty.modular.user.edit;

/**
 * @description: 用户资料已修改
 */
public class EditUserInformationEvent {
}
