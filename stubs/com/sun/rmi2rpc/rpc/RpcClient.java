/*
 * Stand-in for the RPC client library's client (com.sun.rmi2rpc.rpc.RpcClient), which no registry
 * serves: a connection to an ONC RPC server on which calls are made.
 */
package com.sun.rmi2rpc.rpc;

import java.io.IOException;

public abstract class RpcClient {

    /**
     * Starts a call of a procedure of a program version.
     */
    public abstract RpcCall newCall(int program, int version, int procedure) throws IOException;
}
