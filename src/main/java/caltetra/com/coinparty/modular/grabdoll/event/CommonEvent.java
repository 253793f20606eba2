/*
 * Event that carries a scene code, one of the constants below, plus whatever the chosen
 * constructor fills in: a parameter and card id, screen-recording settings, or a recording id with
 * a caught flag. Fields a constructor does not set keep their Java defaults (0, null, false).
 */
package caltetra.com.coinparty.modular.grabdoll.event;

import android.media.projection.MediaProjection;

public class CommonEvent {

    /**
     * Scene codes run from 1 to 10 for general notices; the recording codes start at 30.
     */
    public static final int UPDATE_USER_DATA =1;
    public static final int DAILY_TASK =2;
    public static final int HAS_DOLL =3;
    public static final int CONNECTED =4;
    public static final int DISCONNECT =5;
    public static final int BIND =6;
    public static final int UNBIND =7;
    public static final int MSG_CENTER =8;
    public static final int RECOMMEND_CARD_TIME =9;
    public static final int RECOMMEND_CARD_EXPIRED =10;
    public static final int START_RECORD = 30;
    public static final int STOP_RECORD = 31;
    public static final int FINISH_RECORD = 32;
    public static final int TEMP_RECORD_ID = 33;


    public int scence;
    public int params;
    public int cardId;
    public MediaProjection mediaProjection;
    public int recordWidth;
    public int recordHeight;
    public int dpi;
    public String recordId;
    public boolean isCatched;


    /**
     * Sets only scence, params and cardId, so every recording field stays null, 0 or false.
     */
    public CommonEvent(int scence, int params,int cardId) {
        this.scence = scence;
        this.params = params;
        this.cardId = cardId;
    }

    public CommonEvent(int scence, int params) {
        this.scence = scence;
        this.params = params;
    }

    public CommonEvent(int scence) {
        this.scence = scence;
    }

    /**
     * For the recording scenes this holds the MediaProjection, capture width, height and dpi;
     * params and cardId stay 0.
     */
    public CommonEvent(int scence, MediaProjection mediaProjection, int recordWidth, int recordHeight, int dpi,String recordId) {
        this.scence = scence;
        this.mediaProjection = mediaProjection;
        this.recordWidth = recordWidth;
        this.recordHeight = recordHeight;
        this.dpi = dpi;
        this.recordId = recordId;
    }

    /**
     * isCatched and recordId travel together here, while mediaProjection stays null.
     */
    public CommonEvent(int scence, boolean isCatched,String recordId) {
        this.scence = scence;
        this.isCatched = isCatched;
        this.recordId = recordId;
    }

    public CommonEvent(int scence, String recordId) {
        this.scence = scence;
        this.recordId = recordId;
    }
}
