/*
 * Stand-in for the RPC client library's call policy (com.sun.rmi2rpc.RpcStubCalls), which no
 * registry serves: how a stub starts a call, ends it, and whether a failed call is retried.
 */
package com.sun.rmi2rpc;

import com.sun.rmi2rpc.rpc.RpcCall;
import com.sun.rmi2rpc.rpc.RpcClient;

import java.io.IOException;

public interface RpcStubCalls {

    /**
     * Starts a call of a procedure of a program version on the client.
     */
    RpcCall newCall(RpcClient client, int program, int version, int procedure, boolean broadcast)
        throws IOException;

    /**
     * Ends a call whose reply has been read.
     */
    void endCall(RpcClient client, RpcCall call) throws IOException;

    /**
     * Tells whether a failed call is retried; call is null when newCall itself failed.
     */
    boolean callFailed(RpcClient client, RpcCall call, Throwable failure, boolean isRpcException);
}
