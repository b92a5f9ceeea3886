/*
 * Stand-in for the RPC client library's XDR writer (com.sun.rmi2rpc.rpc.XdrOutputStream), which no
 * registry serves: writes XDR values through remotetea.
 */
package com.sun.rmi2rpc.rpc;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrEncodingStream;

public class XdrOutputStream {

    private final XdrEncodingStream xdr;

    XdrOutputStream(XdrEncodingStream xdr) {
        this.xdr = xdr;
    }

    /**
     * Writes an XDR string: its length, its bytes, and padding to a multiple of four.
     */
    public void writeBytes(String s) throws IOException {
        try {
            xdr.xdrEncodeString(s);
        } catch (OncRpcException e) {
            throw new RpcException("Cannot write a string", e);
        }
    }

    /**
     * Writes an XDR int.
     */
    public void writeInt(int i) throws IOException {
        try {
            xdr.xdrEncodeInt(i);
        } catch (OncRpcException e) {
            throw new RpcException("Cannot write an int", e);
        }
    }
}
