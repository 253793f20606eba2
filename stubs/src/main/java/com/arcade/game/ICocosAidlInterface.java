// Stand-in for the AIDL interface com.arcade.game.ICocosAidlInterface (its .aidl file is not in the
// project): the Java that the aidl tool generates for its three methods.
package com.arcade.game;

/**
 * Carries three string getters over Binder: Stub answers incoming transactions or is returned as
 * is in-process, and Proxy sends each call through callString. Unlike aidl-generated code, this
 * Proxy declares no getInterfaceDescriptor method.
 */
public interface ICocosAidlInterface extends android.os.IInterface {

    String getMainPageBean() throws android.os.RemoteException;

    String getUserInfoEntityBean() throws android.os.RemoteException;

    String getShowGameTypeStr() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements ICocosAidlInterface {
        private static final String DESCRIPTOR = "com.arcade.game.ICocosAidlInterface";
        static final int TRANSACTION_getMainPageBean = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getUserInfoEntityBean = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getShowGameTypeStr = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICocosAidlInterface asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICocosAidlInterface) {
                return (ICocosAidlInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getMainPageBean:
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeString(this.getMainPageBean());
                    return true;
                case TRANSACTION_getUserInfoEntityBean:
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeString(this.getUserInfoEntityBean());
                    return true;
                case TRANSACTION_getShowGameTypeStr:
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeString(this.getShowGameTypeStr());
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICocosAidlInterface {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            private String callString(int code) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getMainPageBean() throws android.os.RemoteException {
                return callString(TRANSACTION_getMainPageBean);
            }

            @Override
            public String getUserInfoEntityBean() throws android.os.RemoteException {
                return callString(TRANSACTION_getUserInfoEntityBean);
            }

            @Override
            public String getShowGameTypeStr() throws android.os.RemoteException {
                return callString(TRANSACTION_getShowGameTypeStr);
            }
        }
    }
}
