/*
 * Stand-in for the RPC client library's call (com.sun.rmi2rpc.rpc.RpcCall), which no registry
 * serves: start() writes the ONC RPC call header (AUTH_NONE) and hands out the argument stream;
 * getReply() sends the record, reads and checks the reply header, and hands out the result stream.
 */
package com.sun.rmi2rpc.rpc;

import java.io.IOException;
import java.net.InetAddress;

import org.acplt.oncrpc.OncRpcClientAuthNone;
import org.acplt.oncrpc.OncRpcClientCallMessage;
import org.acplt.oncrpc.OncRpcClientReplyMessage;
import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class RpcCall {

    private final int xid;
    private final int program;
    private final int version;
    private final int procedure;
    private final XdrEncodingStream sending;
    private final XdrDecodingStream receiving;
    private final InetAddress address;
    private final int port;

    /**
     * True while a reply is being read.
     */
    private boolean replying = false;

    RpcCall(int xid, int program, int version, int procedure, XdrEncodingStream sending,
        XdrDecodingStream receiving, InetAddress address, int port) {
        this.xid = xid;
        this.program = program;
        this.version = version;
        this.procedure = procedure;
        this.sending = sending;
        this.receiving = receiving;
        this.address = address;
        this.port = port;
    }

    /**
     * Begins the call record and returns the stream the arguments are written to.
     */
    public XdrOutputStream start() throws IOException {
        try {
            sending.beginEncoding(address, port);
            new OncRpcClientCallMessage(xid, program, version, procedure,
                OncRpcClientAuthNone.AUTH_NONE).xdrEncode(sending);
        } catch (OncRpcException e) {
            throw new RpcException("Cannot start the call", e);
        }
        return new XdrOutputStream(sending);
    }

    /**
     * Sends the call and returns the stream the results are read from, once the server has
     * accepted and run the call.
     */
    public XdrInputStream getReply() throws IOException {
        OncRpcClientReplyMessage reply =
            new OncRpcClientReplyMessage(OncRpcClientAuthNone.AUTH_NONE);
        try {
            sending.endEncoding();
            receiving.beginDecoding();
            replying = true;
            reply.xdrDecode(receiving);
        } catch (OncRpcException e) {
            throw new RpcException("Cannot read the reply", e);
        }
        if (reply.messageId != xid) {
            throw new RpcException("Reply to another call: " + reply.messageId, null);
        }
        if (!reply.successfullyAccepted()) {
            throw new RpcException("Call refused", reply.newException());
        }
        return new XdrInputStream(receiving);
    }

    /**
     * Ends reading the reply, skipping what is left of it.
     */
    public void end() throws IOException {
        replying = false;
        try {
            receiving.endDecoding();
        } catch (OncRpcException e) {
            throw new RpcException("Cannot end the reply", e);
        }
    }

    /**
     * Ends a failed call: a reply being read is skipped.
     */
    public void abort() {
        if (replying) {
            try {
                end();
            } catch (IOException e) {
                // The connection itself has failed; later calls report it.
            }
        }
    }
}
