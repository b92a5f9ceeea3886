/*
 * Stand-in for the RPC client library's TCP client (com.sun.rmi2rpc.rpc.TcpRpcClient), which no
 * registry serves: ONC RPC over one TCP connection to a fixed port (no portmapper), with the
 * record marking and XDR coding done by remotetea.
 */
package com.sun.rmi2rpc.rpc;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import org.acplt.oncrpc.XdrTcpDecodingStream;
import org.acplt.oncrpc.XdrTcpEncodingStream;

public class TcpRpcClient extends RpcClient {

    private static final int BUFFER_SIZE = 8192;

    private final InetAddress address;

    private final int port;

    private final XdrTcpEncodingStream sending;

    private final XdrTcpDecodingStream receiving;

    private int xid = (int) System.currentTimeMillis();

    /**
     * Connects to the server at address and port.
     */
    public TcpRpcClient(InetAddress address, int port) throws IOException {
        this.address = address;
        this.port = port;
        Socket socket = new Socket(address, port);
        sending = new XdrTcpEncodingStream(socket, BUFFER_SIZE);
        receiving = new XdrTcpDecodingStream(socket, BUFFER_SIZE);
    }

    public synchronized RpcCall newCall(int program, int version, int procedure) {
        return new RpcCall(++xid, program, version, procedure, sending, receiving, address, port);
    }
}
