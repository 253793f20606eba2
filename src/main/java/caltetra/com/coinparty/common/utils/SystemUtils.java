/*
 * Reports whether the device lists any 64-bit ABI in Build.SUPPORTED_64_BIT_ABIS.
 */
package caltetra.com.coinparty.common.utils;

import android.os.Build;

public class SystemUtils {

    public static boolean is64bit(){
        if(Build.SUPPORTED_64_BIT_ABIS.length > 0){
            return true;
        }
        return false;
    }

}
