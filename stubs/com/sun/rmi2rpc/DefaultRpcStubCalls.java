/*
 * Stand-in for the RPC client library's default call policy (com.sun.rmi2rpc.DefaultRpcStubCalls),
 * which no registry serves: one call at a time on the client, and no retry, so a failure reaches
 * the stub's caller.
 */
package com.sun.rmi2rpc;

import com.sun.rmi2rpc.rpc.RpcCall;
import com.sun.rmi2rpc.rpc.RpcClient;

import java.io.IOException;

public class DefaultRpcStubCalls implements RpcStubCalls {

    public RpcCall newCall(RpcClient client, int program, int version, int procedure,
        boolean broadcast) throws IOException {
        return client.newCall(program, version, procedure);
    }

    public void endCall(RpcClient client, RpcCall call) throws IOException {
        call.end();
    }

    public boolean callFailed(RpcClient client, RpcCall call, Throwable failure,
        boolean isRpcException) {
        // The rest of a reply already started is skipped, so the next call reads its own reply.
        if (call != null) {
            call.abort();
        }
        return false;
    }
}
