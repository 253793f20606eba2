/*
 * Reorders an SDP answer so that its video and audio media sections appear in the same order as in
 * the offer. If either text lacks one of the two sections, or the orders already match, the answer
 * comes back unchanged.
 */
package caltetra.com.coinparty.modular.webrtc;

import android.text.TextUtils;

public class WebRtcUtils {

    /**
     * offer must be non-null because indexOf is called on it, while an empty or null answer gives
     * "".
     */
    public static String convertAnswerSdp(String offer, String answer) {
        if (TextUtils.isEmpty(answer)) {
            return "";
        }
        int offerVideoIndex = offer.indexOf("m=video");
        int offerAudioIndex = offer.indexOf("m=audio");
        if (offerVideoIndex == -1 || offerAudioIndex == -1) {
            return answer;
        }
        boolean offerVideoFirst;
        offerVideoFirst = offerVideoIndex < offerAudioIndex;
        int ansVideoIndex = answer.indexOf("m=video");
        int ansAudioIndex = answer.indexOf("m=audio");
        if (ansVideoIndex == -1 || ansAudioIndex == -1) {
            return answer;
        }
        boolean ansVideoFirst;
        ansVideoFirst = ansVideoIndex < ansAudioIndex;
        if (offerVideoFirst == ansVideoFirst) {
            return answer;
        }
        // swap the answer's media sections so their order matches the offer
        String head = answer.substring(0, coerceAtMost(ansVideoIndex, ansAudioIndex));
        String foot = answer.substring(Math.max(ansVideoIndex, ansAudioIndex), answer.length());

        String center = answer.substring(coerceAtMost(ansVideoIndex, ansAudioIndex), Math.max(ansVideoIndex, ansAudioIndex));

        // Example: for the answer "H m=audio A m=video V", head is "H", center is "m=audio A" and
        // foot is "m=video V", so the result is "H m=video V m=audio A". Any section after the
        // second one stays attached to foot.
        return head + foot + center;
    }

    public static int coerceAtMost(int a, int b) {
        return Math.min(a, b); // also returns a if they are equal
    }
}
