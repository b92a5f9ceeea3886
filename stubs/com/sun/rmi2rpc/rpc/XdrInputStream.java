/*
 * Stand-in for the RPC client library's XDR reader (com.sun.rmi2rpc.rpc.XdrInputStream), which no
 * registry serves: reads XDR values through remotetea.
 */
package com.sun.rmi2rpc.rpc;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrDecodingStream;

public class XdrInputStream {

    private final XdrDecodingStream xdr;

    XdrInputStream(XdrDecodingStream xdr) {
        this.xdr = xdr;
    }

    /**
     * Reads an XDR int.
     */
    public int readInt() throws IOException {
        try {
            return xdr.xdrDecodeInt();
        } catch (OncRpcException e) {
            throw new RpcException("Cannot read an int", e);
        }
    }

    /**
     * Reads an XDR string.
     */
    public String readString() throws IOException {
        try {
            return xdr.xdrDecodeString();
        } catch (OncRpcException e) {
            throw new RpcException("Cannot read a string", e);
        }
    }
}
