/*
 * Declares the three remote calls the client can make, together with the type and version codes
 * and the procedure numbers 0 to 2 that ServiceStub sends to select each call.
 */
package com.sun.mfwk.conn;

import com.sun.rmi2rpc.SingletonRemote;

import java.rmi.RemoteException;

public interface Service extends SingletonRemote{
    public static final int TYPE_CODE = 0x0000C54A;
    public static final int VERSION_CODE = 1;
    
    public static final int getAttribute = 0;
    public static final int getAttributes = 1;
    public static final int invoke = 2;
    
    public MfAttValue getAttribute(String value, String attr)
        throws RemoteException;
    public MfAttValue[] getAttributes(String value, String[] attr)
        throws RemoteException;
    public MfAttValue invoke(String value, String name,
        MfAttValue[] param, String[] signature) throws RemoteException;
}
