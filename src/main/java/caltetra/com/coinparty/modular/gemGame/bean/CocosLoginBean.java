/*
 * Plain public fields with no logic, so any field left unset keeps Java's default of null or 0.
 */
package caltetra.com.coinparty.modular.gemGame.bean;

/**
 * @description: 进入 Cocos 游戏时传给游戏的登录信息(Json)
 */
public class CocosLoginBean {
    public String userId;
    public String token;
    public int roomId;
    public int gameType;
    public String language;
    public int soundEffects;//1:开 0:关
    public int favoriteStatus;
    public String url;
}
