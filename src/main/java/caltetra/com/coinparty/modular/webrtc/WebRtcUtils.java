package caltetra.com.coinparty.modular.webrtc;

import android.text.TextUtils;

public class WebRtcUtils {

    /**
     * Reorders the answer's m=video and m=audio sections to follow the offer's order. An empty
     * answer returns "". The offer must not be null. The answer comes back unchanged if either
     * side lacks one of the two sections or the orders already agree.
     */
    public static String convertAnswerSdp(String offser, String answer) {
        if (TextUtils.isEmpty(answer)) {
            return "";
        }
        int offerVideoIntex = offser.indexOf("m=video");
        int offerAudioIntex = offser.indexOf("m=audio");
        if (offerVideoIntex == -1 || offerAudioIntex == -1) {
            return answer;
        }
        boolean offerVideoFirst;
        offerVideoFirst = offerVideoIntex < offerAudioIntex;
        int ansVideoIntex = answer.indexOf("m=video");
        int ansAudioIntex = answer.indexOf("m=audio");
        if (ansVideoIntex == -1 || ansAudioIntex == -1) {
            return answer;
        }
        boolean ansVideoFirst;
        ansVideoFirst = ansVideoIntex < ansAudioIntex;
        if (offerVideoFirst == ansVideoFirst) {
            return answer;
        }
        // swap the answer's media sections so their order matches the offer
        String head = answer.substring(0, coerceAtMost(ansVideoIntex, ansAudioIntex));
        String foot = answer.substring(Math.max(ansVideoIntex, ansAudioIntex), answer.length());

        String center = answer.substring(coerceAtMost(ansVideoIntex, ansAudioIntex), Math.max(ansVideoIntex, ansAudioIntex));

        // Example: "H m=audio A m=video V" becomes "H m=video V m=audio A". Any section after the
        // later m-line stays inside foot.
        String target = head + foot + center;
        return target;
    }

    public static int coerceAtMost(int a, int b) {
        return Math.min(a, b); // also returns a if they are equal
    }
}
