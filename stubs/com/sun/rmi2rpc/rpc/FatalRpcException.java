/*
 * Stand-in for the RPC client library's exception (com.sun.rmi2rpc.rpc.FatalRpcException), which
 * no registry serves: a call failed and is not retried.
 */
package com.sun.rmi2rpc.rpc;

public class FatalRpcException extends RpcException {

    public FatalRpcException(String message, Throwable cause) {
        super(message, cause);
    }
}
