/*
 * Stand-in for the RPC client library's stub base class (com.sun.rmi2rpc.RpcStub), which no
 * registry serves: it holds the client that carries the calls and the policy that starts, ends
 * and retries them.
 */
package com.sun.rmi2rpc;

import com.sun.rmi2rpc.rpc.RpcClient;

public abstract class RpcStub {

    protected RpcClient rpcClient;

    protected RpcStubCalls rpcStubCalls;

    protected RpcStub(RpcClient rpcClient, RpcStubCalls rpcStubCalls) {
        this.rpcClient = rpcClient;
        this.rpcStubCalls = rpcStubCalls;
    }
}
