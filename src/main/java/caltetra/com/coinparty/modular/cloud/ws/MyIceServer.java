/*
 * Immutable ICE server address with optional credentials that can pass between Android components
 * as a Parcel.
 */
package caltetra.com.coinparty.modular.cloud.ws;

import android.os.Parcel;
import android.os.Parcelable;

public class MyIceServer implements Parcelable{

    public final String uri;
    public final String username;
    public final String password;

    public static final Creator<MyIceServer> CREATOR = new Creator<MyIceServer>() {
        @Override
        public MyIceServer createFromParcel(Parcel in) {
            return new MyIceServer(in);
        }

        @Override
        public MyIceServer[] newArray(int size) {
            return new MyIceServer[size];
        }
    };

    /**
     * Missing credentials become empty strings, not null.
     */
    public MyIceServer(String uri) {
        this(uri, "", "");
    }

    public MyIceServer(String uri, String username, String password) {
        this.uri = uri;
        this.username = username;
        this.password = password;
    }

    /**
     * Reads fields in the order writeToParcel writes them (uri, username, password). Changing one
     * order without the other would swap the values.
     */
    protected MyIceServer(Parcel in) {
        uri = in.readString();
        username = in.readString();
        password = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(username);
        dest.writeString(password);
    }
}
