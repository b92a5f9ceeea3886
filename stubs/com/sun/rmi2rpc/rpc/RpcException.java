/*
 * Stand-in for the RPC client library's exception (com.sun.rmi2rpc.rpc.RpcException), which no
 * registry serves: an ONC RPC call was refused or its data could not be coded.
 */
package com.sun.rmi2rpc.rpc;

import java.rmi.RemoteException;

public class RpcException extends RemoteException {

    public RpcException(String message, Throwable cause) {
        super(message, cause);
    }
}
